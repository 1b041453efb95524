/*
 * Wraps a native text style table: finds or creates a style for a font name and font file, and
 * iterates over the table's records.
 */
package com.garnovex.liboda.data;

import java.util.Iterator;

public class TextStyleTable extends NativeObject {
    public TextStyleTable(long handle) {
        super(handle);
    }

    public DbObjectId getOrCreateTextStyleId(String fontName, String fontFileName) {
        if (isValid()) {
            // The native call returns the style's id value; an invalid table gives id 0.
            return new DbObjectId(getOrCreateTextStyleId(cPtr, fontName, fontFileName));
        } else {
            return new DbObjectId(0);
        }
    }

    public DbObjectId getOrCreateSimHeiTextStyleId() {
        // Shortcut for the style whose font file is simhei.ttf.
        return getOrCreateTextStyleId("黑体", "simhei.ttf");
    }

    public Iterator<TextStyleRecord> getRecordIterator() {
        // Each next() wraps the returned native pointer in a new TextStyleRecord built with
        // ownership, so deleting or collecting that record frees it.
        return new SymbolTableIterator<TextStyleRecord>(recordIterator(cPtr)) {
            @Override
            public TextStyleRecord next() {
                return new TextStyleRecord(SymbolTableIterator.next(cPtr));
            }
        };
    }

    private native long getOrCreateTextStyleId(long cPtr, String fontName, String fontFileName);

    private native long recordIterator(long cPtr);
}
