package com.garnovex.liboda.entity;

import com.garnovex.liboda.geom.Point3d;

/**
 * Common contract for 2D and 3D vertices. Each subclass defines its own valid type-code range and
 * its own native calls.
 */
public abstract class DbVertexEntity extends Entity {

    public DbVertexEntity(long nativeRefPtr) {
        super(nativeRefPtr);
    }

    /**
     * 获取点标记类型.
     */
    public abstract int vertexType();

    /**
     * 设置点标记类型.
     *
     * @param vertexType 点标记类型.
     */
    public abstract void setVertexType(int vertexType);

    /**
     * 获取点标记的位置.
     *
     * @return 位置坐标.
     */
    public abstract Point3d position();

    /**
     * 设置点标记的位置.
     *
     * @param position 位置坐标.
     */
    public abstract void setPosition(Point3d position);

}
