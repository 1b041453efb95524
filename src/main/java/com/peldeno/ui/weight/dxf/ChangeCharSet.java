package com.peldeno.ui.weight.dxf;

import java.io.UnsupportedEncodingException;

/**
 * Brings a DXF text line into UTF-8.
 */
public class ChangeCharSet {

    public String toUTF_8(String str) throws UnsupportedEncodingException {
        // A null line comes back as null, with no exception.
        if (str == null) {
            return null;
        }
        return new String(str.getBytes("UTF-8"), "UTF-8");
    }
}
