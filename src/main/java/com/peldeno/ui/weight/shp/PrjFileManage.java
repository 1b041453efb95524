package com.peldeno.ui.weight.shp;

import org.gdal.osr.SpatialReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The spatial reference of a shapefile, read from its .prj file (WKT).
 */
public class PrjFileManage extends SpatialReference {

    /**
     * False when the file is missing, unreadable or not valid WKT.
     */
    public boolean ImportFromFile(String prjFileName) {
        File file = new File(prjFileName);
        if (!file.isFile()) {
            return false;
        }
        // The whole file is read into one buffer sized by its length.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so loop until the buffer is full or the
            // stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // trim drops a trailing newline; ImportFromWkt returns 0 on success.
            return ImportFromWkt(new String(data, 0, read, "UTF-8").trim()) == 0;
        } catch (IOException e) {
            return false;
        }
    }
}
