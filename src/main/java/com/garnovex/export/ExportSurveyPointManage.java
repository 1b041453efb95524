/*
 * Keeps one shared list of formats for exporting survey points. Position 0 is the user-defined
 * entry (id -1), loaded from the string setExportFormat saves to program config. Fixed DXF, KML,
 * DAT and stake-point entries follow, with names taken from formatNames by position where
 * available.
 */
package com.garnovex.export;

import com.garnovex.basiccommon.ProgramConfigWrapper;

public class ExportSurveyPointManage extends ExportDataManage {
    static public ExportSurveyPointManage mExportSurveyPointManage = null;

    static public ExportSurveyPointManage GetInstance() {
        if (mExportSurveyPointManage == null) {
            mExportSurveyPointManage = new ExportSurveyPointManage();
        }
        return mExportSurveyPointManage;
    }

    @Override
    public void InitFormatManage(String[] formatNames) {
        mFormatList.clear();

        ExportFormatItem formatItem0 = new ExportFormatItem();
        // Id -1 makes this the only entry setExportFormat will replace.
        formatItem0.id = -1;
        formatItem0.strFormatNameString = "User-defined";
        formatItem0.strSuffixNameString = "csv";
        formatItem0.strDescription = "0,1,2,3,4,5,6,7,8";

        String strCustomFormat = ProgramConfigWrapper.GetInstance(null).getCustomFormatDescription();
        // Without exactly five parts the defaults above are kept. A non-numeric fourth or fifth
        // part makes Integer.valueOf throw NumberFormatException.
        String[] setting = strCustomFormat.split("\\|");
        if (setting != null && setting.length == 5) {
            formatItem0.strFormatNameString = setting[0];
            formatItem0.strSuffixNameString = setting[1];
            formatItem0.strDescription = setting[2];
            formatItem0.nAngleFormat = Integer.valueOf(setting[3]);
            formatItem0.nSeparator = Integer.valueOf(setting[4]);
            // Separator 1 turns spaces in the field list into commas; for example, "0 1 2" becomes
            // "0,1,2".
            if (formatItem0.nSeparator == 1)
                formatItem0.strDescription = formatItem0.strDescription.replace(' ', ',');
        }

        mFormatList.add(formatItem0);


        // Positions 2, 4 and 6 of formatNames are used. The list holds ids -1, 2, 3, 4 and 6 at
        // positions 0 to 4, so getter indexes are positions, not ids.
        ExportFormatItem formatItem2 = new ExportFormatItem();
        formatItem2.id = 2;
        formatItem2.strFormatNameString = "dxf file";
        if (formatNames.length > 2)
            formatItem2.strFormatNameString = formatNames[2];
        formatItem2.strSuffixNameString = "dxf";
        mFormatList.add(formatItem2);

        ExportFormatItem formatItem3 = new ExportFormatItem();
        formatItem3.id = 3;
        formatItem3.strFormatNameString = "Google earth";
        formatItem3.strSuffixNameString = "kml";
        mFormatList.add(formatItem3);

        ExportFormatItem formatItem5 = new ExportFormatItem();
        formatItem5.id = 4;
        formatItem5.strFormatNameString = "DAT(E,N,H) file";
        if (formatNames.length > 4)
            formatItem5.strFormatNameString = formatNames[4];
        formatItem5.strSuffixNameString = "dat";
        mFormatList.add(formatItem5);

        ExportFormatItem formatItem6 = new ExportFormatItem();
        formatItem6.id = 6;
        formatItem6.strFormatNameString = "Stake point file";
        if (formatNames.length > 6)
            formatItem6.strFormatNameString = formatNames[6];
        formatItem6.strSuffixNameString = "skp";
        mFormatList.add(formatItem6);

    }
}
