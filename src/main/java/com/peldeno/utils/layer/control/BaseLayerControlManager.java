/*
 * Loads a project's imported base layers onto an osmdroid MapView from a JSON layer list kept in
 * the project's config directory. The layer types are shapefiles, KML/KMZ, DWG/DXF drawings,
 * GeoTIFF rasters and offline .map/.mbtiles tile archives. One shared instance holds the map view,
 * a map from layer name to overlay and a cache of parsed KML content. Call init(mapView) before
 * initlayer(), which dispatches each visible file layer to a format loader, drops hidden or
 * missing ones and saves the pruned list. Loaders convert projected x/y/h to latitude/longitude
 * through the project's coordinate transform, and setInterrupte makes running loads stop adding
 * geometry.
 */
package com.peldeno.utils.layer.control;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.overlay.COverlay;
import com.peldeno.ui.weight.overlay.CustomMarker;
import com.peldeno.ui.weight.overlay.CustomOverlay;
import com.peldeno.ui.weight.overlay.KmlOverlay;
import com.peldeno.ui.weight.shp.ShapeReader;
import com.peldeno.utils.tiff.ReadGeoInfo;
import com.garnovex.liboda.OdaDataBean;
import com.garnovex.mapsforge.MapsForgeTileProvider;
import com.garnovex.mapsforge.MapsForgeTileSource;
import com.garnovex.oda.south.OdaDwgReader;
import com.garnovex.oda.south.OnOdaReadListener;
import com.garnovex.project.ProjectManage;
import com.garnovex.saxkml.KmlProperty;
import com.garnovex.saxkml.XMLContentHandler;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.sf.GeometryType;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.rendertheme.AssetsRenderTheme;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineZShape;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.OfflineTileProvider;
import org.osmdroid.tileprovider.tilesource.FileBasedTileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.xml.sax.SAXException;

/**
 * 导入的基础图层管理
 */

public class BaseLayerControlManager {
    /**
     * Lazily created by getInstance under a class-level lock, so every caller shares one set of
     * layer state.
     */
    private static BaseLayerControlManager maplayerControlManager = null;
    /**
     * File name inside the project config directory; loadLayerConfig reads it and saveLayerConfig
     * deletes and rewrites it.
     */
    private String config = "layerConfig.json";
    /**
     * Replaced as a whole by initlayer and getLayerBeans from disk. Entries are dropped when their
     * file is missing or the layer is removed, so this list can run ahead of the saved file until
     * saveLayerConfig runs.
     */
    private List<LayerBean> layerBeans = new ArrayList<LayerBean>();//当前图层管理的配置信息
    /**
     * Keyed by layer file name, as in "roads.shp". Hiding and removeLayer use it to find the
     * overlay to take off the map, and it keeps initlayer from loading the same file twice. init
     * clears it.
     */
    private Map<String, Overlay> overlayList=new HashMap<>();
    private MapView mapView; //地图显示视图
    private CustomOverlay customOverlay=null;
    private Activity context;
    private Drawable pointRes = null;
    /**
     * The DWG/DXF reader callback reads this field when it runs rather than a per-call copy, so it
     * names whichever drawing layer was set last.
     */
    private String dwgLayerName="";
    /**
     * Every loader checks this before adding geometry, so setting it mid-load leaves a layer
     * partly drawn but stops further additions. initlayer resets it to false.
     */
    private boolean interrupte=false;//判断是否中断导入
    private int DEFAULT_COLOR_LINE = Color.parseColor("#808080");
    private int DEFAULT_WIDTH = 4;
    private float DEFAULT_WIDTH_DXF = 2.0f;

    /**
     * Parsed KML content; initKML looks here by the full .kml path before parsing again. Hiding,
     * removing or finding a layer missing deletes the first entry whose name equals the layer
     * name.
     */
    private List<KmlProperty> kmlPropertyList = new ArrayList<>();

    /**
     * The context is stored only when the instance is first created; the context passed on later
     * calls is ignored.
     */
    public static BaseLayerControlManager getInstance(Activity context) {
        if (maplayerControlManager == null) {
            synchronized (BaseLayerControlManager.class) {
                if (maplayerControlManager == null) {
                    maplayerControlManager = new BaseLayerControlManager();
                    maplayerControlManager.context = context;
                }
            }
        }
        return maplayerControlManager;
    }
    public EventBus eventBus;

