/*
 * Base wrapper for a native pointer, with a flag saying whether this Java object must free it.
 * delete() frees the pointer only while owned, and finalize calls delete, so an owned wrapper
 * frees its native object once collected. takeOwn gives up that duty but keeps the pointer, while
 * takeUniqueOwn also zeroes it. CastTo re-wraps the same pointer in a subclass and moves ownership
 * to the new wrapper only when owned is requested and this wrapper holds it.
 */
package com.garnovex.liboda.data;

import android.support.annotation.Nullable;

import com.garnovex.liboda.jni.CommonJni;
import com.garnovex.liboda.util.HashCode;

import java.lang.reflect.Constructor;

public class NativeObject {
    /**
     * Zero means no native object; isValid() tests exactly this.
     */
    protected transient long cPtr;
    /**
     * When true, delete() frees the native object.
     */
    protected transient boolean cOwn;

    public NativeObject(long cPtr) {
        this(cPtr, true);
    }

    public NativeObject(long cPtr, boolean owned) {
        this.cPtr = cPtr;
        this.cOwn = owned;
    }

    public <T extends NativeObject> T CastTo(Class<T> cls) {
        return CastTo(cls, true);
    }

    public <T extends NativeObject> T CastTo(Class<T> cls, boolean owned) {

        // The target class must declare a constructor taking one long; if it doesn't, a stack
        // trace is printed and null returned.
        Constructor<T> ctor = null;
        try {
            ctor = cls.getDeclaredConstructor(long.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
        // Lets private or package-private constructors be used.
        ctor.setAccessible(true);
        T object = null;
        try {
            object = ctor.newInstance(cPtr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Example: with owned=true on an owning wrapper, this wrapper gives up ownership and the
        // new one keeps what its constructor gave it. In every other case the new object is made
        // non-owning and this wrapper stays as it was.
        if (object != null) {
            if (owned && cOwn) {
                takeOwn();
            } else {
                object.takeOwn();
            }
        }
        return object;
    }

    public boolean owned() {
        return cOwn;
    }

    public boolean isValid() {
        return cPtr != 0;
    }

    /**
     * Synchronized so a delete from finalize and one from another thread can't both free the
     * pointer. Ownership is cleared before the native free, and the pointer is zeroed even when
     * not owned.
     */
    public synchronized void delete() {
        if (cPtr != 0) {
            if (cOwn) {
                cOwn = false;
                CommonJni.deletePointer(cPtr);
            }
            cPtr = 0;
        }
    }

    public DbObjectId objectId() {
        if (isValid()) {
            return new DbObjectId(CommonJni.objectId(cPtr));
        } else {
            return new DbObjectId(0);
        }
    }

    public long getHandle() {
        return this.cPtr;
    }

    /**
     * The pointer stays set, so this wrapper still works, but delete() will no longer free it; the
     * receiver of the value becomes responsible.
     */
    public long takeOwn() {
        long tmp = cPtr;
        if (cOwn) {
            cOwn = false;
        }
        return tmp;
    }

    /**
     * Like takeOwn, but this wrapper becomes invalid afterwards.
     */
    public long takeUniqueOwn() {
        long tmp = takeOwn();
        cPtr = 0;
        return tmp;
    }

    protected void finalize() throws Throwable {
        delete();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equal when the same pointer is held, whatever the ownership or subclass.
        if (obj instanceof NativeObject) {
            return cPtr == ((NativeObject) obj).cPtr;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashCode.longValueHashCode(cPtr);
    }

}
