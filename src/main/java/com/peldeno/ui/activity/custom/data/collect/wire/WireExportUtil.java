/*
 * Builds legacy .xls workbooks with Apache POI from wire survey data and writes each one to a file
 * path. exportSurveyData lays out each station in two parts. The first is an angle block of four
 * rows per round. The second is a distance block with its own header and one front-side and one
 * back-side row per round. exportBalanceCalData lays out a titled two-level header, then two rows
 * per station with leg values merged between stations, then a closing description block. Both use
 * the shared helpers, and each export returns what createXLS reports. createCellStyle sets fonts
 * and centring, numWithUnit turns numbers into text with NaN left blank, setCRABorder merges
 * ranges, and createXLS saves the workbook.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.content.Context;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.LeftAndRightItem;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.MiddleItem;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.utils.ControlGlobalConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class WireExportUtil {
    /** 测角 */
    private static final int TYPE_ANGLE = 0;
    /** 测距 */
    private static final int TYPE_DISTANCE = 1;

    public static void exportSurveyAndBalanceData(String fileName) {

    }


    /**
     * Writes one sheet for every station in wireSurvey and returns true only if createXLS saved
     * the file. Every value is written as formatted text, not as a number. Rounds, point surveys
     * and point names are used without null checks. The station's average angle array is the only
     * value that is checked for null.
     */
    public static boolean exportSurveyData(Context context, String fileName, WireSurvey wireSurvey) {
        String sheetName = context.getString(R.string.wireCollectSheet);
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
        HSSFSheet hssfSheet = hssfWorkbook.createSheet(sheetName);
        // Every column gets the same default width of 20 characters; no column is sized on its
        // own.
        hssfSheet.setDefaultColumnWidth(20);


        // Each call adds a new style and font to the workbook, so the three styles are built once
        // and shared by all cells. Header is bold 12 pt, second-level header is 12 pt and not
        // bold, and body is 10 pt in another colour index.
        HSSFCellStyle hssfCellStyleHeader = createCellStyle(hssfWorkbook, (short) 8, (short) 12, true);
        HSSFCellStyle hssfCellStyleHeaderSecond = createCellStyle(hssfWorkbook, (short) 8, (short) 12, false);
        HSSFCellStyle hssfCellStyleBody = createCellStyle(hssfWorkbook, (short) 63, (short) 10, false);

        String[] head0 = {
                context.getString(R.string.stationWire),
                context.getString(R.string.wireLocation),
                context.getString(R.string.wire_target),
                context.getString(R.string.wire_level_dial_degree),
                context.getString(R.string.observation_angleHalf),
                context.getString(R.string.observation_angleAverage),
                context.getString(R.string.observation_angleMoreWithColon)
        };
        HSSFRow hssfRowHead0;
        hssfRowHead0 = hssfSheet.createRow(0);
        // Row height is given in twips (1/20 point), so 25 * 20 makes a 25-point header row.
        hssfRowHead0.setHeight((short) (25 * 20));

        for (int i = 0; i < head0.length; ++i) {
            HSSFCell cell = hssfRowHead0.createCell(i);
            cell.setCellStyle(hssfCellStyleHeader);
            cell.setCellValue(head0[i]);
        }

        // Holds the index of the last row written, and every block pre-increments it before
        // createRow. The header stays in row 0 and the first data row is 1.
        int currentRowIndex = 0;

        for (WireStationSurvey wireStationSurvey : wireSurvey.getStationSurveys()) {

            // The first round supplies the initial left and right point surveys, and each round
            // loop below takes them from its own round for its angles and distances. A station
            // with no rounds throws here.
            WirePointSurvey leftWirePointSurvey = wireStationSurvey.getRoundSurveys().get(0).getLeftWirePointSurvey();
            WirePointSurvey rightWirePointSurvey = wireStationSurvey.getRoundSurveys().get(0).getRightWirePointSurvey();

            // First angle row of this station, used after the round loop to merge columns 0 and 6
            // over all its rounds.
            int currentRowStartMerge = currentRowIndex + 1;
            for (WireRoundSurvey wireRoundSurvey : wireStationSurvey.getRoundSurveys()) {
                leftWirePointSurvey = wireRoundSurvey.getLeftWirePointSurvey();
                rightWirePointSurvey = wireRoundSurvey.getRightWirePointSurvey();
                // Each round takes four rows: left front target, left back target, right front
                // target and right back target. With the header at 0, a station's first round
                // fills rows 1 to 4.
                ++currentRowIndex;
                HSSFRow hssfCurrentRow = hssfSheet.createRow(currentRowIndex);
                HSSFCell hssfCell0 = hssfCurrentRow.createCell(0);
                hssfCell0.setCellStyle(hssfCellStyleBody);
                // The station name goes on the first row of every round, but the station-wide
                // merge on column 0 shows only the value of its top row.
                hssfCell0.setCellValue(wireStationSurvey.getStationPoint().getPointName());

                HSSFCell hssfCell1 = hssfCurrentRow.createCell(1);
                hssfCell1.setCellStyle(hssfCellStyleBody);
                hssfCell1.setCellValue(context.getString(R.string.left1));

                HSSFCell hssfCell2 = hssfCurrentRow.createCell(2);
                hssfCell2.setCellStyle(hssfCellStyleBody);
                hssfCell2.setCellValue(wireRoundSurvey.getLeftFrontPoint().getPointName());

                HSSFCell hssfCell3 = hssfCurrentRow.createCell(3);
                hssfCell3.setCellStyle(hssfCellStyleBody);
                hssfCell3.setCellValue(ControlGlobalConstant.showAngleText(leftWirePointSurvey.getFrontSideHAngle()));

                HSSFCell hssfCell4 = hssfCurrentRow.createCell(4);
                hssfCell4.setCellStyle(hssfCellStyleBody);
                // Column 4 holds the left half-round average, merged below with the left back row.
                hssfCell4.setCellValue(ControlGlobalConstant.showAngleText(wireRoundSurvey.getLeftAverageAngle()));

                HSSFCell hssfCell5 = hssfCurrentRow.createCell(5);
                hssfCell5.setCellStyle(hssfCellStyleBody);
                // Column 5 holds the round average, merged over all four rows of the round.
                hssfCell5.setCellValue(ControlGlobalConstant.showAngleText(wireRoundSurvey.getAverageAngle()));

                HSSFCell hssfCell6 = hssfCurrentRow.createCell(6);
                hssfCell6.setCellStyle(hssfCellStyleBody);
                // The station's first average angle is written on each round's first row and
                // merged into one column 6 cell for the station. It is left blank when the array
                // is null.
                double[] averageAngle = wireStationSurvey.getAverageAngle();
                if (averageAngle != null) {
                    hssfCell6.setCellValue(ControlGlobalConstant.showAngleText(averageAngle[0]));
                }


                // Second row of the round: left back target name and its angle. Columns 0, 1, 4, 5
                // and 6 stay empty because merges cover them.
                ++currentRowIndex;
                HSSFRow hssfNextRow = hssfSheet.createRow(currentRowIndex);
                HSSFCell nextCell2 = hssfNextRow.createCell(2);
                nextCell2.setCellStyle(hssfCellStyleBody);
                nextCell2.setCellValue(wireRoundSurvey.getLeftBackPoint().getPointName());
                HSSFCell nextCell3 = hssfNextRow.createCell(3);
                nextCell3.setCellStyle(hssfCellStyleBody);
                nextCell3.setCellValue(numWithUnit(leftWirePointSurvey.getBackSideHAngle(), TYPE_ANGLE));

                // Pairs the first two rows of the round so the left label in column 1 and the left
                // average in column 4 each span both rows.
                setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowIndex - 1, currentRowIndex, 1, 1), hssfSheet);
                setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowIndex - 1, currentRowIndex, 4, 4), hssfSheet);

                // Third row: right label, right front target, its angle and the right half-round
                // average.
                ++currentRowIndex;
                HSSFRow hssfNextRightRow = hssfSheet.createRow(currentRowIndex);
                HSSFCell rightRowCell1 = hssfNextRightRow.createCell(1);
                rightRowCell1.setCellStyle(hssfCellStyleBody);
                rightRowCell1.setCellValue(context.getString(R.string.right1));

                HSSFCell rightRowCell2 = hssfNextRightRow.createCell(2);
                rightRowCell2.setCellStyle(hssfCellStyleBody);
                rightRowCell2.setCellValue(wireRoundSurvey.getRightFrontPoint().getPointName());

                HSSFCell rightRowCell3 = hssfNextRightRow.createCell(3);
                rightRowCell3.setCellStyle(hssfCellStyleBody);
                rightRowCell3.setCellValue(ControlGlobalConstant.showAngleText(rightWirePointSurvey.getFrontSideHAngle()));

                HSSFCell rightRowCell4 = hssfNextRightRow.createCell(4);
                rightRowCell4.setCellStyle(hssfCellStyleBody);
                rightRowCell4.setCellValue(ControlGlobalConstant.showAngleText(wireRoundSurvey.getRightAverageAngle()));


                // Fourth row: right back target and its angle, then the same two-row merges for
                // the right face.
                ++currentRowIndex;
                HSSFRow hssfNextRightRowRow2 = hssfSheet.createRow(currentRowIndex);
                HSSFCell rightCell2 = hssfNextRightRowRow2.createCell(2);
                rightCell2.setCellStyle(hssfCellStyleBody);
                rightCell2.setCellValue(wireRoundSurvey.getRightBackPoint().getPointName());
                HSSFCell rightCell3 = hssfNextRightRowRow2.createCell(3);
                rightCell3.setCellStyle(hssfCellStyleBody);
                rightCell3.setCellValue(ControlGlobalConstant.showAngleText(rightWirePointSurvey.getBackSideHAngle()));

                setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowIndex - 1, currentRowIndex, 1, 1), hssfSheet);
                setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowIndex - 1, currentRowIndex, 4, 4), hssfSheet);
                // Spans column 5 from currentRowIndex - 3 to currentRowIndex, the round's four
                // rows. For the first round this is rows 1 to 4.
                setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowIndex - 3, currentRowIndex, 5, 5), hssfSheet);
            }
            // Merges the station name and station average over every round. With two rounds
            // starting after row 0, both columns span rows 1 to 8.
            setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowStartMerge, currentRowIndex, 0, 0), hssfSheet);
            setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowStartMerge, currentRowIndex, 6, 6), hssfSheet);

            // The distance header goes on the row right after the last angle row.
            ++currentRowIndex;

            /** 距离测量表 */
            String[] head1 = {
                    context.getString(R.string.wire_sideName),
                    context.getString(R.string.observationN),
                    context.getString(R.string.left1),
                    context.getString(R.string.right1),
                    context.getString(R.string.observation_SDAverage),
                    context.getString(R.string.observation_SDMore),
                    context.getString(R.string.observation_SDMore)
            };

            // Second-level header for the distance block. Its last two entries are merged into one
            // cell over columns 5 and 6, matching the data merges below.
            HSSFRow hssfRowHead1 = hssfSheet.createRow(currentRowIndex);
            for (int i = 0; i < head1.length; ++i) {
                HSSFCell cell = hssfRowHead1.createCell(i);
                cell.setCellStyle(hssfCellStyleHeaderSecond);
                cell.setCellValue(head1[i]);
            }

            setCRABorder(hssfWorkbook, new CellRangeAddress(currentRowIndex, currentRowIndex, 5, 6), hssfSheet);

            // Front-side rows come one per round, and counter numbers them from 1 in round order.
            int frontsideStartMergeRow = currentRowIndex + 1;
            int counter = 0;
            for (WireRoundSurvey wireRoundSurvey : wireStationSurvey.getRoundSurveys()) {
                leftWirePointSurvey = wireRoundSurvey.getLeftWirePointSurvey();
                rightWirePointSurvey = wireRoundSurvey.getRightWirePointSurvey();
                ++currentRowIndex;
                HSSFRow dataRow = hssfSheet.createRow(currentRowIndex);
                HSSFCell dataRowCell0 = dataRow.createCell(0);
                dataRowCell0.setCellStyle(hssfCellStyleBody);
                // Side label made of the station name, a dash and the left survey's front point
                // name.
                dataRowCell0.setCellValue(wireStationSurvey.getStationPoint().getPointName() + "-"
                        + leftWirePointSurvey.getFrontPoint().getPointName());

                HSSFCell dataRowCell1 = dataRow.createCell(1);
                dataRowCell1.setCellStyle(hssfCellStyleBody);
                dataRowCell1.setCellValue(++counter);

                HSSFCell dataRowCell2 = dataRow.createCell(2);
                dataRowCell2.setCellStyle(hssfCellStyleBody);
                // Column 2 takes the left survey's front-side SD and column 3 the right survey's
                // back-side SD. numWithUnit leaves NaN blank.
                dataRowCell2.setCellValue(numWithUnit(leftWirePointSurvey.getFrontSideSD(), TYPE_DISTANCE));

                HSSFCell dataRowCell3 = dataRow.createCell(3);
                dataRowCell3.setCellStyle(hssfCellStyleBody);
                dataRowCell3.setCellValue(numWithUnit(rightWirePointSurvey.getBackSideSD(), TYPE_DISTANCE));

                HSSFCell dataRowCell4 = dataRow.createCell(4);
                dataRowCell4.setCellStyle(hssfCellStyleBody);
                dataRowCell4.setCellValue(numWithUnit(wireRoundSurvey.getAverageFrontSideSD(), TYPE_DISTANCE));

                HSSFCell dataRowCell5 = dataRow.createCell(5);
                dataRowCell5.setCellStyle(hssfCellStyleBody);
                // Index 0 of the station average distance is repeated on each front row and merged
                // over columns 5 and 6. The back rows read index 1, so the array needs at least
                // two entries.
                dataRowCell5.setCellValue(numWithUnit(wireStationSurvey.getAverageDistance()[0], TYPE_DISTANCE));
            }
            // Merges the shared front-side average and side label over all front rows of this
            // station.
            setCRABorder(hssfWorkbook, new CellRangeAddress(frontsideStartMergeRow, currentRowIndex, 5, 6), hssfSheet);
            setCRABorder(hssfWorkbook, new CellRangeAddress(frontsideStartMergeRow, currentRowIndex, 0, 0), hssfSheet);


            // The back-side block repeats the front layout with back points and back-side SDs,
            // numbered from 1 again.
            int backSideStartMergeRow = currentRowIndex + 1;
            int backSideCounter = 0;
            for (WireRoundSurvey wireRoundSurvey : wireStationSurvey.getRoundSurveys()) {
                leftWirePointSurvey = wireRoundSurvey.getLeftWirePointSurvey();
                rightWirePointSurvey = wireRoundSurvey.getRightWirePointSurvey();
                ++currentRowIndex;
                HSSFRow dataRow = hssfSheet.createRow(currentRowIndex);
                HSSFCell dataRowCell0 = dataRow.createCell(0);
                dataRowCell0.setCellStyle(hssfCellStyleBody);
                dataRowCell0.setCellValue(wireStationSurvey.getStationPoint().getPointName() + "-"
                        + leftWirePointSurvey.getBackPoint().getPointName());

                HSSFCell dataRowCell1 = dataRow.createCell(1);
                dataRowCell1.setCellStyle(hssfCellStyleBody);
                dataRowCell1.setCellValue(++backSideCounter);

                HSSFCell dataRowCell2 = dataRow.createCell(2);
                dataRowCell2.setCellStyle(hssfCellStyleBody);
                dataRowCell2.setCellValue(numWithUnit(leftWirePointSurvey.getBackSideSD(), TYPE_DISTANCE));

                HSSFCell dataRowCell3 = dataRow.createCell(3);
                dataRowCell3.setCellStyle(hssfCellStyleBody);
                dataRowCell3.setCellValue(numWithUnit(rightWirePointSurvey.getFrontSideSD(), TYPE_DISTANCE));

                HSSFCell dataRowCell4 = dataRow.createCell(4);
                dataRowCell4.setCellStyle(hssfCellStyleBody);
                dataRowCell4.setCellValue(numWithUnit(wireRoundSurvey.getAverageBackSideSD(), TYPE_DISTANCE));

                HSSFCell dataRowCell5 = dataRow.createCell(5);
                dataRowCell5.setCellStyle(hssfCellStyleBody);
                dataRowCell5.setCellValue(numWithUnit(wireStationSurvey.getAverageDistance()[1], TYPE_DISTANCE));
            }
            // Same merges for the back-side rows: side label in column 0 and shared average over
            // columns 5 and 6.
            setCRABorder(hssfWorkbook, new CellRangeAddress(backSideStartMergeRow, currentRowIndex,
                    0, 0), hssfSheet);
            setCRABorder(hssfWorkbook, new CellRangeAddress(backSideStartMergeRow, currentRowIndex, 5, 6), hssfSheet);

            // Leaves one blank row between stations. Two rounds from row 0 give angle rows 1 to 8,
            // header 9, front rows 10 and 11, and back rows 12 and 13. The index then ends at 14,
            // so the next station starts at 15.
            ++currentRowIndex;
        }
        // With no stations the sheet holds only the header row. Any write failure returns false.
        return createXLS(fileName, hssfWorkbook);
    }

    /**
     * Writes the adjustment sheet. Each leftAndRightItems entry gets two rows, the middleItems
     * values sit between consecutive stations through merges, and a description block closes the
     * sheet. Index i of middleItems is read for every station, so after the append middleItems
     * must be at least as long as leftAndRightItems.
     */
    public static boolean exportBalanceCalData(Context context, ArrayList<LeftAndRightItem> leftAndRightItems,
                                               ArrayList<MiddleItem> middleItems,
                                               double startPointY,
                                               String fileName, String description) {
        // Appends an item built from startPointY and -1 to the list passed in, so the caller's
        // list grows by one on each call.
        middleItems.add(new MiddleItem(startPointY, -1));

        String sheetName = context.getString(R.string.wireBalanceSheet);
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
        HSSFCellStyle hssfCellStyle = createCellStyle(hssfWorkbook, (short) 8,
                (short) 12, true);
        HSSFCellStyle hssfCellStyleBody = createCellStyle(hssfWorkbook, (short) 63, (short) 10,
                false);
        HSSFSheet hssfSheet = hssfWorkbook.createSheet(sheetName);
        hssfSheet.setDefaultColumnWidth(20);

        // Fixed merges: rows 0 and 1 across columns 0 to 11 for the title. Columns 0 to 5 each
        // span header rows 2 and 3. Columns 6 to 7, 8 to 9 and 10 to 11 each form one cell in row
        // 2 above the sub-headers in row 3.
        CellRangeAddress cra0 = new CellRangeAddress(0, 1, 0, 11);
        CellRangeAddress cra00 = new CellRangeAddress(2, 3, 0, 0);
        CellRangeAddress cra01 = new CellRangeAddress(2, 3, 1, 1);
        CellRangeAddress cra02 = new CellRangeAddress(2, 3, 2, 2);
        CellRangeAddress cra03 = new CellRangeAddress(2, 3, 3, 3);
        CellRangeAddress cra04 = new CellRangeAddress(2, 3, 4, 4);
        CellRangeAddress cra05 = new CellRangeAddress(2, 3, 5, 5);
        CellRangeAddress cra06 = new CellRangeAddress(2, 2, 6, 7);
        CellRangeAddress cra07 = new CellRangeAddress(2, 2, 8, 9);
        CellRangeAddress cra08 = new CellRangeAddress(2, 2, 10, 11);

        hssfSheet.addMergedRegion(cra0);
        hssfSheet.addMergedRegion(cra00);
        hssfSheet.addMergedRegion(cra01);
        hssfSheet.addMergedRegion(cra02);
        hssfSheet.addMergedRegion(cra03);
        hssfSheet.addMergedRegion(cra04);
        hssfSheet.addMergedRegion(cra05);
        hssfSheet.addMergedRegion(cra06);
        hssfSheet.addMergedRegion(cra07);
        hssfSheet.addMergedRegion(cra08);

        HSSFRow hssfRowTop0 = hssfSheet.createRow(0);
        HSSFCell cellTopTitle0 = hssfRowTop0.createCell(0);
        cellTopTitle0.setCellStyle(hssfCellStyle);
        cellTopTitle0.setCellValue(context.getString(R.string.wireBalanceSheet));


        HSSFRow hssfRowTop = hssfSheet.createRow(2);

        // The empty strings fill the right half of each merged pair, so array index equals column
        // number.
        String[] topHead = {
                context.getString(R.string.pointName), context.getString(R.string.observationAngle), context.getString(R.string.correctTimes),
                context.getString(R.string.correctAngle), context.getString(R.string.coordinateAzimuth),
                context.getString(R.string.distanceWithM), context.getString(R.string.incrementalCal),
                "", context.getString(R.string.incrementalCorrect), "", context.getString(R.string.coordinateCal), ""
        };
        for (int i = 0; i < topHead.length; ++i) {
            HSSFCell hssfCell = hssfRowTop.createCell(i);
            hssfCell.setCellStyle(hssfCellStyle);
            hssfCell.setCellValue(topHead[i]);
        }
        HSSFRow hssfRowHead = hssfSheet.createRow(3);
        // Sub-headers for the paired groups go in row 3, starting at column 6.
        String[] head1 = {"△x", "△y", "(△x)", "(△y)", "x", "y"};
        for (int i = 0; i < head1.length; ++i) {
            HSSFCell hssfCell = hssfRowHead.createCell(i + 6);
            hssfCell.setCellStyle(hssfCellStyle);
            hssfCell.setCellValue(head1[i]);
        }


        // Index of the last row written. The header takes rows 0 to 3, so the first station starts
        // at row 4.
        int lastRowIndex = 3;
        for (int i = 0; i < leftAndRightItems.size(); ++i) {
            // First of the station's two rows: name, observed angle, correction, corrected angle
            // and x, y in columns 10 and 11. These cells are merged over both rows further down.
            HSSFRow hssfRow = hssfSheet.createRow(++lastRowIndex);
            HSSFCell cell0 = hssfRow.createCell(0);
            cell0.setCellStyle(hssfCellStyleBody);
            cell0.setCellValue(leftAndRightItems.get(i).getStationName());

            HSSFCell cell1 = hssfRow.createCell(1);
            cell1.setCellStyle(hssfCellStyleBody);
            cell1.setCellValue(numWithUnit(leftAndRightItems.get(i).getObservationAngle(), TYPE_ANGLE));

            HSSFCell cell2 = hssfRow.createCell(2);
            cell2.setCellStyle(hssfCellStyleBody);
            cell2.setCellValue(numWithUnit(leftAndRightItems.get(i).getCorrectTimes(), TYPE_ANGLE));

            HSSFCell cell3 = hssfRow.createCell(3);
            cell3.setCellStyle(hssfCellStyleBody);
            cell3.setCellValue(numWithUnit(leftAndRightItems.get(i).getCorrectAngle(), TYPE_ANGLE));

            HSSFCell cell10 = hssfRow.createCell(10);
            cell10.setCellStyle(hssfCellStyleBody);
            cell10.setCellValue(numWithUnit(leftAndRightItems.get(i).getX(), TYPE_DISTANCE));

            HSSFCell cell11 = hssfRow.createCell(11);
            cell11.setCellStyle(hssfCellStyleBody);
            cell11.setCellValue(numWithUnit(leftAndRightItems.get(i).getY(), TYPE_DISTANCE));

            // Only the first station also gets its leg values on its first row. This is the row
            // where its three-row leg merge begins.
            if (i == 0) {
                HSSFCell cell4 = hssfRow.createCell(4);
                cell4.setCellStyle(hssfCellStyleBody);
                cell4.setCellValue(numWithUnit(middleItems.get(i).getCoordinateAzimuth(), TYPE_ANGLE));

                HSSFCell cell5 = hssfRow.createCell(5);
                cell5.setCellStyle(hssfCellStyleBody);
                cell5.setCellValue(numWithUnit(middleItems.get(i).getDistance(), TYPE_DISTANCE));

                HSSFCell cell6 = hssfRow.createCell(6);
                cell6.setCellStyle(hssfCellStyleBody);
                cell6.setCellValue(numWithUnit(middleItems.get(i).getIncrementalX(), TYPE_DISTANCE));


                HSSFCell cell7 = hssfRow.createCell(7);
                cell7.setCellStyle(hssfCellStyleBody);
                cell7.setCellValue(numWithUnit(middleItems.get(i).getIncrementalY(), TYPE_DISTANCE));

                HSSFCell cell8 = hssfRow.createCell(8);
                cell8.setCellStyle(hssfCellStyleBody);
                cell8.setCellValue(numWithUnit(middleItems.get(i).getIncrementalCorrectX(), TYPE_DISTANCE));

                HSSFCell cell9 = hssfRow.createCell(9);
                cell9.setCellStyle(hssfCellStyleBody);
                cell9.setCellValue(numWithUnit(middleItems.get(i).getIncrementalCorrectY(), TYPE_DISTANCE));
            }

            // The second row of every station holds the values of middleItems.get(i) in columns 4
            // to 9.
            HSSFRow nextRow = hssfSheet.createRow(++lastRowIndex);
            HSSFCell nextCell4 = nextRow.createCell(4);
            nextCell4.setCellStyle(hssfCellStyleBody);
            nextCell4.setCellValue(numWithUnit(middleItems.get(i).getCoordinateAzimuth(), TYPE_ANGLE));

            HSSFCell nextCell5 = nextRow.createCell(5);
            nextCell5.setCellStyle(hssfCellStyleBody);
            nextCell5.setCellValue(numWithUnit(middleItems.get(i).getDistance(), TYPE_DISTANCE));

            HSSFCell nextCell6 = nextRow.createCell(6);
            nextCell6.setCellStyle(hssfCellStyleBody);
            nextCell6.setCellValue(numWithUnit(middleItems.get(i).getIncrementalX(), TYPE_DISTANCE));


            HSSFCell nextCell7 = nextRow.createCell(7);
            nextCell7.setCellStyle(hssfCellStyleBody);
            nextCell7.setCellValue(numWithUnit(middleItems.get(i).getIncrementalY(), TYPE_DISTANCE));

            HSSFCell nextCell8 = nextRow.createCell(8);
            nextCell8.setCellStyle(hssfCellStyleBody);
            nextCell8.setCellValue(numWithUnit(middleItems.get(i).getIncrementalCorrectX(), TYPE_DISTANCE));

            HSSFCell nextCell9 = nextRow.createCell(9);
            nextCell9.setCellStyle(hssfCellStyleBody);
            nextCell9.setCellValue(numWithUnit(middleItems.get(i).getIncrementalCorrectY(), TYPE_DISTANCE));

            // Merges each station column over its two rows so one cell shows per station.
            hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex, 0, 0));
            hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex, 1, 1));
            hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex, 2, 2));
            hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex, 3, 3));
            hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex, 10, 10));
            hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex, 11, 11));

            // Merges leg columns 4 to 9 down into the next station's first row, so each leg sits
            // between two stations. The first station's range starts one row higher. With stations
            // in rows 4–5 and 6–7, i = 0 merges rows 4 to 6. The last station's leg row 7 stays
            // unmerged.
            if (i != leftAndRightItems.size() - 1) {
                if (i == 0) {
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex + 1, 4, 4));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex + 1, 5, 5));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex + 1, 6, 6));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex + 1, 7, 7));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex + 1, 8, 8));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex - 1, lastRowIndex + 1, 9, 9));
                } else {
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 1, 4, 4));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 1, 5, 5));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 1, 6, 6));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 1, 7, 7));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 1, 8, 8));
                    hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 1, 9, 9));
                }

            }
        }
        // The auxiliary block starts one row after the last station. Its label is merged over
        // three rows in column 0 and the description over columns 1 to 11. With two stations this
        // is rows 8 to 10; with none it starts at row 4.
        HSSFRow hssfRow = hssfSheet.createRow(++lastRowIndex);
        HSSFCell cell0 = hssfRow.createCell(0);
        cell0.setCellStyle(hssfCellStyleBody);
        cell0.setCellValue(context.getString(R.string.auxiliary));
        hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 2, 0, 0));
        HSSFCell cell1 = hssfRow.createCell(1);
        cell1.setCellStyle(hssfCellStyleBody);
        cell1.setCellValue(description);
        hssfSheet.addMergedRegion(new CellRangeAddress(lastRowIndex, lastRowIndex + 2, 1, 11));
        return createXLS(fileName, hssfWorkbook);
    }

    /**
     * NaN gives an empty string so missing measurements show as blank cells. Any type other than
     * TYPE_ANGLE is formatted as a distance.
     */
    private static String numWithUnit(double number, int type) {
        if (Double.isNaN(number)) {
            return "";
        } else {
            if (type == TYPE_ANGLE) {
                return ControlGlobalConstant.showAngleText(number);
            } else {
                return ControlGlobalConstant.showDistanceText(number);
            }
        }
    }

    /**
     * Despite its name, fontWeight sets the font height in points, and fontColor is a palette
     * index. Bold is applied only when setBoldWeight is true, and the result is centred both ways.
     */
    private static HSSFCellStyle createCellStyle(HSSFWorkbook hssfWorkbook, short fontColor, short fontWeight, boolean setBoldWeight) {
        HSSFCellStyle hssfCellStyle = hssfWorkbook.createCellStyle();
        hssfCellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        hssfCellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        HSSFFont hssfFont = hssfWorkbook.createFont();
        if (setBoldWeight)
            hssfFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        hssfFont.setFontHeightInPoints(fontWeight);
        hssfFont.setColor(fontColor);
        hssfCellStyle.setFont(hssfFont);
        return hssfCellStyle;
    }

    /** Merges the given cell range; no border is drawn. */
    private static void setCRABorder(HSSFWorkbook hssfWorkbook, CellRangeAddress cra, Sheet sheet) {
        sheet.addMergedRegion(cra);
    }

    /**
     * Any existing file at fileName is deleted before the workbook is written, flushed and closed.
     * createNewFile needs the parent directory to exist already. Any exception is printed and
     * turns into false.
     */
    private static boolean createXLS(String fileName, HSSFWorkbook hssfWorkbook) {
        try {
            File fileData = new File(fileName);
            if (fileData.exists()) {
                fileData.delete();
            }
            fileData.createNewFile();

            FileOutputStream stream1 = new FileOutputStream(fileData);
            hssfWorkbook.write(stream1);
            stream1.flush();
            stream1.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
