/*
 * Wraps a native text entity whose contents, location, text style id, height, width factor and
 * rotation are read and written through DbEntityJni. On an invalid handle each getter falls back
 * to a fixed value and each setter does nothing. The fallbacks are a null location, style id 0,
 * height and width factor 1.0, and rotation 0.0. Rotation is stored in normalized form, so clone
 * hands the copy a normalized angle.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.data.DbObjectId;
import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbTextEntity extends Entity {

    public DbTextEntity(long nativeRefPtr) {
        super(nativeRefPtr);
    }

    @Override
    public DbTextEntity clone() {
        // The copy receives seven properties; its text style id is left as the new entity has it.
        DbTextEntity cloned = (DbTextEntity)EntityFactory.newEntity(EntityType.OdDbText);
        cloned.setVisible(this.visible());
        cloned.setColor(this.color());
        cloned.setLocation(this.location());
        cloned.setContents(this.contents());
        cloned.setTextHeight(this.textHeight());
        cloned.setWidthFactor(this.widthFactor());
        cloned.setRotation(this.rotation());

        return cloned;
    }

    public String contents() {
        if (isValid()) {
            return DbEntityJni.text_Contents(cPtr);
        }
        return new String();
    }

    @Nullable
    public Point3d location() {
        if (isValid()) {
            return DbEntityJni.text_Location(cPtr);
        }
        return null;
    }

    public void setContents(String text) {
        if (isValid()) {
            DbEntityJni.text_SetContents(cPtr, text);
        }
    }

    public void setLocation(Point3d position) {
        if (isValid()) {
            DbEntityJni.text_SetLocation(cPtr, position);
        }
    }

	public DbObjectId textStyleId() {
		if (isValid()) {
			return new DbObjectId(DbEntityJni.text_TextStyleId(cPtr));
		}
		return new DbObjectId(0);
	}

    public void setTextStyleId(DbObjectId id) {
        // An id that reports itself invalid is also ignored, and the call sends nothing to the
        // native side.
        if (isValid() && id.isValid()) {
            DbEntityJni.text_SetTextStyleId(cPtr, id.getId());
        }
    }

	public double textHeight() {
		if (isValid()) {
			return DbEntityJni.text_TextHeight(cPtr);
		}
		return 1.0;
	}

    public void setTextHeight(double value) {
        if (isValid()) {
            DbEntityJni.text_setTextHeight(cPtr, value);
        }
    }

	public double widthFactor() {
		if (isValid()) {
			return DbEntityJni.text_WidthFactor(cPtr);
		}
		return 1.0;
	}

    public void setWidthFactor(double value) {
        if (isValid()) {
            DbEntityJni.text_setWidthFactor(cPtr, value);
        }
    }

	public double rotation() {
		if (isValid()) {
			return DbEntityJni.text_Rotation(cPtr);
		}
		return 0.0;
	}

    public void setRotation(double value) {
        if (isValid()) {
            // 将角度规范化为0-360度
            double normalizedAngle = value % 360.0;
            if (normalizedAngle < 0) {
                normalizedAngle += 360.0;
            }
            DbEntityJni.text_setRotation(cPtr, normalizedAngle);
        }
    }
}