    /**
     * Rebuilds map layers from the saved config. Each entry is either the survey table, whose
     * visibility goes to the custom overlay, or a file layer, which is loaded, hidden or dropped.
     * The resulting list is written back to disk at the end.
     */
    public void initlayer() {
        // Cleared first so a load can run again after an earlier interruption.
        interrupte=false;
        layerBeans.clear();
        // Reloaded from disk each time, so in-memory edits not yet saved are replaced here.
        layerBeans = loadLayerConfig();

        for (int i = 0; i < layerBeans.size(); i++) {
            // An interrupted run returns before saving, so the config file keeps its previous
            // content.
            if(interrupte)
                return;
            // The survey table is drawn by the custom overlay, not by this class; only its
            // fast-point visibility is toggled, and only once setCustomOverlay has supplied one.
            if (layerBeans.get(i).tableName.compareTo("SurveyTable") == 0) {
                if(customOverlay!=null)
                    customOverlay.setSimpleFastPointInvisable(layerBeans.get(i).visable);
            } else {
                final LayerBean bean = layerBeans.get(i);
                // Only names containing a dot are handled as imported files; other table layers
                // pass through untouched.
                if (bean.layername.contains(".")) {
                    // A layer already in overlayList is not reloaded, so a visible layer that is
                    // already drawn stays as it is.
                    if(overlayList.get(bean.layername) == null) {
                        String path = ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername;
                        // A file no longer in the map-data directory is removed from the list and
                        // its cached KML entry is dropped. Decrementing i keeps the loop from
                        // skipping the bean that shifts into slot i, and the save at the end then
                        // omits the missing layer.
                        if(!new File(path).exists()){
                            for (KmlProperty property : kmlPropertyList) {
                                if(bean.layername.equals(property.getName())){
                                    kmlPropertyList.remove(property);
                                    break;
                                }
                            }
                            layerBeans.remove(i);
                            i--;
                            continue;
                        }
                        if (bean.visable) {

                            if (bean.layername.toLowerCase().endsWith(".shp")) {
                                initShape(bean);
                            } else if (bean.layername.toLowerCase().endsWith(".kml") || bean.layername.toLowerCase().endsWith(".kmz")) {
                                // SAX parsing of a large KML would block the UI, so on the main
                                // thread it moves to a new thread. From a background caller it
                                // runs inline.
                                if(Looper.getMainLooper().getThread() == Thread.currentThread()){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initKML(bean);
                                        }
                                    }).start();
                                }else {
                                    initKML(bean);
                                }
                            } else if (bean.layername.toLowerCase().endsWith(".dwg")) {
                                initDWG(bean);
                            } else if (bean.layername.toLowerCase().endsWith(".tiff") || bean.layername.endsWith(".tif")) {
                                initTiff(bean);
                            }else if (bean.layername.toLowerCase().endsWith(".dxf")) {
                                initDXF(bean);
                            } else if(bean.layername.endsWith(".map") || bean.layername.endsWith(".mbtiles")) {
                                initOfflineMap(bean);
                            }
                        }

                    }
                    // Hidden layers: tile archives go through initOfflineMap, whose hidden branch
                    // restores the online map. Other types have their overlay taken off the map
                    // and out of overlayList.
                    if (!bean.visable) {
                        if(bean.layername.endsWith(".map") || bean.layername.endsWith(".mbtiles")) {
                            initOfflineMap(bean);
                        }else {

                            // An explicit iterator is used so the matching entry can be removed
                            // with it.remove while iterating over the key set.
                            Iterator<String> it = overlayList.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                if (!key.equals(bean.getLayername()))
                                    continue;
                                // Without a map view there is nothing to take the overlay off, so
                                // the overlayList entry is kept.
                                if (mapView == null)
                                    break;
                                mapView.getOverlays().remove(overlayList.get(key));
                                it.remove();
                            }
                            for (KmlProperty property : kmlPropertyList) {
                                if(bean.layername.equals(property.getName())){
                                    kmlPropertyList.remove(property);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Persists the list, which now lacks layers whose files were missing.
        saveLayerConfig(layerBeans);

    }
    /**
     * DXF and DWG share one reader path; only the stored layer name and the file path differ.
     */
    private void initDXF(LayerBean bean) {
        String path = ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername;
         dwgLayerName = bean.layername;
        initDXFOrDWG(path);
    }

    private void initDWG(LayerBean bean) {
        String path = ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername;
        dwgLayerName = bean.layername;
        initDXFOrDWG(path);

    }

    /**
     * Reads a drawing and, in onSuccess, draws its entities in one FolderOverlay. Points go to a
     * COverlay with the point icon and line-like entities become Polylines in a second COverlay.
     * Coordinates are converted by xyhtoBLH.
     */
    private void initDXFOrDWG(String path){

        new OdaDwgReader().read(path, new OnOdaReadListener() {
            @Override
            public void onSuccess(List<OdaDataBean> list) {
                // Each read gets its own point and line layers, so separate drawings never share
                // overlay objects.
                Drawable pointRes = context.getResources().getDrawable(R.drawable.ic_overlay_point);
                final COverlay pointLayer = new COverlay(pointRes);
                final COverlay polylineLayer = new COverlay(new COverlay.GeoType(GeometryType.LINESTRING, pointRes,DEFAULT_COLOR_LINE,DEFAULT_WIDTH,DEFAULT_COLOR_LINE) );
                // If loading was interrupted or the map view detached before the reader finished,
                // the parsed entities are discarded and nothing is registered.
                if(!interrupte && mapView!=null){
                    FolderOverlay overlay = new FolderOverlay();
                    overlay.setName(dwgLayerName);
                    mapView.getOverlays().add(overlay);
                    // Registered under the layer name so hiding in initlayer and removeLayer can
                    // find and remove it later.
                    overlayList.put(dwgLayerName,overlay);
                    overlay.add(pointLayer);
                    overlay.add(polylineLayer);
                    //单个图形绘制
                    for (OdaDataBean bean : list) {
                        List<OdaDataBean.OdGePoint3d> points = bean.getPoints();
                        OdaDataBean.OdColor color=bean.getColor();
                        // The entity's own RGB color is used for lines and circles; points always
                        // use the shared icon.
                        int colorTemp=Color.rgb(color.r,color.g,color.b);
                        GeoPoint point;
                        switch (bean.getEntityType()) {
                            case OdDbPoint://点
                                if(points.size()>0){
                                    OdaDataBean.OdGePoint3d p = points.get(0);
                                    // Only the first coordinate of a point entity is used; extra
                                    // coordinates are ignored.
                                    point = xyhtoBLH(p);
                                    if(!interrupte)
                                    pointLayer.addGeopoint(point);
                                }
                                break;
                            case OdDbLine://直线
                                // A line is drawn only when it has exactly two endpoints; any
                                // other count is skipped silently.
                                if(points.size()==2){
                                    List<GeoPoint> pts = new ArrayList<>();
                                    for (OdaDataBean.OdGePoint3d p : points) {
                                        point = xyhtoBLH(p);
                                        pts.add(point);
                                    }
                                    Polyline line = new Polyline();
                                    line.setPoints(pts);
                                    line.setColor(colorTemp);
                                    line.setWidth(DEFAULT_WIDTH);
                                    if(!interrupte)
                                        polylineLayer.addLine(line);
                                }
                                break;
                            case OdDbCircle://圆：圆心和半径
                                // The radius is still in drawing units, so a second point at the
                                // center's y plus radius is also converted. The geodesic distance
                                // between the two converted points gives the radius in meters for
                                // pointsAsCircle. For example, radius 50 on a projected grid gives
                                // about 50 m, scaled by the projection's local factor.
                                if(points.size()>0 && bean.getRadius()>0){
                                    OdaDataBean.OdGePoint3d p = points.get(0);
                                    GeoPoint center = xyhtoBLH(p);
                                    Coordinate coor = new Coordinate(p.x,p.y+bean.getRadius(),p.z);
                                    GeoPoint outPoint = xyhtoBLH1(coor);
                                    Polyline line = new Polyline(mapView,true);
                                    double radius = center.distanceToAsDouble(outPoint);
                                    line.setPoints(Polygon.pointsAsCircle(center, radius));
                                    // The first ring point is appended again so the Polyline,
                                    // which is drawn open, closes the circle visually.
                                    line.addPoint(line.getActualPoints().get(0));
                                    line.setColor(colorTemp);
                                    line.setWidth(DEFAULT_WIDTH);
                                    if(!interrupte)
                                    polylineLayer.addLine(line);
                                }
                                break;
                            // Ellipses produce no geometry.
                            case OdDbEllipse://椭圆:中心点、半径、角度（没有涉及）
                                break;
                            case OdDbPolyline://多段线:顶点顶点坐标集合
                            case OdDb2dPolyline:
                            case OdDb3dPolyline:
                                // Closed polylines get their first vertex appended to the entity's
                                // own point list, so A,B,C,D becomes A,B,C,D,A and the outline
                                // draws its last side.
                                boolean isClose = bean.isClosed();//闭合
                                if(points.size()>=2){//两个点以上
                                    if(isClose){
                                        points.add(points.get(0));
                                    }
                                    List<GeoPoint> pts = new ArrayList<>();
                                    for (OdaDataBean.OdGePoint3d p : points) {
                                        point = xyhtoBLH(p);
                                        pts.add(point);
                                    }
                                    Polyline line = new Polyline();
                                    line.setPoints(pts);
                                    line.setColor(colorTemp);
                                    line.setWidth(DEFAULT_WIDTH);
                                    if(!interrupte)
                                    polylineLayer.addLine(line);
                                }
                                break;
                            case OdDbSpline://曲线:曲线顶点坐标集合
                                // A spline needs more than two control points and is drawn as
                                // straight segments through those points, not as an interpolated
                                // curve.
                                if(points.size()>2){
                                    List<GeoPoint> pts = new ArrayList<>();
                                    for (OdaDataBean.OdGePoint3d p : points) {
                                        point = xyhtoBLH(p);
                                        pts.add(point);
                                    }
                                    Polyline line = new Polyline();
                                    line.setPoints(pts);
                                    line.setColor(colorTemp);
                                    line.setWidth(DEFAULT_WIDTH);
                                    if(!interrupte)
                                    polylineLayer.addLine(line);
                                }
                                break;
                        }
                    }
                }

            }

            @Override
            public void onFailure(String message) {
                // On failure the user sees a toast naming the current dwgLayerName, and no overlay
                // or overlayList entry is created.
                Toast.makeText(context, "打开" + dwgLayerName + "文件失败！", Toast.LENGTH_SHORT).show();
                Log.e("tryDWG", "import layer failed!");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
            }
        });

    }

    /**
     * 根据图层配置文件初始化离线地图瓦片图层
     */
    private void initOfflineMap(final LayerBean bean) {
        // The map view is touched on the main thread; a loading task hands the work on to it.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // Map view calls are made on the main thread, so a call from elsewhere reposts itself
            // to the main looper and returns. The reposted call repeats the whole check.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initOfflineMap(bean);
                }
            });
            return;
        }
        // A visible archive replaces the tile provider. A hidden one falls through to restoring
        // the default online map.
        if (bean.visable) {
            File file = new File(ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername);
            // A .map file is a Mapsforge vector map, rendered with the render theme read from the
            // app's assets.
            if (bean.layername.toLowerCase().endsWith(".map")) {
                File[] files = null;//离线地图文件
                MapsForgeTileProvider mfTileProvider;
                try {
                    AssetsRenderTheme mText = new AssetsRenderTheme(context, "renderthemes/", "rendertheme-v4.xml");
                    // Mapsforge needs its Android graphic factory initialised before a tile
                    // provider can render, so it is created here before the provider.
                    AndroidGraphicFactory.createInstance(context.getApplication());
                    files = new File[]{file};
                    mfTileProvider = new MapsForgeTileProvider(new SimpleRegisterReceiver(context),//
                            MapsForgeTileSource.createFromFiles(files, mText, "rendertheme-v4"), null);
                    // Any failure while building the Mapsforge provider is only logged, and the
                    // map keeps its previous tile provider.
                    mapView.setTileProvider(mfTileProvider);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }else {
                try {
                    if (bean.layername.length() == 0) {
                        //禁用离线瓦片图层显示
                        mapView.getOverlayManager().getTilesOverlay().setEnabled(false);
                        return;
                    }

                    // The receiver argument lets the provider react to storage mount changes; the
                    // single file is opened as a tile archive.
                    OfflineTileProvider provider = new OfflineTileProvider(new SimpleRegisterReceiver(context),//注册MapTileProviderBase.onMediaMountedReceiver
                            new File[]{file});
                    mapView.setTileProvider(provider);
                    //check each archive for supported tilesources
                    {
                        // The tile source name stored in the first archive is used so tile lookups
                        // match the archive's contents. Without archives or names the default
                        // source is used.
                        final IArchiveFile[] archives = provider.getArchives();
                        if (archives.length > 0) {
                            final Set<String> tileSources = archives[0].getTileSources();
                            if (!tileSources.isEmpty()) {
                                String tileSourceName = tileSources.iterator().next();
                                //获取tile文件解析支持的urlString
                                mapView.setTileSource(FileBasedTileSource.getSource(tileSourceName));
                            } else {
                                mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
                            }
                        } else {
                            mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }else {
            //imply default online map
            try {
                // Restores the standard online tile provider with the MAPNIK source, then
                // invalidates so the view redraws with online tiles at once.
                mapView.setTileProvider(new MapTileProviderBasic(context));
                mapView.setTileSource(TileSourceFactory.MAPNIK);
                mapView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 打开shape图层
     */
    private void initShape(LayerBean bean) {

        // ShapeReader calls onSingleSahpeListnenr once per shape. The callback's own fields hold
        // the folder overlay and three geometry layers, so all shapes of one file gather in one
        // overlay under the layer name.
        try {
            String path = ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername;
            new ShapeReader(new ShapeReader.IShapeCallBack() {
                @Override
                public void onSingleSahpeListnenr(AbstractShape shape, ShapeReader shapeReader) {

                    // Cancelling the reader stops further callbacks once the load is interrupted
                    // or the map view is detached.
                    if(interrupte|| mapView==null){
                        shapeReader.cancel(true);
                        return ;
                    }
                    try {
                        // The folder is made on the first shape, so an empty shapefile adds
                        // nothing to the map or to overlayList.
                        if (overlay == null) {
                            overlay = new FolderOverlay();
                            mapView.getOverlays().add(overlay);
                            overlayList.put(bean.layername,overlay);
                            overlay.add(pointLayer);
                            overlay.add(polylineLayer);
                            overlay.add(polygonLayer);
                        }
                        GeoPoint point;
                        // One-element arrays act as out-parameters that xyhtoBLH fills with
                        // latitude, longitude and height.
                        double[] lat = new double[1];
                        double[] lon = new double[1];
                        double[] h = new double[1];
                        switch (shape.getShapeType()) {
                            case POINT:
                                PointShape point2D = (PointShape) shape;
                                // Y is passed before X, matching the northing-first order used for
                                // drawings; 2D points get height 0.
                                shapeReader.getCoord().xyhtoBLH(point2D.getY(), point2D.getX(), 0.0f , lat, lon, h);
                                point=new GeoPoint(lat[0], lon[0], h[0]);
                                if(!interrupte)
                                pointLayer.addGeopoint(point);
                                break;
                            case POINT_Z:
                                PointZShape point3D = (PointZShape) shape;
                                shapeReader.getCoord().xyhtoBLH(point3D.getY(), point3D.getX(), point3D.getZ(), lat, lon, h);
                                point=new GeoPoint(lat[0],lon[0],h[0]);
                                if(!interrupte)
                                pointLayer.addGeopoint(point);
                                break;
                            case POLYLINE:
                                PolylineShape polyline2D = (PolylineShape) shape;
                                // Each part of a multi-part polyline becomes its own Polyline, and
                                // the loop stops early if the map view is detached.
                                for (int i = 0; i < polyline2D.getNumberOfParts() && mapView!=null; i++) {
                                    Polyline m_polyline=new Polyline(mapView);
                                    m_polyline.setColor(DEFAULT_COLOR_LINE);
                                    m_polyline.setWidth(DEFAULT_WIDTH);
                                    PointData[] pointsData = polyline2D.getPointsOfPart(i);
                                    for (int j = 0; j < pointsData.length; j++) {
                                        PointData pointData = pointsData[j];
                                        shapeReader.getCoord().xyhtoBLH(pointData.getY(), pointData.getX(), 0.0f, lat, lon, h);
                                        point=new GeoPoint(lat[0], lon[0], h[0]);
                                        // Returning mid-part drops the partly built line, and no
                                        // later parts of this shape are drawn.
                                        if(interrupte)
                                            return;
                                        m_polyline.addPoint(point);
                                    }
                                    polylineLayer.addLine(m_polyline);
                                }
                                break;
                            case POLYLINE_Z:
                                PolylineZShape polylinez = (PolylineZShape) shape;
                                for (int i = 0; i < polylinez.getNumberOfParts()&& mapView!=null; i++) {
                                    Polyline m_polyline=new Polyline(mapView);
                                    m_polyline.setColor(DEFAULT_COLOR_LINE);
                                    m_polyline.setWidth(DEFAULT_WIDTH);
                                    PointData[] pointsData = polylinez.getPointsOfPart(i);
                                    double[] zsData = polylinez.getZOfPart(i);
                                    for (int j = 0; j < pointsData.length; j++) {
                                        PointData pointData = pointsData[j];
                                        shapeReader.getCoord().xyhtoBLH(pointData.getY(), pointData.getX(), zsData[j], lat, lon, h);
                                        point=new GeoPoint(lat[0], lon[0], h[0]);
                                        if(interrupte)
                                            return;
                                        m_polyline.addPoint(point);
                                    }
                                    polylineLayer.addLine(m_polyline);
                                }
                                break;
                            // Parts are sorted into outer rings and holes by containment against
                            // earlier outer parts. Given parts outer square, inner square and a
                            // separate square, part 1 lies inside part 0 and becomes its hole, and
                            // part 2 becomes a second polygon.
                            case POLYGON:
                                //osm多面：外面、内部 ，shape 多面：一个或者多个多面 都是数组一维
                                PolygonShape polyGon2D = (PolygonShape) shape;
                                List<Polygon> polygons = new ArrayList<>();
                                GeometryFactory geometryFactory = new GeometryFactory();
                                com.vividsolutions.jts.geom.Polygon[] jtsPolygon = new com.vividsolutions.jts.geom.Polygon[polyGon2D.getNumberOfParts()];
                                Polygon[] partPolygons = new Polygon[polyGon2D.getNumberOfParts()];
                                for (int i = 0; i < polyGon2D.getNumberOfParts(); i++) {
                                    PointData[] polydata = polyGon2D.getPointsOfPart(i);
                                    Coordinate[] circle = new Coordinate[polydata.length];
                                    for (int j = 0; j < polydata.length; j++) {
                                        PointData pointData = polydata[j];
                                        // Coordinates are stored as (Y, X) so the JTS test and the
                                        // later hole conversion use the same axis order as the
                                        // other transform calls.
                                        circle[j] = new Coordinate(pointData.getY(), pointData.getX());
                                    }
                                    // A ring that JTS rejects throws here; the catch below logs it
                                    // and the rest of this shape is dropped.
                                    jtsPolygon[i] = geometryFactory.createPolygon(circle);
                                    boolean skip = false;
                                    if (i > 0) {
                                        for (int j = 0; j < i; j++) {
                                            // partPolygons[j] is null for parts that were turned
                                            // into holes, so only parts kept as outer polygons can
                                            // take new holes. Containment is tested both ways, so
                                            // an outer ring listed after its hole still pairs with
                                            // it.
                                            if (partPolygons[j] != null && (jtsPolygon[j].contains(jtsPolygon[i]) || jtsPolygon[i].contains(jtsPolygon[j]))) {
                                                skip = true;
                                                List<GeoPoint> pointlist = new ArrayList<>();
                                                for (Coordinate point22D : circle) {
                                                    // circle already holds (Y, X), so passing x then y
                                                    // keeps the northing-first order.
                                                    shapeReader.getCoord().xyhtoBLH(point22D.x, point22D.y, 0.0f, lat, lon, h);
                                                    point = new GeoPoint(lat[0], lon[0], h[0]);
                                                    pointlist.add(point);
                                                }
                                                List<List<GeoPoint>> holes = partPolygons[j].getHoles();
                                                holes.add(pointlist);
                                                partPolygons[j].setHoles(holes);
                                                break;
                                            }
                                        }
                                    }
                                    if (!skip) {
                                        Polygon polygon = new Polygon();
                                        for (int j = 0; j < polydata.length; j++) {
                                            PointData pointData = polydata[j];
                                            shapeReader.getCoord().xyhtoBLH(pointData.getY(), pointData.getX(), 0.0f, lat, lon, h);
                                            point = new GeoPoint(lat[0], lon[0], h[0]);
                                            polygon.addPoint(point);
                                        }
                                        polygons.add(polygon);
                                        partPolygons[i] = polygon;
                                    }
                                }
                                // Only outer polygons are added; holes travel inside their parent
                                // through setHoles.
                                if(!interrupte)
                                for (Polygon polygon : polygons) {
                                    polygonLayer.addPolygon(polygon);
                                }
                                break;
                            // Here containment is not tested: part 0 is the outer boundary and
                            // every later part is treated as a hole. Part 0 itself adds an empty
                            // list to the hole list.
                            case POLYGON_Z:
                                //第零号部分作为外环，其余部分作为内环
                                PolygonZShape polygonZShape = (PolygonZShape) shape;
                                Polygon polygon = new Polygon();
                                List<List<GeoPoint>> circles = new ArrayList<>();
                                for (int i = 0; i < polygonZShape.getNumberOfParts(); i++) {
                                    PointData[] polydata = polygonZShape.getPointsOfPart(i);
                                    double[] zdata = polygonZShape.getZOfPart(i);
                                    List<GeoPoint> geoPointList = new ArrayList<>();
                                    for (int j = 0; j < polydata.length; j++) {
                                        PointData pointData = polydata[j];
                                        shapeReader.getCoord().xyhtoBLH(pointData.getY(), pointData.getX(), zdata[j], lat, lon, h);
                                        point=new GeoPoint(lat[0], lon[0], h[0]);
                                        if(i==0){
                                            polygon.addPoint(point);
                                        }else{
                                            geoPointList.add(point);
                                        }
                                    }
                                    circles.add(geoPointList);
                                }
                                polygon.setHoles(circles);
                                if(!interrupte)
                                overlay.add(polygon);
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFileOpenListener(boolean isSuccess) {

                }
                // These fields belong to the callback object and are set when it is built, before
                // execute, so they are ready for the first shape.
                FolderOverlay overlay=null;
                Drawable pointRes = context.getResources().getDrawable(R.drawable.ic_overlay_point);
                final COverlay pointLayer = new COverlay(pointRes);
                final COverlay polylineLayer = new COverlay(new COverlay.GeoType(GeometryType.LINESTRING, pointRes,DEFAULT_COLOR_LINE,DEFAULT_WIDTH,DEFAULT_COLOR_LINE) );
                final COverlay polygonLayer = new COverlay(new COverlay.GeoType(GeometryType.POLYGON, pointRes,DEFAULT_COLOR_LINE,DEFAULT_WIDTH,DEFAULT_COLOR_LINE) );
            }, path).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the map view and starts a fresh overlay registry; overlays already on an earlier
     * view are not removed here. The custom overlay is reset to null, so setCustomOverlay must be
     * called after init. The CustomOverlay singleton for this view's context is made visible.
     */
    public BaseLayerControlManager init(MapView mapView) {
        this.mapView = mapView;
        this.customOverlay = null;
        overlayList.clear();
        CustomOverlay.getInstance(mapView.getContext()).setInvisable(false);
        return this;
    }

    /**
     * Returns this so it can be chained after init.
     */
    public BaseLayerControlManager setCustomOverlay(CustomOverlay customOverlay) {
        this.customOverlay = customOverlay;
        return this;
    }

    /**
     * 导入tiff栅格图像,借用marker绘制
     */
    public void initTiff(LayerBean bean) {

        // The raster is converted to a PNG next to the TIFF and shown as a marker image stretched
        // between two geographic corners. Nothing is loaded once interrupted.
        if(interrupte)
         return;
        String tiffPath = ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername;
        // The PNG keeps the TIFF's base name, so "dem.tif" writes "dem.png" in the same directory.
        String pngPath = ProjectManage.GetInstance().GetMapDataDirectory() + "/" + bean.layername.substring(0, bean.layername.lastIndexOf(".")) + ".png";
        CustomMarker marker = new CustomMarker(mapView);
        // Each entry holds longitude at index 0 and latitude at index 1, which is why the
        // GeoPoints below swap them.
        List<Double[]> geoInfoList = ReadGeoInfo.tiff2png(tiffPath, pngPath);
        //左上与右下
        marker.setImageIcon(pngPath, new Point(0, 0), new Point(mapView.getWidth(), mapView.getHeight()), new GeoPoint(geoInfoList.get(0)[1], geoInfoList.get(0)[0]), new GeoPoint(geoInfoList.get(1)[1], geoInfoList.get(1)[0]));
        // The marker is placed at the midpoint of the two corners; corners at longitude 100 and
        // 102 give 101.
        double centerLon = (geoInfoList.get(0)[0] + geoInfoList.get(1)[0]) / 2;
        double centerLat = (geoInfoList.get(0)[1] + geoInfoList.get(1)[1]) / 2;

        marker.setPosition(new GeoPoint(centerLat, centerLon));
        // Inserting at index 0 draws the raster beneath every other overlay.
        mapView.getOverlays().add(0, marker);
        overlayList.put(bean.layername,marker);

    }


    /**
     * 根据图层配置文件初始化KML图层
     */
    private void initKML(final LayerBean bean) {

        // Runs on a worker or the main thread depending on the caller. The empty overlay is
        // attached on the main thread first, then the file is parsed or taken from cache and its
        // content set on the KmlOverlay.
        if(interrupte)
         return;
        // The view is kept in a local, so a later setInterrupte that nulls mapView does not break
        // the parser's context lookup.
        final MapView kmlMapView = mapView;
        if (kmlMapView == null)
            return;
        final KmlOverlay kmlOverlay = new KmlOverlay();
        final FolderOverlay overlay = new FolderOverlay();
        overlay.add(kmlOverlay);
        // Overlay changes are posted to the main looper because this method may run on a worker
        // thread. Interrupt and map view are checked again when the post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interrupte || mapView == null)
                    return;
                mapView.getOverlays().add(overlay);
                overlayList.put(bean.layername, overlay);
            }
        });
        KmlProperty kmlProperty = null;
        String dirName = "";
        String fileName = null;
        // A .kml is read directly. For .kmz the content is expected already extracted into a
        // directory named after the file without its extension, and the last .kml found in that
        // listing is used.
        if (bean.layername.endsWith(".kml")) {
            fileName = ProjectManage.GetInstance().GetMapDataDirectory() + File.separator + bean.layername;
        } else {
            File file = new File(ProjectManage.GetInstance().GetMapDataDirectory() + File.separator + bean.layername.substring(0, bean.layername.lastIndexOf(".")));
            File[] files = file.listFiles();
            // A missing or unreadable extraction directory ends the load, leaving only the empty
            // overlay posted above.
            if (files == null)
                return;
            fileName = "";
            for (File ffile : files) {
                if (ffile.isFile()) {
                    if (ffile.getName().endsWith(".kml")) {
                        fileName = ffile.getPath();
                    }
                }
            }
            dirName = ProjectManage.GetInstance().GetMapDataDirectory() + File.separator + bean.layername.substring(0, bean.layername.lastIndexOf("."));
        }
        if ("".equals(fileName)) {
            return;
        }

        // The cache is searched by the full .kml path, the name a parsed property is given below;
        // a hit skips SAX parsing entirely.
        boolean isSave = false;
        for (KmlProperty kmlProperty1 : kmlPropertyList) {
            if (fileName.equals(kmlProperty1.getName())) {
                kmlProperty = kmlProperty1;
                isSave = true;
                break;
            }
        }
        if (!isSave) {
            File kmlFile = new File(fileName);
            SAXParserFactory spf = null;
            try {
                spf = SAXParserFactory.newInstance();
                // Namespace awareness lets the handler match KML elements by their local names
                // when the file declares a namespace.
                spf.setNamespaceAware(true);
                SAXParser sp = spf.newSAXParser();
                XMLContentHandler xmlContentHandler = new XMLContentHandler(kmlMapView.getContext(), dirName);
                sp.parse(new FileInputStream(kmlFile), xmlContentHandler);
                kmlProperty = xmlContentHandler.getKmlProperty();
                // The property is named by its full file path, the key the cache lookup above
                // compares against.
                kmlProperty.setName(fileName);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A parse failure leaves kmlProperty null, so the attached overlay stays empty.
        if(interrupte || kmlProperty == null)
            return;
        kmlOverlay.setKmlPoints(kmlProperty.getKmlPoints());
        kmlOverlay.setKmlLines(kmlProperty.getKmlLines());
        kmlOverlay.setKmlPolygons(kmlProperty.getKmlPolygons());

    }

    /**
     * 更新图层配置文件
     */
    public void saveLayerConfig(List<LayerBean> maplayers) {
        // Nothing is written when the project config directory does not exist. Otherwise the old
        // file is deleted and the list is written as a JSON array using the platform default
        // charset.
        File dir = new File(ProjectManage.GetInstance().GetConfigDataDirectory());
        if (!dir.exists())
            return;
        File file = new File(dir, config);
        if (file.exists()) {
            file.delete();
        }
        String listjson = new Gson().toJson(maplayers);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(listjson.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Project工程下  图层配置文件读取
     */
    public ArrayList<LayerBean> loadLayerConfig() {
        // Reads the layer list from the config file, or builds default table layers from the
        // project's GeoPackage when the file does not exist. The result is never null.
        File dir = new File(ProjectManage.GetInstance().GetConfigDataDirectory());
        if (!dir.exists())
            return new ArrayList<LayerBean>();
        File file = new File(dir, config);
        StringBuffer buffer = new StringBuffer();
        ArrayList<LayerBean> list = null;
        if (file.exists()) {
            try {
                FileInputStream fin = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                String line = reader.readLine();
                // Lines are joined without separators, which JSON parsing tolerates because line
                // breaks are only whitespace.
                while (line != null) {
                    buffer.append(line);
                    line = reader.readLine();
                }
                Gson gson = new Gson();
                Type t = new TypeToken<ArrayList<LayerBean>>() {
                }.getType();
                list = gson.fromJson(buffer.toString(), t);
                // An empty file makes Gson return null, which becomes an empty list.
                return list != null ? list : new ArrayList<LayerBean>();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Only the known feature tables get default layers, all visible and neither editable
            // nor deletable. HandsUp_T and unknown tables get no entry, and names come from string
            // resources so they follow the device language.
            list = new ArrayList<LayerBean>();
            ArrayList<FeatureDao> tables = SurveyManager.InstanceManger(null).getAllGeometryTable();
            for (int i = 0; i < tables.size(); i++) {
                FeatureDao dao = tables.get(i);
                if (dao.getTableName().compareTo("HandsUp_T") == 0)
                    continue;
                //图层名
                if (dao.getTableName().compareTo("Point_T") == 0) {
                    LayerBean layer = new LayerBean();
                    layer.layername = context.getString(R.string.point_l);
                    layer.enableEdit = false;
                    layer.deleteble = false;
                    layer.visable = true;
                    layer.tableName = "Point_T";
                    list.add(layer);
                } else if (dao.getTableName().compareTo("Line_T") == 0) {
                    LayerBean layer = new LayerBean();
                    layer.layername = context.getString(R.string.line_l);
                    layer.enableEdit = false;
                    layer.deleteble = false;
                    layer.visable = true;
                    layer.tableName = "Line_T";
                    list.add(layer);
                } else if (dao.getTableName().compareTo("Polygon_T") == 0) {
                    LayerBean layer = new LayerBean();
                    layer.layername = context.getString(R.string.poygon_l);
                    layer.enableEdit = false;
                    layer.deleteble = false;
                    layer.visable = true;
                    layer.tableName = "Polygon_T";
                    list.add(layer);
                }else if (dao.getTableName().compareTo("SurveyTable") == 0) {
                    LayerBean layer = new LayerBean();
                    layer.layername = context.getString(R.string.survey_point);
                    layer.enableEdit = false;
                    layer.deleteble = false;
                    layer.visable = true;
                    layer.tableName = "SurveyTable";
                    list.add(layer);

                } else if (dao.getTableName().compareTo("Mark_T") == 0) {
                    LayerBean layer = new LayerBean();
                    layer.layername = context.getString(R.string.mark_l);
                    layer.enableEdit = false;
                    layer.deleteble = false;
                    layer.visable = true;
                    layer.tableName = "Mark_T";
                    list.add(layer);
                }
            }
        }
        // A read failure in the branch above leaves list null, and it becomes an empty list here.
        return list != null ? list : new ArrayList<LayerBean>();
    }

    /**
     * Rereads the file, replacing the in-memory list, so unsaved removals from removeLayer are
     * lost.
     */
    public List<LayerBean> getLayerBeans() {
        layerBeans = loadLayerConfig();
        return layerBeans;
    }

    /**
     * Removes a file layer's overlay, cached KML entry and list entry by name, but only when its
     * overlay is registered and a map view is attached. Tile archives have no overlay, so the
     * second block restores the online map and drops their list entry. The config file is not
     * saved here.
     */
    public void removeLayer(LayerBean mlb) {
        Iterator<String> it = overlayList.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(mlb.getLayername())) {
                if (mapView != null) {
                    mapView.getOverlays().remove(overlayList.get(key));
                    for (int i = 0; i < layerBeans.size(); i++) {
                        LayerBean bean = layerBeans.get(i);
                        if (bean.layername.compareTo(mlb.layername) == 0) {
                            for (KmlProperty kmlProperty : kmlPropertyList) {
                                if(mlb.layername.equals(kmlProperty.getName())){
                                    kmlPropertyList.remove(kmlProperty);
                                    break;
                                }
                            }
                            layerBeans.remove(bean);
                            break;
                        }
                    }
                    it.remove();
                }
            }
        }
        // Tile archives change the provider instead of adding an overlay, so removal returns the
        // view to the default online MAPNIK tiles and redraws.
        if(mlb.layername.endsWith(".map")|| mlb.layername.endsWith(".mbtiles")) {
            mapView.setTileProvider(new MapTileProviderBasic(context));
            mapView.setTileSource(TileSourceFactory.MAPNIK);
            for (int i = 0; i < layerBeans.size(); i++) {
                LayerBean bean = layerBeans.get(i);
                if (bean.layername.compareTo(mlb.layername) == 0) {
                    layerBeans.remove(bean);
                    break;
                }
            }
            refreshMap();
        }
    }

    //设置中断操作
    public void setInterrupte(boolean interrupte) {
        // Detaches the map view whatever the argument. Loaders that check mapView stop, and posted
        // main-thread work finds it null and does nothing until init is called again.
        mapView=null;
        this.interrupte = interrupte;
    }

    /**
     * Converts a drawing point, passing y before x like the shapefile path, and returns latitude,
     * longitude and height as a GeoPoint.
     */
    private GeoPoint xyhtoBLH(OdaDataBean.OdGePoint3d p) {
        double[] lat = new double[1];
        double[] lon = new double[1];
        double[] h = new double[1];
        ProjectManage.GetInstance().getCoordTransform().xyhtoBLH(p.y, p.x, p.z, lat, lon, h);
        GeoPoint point = new GeoPoint(lat[0], lon[0], h[0]);
        return point;
    }

    /**
     * Same conversion for a JTS Coordinate; used for the point on a circle's edge at one radius
     * from its center.
     */
    private GeoPoint xyhtoBLH1(Coordinate coor) {
        double[] lat = new double[1];
        double[] lon = new double[1];
        double[] h = new double[1];
        ProjectManage.GetInstance().getCoordTransform().xyhtoBLH(coor.y, coor.x, coor.z, lat, lon, h);
        GeoPoint point = new GeoPoint(lat[0], lon[0], h[0]);
        return point;
    }
    /**
     * Only redraws when a map view is attached, so it does nothing after setInterrupte.
     */
    public void refreshMap(){
        if(mapView!=null)
            mapView.invalidate();
    }
}
