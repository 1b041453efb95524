/*
 * Draws the features of one data source as a VTM vector layer, with point icons and text labels
 * added as bitmaps to a symbol bucket. processFeatures is the entry point for each pass: it builds
 * the view envelope, queries the data source in the transform's web coordinates, and converts each
 * feature to map coordinates. It then picks a style with getStyle and hands the feature to draw,
 * drawSymbol or the label methods, which all end in addSymbol. That pass sets the fields the
 * helpers read: symbolBucket, zoom_cur, task, and the per-pixel extents mMinX/mMinY. addSymbol
 * therefore works only after processFeatures has created the bucket.
 */
package org.oscim.layers;

import android.util.LruCache;

import com.garnovex.core.BaseLayerFeature;
import com.garnovex.core.Feature;
import com.garnovex.core.IDataSource;
import com.garnovex.core.ILayer;
import com.garnovex.core.SimpleMapTransform;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.backend.canvas.Canvas;
import org.oscim.backend.canvas.Color;
import org.oscim.backend.canvas.Paint;
import org.oscim.core.Box;
import org.oscim.layers.unit.GBStyle;
import org.oscim.layers.unit.StyleDefine2;
import org.oscim.layers.unit.VTMTransform;
import org.oscim.layers.vector.AbstractVectorLayer;
import org.oscim.layers.vector.VectorLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;
import org.oscim.renderer.MapRenderer;
import org.oscim.renderer.bucket.SymbolBucket;
import org.oscim.renderer.bucket.SymbolItem;
import org.oscim.renderer.bucket.TextItem;
import org.oscim.theme.styles.TextStyle;
import org.oscim.utils.geom.GeomBuilder;

/***
 * GIS图层,必须保证每个图层上的元素的几何对象类型一致
 */
public class SimpleVectorLayer extends VectorLayer implements ILayer {
    /**
     * Source that is queried by envelope on every pass; features come back in the coordinates that
     * mTransform's web conversion produces.
     */
    IDataSource dataSource;
    /**
     * Supplies the per-feature styles, but getStyle only consults it at zoom 16 and above.
     */
    StyleDefine2 styleDefine;

    /**
     * Converts between the map's coordinates and the data source's web coordinates in both
     * directions.
     */
    private VTMTransform mTransform;
    /**
     * Checked first in processFeatures; when false, a pass returns before touching the bucket or
     * the saved task.
     */
    private boolean layerVisable = true;
    /**
     * Last task given to processFeatures; cleanUp hands it to the worker, and it is null before
     * the first pass.
     */
    private AbstractVectorLayer.Task task;

    /**
     * Bucket that addSymbol fills; each pass replaces it with a new one and registers it in the
     * task's buckets.
     */
    SymbolBucket symbolBucket = null;
    protected final List<Long> tmpFeatures =new ArrayList<>();
    protected Style styleDefault;
    protected TextStyle mText;
    protected Style styleSurveyPoint;
    protected TextStyle mSurveyPointText;
    protected final Canvas mCanvas;
    protected LayerType layerType;

    private Map map;
    /******
     * 如果画图的几何对象太密集则点的符号，文字不绘制
     */
    private int max_key_number_for_draw_image =200;
    /**
     * Builds its own VTMTransform from the map, whereas the other constructor takes one from the
     * caller; both create the same four default styles.
     */
    public  SimpleVectorLayer(Map map, IDataSource dataSource, StyleDefine2 styleDefine,LayerType layerType){
        super(map);
        this.map =map;
        this.dataSource = dataSource;
        this.mCanvas  = CanvasAdapter.newCanvas();
        this.styleDefine = styleDefine;
        this.mTransform =new VTMTransform(map);

        Style.Builder sb =Style.builder();
        this.styleDefault = sb
                .buffer(4)
                .strokeColor(Color.parseColor("#7d5925"))
                .fillColor(Color.parseColor("#fae3ae"))
                .scaleZoomLevel(map.viewport().getMaxZoomLevel())
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2.f)
                .build();

        // Caption style whose offset and sizes are multiplied by CanvasAdapter.getScale(), so on a
        // scale of 2 the text is 32 units high and sits 32 units above its point.
        this.mText = TextStyle.builder()
                .isCaption(true)
                .offsetY(CanvasAdapter.getScale()*-16)
                .fontSize(CanvasAdapter.getScale() * 16)
                .color(Color.parseColor("#808080"))
                .strokeWidth(CanvasAdapter.getScale()*2.2f)
                .strokeColor(Color.WHITE)
                .build();

