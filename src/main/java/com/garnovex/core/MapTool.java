/*
 * Base for interactive map tools. It collects map coordinates from single taps, converted through
 * the edit manager's transform, and from positions registered from outside, and drops them all on
 * disable. activate runs init only when the tool was disabled, so activating it again while
 * enabled keeps its state. Subclasses supply SettingComfirm and UpdateComfirm, which the public
 * callbacks ListnerSettingCB and UpdateCB forward to. getMapTolerance turns a pixel distance into
 * map units around the screen centre.
 */
package com.garnovex.core;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;

public  abstract  class MapTool implements ToolGroup,ToolConfiguration, PositionListener {
        protected Context mContext;
        protected GeometryFactory geometryFactory=new GeometryFactory();
        /**
         * The live list that getCoordinates hands out; it is cleared on disable.
         */
        private List<Coordinate> coordinates=new ArrayList<>();
        protected String description;
        protected String tile;
        protected long serialVersionUID;
        protected HashMap<String,Object> parameters=new HashMap<>();
        private boolean isEnable=false;
        /**
         * Starts true and is set to false each time the tool is activated.
         */
        protected boolean isSummit=true;

        public boolean isEnable(){return this.isEnable;}
        public boolean isSummit(){return this.isSummit;}

        public MapTool(Context context)
        {
            this.mContext = context;
        }

        protected abstract  void SettingComfirm(boolean bReset, String sList);

        @Override
        public void init() {
        }

        @Override
        public void activate() {
            if(!this.isEnable)
                init();
            this.isSummit=false;
            this.isEnable=true;
        }

    @Override
    public void disable() {
        this.coordinates.clear();
        this.isEnable=false;
    }

    @Override
    public boolean onPositionRegistered(Coordinate coordinate) {
        coordinates.add(coordinate);
        return true;
    }

        @Override
        public List<Coordinate> getCoordinates() {
            // Returns the internal list itself, so changes made by callers reach the tool.
            return coordinates;
        }

        @Override
        public boolean onSingleTap(PointF p) {
            // Needs an edit layer set on EditManager; otherwise this throws NullPointerException.
            SimpleMapTransform transform=EditManager.INSTANCE.getMapTransform();
            Coordinate c= transform.screenToMap(p);
            coordinates.add(c);
            return true;
        }


    /**
     * 获取地图坐标刻度
     */
    public double getMapTolerance(){
        // Converts two screen points 10 px either side of a centre point along the diagonal, then
        // divides their map distance by 20. At 0.5 map units per pixel the points are about 28.28
        // px apart, which gives 14.14 units and a result of about 0.707.
        DisplayMetrics displayMetrics=new DisplayMetrics();
        displayMetrics=mContext.getResources().getDisplayMetrics();
        PointF p=new PointF(displayMetrics.heightPixels/2,displayMetrics.widthPixels/2);
        SimpleMapTransform transform=EditManager.INSTANCE.getEditLayer().getMapTransform();
        Coordinate c1= transform.screenToMap(new PointF(p.x+10,p.y+10));
        Coordinate c2= transform.screenToMap(new PointF(p.x-10,p.y-10));
        return c1.distance(c2)/20;
    }

    /**
     * 根据像素获取地图坐标
     * @param pixels 像素
     * @return 地图坐标值
     */
    public double getMapTolerance(double pixels){

        // Scales the per-pixel value linearly: at 0.707 per pixel, 10 pixels give 7.07 map units.
        return  getMapTolerance()*pixels;
    }
        @Override
        public HashMap<String, Object> getParameters() {

            return parameters;
        }

//---------------------------------------------------------------------
    public  interface ISettingListner
    {
        public  void setting(String des, String sList, boolean bRet); // 设置参数
        public  void carryFeature(Feature feature); // 传递要素
    }

    public  void setiSettingListner(ISettingListner iSettingListner) {
        this.iSettingListner = iSettingListner;
    }

    protected ISettingListner iSettingListner; // 设置 

    public void ListnerSettingCB(boolean bReset, String sList)
    {
        // Passes the settings result on to the subclass.
        SettingComfirm(bReset,sList);
    }
    //----------------------------------------------------------------------
    public  interface IUpdateListner
    {
        public  void updateFeature(Feature feature); // 传递要素
    }

    public  void setiUpdateListner(IUpdateListner iUpdateListner) {
        this.iUpdateListner = iUpdateListner;
    }
    protected IUpdateListner iUpdateListner; // 设置

    protected  abstract  void UpdateComfirm(Feature feature);
    public void UpdateCB(Feature feature)
    {
        UpdateComfirm(feature);
    }
    @Override
    public boolean onLongPress(PointF p) {
        // Reports every long press as handled without acting on it.
        return true;
    }
        @Override
        public void setting() {

        }
}
