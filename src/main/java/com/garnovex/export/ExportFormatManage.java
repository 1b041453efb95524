/*
 * Keeps one shared list of export formats for the first kind of export. InitFormatManage rebuilds
 * the list, taking display names from formatNames by position where the array is long enough. A
 * config flag picks the last entry. No entry here has id -1, so setExportFormat rejects every
 * entry of this manager.
 */
package com.garnovex.export;

import com.garnovex.basiccommon.ProgramConfigWrapper;

public class ExportFormatManage extends ExportDataManage {

    /**
     * Created on the first GetInstance call and reused afterwards.
     */
    static public ExportFormatManage mExportFormatManage = null;

    static public ExportFormatManage GetInstance() {
        if (mExportFormatManage == null) {
            mExportFormatManage = new ExportFormatManage();
        }
        return mExportFormatManage;
    }

    @Override
    public void InitFormatManage(String[] formatNames) {
        // Clearing first keeps repeated calls from adding duplicate entries.
        mFormatList.clear();

        ExportFormatItem formatItem0 = new ExportFormatItem();
        formatItem0.id = 0;
        formatItem0.strFormatNameString = "shape file";
        // Positions 0, 1, 2, 4 and 5 of formatNames are used; position 3 is not, so the KML entry
        // keeps its fixed name.
        if (formatNames.length > 0)
            formatItem0.strFormatNameString = formatNames[0];
        formatItem0.strSuffixNameString = "shp";
        formatItem0.strDescription = "";
        mFormatList.add(formatItem0);

        ExportFormatItem formatItem1 = new ExportFormatItem();
        formatItem1.id = 1;
        formatItem1.strFormatNameString = "shape file";
        if (formatNames.length > 1)
            formatItem1.strFormatNameString = formatNames[1];
        formatItem1.strSuffixNameString = "shp";
        formatItem1.strDescription = "";
        mFormatList.add(formatItem1);

        ExportFormatItem formatItem2 = new ExportFormatItem();
        formatItem2.id = 2;
        formatItem2.strFormatNameString = "dxf file";
        if (formatNames.length > 2)
            formatItem2.strFormatNameString = formatNames[2];
        formatItem2.strSuffixNameString = "dxf";
        formatItem2.strDescription = "";
        mFormatList.add(formatItem2);

        ExportFormatItem formatItem3 = new ExportFormatItem();
        formatItem3.id = 3;
        formatItem3.strFormatNameString = "Google earth";
        formatItem3.strSuffixNameString = "kml";
        formatItem3.strDescription = "";
        mFormatList.add(formatItem3);

        // The first five entries have ids 0 to 4, equal to their list positions.
        ExportFormatItem formatItem5 = new ExportFormatItem();
        formatItem5.id = 4;
        formatItem5.strFormatNameString = "DAT(E,N,H) file";
        if (formatNames.length > 4)
            formatItem5.strFormatNameString = formatNames[4];
        formatItem5.strSuffixNameString = "dat";
        formatItem5.strDescription = "";
        mFormatList.add(formatItem5);

        // Exactly one sixth entry is added: the folder-type txt entry with id 6 when the flag is
        // set, otherwise the CSV entry with id 5.
        if (ProgramConfigWrapper.GetInstance(null).isCustomAAAA()) {
            ExportFormatItem formatItem6 = new ExportFormatItem();
            formatItem6.id = 6;
            formatItem6.bFolder = true;
            formatItem6.strFormatNameString = "中地一张图数据交换格式";
            formatItem6.strSuffixNameString = "txt";
            formatItem6.strDescription = "";
            mFormatList.add(formatItem6);
        } else {
            ExportFormatItem formatItem7 = new ExportFormatItem();
            formatItem7.id = 5;
            formatItem7.strFormatNameString = "CSV file";
            if (formatNames.length > 5)
                formatItem7.strFormatNameString = formatNames[5];
            formatItem7.strSuffixNameString = "csv";
            formatItem7.strDescription = "";
            mFormatList.add(formatItem7);
        }
    }
}
