/*
 * Reads a DWG drawing and shows its entities on an osmdroid map as one folder overlay named after
 * the file. readDwg starts the reader, and on success the entity list goes to
 * handleDwgGeometryData. That method builds point icons and polylines in an AsyncTask, converting
 * each drawing point to latitude, longitude and height through the project's coordinate transform.
 * The finished folder is added to the map on the main thread and posted on the layer control event
 * bus. The map view is kept in a field set by readDwg and read later by the callback.
 */
package com.peldeno.utils.methods;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.layer.control.BaseLayerControlManager;
import com.peldeno.utils.layer.control.EventMessage;
import com.garnovex.liboda.OdaDataBean;
import com.garnovex.oda.south.OdaDwgReader;
import com.garnovex.oda.south.OnOdaReadListener;
import com.garnovex.project.ProjectManage;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.IconOverlay;
import org.osmdroid.views.overlay.Polyline;

public class SkinMapBaseLayer {
    private final int DEFAULT_COLOR_POINT = Color.parseColor("#e9d9f9");
    private final int DEFAULT_COLOR_LINE = Color.parseColor("#fce5aa");
    private final int DEFAULT_WIDTH = 4;
    /**
     * Replaced on every background run, so the field holds only the most recent drawing's folder.
     */
    private FolderOverlay overlayList;
    /**
     * Set by readDwg and read later from the async work; a second readDwg before the first
     * finishes replaces it for both.
     */
    private MapView mMapView = null;

