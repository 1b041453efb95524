/*
 * Gathers the inputs for a correction-parameter calculation: the ground point's latitude,
 * longitude and height, and the level point's N, E and height, each shown in an editable field.
 * Tapping either source panel opens a source dialog. In it, the point library opens a point
 * picker, and GNSS starts a collect activity for a result. A library point fills the ground fields
 * after its plane coordinates are converted to B/L/h through the project's coordinate transform,
 * or it fills the level fields directly. GNSS results arrive in onActivityResult and are told
 * apart by request code. The calculate button only notifies the owner, which then reads all six
 * texts through getDataString.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.List;

public class ToolCustomCalculateCorrectParamDataFragment extends Fragment implements View.OnClickListener
{
    /**
     * Request codes that record which panel asked for GNSS collection, so onActivityResult knows
     * whether to fill the ground fields or the level fields.
     */
    private static final int REQUEST_CODE_GNSS_NEH = 4000;
    private static final int REQUEST_CODE_GNSS_LEAVEL = 4001;
    private CustomEditTextForNumeral meditTextCoordinateGroundB;
    private CustomEditTextForNumeral meditTextCoordinateGroundL;
    private OnOptionListener mListener;
    private View mRootView;
    /**
     * Unit labels for the two angle fields (B and L); they are filled with the current angle unit.
     */
    private TextView[] mTvUnitCoordinate = new TextView[2];
    /**
     * Unit labels for the four distance fields (ground height and level N, E, H); they are filled
     * with the current distance unit.
     */
    private TextView[] mTvUnitDistance = new TextView[4];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_correct_param_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    /**
     * InitUI must run before initData, because initData writes into the two angle fields that
     * InitUI looks up.
     */
    private void initView(View v)
    {
        mRootView = v;
        InitUI();
        initData();
    }

    private void InitUI()
    {
        mTvUnitCoordinate[0] = (TextView) mRootView.findViewById(R.id.tvUnitLeft1);
        mTvUnitCoordinate[1] = (TextView) mRootView.findViewById(R.id.tvUnitLeft2);
        mTvUnitDistance[0] = (TextView) mRootView.findViewById(R.id.tvUnitLeft3);
        mTvUnitDistance[1] = (TextView) mRootView.findViewById(R.id.tvUnitRight1);
        mTvUnitDistance[2] = (TextView) mRootView.findViewById(R.id.tvUnitRight2);
        mTvUnitDistance[3] = (TextView) mRootView.findViewById(R.id.tvUnitRight3);

        // Unit labels are set once, when the view is created, from the global unit settings in
        // force at that time.
        for (TextView tvUnitCoordinate : mTvUnitCoordinate)
        {
            tvUnitCoordinate.setText(ControlGlobalConstant.getAngleUnit());
        }

        for (TextView tvUnitDistance : mTvUnitDistance)
        {
            tvUnitDistance.setText(ControlGlobalConstant.getDistanceUnit());
        }

        mRootView.findViewById(R.id.ivCalculate).setOnClickListener(this);
        mRootView.findViewById(R.id.layoutNEH).setOnClickListener(this);
        mRootView.findViewById(R.id.layoutLevel).setOnClickListener(this);

        meditTextCoordinateGroundB = (CustomEditTextForNumeral) mRootView.findViewById(R.id.editTextCoordinateGroundB);
        meditTextCoordinateGroundL = (CustomEditTextForNumeral) mRootView.findViewById(R.id.editTextCoordinateGroundL);

        meditTextCoordinateGroundB.setNormalAngleShowDif(true);
        meditTextCoordinateGroundL.setNormalAngleShowDif(true);

        meditTextCoordinateGroundB.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        meditTextCoordinateGroundL.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
    }

    private void initData()
    {
        // Both angle fields start at angle 0 in the display format, with the cursor moved to the
        // end so typing continues after the shown text.
        meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(0));
        meditTextCoordinateGroundB.setSelection(meditTextCoordinateGroundB.getText().length());

        meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(0));
        meditTextCoordinateGroundL.setSelection(meditTextCoordinateGroundL.getText().length());
    }

    @Override
    public void onClick(View v)
    {
        // The boolean passed on selects the target group: true fills the ground B/L/H fields,
        // false fills the level N/E/H fields.
        if(v.getId() == R.id.layoutNEH)
        {
            showSelectDataSource(true);
        }
        else if(v.getId() == R.id.layoutLevel)
        {
            showSelectDataSource(false);
        }
        else if(v.getId() == R.id.ivCalculate)
        {
            // The listener is optional; without it a calculate tap does nothing.
            if (mListener != null)
            {
                mListener.onCalculate();
            }
        }
    }

    /**
     * Of the four source buttons set here, only the GNSS button is left visible. The listener
     * built for the dialog captures neh, so the later choice still knows which fields to fill.
     */
    private void showSelectDataSource(boolean neh)
    {
        GetDataSourceView getDataSourceView = new GetDataSourceView(getObtainListener(neh));
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);

        getDataSourceView.setInputButtonVisible(false);
        getDataSourceView.setCreateButtonVisible(false);
        getDataSourceView.setSurveyButtonVisible(false);
        getDataSourceView.setGnssButtonVisible(true);

        dialog.show();
    }

    private GetDataSourceView.OnSelectSourceListener getObtainListener(final boolean neh)
    {
        return new GetDataSourceView.OnSelectSourceListener()
        {
            @Override
            public void onSelect(int selectId)
            {
                // Only ids 0 (point library) and 4 (GNSS collection) are handled; any other id is
                // ignored.
                switch (selectId)
                {
                    // pick from the point library
                    case 0:
                    {
                        // The picker lists every coordinate point returned by PointManager, and
                        // its selection goes to listenerNEH or listenerLevel depending on neh.
                        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, new
                                SelectPointView(getActivity(), PointManager.getInstance(getActivity().getApplicationContext()).getAllCoordinatePoint(), neh ? listenerNEH : listenerLevel), Gravity.CENTER).show();
                    }
                    break;
                    // collect with GNSS
                    case 4:
                    {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CustomCollectActivity.class);
                        intent.putExtra("Enter", 8);
                        intent.putExtra("OnlyComplete", true);
                        intent.putExtra("RETURN_BLH", true);
                        // The activity is started from the host activity, so the result first
                        // reaches the host's onActivityResult; this fragment's onActivityResult
                        // runs only if the host passes it on. The request code carries the neh
                        // choice.
                        getActivity().startActivityForResult(intent, neh ? REQUEST_CODE_GNSS_NEH : REQUEST_CODE_GNSS_LEAVEL);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Reads the picked point's plane N/E/H through getX/getY/getZ and converts them with
     * xyhtoBLH_2. It then writes B and L into the angle fields and h into the ground height field.
     */
    private SelectPointView.OnSelectPointListener listenerNEH = new SelectPointView.OnSelectPointListener()
    {
        @Override
        public void onSelectPoint(List<ContentValues> list, int selectIndex)
        {
            ContentValues point = list.get(selectIndex);
            double N = PointManager.getInstance(getActivity()).getX(point);
            double E = PointManager.getInstance(getActivity()).getY(point);
            double H = PointManager.getInstance(getActivity()).getZ(point);

            // One-element arrays act as output parameters that xyhtoBLH_2 fills; the results are
            // read from index 0.
            double[] B = new double[1];
            double[] L = new double[1];
            double[] h = new double[1];

            ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(N, E, H, B, L, h);

            meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(B[0]));
            meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(L[0]));
            setControlTxt(R.id.EditTextCoordinateGroundH, ControlGlobalConstant.showDistanceText(h[0]));
        }
    };

    /**
     * Level points need no conversion: the picked point's X, Y and Z go straight into the level N,
     * E and H fields as distance text.
     */
    private SelectPointView.OnSelectPointListener listenerLevel = new SelectPointView.OnSelectPointListener()
    {
        @Override
        public void onSelectPoint(List<ContentValues> list, int selectIndex)
        {
            ContentValues point = list.get(selectIndex);
            double N = PointManager.getInstance(getActivity()).getX(point);
            double E = PointManager.getInstance(getActivity()).getY(point);
            double H = PointManager.getInstance(getActivity()).getZ(point);

            setControlTxt(R.id.EditTextCoordinateLeavelN, ControlGlobalConstant.showDistanceText(N));
            setControlTxt(R.id.EditTextCoordinateLeavelE, ControlGlobalConstant.showDistanceText(E));
            setControlTxt(R.id.EditTextCoordinateLeavelH, ControlGlobalConstant.showDistanceText(H));
        }
    };

    /**
     * Looks the view up under mRootView. A missing id, or a view that is not a TextView, is
     * silently skipped, and null text is shown as empty.
     */
    protected void setControlTxt(int ctrlID, String strNewText)
    {
        try
        {
            TextView RemoteDataTxt = (TextView) mRootView.findViewById(ctrlID);
            if (RemoteDataTxt == null)
            {
                return;
            }
            RemoteDataTxt.setText((strNewText == null ? "" : strNewText));

        } catch (ClassCastException e)
        {
        }
    }

    public void setOnOptionListener(OnOptionListener listener)
    {
        mListener = listener;
    }

    /**
     * Returns the raw, unparsed field texts in a fixed order: B, L, ground H, level N, level E,
     * level H. Callers depend on indices 0 to 5, and any entry may be empty. It reads mRootView,
     * so it must be called only after onViewCreated.
     */
    public List<String> getDataString()
    {
        List<String> dataList = new ArrayList<String>();

        EditText editTextCoordinateGroundH = (EditText) mRootView.findViewById(R.id.EditTextCoordinateGroundH);
        EditText editTextCoordinateLeavelN = (EditText) mRootView.findViewById(R.id.EditTextCoordinateLeavelN);
        EditText editTextCoordinateLeavelE = (EditText) mRootView.findViewById(R.id.EditTextCoordinateLeavelE);
        EditText editTextCoordinateLeavelH = (EditText) mRootView.findViewById(R.id.EditTextCoordinateLeavelH);

        String strB = meditTextCoordinateGroundB.getText().toString();
        String strL = meditTextCoordinateGroundL.getText().toString();
        String strH = editTextCoordinateGroundH.getText().toString();
        String strN = editTextCoordinateLeavelN.getText().toString();
        String strE = editTextCoordinateLeavelE.getText().toString();
        String strGO = editTextCoordinateLeavelH.getText().toString();

        dataList.add(strB);
        dataList.add(strL);
        dataList.add(strH);
        dataList.add(strN);
        dataList.add(strE);
        dataList.add(strGO);

        return dataList;
    }

    public interface OnOptionListener
    {
        void onCalculate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Both branches require RESULT_OK; a cancelled result or any other code leaves the fields
        // unchanged. A missing latitude, longitude or altitude extra becomes 0.0.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GNSS_NEH)
        {
            double dB = data.getDoubleExtra("Latitude", 0.0);
            double dL = data.getDoubleExtra("Longitude", 0.0);
            double dH = data.getDoubleExtra("Altitude", 0.0);
            meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(dB));
            meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(dL));
            setControlTxt(R.id.EditTextCoordinateGroundH, ControlGlobalConstant.showDistanceText(dH));
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GNSS_LEAVEL)
        {
            // The GNSS level result arrives as a serialized SurveyPoint under "gnssPointBean"; its
            // N, E and Z fill the level N, E and H fields.
            SurveyData.SurveyPoint mGnssPointBean = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
            double mN = mGnssPointBean.N;
            double mE = mGnssPointBean.E;
            double mH = mGnssPointBean.Z;
            setControlTxt(R.id.EditTextCoordinateLeavelN, ControlGlobalConstant.showDistanceText(mN));
            setControlTxt(R.id.EditTextCoordinateLeavelE, ControlGlobalConstant.showDistanceText(mE));
            setControlTxt(R.id.EditTextCoordinateLeavelH, ControlGlobalConstant.showDistanceText(mH));
        }
    }
}
