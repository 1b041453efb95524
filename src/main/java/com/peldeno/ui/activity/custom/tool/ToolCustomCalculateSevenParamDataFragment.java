/*
 * Shows the control point list of the calculator owned by ToolCustomCalculateSevenParamActivity,
 * and hides or shows a no-data tip depending on how many points it holds. Add, calculate and row
 * taps go to an OnOptionListener that the activity sets before the view exists, which is why each
 * tap checks it for null. The activity calls refresh after each add, edit, remove or calculation
 * so the list and the tip follow the shared data.
 */
package com.peldeno.ui.activity.custom.tool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.tool.adapter.CustomCalculateSevenParamAdapter;
import com.garnovex.coordtransform.CTransformParameterCalculate;

public class ToolCustomCalculateSevenParamDataFragment extends Fragment {

    private TextView mTextViewTransformParameterGround, mTextViewTransformParameterPlane;
    private ListView mLvData;
    private View mLayoutDataTips;
    private TextView mTvNoDataTips;
    private View mIvAdd;
    private View mIvCalculate;
    private CustomCalculateSevenParamAdapter mAdapter;
    /**
     * Null until initListView, and assigned only when the host is
     * ToolCustomCalculateSevenParamActivity.
     */
    private CTransformParameterCalculate mParmParameterCalculate = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_seven_param_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view){
        findView(view);
        initClick();
        initListView();
    }

    private void findView(View view){
        mTextViewTransformParameterGround = view.findViewById(R.id.textViewTransformParameterGround);
        mTextViewTransformParameterPlane = view.findViewById(R.id.textViewTransformParameterPlane);
        mLvData = view.findViewById(R.id.lvData);
        mLayoutDataTips = view.findViewById(R.id.layoutDataTips);
        mTvNoDataTips  = view.findViewById(R.id.textViewNoDataTips);
        mIvAdd = view.findViewById(R.id.ivAdd);
        mIvCalculate = view.findViewById(R.id.ivCalculate);
    }

    private void initClick() {
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAdd();
                }
            }
        });

        mIvCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCalculate();
                }
            }
        });
    }

    private void initListView() {

        if(getActivity() instanceof ToolCustomCalculateSevenParamActivity){
            mParmParameterCalculate = ((ToolCustomCalculateSevenParamActivity) getActivity()).mParmParameterCalculate;
        }

        // The adapter reads points straight from the shared calculator, so changes made by the
        // activity show once notifyDataSetChanged runs.
        mAdapter = new CustomCalculateSevenParamAdapter(getActivity(), mParmParameterCalculate);
        mLvData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        // The tip text is set only if the list is empty at creation; whether the tip is visible is
        // decided by refresh.
        if (mParmParameterCalculate.GetSize() <= 0) {
            mTvNoDataTips.setText(R.string.SevenNoListTips);
        }

        refresh();
    }

    /**
     * Needs onViewCreated to have run, since mAdapter and mLayoutDataTips are assigned there; a
     * null calculator is treated like an empty list, so the tip shows.
     */
    public void refresh(){
        mAdapter.notifyDataSetChanged();
        if (mParmParameterCalculate != null && mParmParameterCalculate.GetSize() > 0) {
            mLayoutDataTips.setVisibility(View.GONE);
        } else {
            mLayoutDataTips.setVisibility(View.VISIBLE);
        }
    }

    private OnOptionListener mListener;

    public void setOnOptionListener(OnOptionListener listener){
        mListener = listener;
    }

    public interface OnOptionListener{
        void onAdd();
        void onCalculate();
        /**
         * pos is the list row, which the activity uses as an index into the calculator.
         */
        void onItemClick(int pos);
    }

}
