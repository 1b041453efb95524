/*
 * Holds one export format entry. The constructor sets id to -1, which ExportDataManage treats as
 * the editable user-defined entry, with empty texts and a zero angle format and separator.
 */
package com.garnovex.export;

public class ExportFormatItem {
    public int id;
    public boolean bFolder;
    public String strFormatNameString;
    public String strSuffixNameString;
    public String strDescription;
    public int nAngleFormat;
    public int nSeparator;

    public ExportFormatItem()
    {
        id = -1;
        bFolder = false;
        strFormatNameString = "";
        strSuffixNameString = "";
        strDescription = "";
        nAngleFormat = 0;
        nSeparator = 0;
    }
}
