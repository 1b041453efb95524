package com.garnovex.liboda.data;

import android.support.annotation.Nullable;

import com.garnovex.liboda.jni.CommonJni;
import com.garnovex.liboda.util.HashCode;

/**
 * A wrapper around a native object id. An id of 0 means invalid.
 */
public class DbObjectId {

    private transient long id;

    public DbObjectId(long id) {
        this.id = id;
    }

    public boolean isValid() {
        return id != 0;
    }

    public long getId() {
        return id;
    }

    /**
     *
     * @param openMode the mode to open the object in
     * @return the opened object. If this id is not valid, the returned
     *            NativeObject is invalid (with a cPtr == 0). You can test
     *            validity by calling {@code isValid()} method in the instance
     *            of {@code NativeObject}
     */
    public NativeObject safeOpen(int openMode) {
        // Only a non-zero id is passed to the native open.
        if (isValid()) {
            long pObj = CommonJni.safeOpen(id, openMode);
            // The result is always marked as owned, so it is deleted when it is finalized.
            return new NativeObject(pObj);
        } else {
            return new NativeObject(0);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two ids are equal when their values match. Any other type falls back to identity.
        if (obj instanceof DbObjectId) {
            return id == ((DbObjectId) obj).id;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return HashCode.longValueHashCode(id);
    }
}