        this.styleSurveyPoint = sb
                .buffer(2)
                .fillColor(Color.RED)
                .strokeColor(Color.RED)
                .scaleZoomLevel(map.viewport().getMaxZoomLevel())
                .cap(Paint.Cap.ROUND)
                .strokeWidth(3.f).build();
        this.mSurveyPointText = TextStyle.builder()
                .isCaption(true)
                .offsetY(CanvasAdapter.getScale()*-16)
                .fontSize(CanvasAdapter.getScale() * 16)
                .color(Color.RED)
                .strokeWidth(CanvasAdapter.getScale()*2.2f)
                .strokeColor(Color.WHITE)
                .build();
        this.layerType =layerType;
    }

    /**
     * Same setup as the first constructor, except that the caller supplies the coordinate
     * transform that is used for queries and display.
     */
    public  SimpleVectorLayer(Map map, IDataSource dataSource, VTMTransform transform
            , StyleDefine2 styleDefine, LayerType layerType){
        super(map);
        this.map =map;
        this.dataSource = dataSource;
        this.mCanvas  = CanvasAdapter.newCanvas();
        this.styleDefine = styleDefine;
        this.mTransform =transform;

        Style.Builder sb =Style.builder();
        this.styleDefault = sb
                .buffer(4)
                .strokeColor(Color.parseColor("#7d5925"))
                .fillColor(Color.parseColor("#fae3ae"))
                .scaleZoomLevel(map.viewport().getMaxZoomLevel())
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2.f)
                .build();

        this.mText = TextStyle.builder()
                .isCaption(true)
                .offsetY(CanvasAdapter.getScale()*-16)
                .fontSize(CanvasAdapter.getScale() * 16)
                .color(Color.parseColor("#808080"))
                .strokeWidth(CanvasAdapter.getScale()*2.2f)
                .strokeColor(Color.WHITE)
                .build();

        this.styleSurveyPoint = sb
                .buffer(2)
                .fillColor(Color.RED)
                .strokeColor(Color.RED)
                .scaleZoomLevel(map.viewport().getMaxZoomLevel())
                .cap(Paint.Cap.ROUND)
                .strokeWidth(3.f).build();
        this.mSurveyPointText = TextStyle.builder()
                .isCaption(true)
                .offsetY(CanvasAdapter.getScale()*-16)
                .fontSize(CanvasAdapter.getScale() * 16)
                .color(Color.RED)
                .strokeWidth(CanvasAdapter.getScale()*2.2f)
                .strokeColor(Color.WHITE)
                .build();
        this.layerType =layerType;
    }

    private int FID =0;
    /**
     * Builds the envelope-centre points that buildMarkLocation produces for polygons.
     */
    GeometryFactory geometryFactory =new GeometryFactory();
    /**
     * Zoom level of the current pass; it stays -1 until the first pass, so getStyle returns the
     * default style before then.
     */
    int zoom_cur=-1;

    /***
     * 如果图层不可见则不显示当前图层内容
     */
    @Override
    protected void processFeatures(AbstractVectorLayer.Task task, Box b) {

        // Visibility is tested before any state is written, so a hidden layer leaves the previous
        // bucket and task as they were.
        if(!isVisable()){
            return;
        }

        // A NaN minimum means the box has not been given real bounds yet, and nothing can be
        // queried.
        if(Double.isNaN(b.xmin))
            return;
        this.task =task;

        mEnvelope = new GeomBuilder()
                .point(b.xmin, b.ymin)
                .point(b.xmin, b.ymax)
                .point(b.xmax, b.ymax)
                .point(b.xmax, b.ymin)
                .point(b.xmin, b.ymin)
                .toPolygon();
        // Map units per screen pixel; for example, a box 0.01 wide on a 1000-pixel-wide map gives
        // 0.00001, which buildMarkLocation multiplies by the icon width.
        mMinX = (b.xmax - b.xmin) / mMap.getWidth();
        mMinY = (b.ymax - b.ymin) / mMap.getHeight();

        // The box is scaled only after mEnvelope and the per-pixel extents have been taken from
        // the unscaled values.
        b.scale(1E6);

        //如果全球包络盒不合法，则不进行数据查询分发
        if (!mEnvelope.isValid()|| mEnvelope.getEnvelopeInternal().getWidth()<0.0000001) {
            log.error("envelope_trans is not Valid");
            return;
        }

        // Holds this layer's monitor while the pass rewrites the shared bucket, zoom and converter
        // position.
        synchronized (this) {
            try {
                // Read by getStyle, so it must be set before the feature loop starts.
                zoom_cur =task.position.zoomLevel;
                mConverter.setPosition(task.position.x,task.position.y,task.position.scale);
                // A fresh bucket per pass: symbols from earlier passes are not carried over, and
                // every addSymbol below writes into this one.
                symbolBucket =new SymbolBucket();
                task.buckets.set(symbolBucket);
                tmpFeatures.clear();
                int last =1;
                Style currentStyle = null,lastStyle=null;
                //获取和查询包络盒相交的几何
                Envelope env =mTransform.transformGeometryToWEB(this.mEnvelope).getEnvelopeInternal();
                Box box =new  Box(env.getMinX(),env.getMinY(),env.getMaxX(),env.getMaxY());
                List<Feature> list = dataSource.queryByEnvelope(env);
                sortFeature(list);
                for( Feature feature  :list ) {
                    if(feature == null)
                        continue;
                    //坐标转换为显示坐标
                    Geometry geo_map = mTransform.transformGeometryToMap(feature.getGeometry());
                    if (geo_map == null)
                        continue;
                    //获取要素属性对应的样式风格对象
                    lastStyle =currentStyle;
                    // The previous feature's style is kept in lastStyle, so the branch below can
                    // tell whether the style changed.
                    currentStyle = this.getStyle(feature);

                    //更新样式状态，如果状态改变则将previous判断为false,强制重新生成
                    if ("".compareTo(feature.getGeometry().getGeometryType()) == 0) {

                        if(currentStyle!=lastStyle)
                        {
                            last+=2;
                        }
                    }
                    else{
                        // last is passed to every draw call; most features raise it by 2, so
                        // consecutive features get different values.
                        last+=2;
                    }
                    // Layer features whose isText() is true draw no geometry here; they can still
                    // get a label in the text step below.
                    if(feature instanceof BaseLayerFeature ){
                        BaseLayerFeature baseLayerFeature = (BaseLayerFeature) feature;
                        if(!baseLayerFeature.isText()){
                            this.draw(task,last,geo_map,currentStyle);
                        }
                    }
                    else if(list.size()<max_key_number_for_draw_image && feature.getRadio() != null
                            && feature.getRadio().length()>0)
                    {          //绘制点符号
                        // getIconPlayBitmap returns null here, so this path adds nothing unless a
                        // subclass supplies a bitmap.
                        drawIconPlayBitmap(geo_map.getCentroid());
                    }
                    else
                        this.draw(task,last,geo_map,currentStyle);

                    //处理文字说明
                    if(list.size()<max_key_number_for_draw_image
                            &&feature.getText()!=null&&feature.getText().length()>0) {
                        Point centroid =geo_map.getCentroid();
                        if(needDrawText())
                            this.drawText(centroid, feature.getText(), this.mSurveyPointText);
                    }
                }
            } catch (Exception ex) {
                // Any exception ends the loop for this pass; symbols already added stay in the
                // bucket.
                ex.printStackTrace();
            }

        }
    }

    private void drawIconPlayBitmap(Point centroid) {
        // mGeom is cleared and refilled with the one converted screen point, which is then read
        // back as point 0.
        mConverter.transformPoint(mGeom.clear(),centroid );
        Bitmap bitmap = getIconPlayBitmap();
        if(bitmap !=null) {
            addSymbol(bitmap, mGeom.getPoint(0).x, mGeom.getPoint(0).y, 0);
        }
    }

    @Override
    protected void drawPoint( AbstractVectorLayer.Task task,int last, Geometry geometry, Style style) {

        // Points whose style has a texture are drawn as bitmap symbols instead of the parent's
        // point rendering.
        if(style.texture!=null ) {
            drawSymbol( task, last, geometry, style);
        }
        else {
            super.drawPoint(task,last, geometry, style);
        }
    }

    @Override
    protected void drawPolygon( AbstractVectorLayer.Task task,int last, Geometry geometry, Style style) {

        // With a texture, one icon is placed per mark location, and the polygon's fill and outline
        // are still drawn afterwards by the parent.
        if(style.texture!=null) {
            int iconWidth = style.texture.bitmap.getWidth();
            List<Point> points = new ArrayList<>();
            buildMarkLocation(geometry, points, iconWidth);
            for (Point geo_p : points) {
                drawSymbol(task, last, geo_p, style);
            }
        }
        super.drawPolygon(task,last, geometry, style);
    }
    private void drawSymbol(AbstractVectorLayer.Task task,int last, Geometry geometry, Style style) {
        if(style.texture==null)
            return;
        geometry.getFactory();
        // Each component is cast to Point, so the caller must pass only points or multipoints; any
        // other component type throws, and processFeatures' catch ends the pass.
        for (int i = 0; i <geometry.getNumGeometries(); i++) {
            Geometry geo = (Point) geometry.getGeometryN(i);

        Point pt =(Point)geo;

            mConverter.transformPoint(mGeom.clear(),pt);
            addSymbol(style.texture.bitmap, mGeom.getPointX(0), mGeom.getPointY(0), 0);
        }
    }
    /******
     * 为面几何构建符号的位置，面取包络盒中心点
     * @param geo
     * @param result
     * @param iconSize
     */
    private void buildMarkLocation(Geometry geo,List<Point> result,double iconSize){
        // Geometries with more than one part are first descended into here, before the
        // type-specific branches below run.
        if(geo.getNumGeometries()>1) {
            for (int i = 0; i < geo.getNumGeometries(); i++) {
                buildMarkLocation(geo.getGeometryN(i),result,iconSize);
            }
        }
        // Polygon is tested before MultiPolygon and GeometryCollection, since a MultiPolygon is
        // also a GeometryCollection; line strings add no location.
        if(geo instanceof Point)
            result.add( (Point) geo );
        else if(geo instanceof Polygon) {
            double geo_min_x =iconSize*mMinX;
            double geo_min_y =iconSize*mMinY;
            Envelope envelope_trans =geo.getEnvelopeInternal();
            int countX =(int)(envelope_trans.getWidth()/geo_min_x) / 2;
            int countY =(int)(envelope_trans.getHeight()/geo_min_y)/2 ;
            // A polygon gets a single mark at its envelope centre; for example, an envelope from
            // (10,20) to (30,60) gives (20,40).
            Coordinate center = envelope_trans.centre();
            Point  pt =this.geometryFactory.createPoint(center);
            result.add(pt);
        }
        else if(geo instanceof MultiPoint) {
            for (int i = 0; i < geo.getNumGeometries(); i++) {
                buildMarkLocation(geo.getGeometryN(i),result,iconSize);
            }
        }
        else if(geo instanceof MultiPolygon)
            for(int i=0;i<geo.getNumGeometries();i++) {
                buildMarkLocation(geo.getGeometryN(i),result,iconSize);
            }
        else if(geo instanceof GeometryCollection){
            for (int i = 0; i < geo.getNumGeometries(); i++) {
                buildMarkLocation(geo.getGeometryN(i),result,iconSize);
            }
        }
    }

    /***
     * 在点位置绘制文字
     * @param pt
     * @param text
     * @param style
     */
    private  void drawText(Point pt, String text, TextStyle style) {
        // The point is converted to screen coordinates in mGeom before its x and y are read.
        mConverter.transformPoint(mGeom.clear(),pt);
        addText(mGeom.getPoint(0).x,mGeom.getPoint(0).y,text,style);
    }

    protected void addText(float x, float y, String text, TextStyle style){
        TextItem t = TextItem.pool.get();
        t.set(x, y, text, style);
        // Bitmaps are cached by text alone, so a later call with the same text reuses the first
        // bitmap even if its style differs.
        Bitmap b = this.LabelCache.get(text);
        if (b == null) {
            float width = t.width + 2;
            // Bitmap height is the font height plus 0.5, capped at 256; for a font height of 20
            // and a descent of 5, the bitmap is 20 pixels high and the baseline sits at 15.5.
            float height = (int) t.text.fontHeight + 0.5f;

            if (height > 256) {
                height = 256;
            }
            float baseY = height - t.text.fontDescent;

            b = new AndroidBitmap((int) width, (int) height, 0);

            mCanvas.setBitmap(b);

            mCanvas.drawText(t.label, 0, baseY, t.text.paint, t.text.stroke);
        }
        // The entry is put back even when it was found in the cache, which marks it as recently
        // used.
        this.LabelCache.put(text, b);
        // The symbol is moved by the style's dy minus the bitmap height, scaled down by
        // COORD_SCALE, so the label sits relative to the point rather than with its top at it.
        addSymbol(b,t.x,t.y + (t.text.dy - b.getHeight()) / MapRenderer.COORD_SCALE,0);
    }


    void addSymbol(Bitmap bitmap,float x, float y, float rotation) {

        // Items come from the shared pool and are not billboards; symbolBucket must already have
        // been created by processFeatures.
        SymbolItem it = SymbolItem.pool.get();
        it.billboard =false;
        it.bitmap = bitmap;
        it.x = x;
        it.y = y;
        it.rotation = rotation;
        symbolBucket.addSymbol(it);
    }

    @Override
    public void update() {
        super.update();
        // Sets the map to its own current position, so it processes a position change without
        // moving.
        map.setMapPosition(map.getMapPosition());
    }

    /***
     * 图层是否可见，用户可以设置图层不可见
     * @return
     */
    @Override
    public boolean isVisable(){
        return this.layerVisable;
    }

    protected Style getStyle(Feature feature) {

        // Below zoom 16 every feature gets the default style; for example, at zoom 15 styleDefine
        // is not consulted at all.
        if(zoom_cur<16)
            return this.styleDefault;
        GBStyle style = this.styleDefine.getStyle(feature);
        if(style==null)
            return this.styleDefault;
        Geometry geo =feature.getGeometry();
        // Picks the line, point or polygon part of the feature's style from the geometry type; any
        // other type falls back to the default.
        if ((geo instanceof LineString)
                || (geo instanceof MultiLineString)) {
            return style.getLineStyle();
        }
        else if ((geo instanceof Point)
                || (geo instanceof MultiPoint)) {
            return style.getPointStyle();
        }
        else if ((geo instanceof Polygon)
                || (geo instanceof MultiPolygon)) {
            return style.getPolygonStyle();
        }
        else{
            return this.styleDefault;
        }
    }

    protected void draw(AbstractVectorLayer.Task task,int last, Geometry geo_map, Style style) {
        if ((geo_map instanceof LineString)
                || (geo_map instanceof MultiLineString)) {
            this.drawLine(task,last, geo_map, style);
        }
        else if ((geo_map instanceof Point)
                || (geo_map instanceof MultiPoint)) {
            this.drawPoint(task,last, geo_map, style);
        }
        else if ((geo_map instanceof Polygon)
                || (geo_map instanceof MultiPolygon)) {
            // JTS normalize rewrites the geometry in place into its canonical ring and vertex
            // order before it is drawn; types other than lines, points and polygons are not drawn.
            geo_map.normalize();
            this.drawPolygon(task,last, geo_map, style);
        }
    }

    /**
     * Unlike addText, this builds a new bitmap for every point without caching, and it offsets by
     * the float height rather than by the bitmap's height.
     */
    protected void drawText(AbstractVectorLayer.Task task,int last, Geometry geo_map, String label, TextStyle textStyle) {
        for (int i = 0; i <geo_map.getNumGeometries(); i++) {
            Geometry geo = (Point) geo_map.getGeometryN(i);
            Point pt = (Point)geo;
            mConverter.transformPoint(mGeom.clear(),pt);
            TextItem t = TextItem.pool.get();
            t.set(mGeom.getPoint(0).x, mGeom.getPoint(0).y, label, textStyle);
            float width = t.width + 2;
            float height = (int) t.text.fontHeight + 0.5f;

            if (height > 256) {
                height = 256;
            }
            float baseY = height - t.text.fontDescent;

            AndroidBitmap b = new AndroidBitmap((int) width, (int) height, 0);
            mCanvas.setBitmap(b);

            mCanvas.drawText(t.label, 0, baseY, t.text.paint, t.text.stroke);

            addSymbol((Bitmap) b, t.x,t.y + (t.text.dy - height) / MapRenderer.COORD_SCALE,0);
        }
    }

    @Override
    public int getLayerType() {
        return this.layerType.getType();
    }

    @Override
    public IDataSource getDataSource() {
        return this.dataSource;
    }

    @Override
    public SimpleMapTransform getMapTransform() {
        return this.mTransform;
    }

    public void cleanUp() {
        this.mWorker.cleanup(task);
    }

    public void setLayerVisable(boolean layerVisable) {
        this.layerVisable = layerVisable;
    }

    /**
     * Holds at most 200 label bitmaps; when an entry is evicted its bitmap is recycled, while
     * explicit removals and replacements are left as they are.
     */
    LruCache<String,Bitmap> LabelCache = new LruCache(200){
        @Override
        protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if(evicted&&(oldValue!=null)&&(oldValue instanceof Bitmap)){
                ((Bitmap) oldValue).recycle();
            }
        }
    };

    /******
     * 客户端渲染图片旋转物方法,直接返回空，后续如果需要可以重写
     * @return
     */
    public Bitmap getIconPlayBitmap(){
        return null;
    }

    public enum LayerType{
        /**
         * Each constant carries the integer code that getLayerType returns, from 0 for POINT to 3
         * for GEOMETRY.
         */
        POINT(0),LINE(1),POLYGON(2),GEOMETRY(3);
        private int type =-1;
        LayerType(int type) {

            this.type =type;
        }
        public int getType(){
            return this.type;
        }
    }

    private void sortFeature(List<Feature> list) {
    }

    /***
     * 是否需要绘制文字内容
     * @return
     */
    protected boolean needDrawText(){
        // Hook that subclasses can override to turn off the labels that processFeatures adds.
        return true;
    }

}
