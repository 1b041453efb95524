/*
 * Shows a list of survey points, given as ContentValues rows, inside a dialog, and reports the
 * user's Save or Cancel press through a callback. DialogFactory calls onViewInflated once the
 * dialog layout exists. That method converts the stored rows into PointBean items, binds them to a
 * PointAdapter on the RecyclerView, hides the search field and wires both buttons to the
 * OnSelectListener. The constructor has to store the context, rows and listener before
 * onViewInflated runs, because the conversion and the inflater use them. PointAdapter draws each
 * bean, choosing the coordinate order from program config and a type label from the point type
 * code.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyPointType;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;
import java.util.List;

import mil.nga.sf.Point;

public class ShowReductionResultView implements DialogFactory.DialogViewInflatedListener {

    private Context context;
    /**
     * Source rows. Each row must hold an integer "Type", the coordinate keys for its type, and
     * "PointName" and "Code"; all of them are read in convertContentValueToBeans.
     */
    private List<ContentValues> values;
    private      PointAdapter     adapter;
    private Dialog dialog;
    /**
     * May be null; both button handlers check for null, and a press then does nothing.
     */
    private OnSelectListener listener; // 回调接口
    /**
     * Display items built from values. This same list is handed to the adapter, so the position
     * lookup in convert indexes into it.
     */
    private List<PointBean> beans;
    private List<ContentValues> valuesClone;


    /**
     * Reuses the select-point dialog layout, so the search box is hidden and the confirm button is
     * relabelled Save.
     */
    @Override
    public void onViewInflated(View v, Dialog dialog) {

        this.dialog = dialog;
        RecyclerView rvPoints = (RecyclerView) v.findViewById(R.id.rvPoints);
        rvPoints.setLayoutManager(new LinearLayoutManager(context));
        // Conversion runs here rather than in the constructor, so the beans reflect the rows as
        // they stand when the dialog is inflated.
        beans = convertContentValueToBeans(values);
        adapter = new PointAdapter(R.layout.skin_stakeout_dialog_select_point_list_item);
        rvPoints.setAdapter(adapter);
        LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 创建view，也可直接在layout中设置
        View emptyView = inflater.inflate(R.layout.skin_point_list_empty, null);
        // The adapter shows this view in place of rows when beans is empty, for example when
        // values has no rows.
        adapter.setEmptyView(emptyView);
        adapter.setNewData(beans);
        View etSearch = v.findViewById(R.id.etSearch);
        etSearch.setVisibility(View.GONE);
        TextView tvSure = (TextView) v.findViewById(R.id.tvSure);
        tvSure.setText(R.string.save);
        v.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancle();
                }
            }
        });

        v.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sure();
                }
            }
        });
    }

    /**
     * Station points (Type equal to type_station_point) take their coordinates from the N/E/Z
     * keys; every other type takes them from geo_x/geo_y/geo_z. The numbers pass through a Point
     * and come out unchanged, so a station row with N=100.0, E=200.0, Z=5.0 gives a bean with
     * N=100.0, E=200.0, Z=5.0. If "Type" is missing, getAsInteger returns null and unboxing it
     * throws NullPointerException. A coordinate stored as anything other than Double fails the
     * cast.
     */
    private List<PointBean> convertContentValueToBeans(List<ContentValues> values) {
        List<PointBean> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            int type = values.get(i).getAsInteger("Type");
            double x;
            double y;
            double z;
            Point point;
            if (type == SurveyPointType.type_station_point) {
                x = (double) values.get(i).get("N");
                y = (double) values.get(i).get("E");
                z = (double) values.get(i).get("Z");
                // The mil.nga.sf arguments are hasZ=true, hasM=false, x, y. Here x holds the N
                // value, so getX later returns N and getY returns E.
                point = new Point(true,false,x,y);
                point.setZ(z);
            } else {
                x = (double) values.get(i).get("geo_x");
                y = (double) values.get(i).get("geo_y");
                z = (double) values.get(i).get("geo_z");
                point = new Point(true,false,x,y);
                point.setZ(z);
            }
            PointBean  bean = new PointBean();
            // Name and code are cast straight to String. If a key is absent they stay null, and
            // the TextView then shows empty text.
            bean.setName(((String) values.get(i).get("PointName")));
            bean.setType((type));
            bean.setCode( ((String) values.get(i).get("Code")));
            bean.setN((point.getX()));
            bean.setE((point.getY()));
            bean.setZ((point.getZ()));
            result.add(bean);
        }
        return result;
    }

    /**
     * Stores references only; the rows are not converted until onViewInflated.
     */
    public ShowReductionResultView(Context context,List<ContentValues> values,OnSelectListener listener) {
        this.listener = listener;
        this.context = context;
        this.values = values;
        this.valuesClone = values;
    }

    /**
     * Called by the dialog buttons: cancle for Cancel and sure for Save.
     */
    public interface OnSelectListener {
        public void cancle();
        public void sure();

    }

    /**
     * Binds each PointBean to one row of the skin_stakeout_dialog_select_point_list_item layout.
     */
    private class PointAdapter extends BaseQuickAdapter<PointBean, BaseViewHolder> {

        public PointAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, PointBean item) {
            View view = helper.itemView;
            if (view == null) {
                return;
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvType = (TextView) view.findViewById(R.id.tvType);
            TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
            TextView tvN = (TextView) view.findViewById(R.id.tvN);
            TextView tvE = (TextView) view.findViewById(R.id.tvE);
            TextView tvZ = (TextView) view.findViewById(R.id.tvZ);

            tvName.setText(item.name);
            tvCode.setText(item.code);
            // The coordinate order setting is read on every bind. A value of 0 puts N in tvN and E
            // in tvE; any other value swaps them, so tvN shows E.
            boolean IsXY = ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0;
            if (IsXY) {
                tvN.setText(ControlGlobalConstant.showDistanceText(item.N));
                tvE.setText(ControlGlobalConstant.showDistanceText(item.E));
            } else {
                tvN.setText(ControlGlobalConstant.showDistanceText(item.E));
                tvE.setText(ControlGlobalConstant.showDistanceText(item.N));
            }
            tvZ.setText(ControlGlobalConstant.showDistanceText(item.Z));
            // point type code -> display label
            switch (item.type){
                case SurveyPointType.type_calculate_point:
                    tvType.setText(context.getString(R.string.RoadDesignStakeoutCalPoint));
                    break;
                case SurveyPointType.type_input_point:
                    tvType.setText(context.getString(R.string.SurfaceManagerSelectInputAll));
                    break;
                case SurveyPointType.type_point_stakeout:
                case SurveyPointType.type_line_stakeout:
                case SurveyPointType.type_curve_stakeout:
                case SurveyPointType.type_road_stakeout:
                case SurveyPointType.type_angle_stakeout:
                case SurveyPointType.type_sector_stakeout:
                case SurveyPointType.type_slop_stakeout:
                case SurveyPointType.type_tunnel_stakeout:
                case SurveyPointType.type_bridge_stakeout:
                case SurveyPointType.type_back_calculation_stakeout:
                case SurveyPointType.type_hole_stakeout:
                case SurveyPointType.type_tunnel_analyse_stakeout:
                case SurveyPointType.type_culvert_stakeout:
                case SurveyPointType.type_line_direction_stakeout:
                case SurveyPointType.type_reference_line_stakeout:
                case SurveyPointType.type_reference_arc_stakeout:
                case SurveyPointType.type_conical_slope_stakeout:
                    tvType.setText(context.getString(R.string.StakeOutPoint));
                    break;
                case SurveyPointType.type_backsign_point_survey:
                case SurveyPointType.type_only_angle:
                case SurveyPointType.type_normal_survey:
                case SurveyPointType.type_distance_eccentricity:
                case SurveyPointType.type_line_eccentricity:
                case SurveyPointType.type_plane_eccentricity:
                case SurveyPointType.type_cylinder_survey:
                    tvType.setText(context.getString(R.string.SurfaceManagerSelectMeasurePoint));
                    break;
                case SurveyPointType.type_control_point:
                    tvType.setText(context.getString(R.string.control_point));
                    break;
                case SurveyPointType.type_gnss_point:
                    tvType.setText(context.getString(R.string.gnss_point));
                    break;
                case SurveyPointType.type_station_point:
                    tvType.setText(context.getString(R.string.createStationPoint));
                    break;
                default:
                        tvType.setText(context.getString(R.string.SurfaceManagerSelectInputAll));
                    break;
            }

            View llPoint = view.findViewById(R.id.llPoint);
            // PointBean does not override equals, so indexOf finds this exact bean's index in the
            // adapter data.
            int position = getData().indexOf(item);
            // A selected bean always gets the highlight colour. Otherwise rows are striped by
            // index: index 0 gets #e6e6e6, index 1 gets #d9d9d9, index 2 gets #e6e6e6, and so on.
            if (item.isSelect) {
                llPoint.setBackgroundColor(Color.parseColor("#e6bf6c"));
            } else {
                if (position % 2 != 0) {
                    llPoint.setBackgroundColor(Color.parseColor("#d9d9d9"));
                } else {
                    llPoint.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
            }
        }
    }

    /**
     * Display model for one row. isSelect starts false and changes only through setSelect, which
     * also decides the row colour in convert.
     */
    public class PointBean {
        String name;
        int type;
        String code;
        double N; // 北坐标
        double E; // 东坐标
        double Z; // 高程
        boolean isSelect = false; //是否被选中
        int pid; //id号


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setN(double n) {
            N = n;
        }

        public void setE(double e) {
            E = e;
        }

        public void setZ(double z) {
            Z = z;
        }

    }


}
