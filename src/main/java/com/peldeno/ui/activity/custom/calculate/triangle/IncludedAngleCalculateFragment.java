/*
 * Lets the user pick three survey points A, B and C and shows the angle at A between the
 * directions to B and C. Each point comes from its autocomplete field or from a source dialog:
 * stored points, a new point, typed coordinates, or a point collected in another activity.
 * selectType is set by the button tapped, and it decides which of aPoint, bPoint or cPoint every
 * dialog callback and the activity result fills. On calculate, the points' N and E values go to
 * ToolCalculateAngleCalculateManage, with an azimuth-difference fallback when it returns null. The
 * result then replaces the input panel, and the three points are posted on the default EventBus.
 */
package com.peldeno.ui.activity.custom.calculate.triangle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ToolCalculateAngleCalculateManage;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 夹角计算
 */
public class IncludedAngleCalculateFragment extends Fragment implements View.OnClickListener
{
    /**
     * Input fields for the three points. The callbacks of each field keep the matching point field
     * in step with what is picked in it.
     */
    CustomSkinAutoCompleteEditext etAPoint;
    CustomSkinAutoCompleteEditext etCPoint;
    CustomSkinAutoCompleteEditext etBPoint;

    View includeAngleView;
    View includeAngleView2;
    NestedScrollView nsvResult;
    TextView tvAngleUnit;
    TextView tvAngle;

    /**
     * One manager per fragment; only onClickCalculate uses it.
     */
    private ToolCalculateAngleCalculateManage mAngleCalculateManage = new ToolCalculateAngleCalculateManage();
    /**
     * Request code passed to CollectPointActivity. onActivityResult ignores results that carry any
     * other code.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    /**
     * Values of selectType that name which point slot the next dialog or activity result fills.
     */
    private static final int SELECT_A_POINT = 1;
    private static final int SELECT_B_POINT = 2;
    private static final int SELECT_C_POINT = 3;

    /**
     * The chosen points, null until picked. onClickCalculate will not run while any of them is
     * null.
     */
    private SurveyData.SurveyPoint aPoint, bPoint, cPoint;

    /**
     * onClick sets this before it opens any source dialog. Every handler below sends any value
     * other than SELECT_A_POINT or SELECT_B_POINT to the C branch.
     */
    int selectType = -1;

    public IncludedAngleCalculateFragment()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // All listeners are attached here, so every click and field callback depends on this view
        // having been built.
        View rootView = inflater.inflate(R.layout.skin_calculate_fragment_included_angle_calculate, null);
        rootView.findViewById(R.id.tvGetAPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvGetBPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvGetCPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvCalculate).setOnClickListener(this);

        etAPoint = (CustomSkinAutoCompleteEditext) rootView.findViewById(R.id.etAPoint);
        etAPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack()
        {
            @Override
            public void onItemSelect(ContentValues contentValues)
            {
                // A pick from the suggestion list replaces aPoint and shows that point's name in
                // the field.
                aPoint = contentValuesToSurveyPoint(contentValues);
                etAPoint.setText(aPoint.pointName,false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues)
            {
                // A null value clears aPoint, so a later calculate stops at the A check instead of
                // using a stale point.
                if (contentValues != null)
                {
                    aPoint = contentValuesToSurveyPoint(contentValues);
                }else
                {
                    aPoint = null;
                }
            }
        });
        // Wired the same way as A, but writes bPoint.
        etBPoint = (CustomSkinAutoCompleteEditext) rootView.findViewById(R.id.etBPoint);
        etBPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack()
        {
            @Override
            public void onItemSelect(ContentValues contentValues)
            {
                bPoint = contentValuesToSurveyPoint(contentValues);
                etBPoint.setText(bPoint.pointName,false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues)
            {
                if (contentValues != null)
                {
                    bPoint = contentValuesToSurveyPoint(contentValues);
                }else
                {
                    bPoint = null;
                }
            }
        });
        // Wired the same way as A, but writes cPoint.
        etCPoint = (CustomSkinAutoCompleteEditext) rootView.findViewById(R.id.etCPoint);
        etCPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack()
        {
            @Override
            public void onItemSelect(ContentValues contentValues)
            {
                cPoint = contentValuesToSurveyPoint(contentValues);
                etCPoint.setText(cPoint.pointName,false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues)
            {
                if (contentValues != null)
                {
                    cPoint = contentValuesToSurveyPoint(contentValues);
                }else
                {
                    cPoint = null;
                }
            }
        });

        includeAngleView = rootView.findViewById(R.id.includeAngleView);
        includeAngleView2 = rootView.findViewById(R.id.includeAngleView2);
        nsvResult = (NestedScrollView) rootView.findViewById(R.id.nsvResult);
        // Starts with the input panel shown and the result scroll view hidden; onClickCalculate
        // swaps them.
        includeAngleView.setVisibility(View.VISIBLE);
        nsvResult.setVisibility(View.GONE);

