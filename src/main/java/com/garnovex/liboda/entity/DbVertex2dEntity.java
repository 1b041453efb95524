/*
 * Wraps a native vertex entity, either adopting an existing pointer or creating one through the
 * static native new2dVertex. Its type is an int in the range named by the four constants, 0 to 3.
 * Reads return -1 on an invalid handle, and writes outside the range are dropped. clone builds a
 * new vertex directly rather than through EntityFactory.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbVertex2dEntity extends DbVertexEntity {

    public static final int Vertex = 0;
    public static final int SplineCtlVertex = 1;
    public static final int SplineFitVertex = 2;
    public static final int CurveFitVertex = 3;

    public static native long new2dVertex();

    /**
     * The no-argument constructor allocates a new native vertex and wraps that pointer.
     */
    public DbVertex2dEntity() {
        this(new2dVertex());
    }

    public DbVertex2dEntity(long nativeRefPtr) {
        super(nativeRefPtr);
    }

    @Override
    public DbVertex2dEntity clone() {
        DbVertex2dEntity cloned = new DbVertex2dEntity();
        cloned.setVisible(this.visible());
        // On an invalid source vertexType() gives -1, which setVertexType rejects, so the copy
        // keeps its initial type.
        cloned.setVertexType(this.vertexType());
        cloned.setColor(this.color());
        cloned.setPosition(this.position());

        return cloned;
    }

    /**
     * 获取点标记类型.
     */
    @Override
	public int vertexType() {
        if (isValid()) {
            return DbEntityJni.db2dvertex_VertexType(cPtr);
		}
        return -1;
	}

    /**
     * 设置点标记类型.
     *
     * @param vertextType 点标记类型.
     */
    @Override
    public void setVertexType(int vertextType) {
        if (isValid() && (vertextType >= Vertex) && (vertextType <= CurveFitVertex)) {
            DbEntityJni.db2dvertex_SetVertexType(cPtr, vertextType);
        }
    }

    /**
     * 获取点标记的位置.
     *
     * @return 位置坐标.
     */
    @Nullable
    @Override
    public Point3d position() {
        if (isValid()) {
            return DbEntityJni.db2dvertex_Position(cPtr);
        }
        return null;
    }

    /**
     * 设置点标记的位置.
     *
     * @param position 位置坐标.
     */
    @Override
    public void setPosition(Point3d position) {
        if (isValid()) {
            DbEntityJni.db2dvertex_SetPosition(cPtr, position);
        }
    }
}
