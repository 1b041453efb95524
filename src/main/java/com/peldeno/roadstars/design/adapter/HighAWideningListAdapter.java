/*
 * Shows and edits, per road-section plate row, a left and a right value for one station's change
 * section. Those values are widths or slope ratios, depending on the ChangeSectionMark. initData
 * builds the row list from the left and right standard sections held by RoadDesignManage; in edit
 * mode it also fills the entered values from the stored change section whose station matches, and
 * it records the edit flag that onBindViewHolder later uses to decide on hints. onBindViewHolder
 * shows each row as two label/EditText pairs and attaches MyTextWatcher instances that write typed
 * text back into mDatas. updateResult then reads mDatas and adds or replaces the left and right
 * change sections at the given station, showing a toast on each failure.
 */
package com.peldeno.roadstars.design.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.bean.UltraHighListItemBean;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.VectorDouble;
import com.garnovex.road.VectorPlate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each row is an UltraHighListItemBean holding, as strings, a left and a right label, entered
 * value and default (stander) value. A null label means that side has no plate at that row index.
 */
public class HighAWideningListAdapter extends RecyclerView.Adapter<HighAWideningListAdapter.MyViewHolder> {

    /**
     * Shared with every MyTextWatcher, which writes edits into it by position, and read back by
     * updateResult; the constructor keeps the list it is given rather than a copy.
     */
    private List<UltraHighListItemBean> mDatas;
    private boolean flag = false;
    /**
     * Set by initData from its editFlag; while it is 0 the input fields show the default values as
     * hints.
     */
    private int eidt = 0;//是否为修改

    public HighAWideningListAdapter(List<UltraHighListItemBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ultra_high_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView will not hand this holder, with its watchers and any disabled focus, to
        // another position.
        holder.setIsRecyclable(false);
        UltraHighListItemBean itemBean = mDatas.get(position);
        if (itemBean != null) {

            // The previous watcher is kept in the tag and removed before setText, so filling the
            // field from the bean does not write that text into the row the holder was bound to
            // before.
            if (holder.et_left.getTag() instanceof MyTextWatcher) {
                holder.et_left.removeTextChangedListener((MyTextWatcher) holder.et_left.getTag());
            }
            holder.tv_left.setText(itemBean.getlTv());
            // When lEt is null the field is left untouched, so a fresh row shows empty text and,
            // in add mode, the hint.
            if(itemBean.getlEt()!=null) {
                holder.et_left.setText(formatEt(itemBean.getlEt()));
            }

            if(itemBean.getlStander()!=null)
            {
                // lStander is a double turned into a string by initData, e.g. width 3.75 becomes
                // "3.75", so Double.valueOf parses it here without a catch.
                holder.tv_l_stander.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, Double.valueOf(itemBean.getlStander())));
            }