        tvAngleUnit = (TextView) rootView.findViewById(R.id.tvAngleUnit);
        tvAngle = (TextView) rootView.findViewById(R.id.tvAngle);
        initView();
        return rootView;
    }


    private void initView()
    {
        // The unit label is read only once, when the view is built.
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());
    }

    /**
     * Maps a stored row to a point: geo_x becomes N, geo_y becomes E and geo_z becomes Z. Each
     * cast unboxes an Object, so a missing key throws NullPointerException and a value stored as
     * another type throws ClassCastException.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues contentValues)
    {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = (double) contentValues.get("geo_x");
        surveyPoint.E = (double) contentValues.get("geo_y");
        surveyPoint.Z = (double) contentValues.get("geo_z");
        surveyPoint.pointName = (String) contentValues.get("PointName");
        return surveyPoint;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result for the collect request is used. The point arrives as the
        // Serializable extra pointBean and goes to the slot that selectType names.
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE)
        {
            if (selectType == SELECT_A_POINT)
            {
                aPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                // A collected point can have an empty name, so the generic surveyPointName label
                // is shown in its place.
                if (TextUtils.isEmpty(aPoint.pointName))
                {
                    etAPoint.setText(getString(R.string.surveyPointName),false);
                } else
                {
                    etAPoint.setText(aPoint.pointName,false);
                }

            } else if (selectType == SELECT_B_POINT)
            {
                bPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(bPoint.pointName))
                {
                    etBPoint.setText(getString(R.string.surveyPointName),false);
                } else
                {
                    etBPoint.setText(bPoint.pointName,false);
                }
            } else
            {
                cPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(cPoint.pointName))
                {
                    etCPoint.setText(getString(R.string.surveyPointName),false);
                } else
                {
                    etCPoint.setText(cPoint.pointName,false);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDataSourceDialog()
    {
        GetDataSourceView getPointView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, getPointView, Gravity.CENTER);
        getPointView.setSurveyButtonVisible(true);
        dialog.show();
    }

    /**
     * Shared by every source dialog. It only routes the choice; the slot to fill is read later
     * from selectType.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener()
    {
        @Override
        public void onSelect(int position)
        {
            // Positions map to sources: 0 picks from stored points, 1 creates a point, 2 types
            // coordinates, and 3 collects through CollectPointActivity. Option 3 passes this
            // fragment as the result target, so onActivityResult here receives the point. Other
            // positions do nothing.
            switch (position)
            {
                case 0:
                    showSelectPointDialog();
                    break;
                case 1:
                    showCreatePointDialog();
                    break;
                case 2:
                    showInputPointDialog();
                    break;
                case 3:
                    CollectPointActivity.launchForResult(IncludedAngleCalculateFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    private void showCreatePointDialog()
    {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        dialog.show();
    }

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener()
    {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint)
        {
            // The new point fills the slot that selectType names. Unlike points from the other
            // sources, it is also saved through ControlGlobalConstant.saveData as an input-point
            // type.
            if (selectType == SELECT_A_POINT)
            {
                aPoint = surveyPoint;
                etAPoint.setText(aPoint.pointName,false);
            } else if (selectType == SELECT_B_POINT)
            {
                bPoint = surveyPoint;
                etBPoint.setText(bPoint.pointName,false);
            }else
            {
                cPoint = surveyPoint;
                etCPoint.setText(cPoint.pointName,false);
            }
            ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_input_point);
        }
    };

    private void showSelectPointDialog()
    {
        // Offers every coordinate point that PointManager returns, read at the moment the dialog
        // opens.
        SelectPointView selectPointView = new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        dialog.show();
    }

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener()
    {
        @Override
        public void onSelectPoint(List<ContentValues> pointList, int index)
        {
            // index picks the row from the same list the dialog showed, and that row is converted
            // with contentValuesToSurveyPoint.
            if (selectType == SELECT_A_POINT)
            {
                aPoint = contentValuesToSurveyPoint(pointList.get(index));
                etAPoint.setText(aPoint.pointName,false);
            } else if (selectType == SELECT_B_POINT)
            {
                bPoint = contentValuesToSurveyPoint(pointList.get(index));
                etBPoint.setText(bPoint.pointName,false);
            }else
            {
                cPoint = contentValuesToSurveyPoint(pointList.get(index));
                etCPoint.setText(cPoint.pointName,false);
            }
        }
    };


    private void showInputPointDialog()
    {
        // Hands InputPointView the active slot's current point, which is null when nothing has
        // been picked yet.
        InputPointView inputPointView = null;
        if (selectType == SELECT_A_POINT)
        {
            inputPointView = new InputPointView(onInputPointListener, aPoint);
        } else if (selectType == SELECT_B_POINT)
        {
            inputPointView = new InputPointView(onInputPointListener, bPoint);
        } else
        {
            inputPointView = new InputPointView(onInputPointListener, cPoint);
        }
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, inputPointView, Gravity.CENTER);
        dialog.show();
    }

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener()
    {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint surveyPoint)
        {
            // Unlike the other sources, the field shows the fixed inputPointName label rather than
            // the point's own name.
            if (selectType == SELECT_A_POINT)
            {
                aPoint = surveyPoint;
                etAPoint.setText(getString(R.string.inputPointName),false);
            } else if (selectType == SELECT_B_POINT)
            {
                bPoint = surveyPoint;
                etBPoint.setText(getString(R.string.inputPointName),false);
            }else
            {
                cPoint = surveyPoint;
                etCPoint.setText(getString(R.string.inputPointName),false);
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        // Each get button records its slot in selectType before it opens the shared source dialog,
        // so the later callback knows which point to fill.
        int id = v.getId();
        if (id == R.id.tvGetAPoint)
        {
            selectType = SELECT_A_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvGetCPoint)
        {
            selectType = SELECT_C_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvGetBPoint)
        {
            selectType = SELECT_B_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvCalculate)
        {
            onClickCalculate();
        }
    }

    private void onClickCalculate()
    {
        // Checks run in A, B, C order, so only the first missing point is reported.
        if (aPoint == null)
        {
            Toast.makeText(getActivity(), R.string.pleaseSelectAPoint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (bPoint == null)
        {
            Toast.makeText(getActivity(), R.string.pleaseSelectBPoint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (cPoint == null)
        {
            Toast.makeText(getActivity(), R.string.pleaseSelectCPoint, Toast.LENGTH_SHORT).show();
            return;
        }

        // Points are placed B, A, C at indices 0, 1 and 2, so A sits in the middle slot of both
        // arrays. Each coordinate is turned into text and parsed back through StringToDouble1
        // before use.
        double[] pointNs = new double[3];
        double[] pointEs = new double[3];
        pointNs[1] = ControlGlobalConstant.StringToDouble1(aPoint.N + "");
        pointNs[0] = ControlGlobalConstant.StringToDouble1(bPoint.N + "");
        pointNs[2] = ControlGlobalConstant.StringToDouble1(cPoint.N + "");

        pointEs[1] = ControlGlobalConstant.StringToDouble1(aPoint.E + "");
        pointEs[0] = ControlGlobalConstant.StringToDouble1(bPoint.E + "");
        pointEs[2] = ControlGlobalConstant.StringToDouble1(cPoint.E + "");

        // When the manager returns null, the angle is worked out from azimuths instead; otherwise
        // element 4 of its array is shown.
        double[] result = mAngleCalculateManage.getPointThreeToOtherAndArea(pointNs, pointEs);
        if (result == null)
        {
            // The difference of the azimuths A→B and A→C is folded into 0..180. Example: 350 − 10
            // = 340, which is above 180, so it becomes 20. Likewise 10 − 350 = −340, and adding
            // 360 gives 20.
            double angle = CommonFunction.GetAzimuth(aPoint.N, aPoint.E, bPoint.N, bPoint.E) - CommonFunction.GetAzimuth(aPoint.N, aPoint.E, cPoint.N, cPoint.E);
            if (angle < 0)
            {
                angle += 360;
            }
            if (angle > 180)
            {
                angle = 360 - angle;
            }
            // An angle of exactly zero, as when B and C lie in the same direction from A, shows a
            // failure toast and leaves the input panel in place.
            if(0 == angle){
                Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
                return;
            }
            tvAngle.setText(ControlGlobalConstant.showAngleText(angle));
        }else
        {
            tvAngle.setText(ControlGlobalConstant.showAngleText(result[4]));
        }
        nsvResult.setVisibility(View.VISIBLE);
        // The scroll runs in a posted Runnable so that it reads includeAngleView2's height after
        // the newly shown view has been laid out, not before it is measured.
        nsvResult.post(new Runnable()
        {
            @Override
            public void run()
            {
                int height = includeAngleView2.getHeight();
                nsvResult.scrollTo(0, height);
            }
        });
        includeAngleView.setVisibility(View.GONE);

        // The event is posted only after a result is shown, and it reaches any subscriber
        // registered on the default bus.
        OnIncludedAngleResultEvent includedAngleResultEvent = new OnIncludedAngleResultEvent();
        includedAngleResultEvent.setPointA(aPoint);
        includedAngleResultEvent.setPointB(bPoint);
        includedAngleResultEvent.setPointC(cPoint);
        EventBus.getDefault().post(includedAngleResultEvent);
    }


    /**
     * Carries the three points of one calculation; each setter stores the reference it is given.
     */
    public static class OnIncludedAngleResultEvent
    {
        private SurveyData.SurveyPoint pointA;
        private SurveyData.SurveyPoint pointB;
        private SurveyData.SurveyPoint pointC;

        public SurveyData.SurveyPoint getPointA()
        {
            return pointA;
        }

        public void setPointA(SurveyData.SurveyPoint pointA)
        {
            this.pointA = pointA;
        }

        public SurveyData.SurveyPoint getPointB()
        {
            return pointB;
        }

        public void setPointB(SurveyData.SurveyPoint pointB)
        {
            this.pointB = pointB;
        }

        public SurveyData.SurveyPoint getPointC()
        {
            return pointC;
        }

        public void setPointC(SurveyData.SurveyPoint pointC)
        {
            this.pointC = pointC;
        }
    }
}
