/*
 * Wraps a native 3D polyline in the same way as the 2D one: it iterates vertices, appends or
 * inserts vertices whose native objects pass to the polyline, reads and sets poly type and
 * closure, and clones through EntityFactory.
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.data.DbObjectId;
import com.garnovex.liboda.data.DbObjectIterator;
import com.garnovex.liboda.jni.CommonJni;
import com.garnovex.liboda.jni.DbEntityJni;

import java.util.Iterator;

public class Db3dPolylineEntity extends DbCurveEntity {

    /**
     * Here 1 is QuadSplinePoly and 2 is CubicSplinePoly, while in Db2dPolylineEntity 1 is
     * FitCurvePoly, so the codes can't be passed between the two classes.
     */
    public static final int SimplePoly = 0;
    public static final int QuadSplinePoly = 1;
    public static final int CubicSplinePoly = 2;

    public Db3dPolylineEntity(long cPtr) {
        super(cPtr);
    }

    @Override
    public Entity clone() {
        Db3dPolylineEntity newEntity = (Db3dPolylineEntity)
                EntityFactory.newEntity(EntityType.OdDb3dPolyline);
        Iterator<DbVertex3dEntity> vtxIter = vertexIterator();
        while (vtxIter.hasNext()) {
            // Each vertex is cloned before it is appended, with no position check as in the 2D
            // clone; cloning keeps the source's vertices, since appendVertexAt takes ownership.
            newEntity.appendVertexAt(vtxIter.next().clone());
        }

        newEntity.setColor(color());
        newEntity.setVisible(visible());
        newEntity.setPolyType(polyType());
        // Only closing is copied; an open source leaves the copy's closure as created.
        if (isClosed() && !newEntity.isClosed()) {
            newEntity.makeClosed();
        }

        return newEntity;
    }

    public Iterator<DbVertex3dEntity> vertexIterator() {
        // next() returns null when the iterator's handle is zero; otherwise it wraps each native
        // vertex pointer in a new DbVertex3dEntity.
        return new DbObjectIterator<DbVertex3dEntity>(DbEntityJni.db3dpolyline_NewIterator(cPtr)) {

            @Override
            public DbVertex3dEntity next() {
                if (isValid()) {
                    return new DbVertex3dEntity(CommonJni.dbObjectIterator_next(cPtr));
                }
                return null;
            }
        };
    }

    /**
     *
     * @param vertex the vertex to append; ownership is taken from it
     * @return the object id of the appended vertex; an invalid id if failed
     */
    public DbObjectId appendVertexAt(DbVertex3dEntity vertex) {
        // After a successful call, vertex still holds its pointer but no longer owns it, so
        // deleting it won't free the vertex the polyline holds; invalid input gives id 0.
        if (isValid() && vertex.isValid()) {
            long takeOwn = vertex.takeOwn();
            return new DbObjectId(appendVertexAt(cPtr, takeOwn));
        }

        return new DbObjectId(0);
    }

    public DbObjectId insertVertexAt(DbVertex3dEntity sourceVertex, DbVertex3dEntity newVertex) {
        if (isValid() && sourceVertex.isValid() && newVertex.isValid())
        {
            // The source vertex keeps its ownership; only newVertex hands its native object over.
            long sourceCPtr = sourceVertex.getHandle();
            long targetCPtr = newVertex.takeOwn();
            return new DbObjectId(insertVertexAt(cPtr, sourceCPtr, targetCPtr));
        }
        return new DbObjectId(0);
    }
    public void makeOpen() {
        if (isValid())
            makeOpen(cPtr);
    }

    public void makeClosed() {
        if (isValid())
            makeClosed(cPtr);
    }

    public int polyType() {
        if (isValid())
            return polyType(cPtr);

        // An invalid polyline reports 0, which is the same value as SimplePoly.
        return 0;
    }

    public void setPolyType(int polyType) {
        if (isValid())
            setPolyType(cPtr, polyType);
    }

    private static native long appendVertexAt(long cPtr, long vertexPtr);

    private static native long insertVertexAt(long cPtr, long sourcePtr, long targetPtr);

    private static native void makeOpen(long cPtr);

    private static native void makeClosed(long cPtr);

    private static native int polyType(long cPtr);

    private static native void setPolyType(long cPtr, int polyType);
}
