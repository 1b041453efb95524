/*
 * Wraps a native text style record, either newly created natively or taken from an existing
 * handle, and reads its font names.
 */
package com.garnovex.liboda.data;

public class TextStyleRecord extends NativeObject {
    public TextStyleRecord() {
        this(newRecord());
    }

    public TextStyleRecord(long handle) {
        super(handle);
    }

    public String fontName(){
        // An invalid record yields empty strings, not null.
        if(isValid()){
            return fontName(cPtr);
        }else {
            return "";
        }
    }

    public String fontFileName(){
        if(isValid()){
            return fontFileName(cPtr);
        }else{
            return "";
        }
    }

    private native String fontName(long cPtr);

    private native String fontFileName(long cPtr);

    private static native long newRecord();
}