            if(itemBean.getrStander()!=null)
            {
                holder.tv_r_stander.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, Double.valueOf(itemBean.getrStander())));
            }
            // The new watcher is attached only after setText, so the programmatic text does not
            // trigger a write into mDatas; the tag keeps it for removal on the next bind.
            MyTextWatcher leftH = new MyTextWatcher(MyTextWatcher.TagView_left, position);
            holder.et_left.addTextChangedListener(leftH);
            holder.et_left.setTag(leftH);
            if (holder.et_right.getTag() instanceof MyTextWatcher) {
                holder.et_right.removeTextChangedListener((MyTextWatcher) holder.et_right.getTag());
            }
            holder.tv_right.setText(itemBean.getrTv());
            if(itemBean.getrEt()!=null) {
                holder.et_right.setText(formatEt(itemBean.getrEt()));
            }
            MyTextWatcher rightH = new MyTextWatcher(MyTextWatcher.TagView_right, position);
            holder.et_right.addTextChangedListener(rightH);
            holder.et_right.setTag(rightH);
            // A null label means initData found no plate on this side for the row, so the field
            // cannot take focus; e.g. with four left plates and three right plates, row 3 gets a
            // non-focusable right field.
            if (itemBean.getlTv()==null)
            {
                holder.et_left.setFocusable(false);
                holder.et_left.setFocusableInTouchMode(false);
            }
            if (itemBean.getrTv()==null)
            {
                holder.et_right.setFocusable(false);
                holder.et_right.setFocusableInTouchMode(false);
            }
            // Hints show the default values only in add mode; in edit mode the stored values fill
            // the fields instead.
            if (eidt==0) {
                if (itemBean.getlStander() != null) {
                    holder.et_left.setHint(String.format(Locale.ENGLISH, CommonFunction.stringFormat, Double.valueOf(itemBean.getlStander())));
                }
                if (itemBean.getrStander()!=null) {
                    holder.et_right.setHint(String.format(Locale.ENGLISH, CommonFunction.stringFormat, Double.valueOf(itemBean.getrStander())));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Formats a numeric string with the shared format; text that does not parse, such as a partly
     * typed entry, is returned unchanged so it stays visible. Callers check for null first,
     * because Double.valueOf(null) throws a NullPointerException, which this catch does not
     * handle.
     */
    private static String formatEt(String raw) {
        try {
            return String.format(Locale.ENGLISH, CommonFunction.stringFormat, Double.valueOf(raw));
        } catch (NumberFormatException e) {
            return raw;
        }
    }

    /**
     * Holds the two labels, the two default-value views and the two input fields of one row
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_left, tv_right,tv_l_stander,tv_r_stander;
        private EditText et_left, et_right;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_left = itemView.findViewById(R.id.tv_left);
            et_left = itemView.findViewById(R.id.et_left);
            tv_right = itemView.findViewById(R.id.tv_right);
            et_right = itemView.findViewById(R.id.et_right);
            tv_r_stander=itemView.findViewById(R.id.tv_standard1);
            tv_l_stander=itemView.findViewById(R.id.tv_standard2);
        }

    }


    /**
     * An inner, non-static class, so it can reach mDatas; each instance is tied to one side and to
     * the position fixed when the row was bound.
     */
    class MyTextWatcher implements TextWatcher {
        public static final String TagView_left = "left";//普通类型区域左坡比

        public static final String TagView_right = "right";//普通类型区域右坡比

        String viewType;
        int position;

        public MyTextWatcher(String viewType, int position) {
            this.viewType = viewType;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Only the final text is stored, so the other two callbacks do nothing.
         */
        @Override
        public void afterTextChanged(Editable s) {
            getUserInfoInfo(s);
        }

        /**
         * Stores the whole current text, including an empty string or a value that does not parse,
         * in lEt or rEt of the bound row; any other viewType is ignored.
         */
        private void getUserInfoInfo(Editable s) {
            switch (viewType) {
                case TagView_left:
                    mDatas.get(position).setlEt(s.toString());
                    break;
                case TagView_right:
                    mDatas.get(position).setrEt(s.toString());
                    break;
            }
        }

    }

    /**
     * Builds one row per plate index, as many rows as the larger of the two standard sections, and
     * sets the edit flag used by onBindViewHolder. With the WIDEN mark each side's default is the
     * plate width, otherwise its slope ratio. When editFlag is 1, the trimmed station string is
     * parsed and compared for exact equality with the station of each stored change section on
     * each side, and a matching section fills lEt or rEt row by row. A station that does not parse
     * throws NumberFormatException once any stored section is checked.
     */
    public ArrayList<UltraHighListItemBean> initData(Context context, int editFlag, String station, ChangeSectionMark changeSectionMark) {
        this.eidt = editFlag;
        ArrayList<UltraHighListItemBean> dataList = new ArrayList<>();
        dataList.clear();

        //获取左右标准断面
        VectorPlate lvplate = new VectorPlate();
        RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, lvplate);
        VectorPlate rvplate = new VectorPlate();
        RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, rvplate);
        // The longer side creates the rows and the shorter side fills only the first ones, leaving
        // its fields null in the rest; e.g. 5 left and 3 right plates give 5 rows with rTv null in
        // rows 3 and 4.
        if (lvplate.size() >= rvplate.size()) {
            // lvplate个数 大于等于 rvplate
            for (int ilv = 0; ilv < lvplate.size(); ilv++) {
                UltraHighListItemBean itemBean = new UltraHighListItemBean();
                itemBean.setlTv(lvplate.get(ilv).getName());
                itemBean.setlStander(changeSectionMark==ChangeSectionMark.CHANGESECTION_MARK_WIDEN?lvplate.get(ilv).getWidth()+"":lvplate.get(ilv).getSlopeRatio()+"");//默认断面数据
                dataList.add(itemBean);
            }
            for (int irv = 0; irv < rvplate.size(); irv++) {
                UltraHighListItemBean itemBean = dataList.get(irv);
                itemBean.setrTv(rvplate.get(irv).getName());
                itemBean.setrStander(changeSectionMark==ChangeSectionMark.CHANGESECTION_MARK_WIDEN?rvplate.get(irv).getWidth()+"":rvplate.get(irv).getSlopeRatio()+"");//默认断面数据
            }
            if (editFlag == 1) {
                //修改
                double[] station_temp = new double[1];
                VectorDouble slopeRatios = new VectorDouble();
                int iLV = RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark);
                for (int x = 0; x < iLV; x++) {
                    slopeRatios = new VectorDouble();
                    RoadDesignManage.GetInstance().getChangeSection(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark, x, station_temp, slopeRatios);
                    // Exact double comparison: "100.5" matches a stored 100.5. If several stored
                    // sections matched, the later one's values would overwrite the earlier.
                    if (Double.valueOf(station.trim()) == station_temp[0]) {
                        for (int it = 0; it < dataList.size(); it++) {
                            dataList.get(it).setlEt((slopeRatios.get(it)) + "");//编辑数据
                        }
                    }
                }
                VectorDouble slopeRatios_Update = new VectorDouble();
                int iRV = RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark);
                for (int y = 0; y < iRV; y++) {
                    slopeRatios_Update = new VectorDouble();
                    RoadDesignManage.GetInstance().getChangeSection(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark, y, station_temp, slopeRatios_Update);
                    if (Double.valueOf(station.trim()) == station_temp[0]) {
                        // The loop bound is the stored vector's size, so right rows past it keep
                        // rEt null.
                        for (int it = 0; it < slopeRatios_Update.size(); it++) {
                            dataList.get(it).setrEt((slopeRatios_Update.get(it)) + "");//编辑数据
                        }
                    }
                }
            }
        } else {
            // lvplate.size() < rvplate.size()
            for (int irv = 0; irv < rvplate.size(); irv++) {
                UltraHighListItemBean itemBean = new UltraHighListItemBean();
                itemBean.setrTv(rvplate.get(irv).getName());
                itemBean.setrStander(changeSectionMark==ChangeSectionMark.CHANGESECTION_MARK_WIDEN?rvplate.get(irv).getWidth()+"":rvplate.get(irv).getSlopeRatio()+"");//默认断面数据
                dataList.add(itemBean);
            }
            for (int ilv = 0; ilv < lvplate.size(); ilv++) {
                UltraHighListItemBean itemBean = dataList.get(ilv);
                itemBean.setlTv(lvplate.get(ilv).getName());
                itemBean.setlStander(changeSectionMark==ChangeSectionMark.CHANGESECTION_MARK_WIDEN?lvplate.get(ilv).getWidth()+"":lvplate.get(ilv).getSlopeRatio()+"");//默认断面数据
            }
            // Same as the branch above, with the right side creating the rows and loaded first.
            if (editFlag == 1) {
                //修改
                double[] station_temp = new double[1];
                VectorDouble slopeRatios = new VectorDouble();
                int iRV = RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark);
                for (int y = 0; y < iRV; y++) {
                    slopeRatios = new VectorDouble();
                    RoadDesignManage.GetInstance().getChangeSection(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark, y, station_temp, slopeRatios);
                    if (Double.valueOf(station.trim()) == station_temp[0]) {
                        for (int it = 0; it < dataList.size(); it++) {
                            // Any exception from reading a value leaves that row's rEt as an empty
                            // string, and the loop goes on with the next row instead of aborting
                            // the load.
                            try {
                                dataList.get(it).setrEt((slopeRatios.get(it)) + "");//编辑数据
                            } catch (Exception x) {
                                dataList.get(it).setrEt("");//编辑数据
                            }
                        }
                    }
                }
                VectorDouble slopeRatios_Update = new VectorDouble();
                int iLV = RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark);
                for (int x = 0; x < iLV; x++) {
                    slopeRatios_Update = new VectorDouble();
                    RoadDesignManage.GetInstance().getChangeSection(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark, x, station_temp, slopeRatios_Update);
                    if (Double.valueOf(station.trim()) == station_temp[0]) {
                        // The loop bound is the stored vector's size, so left rows past it keep
                        // lEt null.
                        for (int it = 0; it < slopeRatios_Update.size(); it++) {
                            try {
                                dataList.get(it).setlEt((slopeRatios_Update.get(it)) + "");//编辑数据
                            } catch (Exception y) {
                                dataList.get(it).setlEt("");//编辑数据
                            }
                        }
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Saves the rows as change sections at sweepChe, left side first, then right. With editFlag 0
     * both sides are added. Otherwise, on each side, the stored section whose station equals the
     * parsed station is replaced at its index, or a new one is added when none matches. Each
     * failure shows a toast, but the returned value is only the right side's outcome, so a
     * left-side failure alone still returns true if the right side saves.
     */
    public boolean updateResult(Context context, int editFlag, String station, double sweepChe, ChangeSectionMark changeSectionMark) {
        boolean result = false;
        if (editFlag == 0) {
            //新增
            VectorDouble slopeRatio_lv = new VectorDouble();
            VectorPlate lvPlate = new VectorPlate();
            //获取本桩号横坡方案
            if (RoadDesignManage.GetInstance().getRoadSide(sweepChe, 2, lvPlate)) {
                //存在方案
                for (int it = 0; it < lvPlate.size(); it++) {
                    slopeRatio_lv.add(lvPlate.get(it).getSlopeRatio());
                }
            } else {
                //获取默认横坡方案
                VectorPlate vDLVPlate = new VectorPlate();
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, vDLVPlate);
                //默认方案
                for (int it = 0; it < vDLVPlate.size(); it++) {
                    slopeRatio_lv.add(vDLVPlate.get(it).getSlopeRatio());
                }
            }
            // Rows with a left label overwrite the base entry at the same index through
            // StringToDoubleWithHint, which gets both the typed text and the default; indexes line
            // up because rows were built by plate index.
            for (int it = 0; it < mDatas.size(); it++) {
                if (mDatas.get(it).getlTv() != null && !mDatas.get(it).getlTv().isEmpty())//标记为空值跳过
                    slopeRatio_lv.set(it, ControlGlobalConstant.StringToDoubleWithHint(mDatas.get(it).getlEt(), mDatas.get(it).getlStander()));//最终编辑数据
            }
            // A left-side failure only shows a toast; result is not set here, and the right side
            // is still saved.
            if (!RoadDesignManage.GetInstance().addChangeSection(sweepChe, SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark, slopeRatio_lv)) {
                //横坡方案保存失败 提示
                Toast.makeText(context, context.getString(R.string.global_add_fail), Toast.LENGTH_SHORT).show();
            }
            VectorDouble slopeRatio_rv = new VectorDouble();
            VectorPlate rvPlate = new VectorPlate();
            //获取本桩号横坡方案
            if (RoadDesignManage.GetInstance().getRoadSide(sweepChe, 1, rvPlate)) {
                //存在方案
                for (int it = 0; it < rvPlate.size(); it++) {
                    slopeRatio_rv.add(rvPlate.get(it).getSlopeRatio());
                }
            } else {
                //获取默认横坡方案
                VectorPlate vDRVPlate = new VectorPlate();
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, vDRVPlate);
                //默认方案
                for (int it = 0; it < vDRVPlate.size(); it++) {
                    slopeRatio_rv.add(vDRVPlate.get(it).getSlopeRatio());
                }
            }
            // Same overwrite for the right side, using rEt and rStander.
            for (int it = 0; it < mDatas.size(); it++) {
                if (mDatas.get(it).getrTv() != null && !mDatas.get(it).getrTv().isEmpty())//标记为空值跳过
                    slopeRatio_rv.set(it, ControlGlobalConstant.StringToDoubleWithHint(mDatas.get(it).getrEt(), mDatas.get(it).getrStander()));//最终编辑数据
            }
            result = RoadDesignManage.GetInstance().addChangeSection(sweepChe, SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark, slopeRatio_rv);
            if (!result) {
                //横坡方案保存失败 提示
                Toast.makeText(context, context.getString(R.string.global_add_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Shared by both sides' lookups; getChangeSection writes each section's station into
            // it.
            double[] station_temp = new double[1];
            VectorDouble slopeRatios_add = new VectorDouble();
            //修改
            //左侧
            int iLV = RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark);
            int ilv_i = -1;
            for (int x = 0; x < iLV; x++) {
                slopeRatios_add = new VectorDouble();
                RoadDesignManage.GetInstance().getChangeSection(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark, x, station_temp, slopeRatios_add);
                // The station string is parsed as is and compared for exact equality. The break
                // leaves slopeRatios_add holding the matched section's values, which the edit
                // below changes in place.
                if (Double.valueOf(station) == station_temp[0]) {
                    //查找到本桩号断面
                    ilv_i = x;
                    break;
                }
            }
            // Replacing keeps the stored entries for unlabelled rows and sets the rest from the
            // typed text through StringToDouble, without the default that add mode passes.
            if (ilv_i >= 0) {
                //修改
                for (int it = 0; it < mDatas.size(); it++) {
                    if (mDatas.get(it).getlTv() != null && !mDatas.get(it).getlTv().isEmpty())//标记为空值跳过
                        slopeRatios_add.set(it, ControlGlobalConstant.StringToDouble(mDatas.get(it).getlEt()));//最终编辑数据
                }
                result = RoadDesignManage.GetInstance().setChangeSection(SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark, slopeRatios_add, sweepChe, ilv_i);
                if (!result) {
                    Toast.makeText(context, context.getString(R.string.global_edit_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                //新增
                slopeRatios_add = new VectorDouble();
                for (int it = 0; it < mDatas.size(); it++) {
                    if (mDatas.get(it).getlTv() != null && !mDatas.get(it).getlTv().isEmpty())//标记为空值跳过
                        slopeRatios_add.add(ControlGlobalConstant.StringToDouble(mDatas.get(it).getlEt()));//编辑数据输入至对应横坡里
                }
                result = RoadDesignManage.GetInstance().addChangeSection(sweepChe, SectionDirection.SECTION_DIRECTION_LEFT, changeSectionMark, slopeRatios_add);
                if (!result) {
                    Toast.makeText(context, context.getString(R.string.global_add_fail), Toast.LENGTH_SHORT).show();
                }
            }
            //右侧
            int iRV = RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark);
            int irv_i = -1;
            for (int x = 0; x < iRV; x++) {
                slopeRatios_add = new VectorDouble();
                RoadDesignManage.GetInstance().getChangeSection(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark, x, station_temp, slopeRatios_add);
                if (Double.valueOf(station) == station_temp[0]) {
                    //查找到本桩号断面
                    irv_i = x;
                    break;
                }
            }
            if (irv_i >= 0) {
                //修改
                for (int it = 0; it < mDatas.size(); it++) {
                    if (mDatas.get(it).getrTv() != null && !mDatas.get(it).getrTv().isEmpty())//标记为空值跳过
                        slopeRatios_add.set(it, ControlGlobalConstant.StringToDouble(mDatas.get(it).getrEt()));//最终编辑数据
                }
                // This overwrites the result from the left side.
                result = RoadDesignManage.GetInstance().setChangeSection(SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark, slopeRatios_add, sweepChe, irv_i);
                if (!result) {
                    Toast.makeText(context, context.getString(R.string.global_edit_fail), Toast.LENGTH_SHORT).show();
                }

            } else {
                //新增
                slopeRatios_add = new VectorDouble();
                for (int it = 0; it < mDatas.size(); it++) {
                    if (mDatas.get(it).getrTv() != null && !mDatas.get(it).getrTv().isEmpty())//标记为空值跳过
                        slopeRatios_add.add(ControlGlobalConstant.StringToDouble(mDatas.get(it).getrEt()));//编辑数据输入至对应横坡里
                }
                result = RoadDesignManage.GetInstance().addChangeSection(sweepChe, SectionDirection.SECTION_DIRECTION_RIGHT, changeSectionMark, slopeRatios_add);
                if (!result) {
                    Toast.makeText(context, context.getString(R.string.global_add_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return result;
    }
}
