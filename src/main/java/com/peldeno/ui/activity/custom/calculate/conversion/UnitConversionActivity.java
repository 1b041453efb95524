/*
 * Converts a distance typed in one unit into the other six units and shows the results in a
 * two-column grid. A spinner picks the source unit, and its position goes straight to
 * ResultAdapter.setCalculateType, which rebuilds the grid without that unit. Calculating parses
 * the text field and calls ResultAdapter.updateView. That method scales the input to meters, then
 * converts meters into every listed unit, each formatted to four decimals. The CALCULATE_*
 * constants serve both as spinner positions and as bean types, so the spinner entries must stay in
 * the constants' order.
 */
package com.peldeno.ui.activity.custom.calculate.conversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UnitConversionActivity extends SimpleToolbarActivity
{
    
    /**
     * Spinner labels. Entry i must name the unit whose CALCULATE_* constant equals i, because the
     * selected position is used directly as the unit type.
     */
    private ArrayList<String> mCalculate_Unit;
    
    /**
     * Unit type IDs from 0 to 6. They double as spinner positions and as ResultBean.type values,
     * and updateView switches on them both when scaling to meters and when converting back.
     */
    private static final int CALCULATE_KM = 0;
    private static final int CALCULATE_M = 1;
    private static final int CALCULATE_CM = 2;
    private static final int CALCULATE_MILE = 3;
    private static final int CALCULATE_CODE = 4;
    private static final int CALCULATE_FEET = 5;
    private static final int CALCULATE_INCH = 6;
    
    @Override
    public int inflateLayout()
    {
        return R.layout.skin_calculate_activity_unit_conversion;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateDistanceMatrixingTitle));
        
        initSpinner();
        
        initRecyclerView();
        
        etValue = (EditText) findViewById(R.id.etValue);
    }
    
    private void initSpinner()
    {
        // calculate spinner
        mCalculate_Unit = new ArrayList<>();
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrixingKilometer));
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrMeter));
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrCentimeter));
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrMile));
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrCode));
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrFeet));
        mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrInch));
        spinnerUnit = (Spinner) findViewById(R.id.spinnerUnit);
        spinnerUnit.setAdapter(new ArrayAdapter(this, R.layout.skin_calculate_activity_unit_conversion_spinner_item, mCalculate_Unit));
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position becomes the unit type, so position 3 selects CALCULATE_MILE. The
                // grid is rebuilt with fresh beans, so any result shown before is cleared until
                // the next calculation.
                resultAdapter.setCalculateType(position);
                
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
    }
    
    private void initRecyclerView()
    {
        rvResult = (RecyclerView) findViewById(R.id.rvResult);
        // Two columns with vertical scrolling turned off: the six result cells form three rows and
        // the grid never scrolls on its own.
        rvResult.setLayoutManager(new GridLayoutManager(this, 2)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });
        resultAdapter = new ResultAdapter(this);
        resultAdapter.bindToRecyclerView(rvResult);
        
        // This list holds all seven units, but setCalculateType below replaces it at once with a
        // list that leaves out kilometers, the default source unit.
        ArrayList<ResultBean> result = new ArrayList<>();
        result.add(new ResultBean(getString(R.string.skinKilometer), CALCULATE_KM));
        result.add(new ResultBean(getString(R.string.skinMeter), CALCULATE_M));
        result.add(new ResultBean(getString(R.string.skinCentimeter), CALCULATE_CM));
        result.add(new ResultBean(getString(R.string.skinMile), CALCULATE_MILE));
        result.add(new ResultBean(getString(R.string.skinCode), CALCULATE_CODE));
        result.add(new ResultBean(getString(R.string.skinFeet), CALCULATE_FEET));
        result.add(new ResultBean(getString(R.string.skinInch), CALCULATE_INCH));
        resultAdapter.setNewData(result);
        resultAdapter.setCalculateType(CALCULATE_KM);
    }
    
    /**
     * One grid cell: a unit label, the formatted converted value (null until updateView fills it),
     * and the unit type that picks the conversion.
     */
    private static class ResultBean
    {
        String name;//显示名称
        String value;//显示的值
        int type;//计算的类型，一般只显示类型ID之外的值
        
        public ResultBean(String name, int type)
        {
            this.name = name;
            this.type = type;
        }
    }
    
    private static class ResultAdapter extends BaseQuickAdapter<ResultBean, BaseViewHolder>
    {
        private Context context;
        /**
         * -1 matches no CALCULATE_* value, so with it updateView treats the input as meters, the
         * same as CALCULATE_M.
         */
        private int calculateType = -1;
        
        public ResultAdapter(Context context)
        {
            super(R.layout.skin_calculate_activity_unit_conversion_list_item);
            this.context = context;
        }
        
        /**
         * Records the source unit and replaces the adapter data with six new beans, one for each
         * other unit. Because the beans are new, their values are null and the cells show no
         * number until updateView runs again.
         */
        public void setCalculateType(int calculateType)
        {
            this.calculateType = calculateType;
            ArrayList<ResultBean> resultList = new ArrayList<>();
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinKilometer), UnitConversionActivity.CALCULATE_KM));
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinMeter), UnitConversionActivity.CALCULATE_M));
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinCentimeter), UnitConversionActivity.CALCULATE_CM));
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinMile), UnitConversionActivity.CALCULATE_MILE));
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinCode), UnitConversionActivity.CALCULATE_CODE));
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinFeet), UnitConversionActivity.CALCULATE_FEET));
            resultList.add(new ResultBean(context.getResources().getString(R.string.skinInch), UnitConversionActivity.CALCULATE_INCH));
            // Drops the bean for the source unit, since converting a unit to itself adds nothing.
            // The break right after remove ends the for-each before its iterator is used again,
            // which would otherwise throw ConcurrentModificationException.
            for (ResultBean bean : resultList)
            {
                if (bean.type == calculateType)
                {
                    // 去除自身与自身的换算
                    resultList.remove(bean);
                    break;
                }
            }
            setNewData(resultList);
        }
        
        /**
         * The parameter first holds the typed value in the source unit. The switch rescales it in
         * place to meters, and then each listed bean takes its value from meters. Example: 2 with
         * kilometers selected becomes 2000 m, giving meters "2000.0000", centimeters "200000.0000"
         * and feet "6561.6798".
         */
        public void updateView(double meterValue)
        {
            // Calculate value to meter first.
            switch (calculateType)
            {
                case CALCULATE_KM:
                {
                    meterValue *= 1000;
                }
                break;
                case CALCULATE_CM:
                {
                    meterValue *= 0.01;
                }
                break;
                case CALCULATE_MILE:
                {
                    meterValue *= 1609.344;
                }
                break;
                case CALCULATE_CODE:
                {
                    meterValue *= 0.9144;
                }
                break;
                case CALCULATE_FEET:
                {
                    meterValue *= 0.3048;
                }
                break;
                case CALCULATE_INCH:
                {
                    meterValue *= 0.0254;
                }
                break;
            }
            
            // calculate other type from meter.
            List<ResultBean> resultBeenList = getData();
            // Only the beans left by setCalculateType are filled. A bean whose type matches no
            // case keeps its old value.
            for (ResultBean bean : resultBeenList)
            {
                switch (bean.type)
                {
                    case CALCULATE_KM:
                    {
                        bean.value = getMeterToKilometer(meterValue);
                    }
                    break;
                    case CALCULATE_M:
                    {
                        // Meters need no factor, only the same four-decimal format the helpers
                        // use. The English locale keeps the decimal separator a dot whatever the
                        // device locale is.
                        bean.value = String.format(Locale.ENGLISH, "%.4f", meterValue);
                    }
                    break;
                    case CALCULATE_CM:
                    {
                        bean.value = getMeterToCentimeter(meterValue);
                    }
                    break;
                    case CALCULATE_MILE:
                    {
                        bean.value = getMeterToMile(meterValue);
                    }
                    break;
                    case CALCULATE_CODE:
                    {
                        bean.value = getMeterToMatrCode(meterValue);
                    }
                    break;
                    case CALCULATE_FEET:
                    {
                        bean.value = getMeterToMatrFeet(meterValue);
                    }
                    break;
                    case CALCULATE_INCH:
                    {
                        bean.value = getMeterToMatrInch(meterValue);
                    }
                    break;
                }
            }
            // Bean values were changed in place, so the whole grid is redrawn to show them.
            notifyDataSetChanged();
        }
        
        @Override
        protected void convert(BaseViewHolder holder, ResultBean item)
        {
            // Guards the view lookups below; with no item view there is nothing to fill.
            if (holder.itemView == null)
            {
                return;
            }
            
            TextView tvName = holder.itemView.findViewById(R.id.tvName);
            TextView tvValue = holder.itemView.findViewById(R.id.tvValue);
            
            tvName.setText(item.name);
            tvValue.setText(item.value);
        }
        
        /**
         * Each helper multiplies meters by a fixed factor and formats the result to four decimals
         * in the English locale. Example: 1 m gives "0.0010" km, "100.0000" cm and "39.3701"
         * inches.
         */
        private String getMeterToKilometer(double data)
        {
            data *= 0.001;
            return String.format(Locale.ENGLISH, "%.4f", data);
        }
        
        private String getMeterToCentimeter(double data)
        {
            data *= 100;
            return String.format(Locale.ENGLISH, "%.4f", data);
        }
        
        private String getMeterToMile(double data)
        {
            data *= 0.0006214;
            return String.format(Locale.ENGLISH, "%.4f", data);
        }
        
        private String getMeterToMatrCode(double data)
        {
            data *= 1.0936133;
            return String.format(Locale.ENGLISH, "%.4f", data);
        }
        
        private String getMeterToMatrFeet(double data)
        {
            data *= 3.2808399;
            return String.format(Locale.ENGLISH, "%.4f", data);
        }
        
        private String getMeterToMatrInch(double data)
        {
            data *= 39.3700787;
            return String.format(Locale.ENGLISH, "%.4f", data);
        }
    }
    
    /**
     * These are bound in onCreate, initSpinner and initRecyclerView. onClickCalculate needs
     * etValue, rvResult and resultAdapter to be set.
     */
    EditText etValue;
    Spinner spinnerUnit;
    RecyclerView rvResult;
    ResultAdapter resultAdapter;
    
    /**
     * Empty input shows a tip and stops. Any other text, even spaces, goes to DoubleUtil.parse.
     * The keyboard is hidden before the grid is refreshed with the converted values.
     */
    public void onClickCalculate(View view)
    {
        if (TextUtils.isEmpty(etValue.getText().toString()))
        {
            ShowTipsInfo(getString(R.string.pleaseInputCalcalateValue));
            return;
        }
        
        KeyBoardUtil.hideKeyBoard(this, rvResult);
        
        resultAdapter.updateView(DoubleUtil.parse(etValue.getText().toString()));
        
    }
    
    /**
     * Starts this screen from the given context with no extras, since the activity reads none.
     */
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, UnitConversionActivity.class);
        context.startActivity(intent);
    }
}
