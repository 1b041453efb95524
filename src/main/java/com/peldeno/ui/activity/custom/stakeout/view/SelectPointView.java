/*
 * Shows a dialog list of survey points, built from ContentValues rows, from which the user can
 * filter by name and pick one. onViewInflated converts the rows to PointBean items, binds them to
 * PointAdapter and wires the cancel, confirm and search controls. It has to run before any click
 * or search handler, because those handlers use the adapter and the beans it sets up. The chosen
 * row reaches OnSelectPointListener as the current valuesClone list plus an index into it, so the
 * index matches the rows on screen whether or not a filter is active. Selection is kept in two
 * places that are updated together: each bean's isSelect flag and the adapter's
 * lastSelectPosition.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyPointType;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;
import java.util.List;

import mil.nga.sf.Point;

public class SelectPointView implements DialogFactory.DialogViewInflatedListener {


    private Context context;
    private PointAdapter adapter;
    private List<PointBean> beans;
    /**
     * values is the caller's full list. valuesClone starts as that same list object and is
     * replaced by a list of matching rows during a search. Its order matches the adapter's rows,
     * so a row position indexes it directly.
     */
    private List<ContentValues> values,valuesClone;
    private OnSelectPointListener listener;
    private Dialog dialog;
    /**
     * Window in milliseconds for a second tap to count as a quick click; e.g. taps at 1000 ms and
     * 1300 ms differ by 300, so the second tap goes to onQuickClick.
     */
    private static final long TIME_INTERVAL = 500;
    /**
     * Time of the last tap handled as a single click. Quick clicks don't update it, so the window
     * is always measured from that earlier tap.
     */
    private long lastClickTime = 0;
    /**
     * ContentValues keys read for the three coordinates; which set is used depends on the
     * constructor called.
     */
    private String stringX,stringY,stringZ;

    /**
     * Reads coordinates from the geo_x, geo_y and geo_z keys.
     */
    public SelectPointView(Context context, List<ContentValues> values, OnSelectPointListener listener) {
        this.listener = listener;
        this.context = context;
        this.values = values;
        this.valuesClone = values;
        this.stringX = "geo_x";
        this.stringY = "geo_y";
        this.stringZ = "geo_z";
    }
    /**
     * Reads coordinates from the N, E and Z keys instead; the boolean only selects this
     * constructor and is not read.
     */
    public SelectPointView(Context context, List<ContentValues> values, OnSelectPointListener listener,boolean leftHand) {
        this.listener = listener;
        this.context = context;
        this.values = values;
        this.valuesClone = values;
        this.stringX = "N";
        this.stringY = "E";
        this.stringZ = "Z";
    }

    public interface OnSelectPointListener {
        /**
         * values is the list the dialog showed when the choice was confirmed, either filtered or
         * full, and choosePosition is an index into that list.
         */
        void onSelectPoint(List<ContentValues> values, int choosePosition);
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.dialog = dialog;
        RecyclerView rvPoints = view.findViewById(com.peldeno.custombasicui.R.id.rvPoints);
        rvPoints.setLayoutManager(new LinearLayoutManager(context));
        // beans is built once from the full list and reused when the search is cleared, so
        // selection flags set on it stay until that reset clears them.
        beans = convertContentValueToBeans(values);
        adapter = new PointAdapter(com.peldeno.custombasicui.R.layout.skin_stakeout_dialog_select_point_list_item);
        adapter.setOnItemClickListener(onItemClickListener);
        rvPoints.setAdapter(adapter);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View empty = inflater.inflate(com.peldeno.custombasicui.R.layout.skin_point_list_empty, null);
        adapter.setEmptyView(empty);
        adapter.setNewData(beans);

        view.findViewById(com.peldeno.custombasicui.R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(com.peldeno.custombasicui.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row is selected; the adapter starts with it and every search change
                // sets it back.
                if (adapter.getLastSelectPosition() == -1) {
                    Toast.makeText(context, com.peldeno.custombasicui.R.string.noSelectData, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onSelectPoint(valuesClone,adapter.getLastSelectPosition());
                }
            }
        });

        EditText etSearch = view.findViewById(com.peldeno.custombasicui.R.id.etSearch);
        etSearch.addTextChangedListener(new SimpleTexChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    // Clearing the search restores the full list and resets the selection.
                    valuesClone = values;
                    for (PointBean bean : beans) {
                        bean.setSelect(false);
                    }
                    adapter.setLastSelectPosition(-1);
                    adapter.setNewData(beans);
                }else{
                    // Each keystroke builds fresh beans from the filtered rows, so no earlier
                    // selection flag carries over, and the selection index is reset to match.
                    List<PointBean> beans = filterByName(s.toString());
                    adapter.setLastSelectPosition(-1);
                    adapter.setNewData(beans);
                }
            }
        });

    }

    /**
     * Case-insensitive substring match on point names that walks beans and values in step; index
     * is only correct because beans were built from values in the same order. E.g. keyword "ab"
     * with names "AB1", "x" and "cab" keeps rows 0 and 2: valuesClone becomes those two rows, and
     * the returned beans are new, unselected objects.
     */
    private List<PointBean> filterByName(String keyWord) {
        if (keyWord.isEmpty()) {
            return beans;
        }

        valuesClone = new ArrayList<>();
        int index = 0;
        for (PointBean bean : beans) {
            boolean isNameMatch = bean.name.toUpperCase().contains(keyWord.toUpperCase());
            boolean isLowerNameMatch = bean.name.toLowerCase().contains(keyWord.toLowerCase());
            if (isNameMatch || isLowerNameMatch) {
                valuesClone.add(values.get(index));
            }
            index++;
        }
        return convertContentValueToBeans(valuesClone);
    }

    /**
     * Builds one PointBean per row by passing the coordinates through a mil.nga.sf Point with Z
     * enabled and M disabled, then copying X into N and Y into E. The casts expect Double values
     * under the coordinate keys. Name, code and type come from the PointName, Code and Type keys.
     */
    private List<PointBean> convertContentValueToBeans(List<ContentValues> coordinates) {
        List<PointBean> pointBeans = new ArrayList<>();
        for (int i = 0; i < coordinates.size(); i++) {
            Point point = new Point(true, false, (Double) coordinates.get(i).get(stringX), (Double) coordinates.get(i).get(stringY)
            );
            point.setZ((Double) coordinates.get(i).get(stringZ));
            PointBean pointBean = new PointBean();
            pointBean.setName((String) coordinates.get(i).get("PointName"));
            pointBean.setType((coordinates.get(i).getAsInteger("Type")));
            pointBean.setCode((String) coordinates.get(i).get("Code"));
            pointBean.setN(point.getX());
            pointBean.setE(point.getY());
            pointBean.setZ(point.getZ());
            pointBeans.add(pointBean);
        }
        return pointBeans;
    }

    private class PointAdapter extends BaseQuickAdapter<PointBean, BaseViewHolder> {
        /**
         * Position of the selected row in the current data, or -1. onSingleClick and onQuickClick
         * keep it in step with PointBean.isSelect.
         */
        private int lastSelectPosition = -1;

        public void setLastSelectPosition(int lastSelectPosition) {
            this.lastSelectPosition = lastSelectPosition;
        }

        public int getLastSelectPosition() {
            return lastSelectPosition;
        }

        public PointAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PointBean item) {
            if (helper.itemView == null) {
                return;
            }
            TextView tvName = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvName);
            TextView tvType = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvType);
            TextView tvCode = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvCode);
            TextView tvN = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvN);
            TextView tvE = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvE);
            TextView tvZ = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvZ);
            tvName.setText(item.name);
            tvCode.setText(item.code);

            // Coordinate order 0 puts N in the N column and E in the E column. Any other value
            // swaps the two values between those columns, and the Z column is unaffected.
            boolean isUseNorthCoordinate = ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0 ? true : false;
            if (isUseNorthCoordinate) {
                tvN.setText(ControlGlobalConstant.showDistanceText(item.N));
                tvE.setText(ControlGlobalConstant.showDistanceText(item.E));
            } else {
                tvN.setText(ControlGlobalConstant.showDistanceText(item.E));
                tvE.setText(ControlGlobalConstant.showDistanceText(item.N));
            }
            tvZ.setText(ControlGlobalConstant.showDistanceText(item.Z));
            // label by point type code
            switch (item.type) {
                case SurveyPointType.type_backsign_point_survey:
                case SurveyPointType.type_only_angle:
                case SurveyPointType.type_normal_survey:
                case SurveyPointType.type_distance_eccentricity:
                case SurveyPointType.type_line_eccentricity:
                case SurveyPointType.type_plane_eccentricity:
                case SurveyPointType.type_cylinder_survey:
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.SurfaceManagerSelectMeasurePoint));
                    break;
                case SurveyPointType.type_gnss_point:
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.gnss_point));
                    break;
                case SurveyPointType.type_control_point:
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.control_point));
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
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.StakeOutPoint));
                    break;
                case SurveyPointType.type_calculate_point:
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.RoadDesignStakeoutCalPoint));
                    break;
                case SurveyPointType.type_station_point:
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.createStationPoint));
                    break;
                default:
                    tvType.setText(context.getString(com.peldeno.custombasicui.R.string.SurfaceManagerSelectInputAll));
                    break;
            }
            View llPoint = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.llPoint);

            // indexOf compares by identity because PointBean does not override equals. The
            // position only alternates the two grey shades; a selected row gets the highlight
            // colour instead.
            int pos = getData().indexOf(item);

            if (item.isSelect) {
                llPoint.setBackgroundColor(Color.parseColor("#e6bf6c"));
            } else {
                if (pos % 2 != 0) {
                    llPoint.setBackgroundColor(Color.parseColor("#d9d9d9"));
                } else {
                    llPoint.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
            }

        }
    }

    /**
     * Moves the selection to position: it marks the new bean, clears the previous one and redraws.
     * A tap on the row that is already selected does nothing.
     */
    private void onSingleClick(int position) {

        int lastSelectPosition = adapter.getLastSelectPosition();

        if (lastSelectPosition == position) {
            return;
        }

        PointBean beanNew = adapter.getData().get(position);
        beanNew.setSelect(true);
        if (lastSelectPosition != -1) {
            PointBean beanLast = adapter.getData().get(lastSelectPosition);
            beanLast.setSelect(false);
        }

        // Refreshes the whole list so that both the old row and the new row repaint with their
        // updated flags.
        adapter.notifyDataSetChanged();

        adapter.setLastSelectPosition(position);
    }

    /**
     * Handles a second tap inside the window. On the row already selected it closes the dialog and
     * reports that row, just like the confirm button. On a different row it only moves the
     * selection, as onSingleClick does.
     */
    private void onQuickClick(int position) {

        int lastSelectPosition = adapter.getLastSelectPosition();

        if (lastSelectPosition == position) {
            dialog.dismiss();
            if (listener != null)
                listener.onSelectPoint(valuesClone,adapter.getLastSelectPosition());
            return;
        }

        PointBean beanNew = adapter.getData().get(position);
        beanNew.setSelect(true);
        if (lastSelectPosition != -1) {
            PointBean beanLast = adapter.getData().get(lastSelectPosition);
            beanLast.setSelect(false);
        }

        adapter.notifyDataSetChanged();

        adapter.setLastSelectPosition(position);
    }

    // a second tap on the selected item within TIME_INTERVAL confirms it
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            long currentTime = System.currentTimeMillis();
            // E.g. lastClickTime 2000 and a tap at 2600 gives 600, which is over 500, so the tap
            // is handled as a single click and lastClickTime becomes 2600.
            if(currentTime - lastClickTime > TIME_INTERVAL){
                onSingleClick(position);
                lastClickTime = currentTime;
            }else{
                onQuickClick(position);
            }
        }
    };

    /**
     * Display model for one row. N, E and Z hold the coordinates copied from the Point, and
     * isSelect drives the row highlight.
     */
    public class PointBean {
        String name;
        double N;
        double E;
        double Z;
        int type;
        int pid;
        String code;
        boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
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
            this.N = n;
        }

        public void setE(double e) {
            this.E = e;
        }

        public void setZ(double z) {
            this.Z = z;
        }
    }
}
