/*
 * Writes tunnel data handed over by the launching screen to a new file in a directory picked from
 * a file browser. The intent's type selects the data: hole items become numbered length,height
 * text rows, and survey points become text rows or, when an outline type is supplied, a drawing.
 * The export runs in a background task behind a dialog that the back key cannot close;
 * tvExportFile builds a file path that does not exist yet from the name field, directory and
 * format label, and ExportFile writes to it. For drawings, loadData and updataLegend turn the
 * design section into chained segments, getAngle gives arc angles, getBackBreakData pairs each
 * survey point with a point on the section, and DwgTool receives every entity. initUI must read
 * the intent before the spinner is built, because the spinner's formats depend on type and
 * outLineType.
 */
package com.peldeno.tunnel.design.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.bean.HoleItem;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.SurveyMath;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.liboda.OdaDataBean;
import com.garnovex.oda.south.DwgTool;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.HeadHole;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.TunnelParam;
import com.garnovex.southcxxlib.utility.CWriterFile;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FileExportActivity extends SimpleToolbarActivity implements View.OnClickListener, FileSelectView.FileSelectListener {
    private ArrayList<HoleItem> holeItems;
    private TextView tvExport;
    private SkinCustomEditext etFileName;
    private FileSelectView fileSelectView;
    private int type; //默认溶洞0， 1背后回填
    private String currentPath;
    private TextView tvExportPath;
    private String exportPath;
    private String fileName;
    public DoDialog doDialog;
    private String filepathName;
    /**
     * Format labels shown in the spinner; the position of a label is the format index, and the
     * label itself is appended to the file name as its extension.
     */
    private ArrayList<String> data;
    private Spinner spinnerType;
    /**
     * Index into data set by the spinner: 0 writes text, 1 writes a drawing.
     */
    private int exportFormat = 0;

    //背后回填专用
    private ArrayList<SurveyPointData> surveyPointDataList;
    /**
     * Both stay -1 when the intent lacks them; outLineType other than -1 is what enables the
     * drawing format.
     */
    private int outLineType;
    private int moudleIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.file_export);
        initUI();
    }

    private void initUI() {
        // currentPath is only assigned here, so the file view opens in the project's export
        // directory.
        if(currentPath == null) {
            currentPath = ProjectManage.GetInstance().GetExportDataDirectory();
        }

        // A missing extra counts as type 0, the hole export.
        type = getIntent().getIntExtra("type",0);
        if(type == 0) {
            holeItems  = getIntent().getParcelableArrayListExtra("hole");
        }else if(type == 1) {
            surveyPointDataList  = getIntent().getParcelableArrayListExtra("backBreak");
            outLineType = getIntent().getIntExtra("outLineType",-1);
            moudleIndex = getIntent().getIntExtra("moudleIndex",-1);
        }

        etFileName = (SkinCustomEditext)findViewById(R.id.etFileName);
        // The file name field is prefilled with the project name.
        etFileName.setText(ProjectManage.GetInstance().GetProjectName());

        tvExport = (TextView)findViewById(R.id.tvExport);
        tvExport.setOnClickListener(this);

        tvExportPath = (TextView)findViewById(R.id.tvExportPath);
        // Starting export directory; onDirSelect replaces it when the user picks another folder.
        exportPath = ProjectManage.GetInstance().GetExportDataDirectory();
        tvExportPath.setText(exportPath);

        initSpinnerType();
        initFileView();
    }

    private void initSpinnerType() {
        spinnerType = (Spinner) findViewById(R.id.spinnerType);
        // With only the text format available the spinner stays disabled, so exportFormat remains
        // 0.
        spinnerType.setEnabled(false);
        data = new ArrayList<>();
        data.add(getString(R.string.file_export_type_txt));//默认只能导出txt，背后回填且有断面时可导出dwg
        if(type == 1 && outLineType != -1) {
            data.add(getString(R.string.file_export_type_dwg));
            spinnerType.setEnabled(true);
        }

        ArrayAdapter<String> adapterDeviceType = new ArrayAdapter<>(this,R.layout.skin_calculate_activity_unit_conversion_spinner_item, data);
        spinnerType.setAdapter(adapterDeviceType);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position goes straight into exportFormat, which ExportFile branches
                // on.
                exportFormat = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initFileView() {
        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);

        String rootPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();

        fileSelectView.setRootPath(rootPath);
        fileSelectView.setCurrentDirPath(currentPath);
        fileSelectView.setOnFileSelectListener(this);

        ArrayList<String> ret = new ArrayList<>();
        ret.add("..00");
        fileSelectView.setSuffix(ret);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tvExport :
                // An empty name stops the export before any dialog or background work starts.
                if(TextUtils.isEmpty(etFileName.getText().toString())){
                    Toast.makeText(FileExportActivity.this, R.string.TitleInputFileName, Toast.LENGTH_SHORT).show();
                    return;
                }
                // onPreExecute shows the dialog on the UI thread, doInBackground writes the file
                // off it, and onPostExecute closes the dialog and reports the result.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        doDialog = new DoDialog(FileExportActivity.this);
                        doDialog.enableKeyBack(false);
                        doDialog.show();
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {

                        return tvExportFile();
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        doDialog.dismiss();
                        if (result) {
                            // filepathName was set by tvExportFile during doInBackground, so it
                            // names the file actually written.
                            Toast.makeText(FileExportActivity.this, getString(R.string.setting_item_trajectory_manager_export_success) + filepathName, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FileExportActivity.this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
        }
    }

    private   boolean tvExportFile() {
        fileName = etFileName.getText().toString();
        // Example: name Sec, when Sec plus the label already exists in the directory, the path
        // becomes Sec_1 plus the label.
        filepathName = ProcessFileName(exportPath,fileName, data.get(exportFormat));
        // Only a return of 0 from ExportFile counts as success.
        return ExportFile(filepathName)==0;
    }

    private int ExportFile(String filepathName) {
        // An empty path is reported as failure with -1.
        if(TextUtils.isEmpty(filepathName)) return -1;

        //溶洞数据导出
        if(type == 0) {
            CWriterFile pWriter = new CWriterFile();
            pWriter.CreateFile(filepathName);
            // Each hole becomes one row with a 1-based index; the first item with length 2.5 and
            // height 1.2 gives "1,2.5,1.2" followed by CRLF, encoded as GB2312.
            for (int i = 0; i < holeItems.size(); i++) {

                StringBuffer sb = new StringBuffer();
                sb.append(i + 1).append(",").append(holeItems.get(i).getLength()).append(",").append(holeItems.get(i).getHeight()).append("\r\n");

                byte[] dataStr = null;
                try {
                    dataStr = sb.toString().getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {

                }

                // If encoding throws, dataStr stays null and that row is left out without failing
                // the export.
                if (dataStr != null && dataStr.length > 0) {
                    pWriter.Write(dataStr, dataStr.length);
                }
            }
            pWriter.CloseFile();

            //测量的坐标导出
        }else if(type == 1) {
            // Text format writes one CRLF-terminated GB2312 row per survey point, in list order.
            if(exportFormat == 0) {  //导出txt文件
                CWriterFile pWriter = new CWriterFile();
                pWriter.CreateFile(filepathName);
                for (SurveyPointData surveyPointData : surveyPointDataList) {

                    StringBuffer sb = new StringBuffer();
                    //name,backBreak,n,e,z
                    sb.append(surveyPointData.getPointName()).append(",")
                            .append(surveyPointData.getBackBreak()).append(",")
                            .append(surveyPointData.getN()).append(",")
                            .append(surveyPointData.getE()).append(",")
                            .append(surveyPointData.getZ()).append("\r\n");

                    byte[] dataStr = null;
                    try {
                        dataStr = sb.toString().getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {

                    }

                    if (dataStr != null && dataStr.length > 0) {
                        pWriter.Write(dataStr, dataStr.length);
                    }
                }
                pWriter.CloseFile();
            }else if(exportFormat == 1){  //导出dwg文件
                try {
                    List<OdaDataBean> allList = new ArrayList<>();
                    // Segments come from the design section of outLineType and moudleIndex,
                    // chained by updataLegend.
                    List<TunnelParam> tunnelParamList = updataLegend(loadData());
                    for (TunnelParam tunnelParam : tunnelParamList
                    ) {
                        // A zero radius marks a straight segment; every segment is drawn twice, as
                        // given and mirrored across x = 0 by negating its x coordinates.
                        if(tunnelParam.getRadius() == 0.0) {
                            OdaDataBean odaDataBean = new OdaDataBean(1); //直线
                            odaDataBean.setColor((char)255,(char)0,(char)0); //红色
                            odaDataBean.addPoint(tunnelParam.getXBegin(),tunnelParam.getYBegin(),0.0);
                            odaDataBean.addPoint(tunnelParam.getXPoints(),tunnelParam.getYPoints(),0.0);

                            allList.add(odaDataBean);


                            odaDataBean = new OdaDataBean(1); //直线
                            odaDataBean.setColor((char)255,(char)0,(char)0); //红色
                            odaDataBean.addPoint(-tunnelParam.getXBegin(),tunnelParam.getYBegin(),0.0);
                            odaDataBean.addPoint(-tunnelParam.getXPoints(),tunnelParam.getYPoints(),0.0);
                            allList.add(odaDataBean);
                        }else {//圆形

                            // angleData[0] and [1] bound the arc as given, [2] and [3] its mirror
                            // image, all in radians.
                            double[] angleData = getAngle(tunnelParam.getXCircle(), tunnelParam.getYCircle(),
                                    tunnelParam.getXBegin(), tunnelParam.getYBegin(),
                                    tunnelParam.getXPoints(), tunnelParam.getYPoints());
                            OdaDataBean odaDataBean = new OdaDataBean(2, tunnelParam.getRadius(), angleData[0], angleData[1]); //圆弧
                            odaDataBean.setColor((char)255,(char)0,(char)0);
                            //中心点，double [0] startAngle double [1]  endAngle
                            odaDataBean.addPoint(tunnelParam.getXCircle(), tunnelParam.getYCircle(), 0.0);
                            allList.add(odaDataBean);

                            // The mirrored arc uses the same radius with its centre at the negated
                            // x.
                            odaDataBean = new OdaDataBean(2, tunnelParam.getRadius(), angleData[2], angleData[3]); //圆弧
                            odaDataBean.setColor((char)255,(char)0,(char)0);
                            //中心点，double [2] startAngle double [3]  endAngle
                            odaDataBean.addPoint(-tunnelParam.getXCircle(), tunnelParam.getYCircle(), 0.0);
                            allList.add(odaDataBean);
                        }
                    }

                    //绘制点
                    OdaDataBean odaDataBeanSurvey = new OdaDataBean(5,true);
                    // All survey points, in tunnel coordinates, go into one green point entity.
                    odaDataBeanSurvey.setColor((char)0,(char)255,(char)0);
                    for (SurveyPointData surveyPointData:surveyPointDataList){
                        //测量点 隧道走向坐标系
                        odaDataBeanSurvey.addPoint(surveyPointData.getTunnelX(),surveyPointData.getTunnelY(),0.0);
                    }
                    allList.add(odaDataBeanSurvey);

                    //绘制回填线
                    List<Coordinate> baceBreakList = getBackBreakData(tunnelParamList,surveyPointDataList);
                    // Each blue line joins a survey point to its back-break point. Points with
                    // element number 0 have no back-break entry and are skipped.
                    for (int i = 0, k = 0; i < surveyPointDataList.size() && k < baceBreakList.size(); i++) {
                        if(surveyPointDataList.get(i).getLineElement() == 0) {
                            continue;
                        }
                        // k advances only when a line is drawn, which keeps it aligned with
                        // getBackBreakData's list because that list skips the same points in the
                        // same order.
                        OdaDataBean odaDataBean = new OdaDataBean(1);
                        odaDataBean.setColor((char)0,(char)0,(char)255);//蓝色
                        odaDataBean.addPoint(surveyPointDataList.get(i).getTunnelX(),surveyPointDataList.get(i).getTunnelY(),0.0);
                        odaDataBean.addPoint(baceBreakList.get(k).x,baceBreakList.get(k).y,0.0);
                        k++;
                        allList.add(odaDataBean);
                    }

                    //导出dwg文件
                    DwgTool.exprot(allList,filepathName);
                }catch (Exception e){
                   // Any exception while building entities or writing the drawing reports failure
                   // as -1.
                   return -1;
                }
            }
        }

        // Both text branches and a finished drawing return 0; a type other than 0 or 1 writes
        // nothing and also returns 0.
        return 0;
    }

    //计算角度
    public double[] getAngle(double XOpr, double YOpr, double X1, double Y1, double X2, double Y2) {
        // Angles are measured from the centre (XOpr, YOpr); for centre (0,0), point 1 at (1,1) and
        // point 2 at (1,0), dRet is {0, π/4, 3π/4, π}, so the arc runs from point 2 to point 1 and
        // its mirror from 3π/4 to π.
        double[] dRet = new double[4];
        // Values within 1e-5 of zero are snapped to 0 so they count as non-negative in the
        // half-plane tests below.
        if (Math.abs(Y1) < 1.0E-5D) {
            Y1 = 0.0D;
        }

        if (Math.abs(Y2) < 1.0E-5D) {
            Y2 = 0.0D;
        }

        if (Y1 >= 0.0D) {
            if (Y2 >= 0.0D) {
                dRet[0] = Math.atan(Math.abs(Y2 - YOpr) / Math.abs(X2 - XOpr));
                dRet[1] = Math.atan(Math.abs(Y1 - YOpr) / Math.abs(X1 - XOpr));
                dRet[2] = Math.PI - dRet[1];
                dRet[3] = Math.PI - dRet[0];
            } else {
                // Point 2 below the axis: 2π minus the angle places it in the lower right
                // quadrant, and 3π minus it is the mirror angle π − θ shifted by 2π so it stays
                // positive.
                dRet[0] = 6.283185307179586D - Math.atan(Math.abs(Y2 - YOpr) / Math.abs(X2 - XOpr));
                dRet[1] = Math.atan(Math.abs(Y1 - YOpr) / Math.abs(X1 - XOpr));
                dRet[2] = Math.PI - dRet[1];
                dRet[3] = 9.42477796076938D - dRet[0];
            }
        } else if (Y1 < 0.0D) {
            // Both points below the axis: both angles are taken downward from 2π and both mirror
            // angles use 3π.
            dRet[0] = 6.283185307179586D - Math.atan(Math.abs(Y2 - YOpr) / Math.abs(X2 - XOpr));
            dRet[1] = 6.283185307179586D - Math.atan(Math.abs(Y1 - YOpr) / Math.abs(X1 - XOpr));
            dRet[2] = 9.42477796076938D - dRet[1];
            dRet[3] = 9.42477796076938D - dRet[0];
        }

        return dRet;
    }

    public List<Coordinate> getBackBreakData(List<TunnelParam> list,List<SurveyPointData> surveyPointDatas){

        //回填点
        List<Coordinate> holeList = new ArrayList<>();
        // The section's hole coordinates are fetched by count and then by index, each into a new
        // HeadHole; they serve as candidates for arc segments.
        int count = RoadDesignManage.GetInstance().getHeadHoleCoordsCount(outLineType, moudleIndex,2,0.01);
        for (int i = 0; i < count; i++) {
            HeadHole headHole = new HeadHole();
            RoadDesignManage.GetInstance().getHeadHoleCoords(outLineType, moudleIndex,i,2,0.01,headHole);
            Coordinate coordinate = new Coordinate(headHole.getLength(),headHole.getHeight());
            holeList.add(coordinate);
        }

        //计算测量点在断面上的对应点
        List<Coordinate> baceBreakList = new ArrayList<>();
        for (int i = 0; i < surveyPointDatas.size(); i++) {
            int segment = surveyPointDatas.get(i).getLineElement();
            if(segment == 0) {
                continue;
            }
            // Element numbers beyond the segment count are folded back onto the list: with 5
            // segments, element 7 becomes 10 − 7 = 3, then index 2 after the decrement below.
            if(segment > list.size()) {//处理左侧线数据
                segment = list.size() * 2  - segment;
            }
            segment -= 1;
            // For a straight segment the paired point is the foot of the perpendicular from the
            // survey point onto that segment's line.
            if(list.get(segment).getRadius() == 0.0){
                //垂线
                Coordinate bacbreak = SurveyMath.footOfPerpendicular(
                        new Coordinate(surveyPointDatas.get(i).getTunnelX(),surveyPointDatas.get(i).getTunnelY()),
                        new Coordinate(list.get(segment).getXBegin(),list.get(segment).getYBegin()),
                        new Coordinate(list.get(segment).getXPoints(),list.get(segment).getYPoints()));
                baceBreakList.add(bacbreak);
            }else {//圆弧
                //取距离最近的回填点
                Coordinate bacbreak = new Coordinate();
                // For an arc the paired point is the nearest hole coordinate; with no hole
                // coordinates it stays a default Coordinate.
                double space = Double.MAX_VALUE;
                for (Coordinate coordinate:holeList
                ) {
                    double spaceData = lineSpace(surveyPointDatas.get(i).getTunnelX(),surveyPointDatas.get(i).getTunnelY(),
                            coordinate.x,coordinate.y);
                    // The strict comparison keeps the first of several equally near coordinates.
                    if(spaceData < space){
                        space = spaceData;
                        bacbreak.x = coordinate.x;
                        bacbreak.y = coordinate.y;
                    }
                }
                baceBreakList.add(bacbreak);
            }
        }
        return baceBreakList;
    }

    /**
     * 获取当前两点距离
     *
     * @param x1 起始点x
     * @param y1 起始点y
     * @param x2 终点x
     * @param y2 终点y
     * @return 两点间距离
     */
    private double lineSpace(double x1, double y1, double x2, double
            y2) {
        double lineLength = 0;
        // Plain Euclidean distance: (0,0) to (3,4) gives 5.
        lineLength = Math.sqrt((x1 - x2) * (x1 - x2)
                + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    public List<TunnelElementItem> loadData(){
        // An index for which getTunnelElement returns false is dropped, so the list can be shorter
        // than count.
        List<TunnelElementItem> data = new ArrayList<>();
        int count  = RoadDesignManage.GetInstance().getTunnelElementCount(outLineType,moudleIndex);
        for (int i = 0; i < count; i++) {
            TunnelElement tunnelElement = new TunnelElement();
            if(RoadDesignManage.GetInstance().getTunnelElement(outLineType,moudleIndex, i,tunnelElement)){
                data.add(new TunnelElementItem(tunnelElement.getXCircleCenter(),tunnelElement.getYCircleCenter(),tunnelElement.getXBeginPoint(),
                        tunnelElement.getYBeginPoint(),tunnelElement.getRadius()));
            }
        }
        return data;
    }

    public List<TunnelParam> updataLegend(List<TunnelElementItem> sectionItems){
        // Each element becomes a segment that starts at the previous element's X2/Y2, so
        // neighbouring segments share endpoints; elements with any NaN value produce no segment.
        List<TunnelParam> list = new ArrayList<>();
        for (int i = 0; i < sectionItems.size(); i++) {
            if(Double.isNaN(sectionItems.get(i).getX0()) || Double.isNaN(sectionItems.get(i).getY0()) ||
                    Double.isNaN(sectionItems.get(i).getX2()) || Double.isNaN(sectionItems.get(i).getY2())||
                    Double.isNaN(  sectionItems.get(i).getR()) ){
                continue;
            }
            TunnelParam tunnelParam = new TunnelParam();
            if(i == 0){
                // Example: a first arc with Y0 = 2 and R = 3 begins at y = 5.
                tunnelParam.setXBegin(sectionItems.get(i).getX0());
                //直线取终点Y坐标，圆弧取圆心Y坐标加半径
                tunnelParam.setYBegin(sectionItems.get(i).getR() == 0.0 ? sectionItems.get(i).getY2() :sectionItems.get(i).getY0() + sectionItems.get(i).getR());
            }else {
                tunnelParam.setXBegin(sectionItems.get(i - 1).getX2());
                tunnelParam.setYBegin(sectionItems.get(i - 1).getY2());
            }
            tunnelParam.setXCircle(sectionItems.get(i).getX0());
            tunnelParam.setYCircle(sectionItems.get(i).getY0());
            //最后一段终点Y为100时，终点取圆心正下方
            if(i == sectionItems.size() - 1 && sectionItems.get(i).getY2() == 100){
                tunnelParam.setXPoints(0);
                tunnelParam.setYPoints(sectionItems.get(i).getY0() - sectionItems.get(i).getR());
            }else {
                tunnelParam.setXPoints(sectionItems.get(i).getX2());
                tunnelParam.setYPoints(sectionItems.get(i).getY2());
            }
            // The radius is copied unchanged, so zero still marks a straight segment for
            // ExportFile and getBackBreakData.
            tunnelParam.setRadius(sectionItems.get(i).getR());
            list.add(tunnelParam);
        }
        return list;
    }

    protected String ProcessFileName(String pathName,String fileName,String fileExt) {
        // Suffixes _1, _2 and so on are tried in order until a path is found that does not exist.
        String filepath = pathName + "/" + fileName + fileExt;
        File file = new File(filepath);
        int nIndex = 0;
        while (file.exists() == true) {
            nIndex+=1;
            filepath = pathName + "/" + fileName + "_" + String.valueOf(nIndex)+ fileExt;
            file = new File(filepath);
        }

        return filepath;
    }

    @Override
    public void onFileSelect(File file) {

    }

    @Override
    public void onDirSelect(File file) {
        // Later exports are written to the chosen directory.
        exportPath = file.getAbsolutePath();
    }

    @Override
    public int inflateLayout() {
        // The base activity inflates this layout, so the views looked up in initUI come from it.
        return R.layout.activity_file_export;
    }
}