    /**
     * 读取DWG图层
     */
    public void readDwg(MapView mMapView, String fileName) {
        // With a null map or name nothing is read and no layer is added.
        if(mMapView == null || fileName == null){
            return;
        }
        // Path without its directory, e.g. "/data/site.dwg" gives "site.dwg", used as the folder
        // name.
        String dwgName = new File(fileName).getName();
        this.mMapView = mMapView;
        OdaDwgReader odaDwgReader = new OdaDwgReader();
        // Only the success callback acts; start, failure and completion are empty, so a failed
        // read adds no layer and reports nothing.
        odaDwgReader.read(fileName, new OnOdaReadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<OdaDataBean> data) {
                handleDwgGeometryData(dwgName, data);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 处理 几何数据
     *
     * @param data 待处理的数据
     */
    @SuppressLint("StaticFieldLeak")
    private void handleDwgGeometryData(String dwgName, List<OdaDataBean> data) {
        if(mMapView == null || data == null){
            return;
        }
        new AsyncTask<Void, Void, FolderOverlay>() {
            @Override
            protected FolderOverlay doInBackground(Void... voids) {
                overlayList = new FolderOverlay();
                overlayList.setName(dwgName);
                // Loaded once and shared by every point marker in this drawing.
                Drawable pointIcon = mMapView.getContext().getResources().getDrawable(R.drawable.ic_overlay_point);
                Log.d("List<OdaDataBean>", "size = " + data.size());
                // 解析dwg
                for (OdaDataBean bean : data) {
                    List<OdaDataBean.OdGePoint3d> points = bean.getPoints();
                    // Points need at least one vertex, lines exactly two, polylines two or more
                    // and splines more than two; entities with fewer are skipped. Ellipses and
                    // unknown types add nothing.
                    switch (bean.getEntityType()) {
                        case OdDbPoint:     // 点
                            if (points.size() > 0) {
                                OdaDataBean.OdGePoint3d point = points.get(0);
                                GeoPoint geoPoint = xyhtoBLH(point);
                                IconOverlay pointMarker = new IconOverlay(geoPoint, pointIcon);
                                overlayList.add(pointMarker);
                            }
                            break;
                        case OdDbLine:      // 线 基本类型
                            if (points.size() == 2) {
                                List<GeoPoint> linePoints = new ArrayList<>();
                                for (OdaDataBean.OdGePoint3d point : points) {
                                    linePoints.add(xyhtoBLH(point));
                                }
                                Polyline algorithmLine = new Polyline();
                                algorithmLine.setPoints(linePoints);
                                algorithmLine.setColor(DEFAULT_COLOR_LINE);
                                algorithmLine.setWidth(DEFAULT_WIDTH);
                                overlayList.add(algorithmLine);
                            }
                            break;
                        case OdDbCircle:    // 圆
                            if (points.size() > 0) {
                                if (bean.getRadius() > 0) {
                                    OdaDataBean.OdGePoint3d point = points.get(0);
                                    // Border points are taken every degree around the centre in
                                    // drawing units; xyhtoBLH1 passes y as north and x as east,
                                    // as xyhtoBLH does.
                                    List<GeoPoint> circlePoints = new ArrayList<>();
                                    // 0 to 360 inclusive gives 361 points, and the last repeats
                                    // the first so the ring closes; radius 10 at (100, 200) gives
                                    // (100, 210) at 90°.
                                    for (int i = 0; i <= 360; i++) {
                                        double angle = Math.toRadians(i);
                                        Coordinate coordinate = new Coordinate(point.x + bean.getRadius() * Math.cos(angle), point.y + bean.getRadius() * Math.sin(angle), point.z);
                                        circlePoints.add(xyhtoBLH1(coordinate));
                                    }
                                    Polyline circleLine = new Polyline();
                                    circleLine.setPoints(circlePoints);
                                    circleLine.setColor(DEFAULT_COLOR_LINE);
                                    circleLine.setWidth(DEFAULT_WIDTH);
                                    overlayList.add(circleLine);
                                }
                            }
                            break;
                        case OdDbPolyline:  // 多段线，可闭合
                        case OdDb2dPolyline:  // 二维多段线
                        case OdDb3dPolyline:  // 三维多段线
                            boolean closed = bean.isClosed();
                            if (points.size() < 2) {
                                break;
                            }
                            // Appending the first point makes the drawn line return to its start.
                            if (closed) {
                                points.add(points.get(0));
                            }
                            List<GeoPoint> linePoints = new ArrayList<>();
                            for (OdaDataBean.OdGePoint3d point : points) {
                                linePoints.add(xyhtoBLH(point));
                            }
                            Polyline algorithmLine = new Polyline();
                            algorithmLine.setPoints(linePoints);
                            algorithmLine.setColor(DEFAULT_COLOR_LINE);
                            algorithmLine.setWidth(DEFAULT_WIDTH);
                            overlayList.add(algorithmLine);
                            break;
                        case OdDbEllipse:   // 椭圆
                            if (points.size() > 0) {

                            }
                            break;
                        default:       // 未知
                            break;
                        case OdDbSpline:    // 样条曲线
                            // Spline points are joined by straight segments; no curve
                            // interpolation happens here.
                            if (points.size() > 2) {
                                List<GeoPoint> splinePoints = new ArrayList<>();
                                for (OdaDataBean.OdGePoint3d point : points) {
                                    splinePoints.add(xyhtoBLH(point));
                                }
                                Polyline splineLine = new Polyline();
                                splineLine.setPoints(splinePoints);
                                splineLine.setColor(DEFAULT_COLOR_LINE);
                                splineLine.setWidth(DEFAULT_WIDTH);
                                overlayList.add(splineLine);
                            }
                            break;
                    }
                }
                return overlayList;
            }

            @Override
            protected void onPostExecute(FolderOverlay folderOverlay) {
                // Runs on the main thread: adds the folder, redraws the map and posts the folder
                // to layer listeners.
                mMapView.getOverlays().add(folderOverlay);
                mMapView.invalidate();
                BaseLayerControlManager.getInstance(null).eventBus.post(new EventMessage(folderOverlay));
            }
        }.execute();
    }

    /**
     * 坐标转换xyzh
     *
     * @param point 点
     * @return B L H
     */
    private GeoPoint xyhtoBLH(OdaDataBean.OdGePoint3d point) {
        // One-element arrays act as out parameters that the transform fills.
        double[] B = new double[1];
        double[] L = new double[1];
        double[] A = new double[1];
        // Passes y as the first plane coordinate and x as the second, then uses B, L and A as the
        // GeoPoint's latitude, longitude and altitude.
        ProjectManage.GetInstance().getCoordTransform().xyhtoBLH(point.y, point.x, point.z, B, L, A);
        return new GeoPoint(B[0], L[0], A[0]);
    }

    /**
     * Same conversion for the JTS coordinates produced for circle points.
     */
    private GeoPoint xyhtoBLH1(Coordinate coordinate) {
        double[] B = new double[1];
        double[] L = new double[1];
        double[] A = new double[1];
        ProjectManage.GetInstance().getCoordTransform().xyhtoBLH(coordinate.y, coordinate.x, coordinate.z, B, L, A);
        return new GeoPoint(B[0], L[0], A[0]);
    }
}
