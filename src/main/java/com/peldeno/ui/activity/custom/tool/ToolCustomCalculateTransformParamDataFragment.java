/*
 * A control point list page like the seven-parameter data fragment, with the same layout and
 * adapter, but its data comes from the mParameterCalculate field of
 * ToolCustomCalculateTransformParamActivity. Add, calculate and row taps go to an OnOptionListener
 * that may be unset, so each tap checks it for null. The host calls refresh after changing the
 * data, and refresh keeps the adapter and the no-data tip in step with the point count.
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

public class ToolCustomCalculateTransformParamDataFragment extends Fragment {

    private TextView mTextViewTransformParameterGround, mTextViewTransformParameterPlane;
    private ListView mLvData;
    private View mLayoutDataTips;
    private TextView mTvNoDataTips;
    private View mIvAdd;
    private View mIvCalculate;
    private CustomCalculateSevenParamAdapter mAdapter;
    /**
     * Null until initListView, and assigned only when the host is
     * ToolCustomCalculateTransformParamActivity.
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
        // The tip text is always replaced with the transform wording, whether or not the list is
        // empty.
        mTvNoDataTips.setText(R.string.TransformParameterNoListTips);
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
        if(getActivity() instanceof ToolCustomCalculateTransformParamActivity){
            mParmParameterCalculate = ((ToolCustomCalculateTransformParamActivity) getActivity()).mParameterCalculate;
        }

        // The adapter reads points straight from the host's calculator, so a host change shows
        // after refresh.
        mAdapter = new CustomCalculateSevenParamAdapter(getActivity(), mParmParameterCalculate);
        mLvData.setAdapter(mAdapter);
        // The first refresh sets the tip from the size at creation, before row clicks are wired.
        refresh();

        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Needs onViewCreated to have run, since mAdapter and mLayoutDataTips are assigned there; with
     * no calculator or no points, the tip layout is shown.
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
         * pos is the list row, which the host can use as an index into its calculator.
         */
        void onItemClick(int pos);
    }


}
