/*
 * Lists the point pairs held by the host activity's four-parameter calculator and shows a no-data
 * tip while the calculator is empty. Add, calculate and row taps go to the owner through
 * OnOptionListener. The fragment and its adapter share the activity's CTranParm4ParameterCalculate
 * instance. The owner changes that object and then calls refresh to redraw the list and update the
 * tip.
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
import com.peldeno.ui.activity.custom.tool.adapter.CustomCalculateFourParamAdapter;
import com.garnovex.coordtransform.CTranParm4ParameterCalculate;

public class ToolCustomCalculateFourParamDataFragment extends Fragment
{
    private CustomCalculateFourParamAdapter mAdapter;
    private ListView mLvData;
    private OnOptionListener mListener;
    private TextView mTextViewTransformParameterGround;
    private TextView mTextViewTransformParameterPlane;
    private TextView mTvNoDataTips;
    private View mLayoutDataTips;
    private View mIvAdd;
    private View mIvCalculate;
    /**
     * Stays null unless the host is a ToolCustomCalculateFourParameterActivity; with null, the
     * adapter gets null and the tip stays visible.
     */
    private CTranParm4ParameterCalculate mParmParameterCalculate = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Reuses the seven-parameter data layout; only the empty-list tip text is replaced in
        // initView.
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_seven_param_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view)
    {
        // Views must be found before the tip text, the click handlers and the list setup touch
        // them.
        findView(view);

        mTvNoDataTips.setText(R.string.FourNoListTips);

        initClick();
        initListView();
    }

    private void findView(View view)
    {
        mTextViewTransformParameterGround = (TextView) view.findViewById(R.id.textViewTransformParameterGround);
        mTextViewTransformParameterPlane = (TextView) view.findViewById(R.id.textViewTransformParameterPlane);
        mLvData = (ListView) view.findViewById(R.id.lvData);
        mLayoutDataTips = view.findViewById(R.id.layoutDataTips);
        mTvNoDataTips = (TextView) view.findViewById(R.id.textViewNoDataTips);
        mIvAdd = view.findViewById(R.id.ivAdd);
        mIvCalculate = view.findViewById(R.id.ivCalculate);
    }

    private void initClick()
    {
        mIvAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onAdd();
                }
            }
        });
        mIvCalculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onCalculate();
                }
            }
        });
    }

    private void initListView()
    {
        // The calculator reference is copied once, here. If the activity later assigns a new
        // object to mParm4ParameterCalculate, this fragment keeps showing the old one.
        if (getActivity() instanceof ToolCustomCalculateFourParameterActivity)
        {
            ToolCustomCalculateFourParameterActivity activity = (ToolCustomCalculateFourParameterActivity) getActivity();
            mParmParameterCalculate = activity.mParm4ParameterCalculate;
        }
        mAdapter = new CustomCalculateFourParamAdapter(getActivity(), mParmParameterCalculate);
        mLvData.setAdapter(mAdapter);
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mListener != null)
                {
                    // Position is the row index in the list, passed to the owner as-is.
                    mListener.onItemClick(position);
                }
            }
        });
        // The initial refresh sets the tip's visibility to match the data as it is at creation.
        refresh();
    }

    /**
     * Call after changing the calculator. The tip shows when the calculator is null or GetSize()
     * is 0 or less, and is hidden once it holds one or more entries, for example after the first
     * add.
     */
    public void refresh()
    {
        mAdapter.notifyDataSetChanged();
        if (mParmParameterCalculate == null || mParmParameterCalculate.GetSize() <= 0)
        {
            mLayoutDataTips.setVisibility(View.VISIBLE);
        }
        else
        {
            mLayoutDataTips.setVisibility(View.GONE);
        }
    }

    public void setOnOptionListener(OnOptionListener listener)
    {
        mListener = listener;
    }

    public interface OnOptionListener
    {
        void onCalculate();

        void onAdd();

        void onItemClick(int position);
    }
}
