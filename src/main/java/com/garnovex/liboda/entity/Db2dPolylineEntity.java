/*
 * Wraps a native 2D polyline: walks its vertices, appends or inserts vertex wrappers whose native
 * objects pass to the polyline, and reads or sets its poly type and closure. clone creates a new
 * polyline through EntityFactory, appends a copy of each vertex that has a position, then copies
 * color, visibility, type and closure.
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.data.DbObjectId;
import com.garnovex.liboda.data.DbObjectIterator;
import com.garnovex.liboda.jni.CommonJni;
import com.garnovex.liboda.jni.DbEntityJni;

import java.util.Iterator;

public class Db2dPolylineEntity extends DbCurveEntity {

    /**
     * Poly type codes for this class; in Db3dPolylineEntity the code 1 means QuadSplinePoly, not
     * FitCurvePoly.
     */
    public static final int SimplePoly = 0;
    public static final int FitCurvePoly = 1;
    public static final int QuadSplinePoly = 2;
    public static final int CubicSplinePoly = 3;

    public Db2dPolylineEntity(long cPtr) {
        super(cPtr);
    }

    @Override
    public Db2dPolylineEntity clone() {
        Db2dPolylineEntity newEntity = (Db2dPolylineEntity)
                EntityFactory.newEntity(EntityType.OdDb2dPolyline);
        // Vertices are cloned before appending because appendVertexAt takes ownership of the
        // wrapper it is given, which leaves the source polyline's vertices untouched.
        Iterator<DbVertex2dEntity> vtxIter = vertexIterator();
        while (vtxIter.hasNext()) {
            DbVertex2dEntity vertex = vtxIter.next().clone();
            // Vertices with a null position() are skipped, so the copy can have fewer vertices
            // than the source.
            if(vertex.position()!= null){
                newEntity.appendVertexAt(vertex);
            }
        }
        newEntity.setColor(color());
        newEntity.setVisible(visible());
        newEntity.setPolyType(polyType());
        // Only closing is copied; an open source leaves the copy as EntityFactory created it.
        if (isClosed() && !newEntity.isClosed()) {
            newEntity.makeClosed();
        }

        return newEntity;
    }

    public Iterator<DbVertex2dEntity> vertexIterator() {
        // next() returns null when the iterator's handle is zero; otherwise it wraps each native
        // vertex pointer in a new DbVertex2dEntity.
        return new DbObjectIterator<DbVertex2dEntity>(DbEntityJni.db2dpolyline_NewIterator(cPtr)) {

            @Override
            public DbVertex2dEntity next() {
                if (isValid()) {
                    return new DbVertex2dEntity(CommonJni.dbObjectIterator_next(cPtr));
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
    public DbObjectId appendVertexAt(DbVertex2dEntity vertex) {
        // Example: after appendVertexAt(v), v still holds its pointer but v.owned() is false, so
        // deleting or collecting v won't free the vertex the polyline now holds. An invalid
        // polyline or vertex gives id 0 and leaves v unchanged.
        if (isValid() && vertex.isValid()) {
            long takeOwn = vertex.takeOwn();
            return new DbObjectId(appendVertexAt(cPtr, takeOwn));
        }
        return new DbObjectId(0);
    }

    public DbObjectId insertVertexAt(DbVertex2dEntity sourceVertex, DbVertex2dEntity newVertex) {
        if (isValid() && sourceVertex.isValid() && newVertex.isValid())
        {
            // The source vertex only marks the insertion point and keeps its ownership; only
            // newVertex is given up to the native polyline.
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
