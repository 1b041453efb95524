/*
 * Wraps a native block table together with the pointer of the native database it belongs to, so
 * entities can be appended to it and its entities walked.
 */
package com.garnovex.liboda.data;

import android.support.annotation.NonNull;

import com.garnovex.liboda.entity.Entity;
import com.garnovex.liboda.entity.EntityIterator;
import com.garnovex.liboda.jni.BlockTableJni;

import java.util.Iterator;

public class BlockTable extends NativeObject {
    public static final String MODEL_SAPCE = "*model_space";

    private long database;

    public BlockTable(long cPtr, long database) {
        super(cPtr);
        this.database = database;
    }

    @Override
    public boolean isValid() {
        // Both the table pointer and the database pointer must be nonzero, so a BlockTable(0, 0)
        // handed out for an invalid database is never valid.
        return super.isValid() && database != 0;
    }

    public long dbHandle() {
            return database;
    }

    public DbObjectId appendEntity(Entity entity) {
        long id = 0;
        if (isValid() && entity.isValid()) {
            // An entity that holds ownership is handed over as is; one that doesn't is cloned
            // first. takeOwn then releases the pointer to the native table, so the Java wrapper no
            // longer frees it.
            Entity newEntity = entity.owned() ? entity : entity.clone();
            id = BlockTableJni.appendEntity(cPtr, newEntity.takeOwn(), database);
        }
        // The id is 0, and so invalid, when the table or the entity is invalid.
        return new DbObjectId(id);
    }

    @NonNull
    public Iterator<Entity> entityIterator() {
        // An invalid table yields an iterator over a zero handle instead of null.
        if (isValid())
            return new EntityIterator(BlockTableJni.newIterator(cPtr));
        else
            return new EntityIterator(0);
    }

}
