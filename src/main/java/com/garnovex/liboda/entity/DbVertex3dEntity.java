/*
 * Counterpart of DbVertex2dEntity for vertices backed by the db3dvertex native calls. It handles
 * pointers the same way, uses the new3dVertex allocator for the no-argument constructor, and has a
 * clone that builds the copy directly. Here the type range is 0 to 2, SimpleVertex through
 * FitVertex.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

/**
 * 3D点标记类.
 */
public class DbVertex3dEntity extends DbVertexEntity {

    public static final int SimpleVertex = 0;
    public static final int ControlVertex = 1;
    public static final int FitVertex = 2;

    public static native long new3dVertex();

    /**
     * Allocates a fresh native vertex through new3dVertex and adopts its pointer.
     */
    public DbVertex3dEntity() {
        this(new3dVertex());
    }

    public DbVertex3dEntity(long nativeRefPtr) {
        super(nativeRefPtr);
    }

    @Override
    public DbVertex3dEntity clone() {
        DbVertex3dEntity cloned = new DbVertex3dEntity();
        cloned.setVisible(this.visible());
        // An invalid source's -1 fails the range check in setVertexType and is skipped.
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
            return DbEntityJni.db3dvertex_VertexType(cPtr);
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
        // A value such as 3 or -1 lies outside SimpleVertex..FitVertex and is not sent to the
        // native side.
        if (isValid() && (vertextType >= SimpleVertex) && (vertextType <= FitVertex)) {
            DbEntityJni.db3dvertex_SetVertexType(cPtr, vertextType);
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
            return DbEntityJni.db3dvertex_Position(cPtr);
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
            DbEntityJni.db3dvertex_SetPosition(cPtr, position);
        }
    }
}
