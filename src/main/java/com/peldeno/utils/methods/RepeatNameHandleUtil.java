/*
 * Decides how to store a surveyed point whose name may already exist among the stored coordinate
 * points of the same type, in two variants: one takes the coordinates from a survey point and the
 * other (for GNSS) takes them as separate doubles. Each variant collects the names of the points
 * with the given type and remembers where the matching one sits. It then either saves straight
 * away through the save listener or lets the user pick between adding another point and
 * overwriting the old one. An overwrite rewrites that row's geometry and attributes, shows a toast
 * and notifies the finish listener.
 */
package com.peldeno.utils.methods;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.SurveyData;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

public class RepeatNameHandleUtil extends Fragment {
    /**
     * Shared instance, created lazily by getInstance and kept for the whole process.
     */
    private static volatile RepeatNameHandleUtil repeatNameHandleUtil = null;
    private static Context mContext;
    private OnSavePointListener listener;
    private OnFinishListener mFinishListener;

    public void setOnSavePointListener(OnSavePointListener listener) {
        this.listener = listener;
    }

    public interface OnSavePointListener {
        void onSavePoint();
    }
    /**
     * Feature id of the last point overwritten by repeatNameMethod; the GNSS variant leaves it
     * unchanged.
     */
    public static int repeatID = -1;

