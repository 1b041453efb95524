/*
 * Abstract base for an export-format list. Subclasses fill mFormatList in InitFormatManage, and
 * the getters read entries by list position. setExportFormat replaces only the user-defined entry
 * (id -1) and saves it to program config as a string joined with pipes. ExportSurveyPointManage
 * reads that string back. ExportPPKFile writes one comma-separated line per feature of record type
 * 0 in msvgFile.
 */
package com.garnovex.export;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.southcxxlib.dicsvg.CSVG_File;
import com.garnovex.southcxxlib.dicsvg.SVGCoordinate;
import com.garnovex.southcxxlib.utility.CWriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ExportDataManage {

    /**
     * ExportPPKFile returns 1 without writing anything while this is null.
     */
    protected CSVG_File msvgFile = null;
    protected List<ExportFormatItem> mFormatList = new ArrayList<>();
    protected boolean[] mFieldEnableList = null;
    /**
     * When null, ExportPPKFile fills it with every record index and keeps it, so later calls
     * export the same ids.
     */
    protected List<Integer> mEntityidList = null;
    private String[] mTitleArray = null;

    public abstract void InitFormatManage(String[] formatNames);

    public int getFormatSize() {
        return mFormatList.size();
    }

    /**
     * Index is a list position, not ExportFormatItem.id; an out-of-range index throws
     * IndexOutOfBoundsException from List.get.
     */
    public String getFormatName(int index) {
        return mFormatList.get(index).strFormatNameString;
    }

    public String getFormatDescription(int index) {
        return mFormatList.get(index).strDescription;
    }

    public ExportFormatItem getExportFormat(int index) {
        return mFormatList.get(index);
    }


    public void addExportFormat(ExportFormatItem format) {
    }

    public boolean removeExportFormat(int index) {
        return false;
    }

    public void setFieldEnable(boolean[] benableList) {
        mFieldEnableList = benableList;
    }

    /**
     * Both the current entry and the new one must have id -1. The name, suffix and description
     * must not be empty. Otherwise the call returns false and nothing is saved.
     */
    public boolean setExportFormat(int index, ExportFormatItem format) {
        if (mFormatList.size() < 0) return false;

        if (mFormatList.get(index).id != -1)
            return false;

        if (format.id != -1)
            return false;

        if (format.strFormatNameString.isEmpty()
                || format.strSuffixNameString.isEmpty()
                || format.strDescription.isEmpty())
            return false;


        // For example, "User-defined","csv","0,1,2",0,1 becomes "User-defined|csv|0,1,2|0|1". If
        // any text contains '|', the split gives more than five parts and the format is rejected.
        // This keeps the saved string readable by InitFormatManage, which requires exactly five.
        String strFormat = String.format("%s|%s|%s|%d|%d",
                format.strFormatNameString,
                format.strSuffixNameString,
                format.strDescription,
                format.nAngleFormat,
                format.nSeparator);
        String[] formatSub = strFormat.split("\\|");
        if (formatSub.length != 5) {
            return false;
        }
        // The config is written before the list entry is replaced.
        ProgramConfigWrapper.GetInstance(null).setCustomFormatDescription(strFormat);
        mFormatList.set(index, format);
        return true;
    }

    public void InitCustomTitle(String[] listTitle) {
        mTitleArray = listTitle;
    }

    public String[] GetCustomTitle() {
        return mTitleArray;
    }


    /**
     * Returns 1 when there is no source file, otherwise 0. A feature is skipped when GetFeature or
     * GetCoordinate fails, or when its line cannot be encoded.
     */
    public int ExportPPKFile(String strFile) {
        if (msvgFile == null) return 1;
        CWriterFile writeFile = new CWriterFile();
        writeFile.CreateFile(strFile);

        if (mEntityidList == null) {
            mEntityidList = new ArrayList<Integer>();
            for (int iEntityId = 0; iEntityId < msvgFile.GetCountOfRecord((short) 0); iEntityId++) {
                mEntityidList.add(iEntityId);
            }
        }

        for (int iEntity = 0; iEntity < mEntityidList.size(); iEntity++) {
            int entityId = mEntityidList.get(iEntity);
            if (!msvgFile.GetFeature((short) 0, entityId))
                continue;
            int coordId = msvgFile.FirstCoordinateId((short) 0, entityId);
            SVGCoordinate SvgParam = new SVGCoordinate();
            if (msvgFile.GetCoordinate(coordId, SvgParam)) {
                int year = SvgParam.getLocalDate().getNYear();
                int month = SvgParam.getLocalDate().getNMonth();
                int day = SvgParam.getLocalDate().getNDay();

                int hour = SvgParam.getLocalTime().getNHour();
                int minute = SvgParam.getLocalTime().getNMinute();
                int second = SvgParam.getLocalTime().getNSecond();

                int solutionCode = 0;
                // Maps the stored solution type to the code written in the seventh column: 1 to 5,
                // 4 to 10, 2 and 3 to 6, 5 to 9, anything else to 0.
                switch (SvgParam.getSolutionType()) {
                    case 1:
                        solutionCode = 5;
                        break;
                    case 4:
                        solutionCode = 10;
                        break;
                    case 2:
                    case 3:
                        solutionCode = 6;
                        break;
                    case 5:
                        solutionCode = 9;
                        break;
                    default:
                        solutionCode = 0;
                        break;
                }


                // The year is printed unpadded, followed by month, day, hour, minute and second,
                // each as two digits.
                String strStartTime = String.format("%d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
                // End time is start plus (times - 1) seconds, carried into minutes, hours and
                // days; for example, second 58 with times 5 gives 62, so second 02 and minute + 1.
                if (SvgParam.getTimes() > 1) {
                    second += (SvgParam.getTimes() - 1);
                    while (second >= 60) {
                        second -= 60;
                        minute++;
                    }
                    while (minute >= 60) {
                        minute -= 60;
                        hour++;
                    }
                    while (hour >= 24) {
                        hour -= 24;
                        day++;
                    }
                }
                String strEndTime = String.format("%d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);


                // Locale.ENGLISH keeps '.' as the decimal mark on any device. The line has twenty
                // fields, each followed by a comma, and several of them are fixed zeros.
                String strFormat = String.format(Locale.ENGLISH, "%s,%.9f,%.9f,%.3f,%s,%.3f,%d,%.3f,%.3f,%d,%.3f,%s,%s,%d,%.3f,%d,%d,%d,%d,%.3f,",
                        msvgFile.GetValueAsString((short) 0),//pointId
                        SvgParam.getLatitude(),       //Latitude
                        SvgParam.getLongitude(),       //Longitude
                        SvgParam.getAltitude(),       //Height
                        msvgFile.GetValueAsString((short) 1),  //displayCode
                        SvgParam.getHeightOfAntenna(),       //heightOfAntenna
                        solutionCode,       //solutionCode
                        SvgParam.getHrms(),       //Hrms
                        SvgParam.getVrms(),       //Vrms
                        SvgParam.getGpsInSolution(),       //iGpsInSolution
                        SvgParam.getHdop(),       //Hdop
                        strStartTime,
                        strEndTime,
                        0,
                        0.0,
                        SvgParam.getTimes(),       //times
                        0,
                        0,
                        0,
                        0.0
                );
                // Each line ends with CRLF and is encoded as GB2312; an encoding failure leaves
                // pBinary null, so that line is skipped.
                strFormat += "\r\n";
                byte[] pBinary = null;
                try {
                    pBinary = strFormat.getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                    pBinary = null;
                }
                if (pBinary == null || pBinary.length <= 0)
                    continue;
                writeFile.Write(pBinary, pBinary.length);
            }
        }

        writeFile.CloseFile();
        return 0;
    }
}
