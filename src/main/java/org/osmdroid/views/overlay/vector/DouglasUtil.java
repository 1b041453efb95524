/*
 * Reduces an ordered list of drawables with a recursive Douglas-Peucker pass. Each point's
 * coordinate is converted by mapToWorld through the project's coordinate transform. The distance
 * of every point between two kept points to the line through them is measured. When the largest
 * exceeds threshold, the farthest point is kept and both sides are processed again. The
 * constructor runs the whole pass, and endpoints are never added to the result.
 */
package org.osmdroid.views.overlay.vector;

import android.content.Context;

import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class DouglasUtil {
    private static Context context;
    private static DouglasUtil douglas;
    /**
     * Measured in the units mapToWorld produces; a span whose largest distance is at or below it
     * keeps no interior points.
     */
    public static final float threshold = 2f;//阈值 大于最大距离取消压缩
    private List<Drawable> points=new ArrayList<>();
    private List<Drawable> compresslist=new ArrayList<>();
    /**
     * With fewer than two entries nothing is computed, and getCompresslist returns the input list.
     */
    public DouglasUtil(List <Drawable> pointList){
        points=pointList;
        compresslist.clear();
            // The whole list is processed, with the first and last entries passed as start and
            // end.
            if (points.size() >= 2) {
                compress(points.get(0), points.get(points.size() - 1));
            }
    }
    public List<Drawable> getCompresslist(){
        // When no interior point was kept, the original list is returned instead of an empty one.
        return compresslist.size()>0?compresslist:points;}
    /**
     * Positions are found with indexOf, so a drawable present twice resolves to its first
     * position.
     */
    public void compress(Drawable start, Drawable end) {
        IGeoPoint startpp = mapToWorld(start.getGeometry().getCoordinate().x,start.getGeometry().getCoordinate().y,start.getGeometry().getCoordinate().z);
        IGeoPoint endpp = mapToWorld(end.getGeometry().getCoordinate().x,end.getGeometry().getCoordinate().y,end.getGeometry().getCoordinate().z);
        // a, b and c are line coefficients divided by the chord length; if start and end map to
        // the same point, they become NaN, every distance is NaN, the threshold test is false, and
        // the span keeps nothing.
        double a = (startpp.getLongitude() - endpp.getLongitude()) / Math
                .sqrt(Math.pow(startpp.getLongitude() - endpp.getLongitude(), 2)
                        + Math.pow(startpp.getLatitude() - endpp.getLatitude(), 2));
        double b = (endpp.getLatitude() - startpp.getLatitude()) / Math
                .sqrt(Math.pow(startpp.getLongitude() - endpp.getLongitude(), 2)
                        + Math.pow(startpp.getLatitude() - endpp.getLatitude(), 2));
        // 直接算那个常数
        double c = (startpp.getLatitude() * endpp.getLongitude() - endpp.getLatitude()
                * startpp.getLongitude())
                / Math.sqrt(Math.pow(startpp.getLongitude() - endpp.getLongitude(), 2)
                + Math.pow(startpp.getLatitude() - endpp.getLatitude(), 2));

        // 相邻两点之间没有中间点
        int first = points.indexOf(start);
        int second = points.indexOf(end);
        // Adjacent points have nothing between them to test.
        if (first + 1 == second) {
            return;
        }

        // At least one interior point exists here, so distance.get(0) below is valid.
        List<Double> distance = new ArrayList<Double>();
        IGeoPoint worldGeoPoint = null;
        // 将中间点求出 Init It!!
        for (int i = first + 1; i < second; i++) {
            // 求中间点到直线的距离
            // 对每一个中间点计算一次距离1
            worldGeoPoint=mapToWorld(points.get(i).getGeometry().getCoordinate().x,points.get(i).getGeometry().getCoordinate().y,points.get(i).getGeometry().getCoordinate().z);
            // Intermediate points go through mapToWorld first, like the chord endpoints, so the
            // two are in the same units.
            double distance1 = Math.abs(a * worldGeoPoint.getLatitude() + b
                    * worldGeoPoint.getLongitude() + c)
                    / Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
            distance.add(distance1);
        }

        // 找到距离最大值
        double maxdis = distance.get(0);
        for (int i = 1; i < distance.size(); i++) {
            if (distance.get(i) > maxdis)
                maxdis = distance.get(i);
        }
        // 如果满足要求这算出中间点

        boolean control = maxdis > threshold;
        // Example: start at lon 0, lat 0 and end at lon 10, lat 0 give a = -1, b = 0, c = 0, so
        // the distance is the absolute latitude; an interior point at latitude 3 exceeds 2 and is
        // kept.
        if (control) {
            // 不满足，继续分解数据
            Drawable center = null;
            for (int i = first + 1; i < second; i++) {
                IGeoPoint tempworldGeoPoint = mapToWorld(points.get(i).getGeometry().getCoordinate().x,  points.get(i).getGeometry().getCoordinate().y,  points.get(i).getGeometry().getCoordinate().z);

                // This recomputes the same projected distance, so the farthest point matches
                // maxdis.
                double temp = Math.abs(a * tempworldGeoPoint.getLatitude() + b
                        * tempworldGeoPoint.getLongitude() + c)
                        / Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));

                // 求出最大索引
                if (temp == maxdis) {
                    // On ties, the last matching point wins because later matches overwrite
                    // center.
                    worldGeoPoint = new GeoPoint( points.get(i).getGeometry().getCoordinate().x,  points.get(i).getGeometry().getCoordinate().y, points.get(i).getGeometry().getCoordinate().z);
                    center = points.get(i);
                }
            }
            // Only the farthest intermediate point in the span is added, between the points kept
            // before and after it, so the list stays in line order.
            compress(start, center);
            // Adding after the left recursion and before the right one keeps the result in line
            // order.
            compresslist.add(center);
            compress(center, end);
        }
    }
    /**
     * Callers pass coordinate x, y, z as lat, lon, height, and the three single-element arrays
     * receive the transform's outputs, which become the GeoPoint's latitude, longitude and
     * altitude.
     */
    public  IGeoPoint mapToWorld(double lat, double lon,double height) {
        double xyh_[]=new double[1];
        double xyh1_[]=new double[1];
        double xyh2_[]=new double[1];
        ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(lat,lon,height,xyh_,xyh1_,xyh2_);
        return new GeoPoint(xyh_[0],xyh1_[0],xyh2_[0]);
    }
}