    /**
     * Double-checked lazy creation. Only the first call's context is stored, and an Activity is
     * swapped for its application context so that the static field does not hold an Activity.
     * Contexts passed on later calls are ignored.
     */
    public static RepeatNameHandleUtil getInstance(Context context) {
        if (repeatNameHandleUtil == null) {
            synchronized (RepeatNameHandleUtil.class){
                if (repeatNameHandleUtil == null) {
                    repeatNameHandleUtil = new RepeatNameHandleUtil();
                    if (context instanceof Activity){
                        mContext = context.getApplicationContext();
                    } else {
                        mContext = context;
                    }
                }
            }
        }
        return repeatNameHandleUtil;
    }
    /**
     * Shows the add-or-overwrite dialog only when pointName is already used by a point of the same
     * type. Otherwise it calls the save listener at once, and with no listener set nothing
     * happens.
     */
    public void repeatNameMethod(final Activity activity, final String pointName, final String code, final int type, SurveyData.SurveyPoint mSurveyPoint){
        List<String> repeatNamelist = new ArrayList<>();
        List<ContentValues> allList = PointManager.getInstance(activity).getAllCoordinatePoint();
        int index = -1;
        for (int i=0;i<allList.size();i++){
            // Only points of the requested type count, so the same name under another type does
            // not count as a repeat.
            if(allList.get(i).getAsInteger("Type")==type) {
                String name = (String) allList.get(i).get("PointName");
                repeatNamelist.add(name);
                // remember the point carrying the same name, it is the one to be covered
                if (name == null ? pointName == null : name.equals(pointName)) {
                    // With duplicate names the last match wins; for example, matches at 2 and 5
                    // leave index at 5.
                    index = i;
                }
            }
        }
        int finalIndex = index;
        SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                // Choice 0 is the first dialog entry (add) and choice 1 the second (overwrite),
                // matching the order in which datas is filled below.
                if (which == 0) {
                    if (listener != null)
                        listener.onSavePoint();
                } else if (which == 1){
                    // cover the existing point with the new coordinates
                    repeatID = PointManager.getInstance(activity).getFID(PointManager.getInstance(activity).getAllCoordinatePoint().get(finalIndex));
                    FeatureRow row = PointManager.getInstance(activity).searchGeomtryWithID(repeatID);
                    GeoPackageGeometryData pointGeometry = new GeoPackageGeometryData(SurveyManager.InstanceManger(activity).getSurveyDao().getGeometryColumns().getSrsId());
                    // hasZ is true and hasM false, with x taken from the easting and y from the
                    // northing.
                    Point point1 = new Point(true, false, mSurveyPoint.getE(), mSurveyPoint.getN());
                    point1.setZ(mSurveyPoint.getZ());
                    pointGeometry.setGeometry(point1);
                    row.setGeometry(pointGeometry);
                    row.setValue("PointName", pointName);
                    row.setValue("Code", code);
                    // geo_x receives the northing and geo_y the easting, the reverse of the
                    // geometry's x/y order.
                    row.setValue("geo_x", mSurveyPoint.getN());
                    row.setValue("geo_y", mSurveyPoint.getE());
                    row.setValue("geo_z", mSurveyPoint.getZ());
                    // Writes back the row's current Type, so an overwrite keeps the old point's
                    // type.
                    row.setValue("Type", row.getValue("Type"));
                    // Timestamp stored as a string of epoch milliseconds.
                    row.setValue("DateTime", String.valueOf(System.currentTimeMillis()));
                    // Description is given the same value as Code.
                    row.setValue("Description", code);
                    PointManager.getInstance(activity).updateGeomtry(row);
                    Toast.makeText(activity, activity.getResources().getString(R.string.coverSucceed), Toast.LENGTH_SHORT).show();
                    if (mFinishListener!=null)
                        mFinishListener.onFinish();
                }
            }
        };
        ArrayList<String> datas = new ArrayList<>();
        datas.clear();
        datas.add(activity.getString(R.string.addPointName));
        datas.add(activity.getString(R.string.coverPointName));
        // Uses the full list of same-type names built above. The null-aware check in the loop and
        // contains treat a null pointName the same way.
        if (repeatNamelist.contains(pointName)) {
            SimpleListSelectDialog dialog = new SimpleListSelectDialog(activity, activity.getString(R.string.toolCalculateOperation),
                    R.layout.skin_project_dialog_manager_list_item, datas, -1,
                    onSelectListener);
            dialog.show();

        } else {
            if (listener != null)
                listener.onSavePoint();
        }
    }
    /**
     * Same flow as repeatNameMethod, but the new coordinates come in as separate values (n, e, z).
     * It also uses a local id, so repeatID is not updated.
     */
    public void repeatNameMethod4Gnss(final Activity activity, final String pointName, final String code, final int type, final double n, final double e, final double z){
        List<String> repeatNamelist = new ArrayList<>();
        List<ContentValues> allList = PointManager.getInstance(activity).getAllCoordinatePoint();
        int index = -1;
        for (int i=0;i<allList.size();i++){
            if(allList.get(i).getAsInteger("Type")==type) {
                String name = (String) allList.get(i).get("PointName");
                repeatNamelist.add(name);
                // remember the point carrying the same name, it is the one to be covered
                if (name == null ? pointName == null : name.equals(pointName)) {
                    index = i;
                }
            }
        }
        int finalIndex = index;
        SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                if (which == 0) {
                    if (listener != null)
                        listener.onSavePoint();
                } else if (which == 1){
                    // cover the existing point with the new coordinates
                    int id=PointManager.getInstance(activity).getFID(PointManager.getInstance(activity).getAllCoordinatePoint().get(finalIndex));
                    FeatureRow row = PointManager.getInstance(activity).searchGeomtryWithID(id);
                    GeoPackageGeometryData pointGeometry = new GeoPackageGeometryData(SurveyManager.InstanceManger(activity).getSurveyDao().getGeometryColumns().getSrsId());
                    Point point = new Point(true, false, e, n);
                    point.setZ(z);
                    pointGeometry.setGeometry(point);
                    row.setGeometry(pointGeometry);
                    row.setValue("PointName", pointName);
                    row.setValue("Code", code);
                    // As in repeatNameMethod, geo_x is given n and geo_y is given e.
                    row.setValue("geo_x", n);
                    row.setValue("geo_y", e);
                    row.setValue("geo_z", z);
                    row.setValue("Type", row.getValue("Type"));
                    row.setValue("DateTime", String.valueOf(System.currentTimeMillis()));
                    row.setValue("Description", code);
                    PointManager.getInstance(activity).updateGeomtry(row);
                    Toast.makeText(activity, activity.getResources().getString(R.string.coverSucceed), Toast.LENGTH_SHORT).show();
                    if (mFinishListener!=null)
                        mFinishListener.onFinish();
                }
            }
        };
        ArrayList<String> datas = new ArrayList<>();
        datas.clear();
        datas.add(activity.getString(R.string.addPointName));
        datas.add(activity.getString(R.string.coverPointName));
        if (repeatNamelist.contains(pointName)) {
            SimpleListSelectDialog dialog = new SimpleListSelectDialog(activity, activity.getString(R.string.toolCalculateOperation),
                    R.layout.skin_project_dialog_manager_list_item, datas, -1,
                    onSelectListener);
            dialog.show();

        } else {
            if (listener != null)
                listener.onSavePoint();
        }
    }
    public void savePoint(){
    }

    public interface OnFinishListener{
        void onFinish();
    }

    /**
     * Called after an overwrite has been written and its toast shown, in both variants. It is not
     * called on the add path.
     */
    public void setOnFinishListener(OnFinishListener finishListener) {
        mFinishListener = finishListener;
    }
}
