/*
 * Collects the points that define a reference arc for stakeout in one of three modes picked on a
 * radio group: a circle centre plus a start point, a start and end point plus a typed radius, or a
 * start, an on-arc and an end point. Each point can come from an auto-complete field or from a
 * source dialog or launched activity. Those routes all read selectType to decide which point field
 * receives the result, then call calRadius to refresh the radius preview. The "next" buttons check
 * the chosen points and start StakeoutGuideActivity with N/E/Z arrays and launchType 6.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.stakeout.StakeoutGuideActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.List;

public class ReferenceArcStakeout1Fragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Values held in selectType. Every dialog listener and onActivityResult compares against them
     * to decide which of the four point fields an incoming point replaces.
     */
    private static final int SELECT_CIRCLE_CENTER_POINT = 0;
    private static final int SELECT_START_POINT = 1;
    private static final int SELECT_END_POINT = 2;
    private static final int SELECT_ARC_POINT = 3;

    /**
     * These two request codes are the only ones onActivityResult handles: the first reads the
     * "pointBean" extra, the second reads "gnssPointBean".
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    private static final int REQUEST_CODE_GNSS = 1315;

    /**
     * Row containers and next buttons whose visibility onCheckedChanged switches for each arc
     * mode; tvNext1, tvNext2 and tvNext3 belong to the centre, three-point and radius modes
     * respectively.
     */
    private View llCircleCenter;
    private View llArc;
    private View llStartPoint;
    private View llEndPoint;
    private View llRadian;
    private View llRadian2;
    private View tvNext1;
    private View tvNext2;
    private View tvNext3;

    /**
     * The current inputs; null means not yet chosen. Each is replaced whole on every selection and
     * set to null by clearData on a mode change.
     */
    private SurveyData.SurveyPoint circleCenterPoint;
    private SurveyData.SurveyPoint arcPoint;
    private SurveyData.SurveyPoint startPoint;
    private SurveyData.SurveyPoint endPoint;

    /**
     * etRadius is only read for the start/end/radius mode; tvRadius only shows a computed radius,
     * for the centre and three-point modes.
     */
    private EditText etRadius;
    private TextView tvRadius;

    private RadioGroup rgType;

    private CustomSkinAutoCompleteEditext etCircleCenterPoint;
    private CustomSkinAutoCompleteEditext etStartPoint;
    private CustomSkinAutoCompleteEditext etEndPoint;
    private CustomSkinAutoCompleteEditext etArcPoint;

    /**
     * Stays -1 until one of the four "get" buttons is pressed. With -1 no branch in the listeners
     * matches, so an incoming point is dropped while calRadius still runs.
     */
    private int selectType = -1; //表示前面选择点的类型

    /**
     * Receives a row picked from the list in showSelectPointDialog; position indexes the list
     * SelectPointView hands back, and the row is converted with contentValuesToSurveyPoint before
     * being stored.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> contentValues, int position) {
            if (selectType == SELECT_START_POINT) {
                startPoint = contentValuesToSurveyPoint(contentValues.get(position));
                etStartPoint.setText(startPoint.pointName, false);
            } else if (selectType == SELECT_END_POINT) {
                endPoint = contentValuesToSurveyPoint(contentValues.get(position));
                etEndPoint.setText(endPoint.pointName, false);
            } else if (selectType == SELECT_ARC_POINT) {
                arcPoint = contentValuesToSurveyPoint(contentValues.get(position));
                etArcPoint.setText(arcPoint.pointName, false);
            } else if (selectType == SELECT_CIRCLE_CENTER_POINT) {
                circleCenterPoint = contentValuesToSurveyPoint(contentValues.get(position));
                etCircleCenterPoint.setText(circleCenterPoint.pointName, false);
            }
            calRadius();
        }
    };

    /**
     * Unlike the other routes, a point built here is also persisted through
     * ControlGlobalConstant.saveData as an input-type point, whichever field it fills.
     */
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint pointBean) {
            if (selectType == SELECT_START_POINT) {
                startPoint = pointBean;
                etStartPoint.setText(startPoint.pointName, false);
            } else if (selectType == SELECT_END_POINT) {
                endPoint = pointBean;
                etEndPoint.setText(endPoint.pointName, false);
            } else if (selectType == SELECT_ARC_POINT) {
                arcPoint = pointBean;
                etArcPoint.setText(arcPoint.pointName, false);
            } else if (selectType == SELECT_CIRCLE_CENTER_POINT) {
                circleCenterPoint = pointBean;
                etCircleCenterPoint.setText(circleCenterPoint.pointName, false);
            }
            ControlGlobalConstant.saveData(pointBean, SurveyPointType.type_input_point);
            calRadius();
        }
    };

    /**
     * A typed point keeps whatever name InputPointView gives it, but the field always shows the
     * generic inputPointName string instead.
     */
    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint pointBean) {
            if (selectType == SELECT_START_POINT) {
                startPoint = pointBean;
                etStartPoint.setText(getString(R.string.inputPointName), false);
            } else if (selectType == SELECT_END_POINT) {
                endPoint = pointBean;
                etEndPoint.setText(getString(R.string.inputPointName), false);
            } else if (selectType == SELECT_ARC_POINT) {
                arcPoint = pointBean;
                etArcPoint.setText(getString(R.string.inputPointName), false);
            } else if (selectType == SELECT_CIRCLE_CENTER_POINT) {
                circleCenterPoint = pointBean;
                etCircleCenterPoint.setText(getString(R.string.inputPointName), false);
            }
            calRadius();
        }
    };


    /**
     * Maps the source dialog's button index to an action: 0 pick from stored points, 1 create, 2
     * type coordinates, 3 collect a survey point, 4 open CustomCollectActivity for a GNSS point.
     * Cases 3 and 4 finish asynchronously in onActivityResult. Any other index does nothing.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int sourceType) {
            switch (sourceType) {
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
                    CollectPointActivity.launchForResult(ReferenceArcStakeout1Fragment.this,COLLECT_POINT_REQUEST_CODE);
                    break;
                case 4: {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CustomCollectActivity.class);
                    intent.putExtra("Enter", 8);
                    intent.putExtra("IsSelectPoint", true);
                    startActivityForResult(intent, REQUEST_CODE_GNSS);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the fragment's container.
        View view = inflater.inflate(R.layout.skin_stakeout_fragment_reference_arc1_guide, null);

        initView(view);
        return view;
    }


    /**
     * Binds every view and wires the listeners. The radio group is looked up and registered last
     * because the closing onCheckedChanged call runs clearData and calRadius, which touch all four
     * edit fields, tvRadius and rgType.
     */
    private void initView(View contentView) {
        llCircleCenter = contentView.findViewById(R.id.llCircleCenter);
        llArc = contentView.findViewById(R.id.llArc);
        llStartPoint = contentView.findViewById(R.id.llStartPoint);
        llEndPoint = contentView.findViewById(R.id.llEndPoint);
        llRadian = contentView.findViewById(R.id.llRadian);
        llRadian2 = contentView.findViewById(R.id.llRadian2);
        tvRadius = (TextView) contentView.findViewById(R.id.tvRadius);

        etCircleCenterPoint = (CustomSkinAutoCompleteEditext) contentView.findViewById(R.id.etCircleCenter);
        // onItemSelect handles an explicit pick from the suggestions. onDefaultSelect may deliver
        // null, which resets the point so a stale value is not used after the text no longer
        // matches.
        etCircleCenterPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                circleCenterPoint = contentValuesToSurveyPoint(contentValues);
                etCircleCenterPoint.setText(circleCenterPoint.pointName, false);
                calRadius();
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    circleCenterPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    circleCenterPoint = null;
                }
                calRadius();
            }
        });
        etStartPoint = (CustomSkinAutoCompleteEditext) contentView.findViewById(R.id.etStartPoint);
        etStartPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                startPoint = contentValuesToSurveyPoint(contentValues);
                etStartPoint.setText(startPoint.pointName, false);
                calRadius();
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    startPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    startPoint = null;
                }
                calRadius();
            }
        });
        etEndPoint = (CustomSkinAutoCompleteEditext) contentView.findViewById(R.id.etEndPoint);
        etEndPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                endPoint = contentValuesToSurveyPoint(contentValues);
                etEndPoint.setText(endPoint.pointName, false);
                calRadius();
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    endPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    endPoint = null;
                }
                calRadius();
            }
        });
        etArcPoint = (CustomSkinAutoCompleteEditext) contentView.findViewById(R.id.etArcPoint);
        etArcPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                arcPoint = contentValuesToSurveyPoint(contentValues);
                etArcPoint.setText(arcPoint.pointName, false);
                calRadius();
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    arcPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    arcPoint = null;
                }
                calRadius();
            }
        });

        // Read only when the start/end/radius mode's next button is pressed; nothing here
        // validates it on entry.
        etRadius = (EditText) contentView.findViewById(R.id.etRadius);

        // Each "get" button first records which point it targets, so the later dialog or activity
        // result lands in the right field.
        contentView.findViewById(R.id.tvGetCircleCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = SELECT_CIRCLE_CENTER_POINT;
                showDataSourceDialog();
            }
        });
        contentView.findViewById(R.id.tvGetStartPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = SELECT_START_POINT;
                showDataSourceDialog();
            }
        });
        contentView.findViewById(R.id.tvGetEndPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = SELECT_END_POINT;
                showDataSourceDialog();
            }
        });
        contentView.findViewById(R.id.tvGetArcPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = SELECT_ARC_POINT;
                showDataSourceDialog();
            }
        });

        tvNext1 = contentView.findViewById(R.id.tvNext1);
        tvNext2 = contentView.findViewById(R.id.tvNext2);
        tvNext3 = contentView.findViewById(R.id.tvNext3);

        tvNext1.setOnClickListener(this);
        tvNext2.setOnClickListener(this);
        tvNext3.setOnClickListener(this);

        // The listener is set before the manual call below so both use the same handler. The
        // manual call applies the first mode's visibility because registering a listener does not
        // fire it for the current state.
        rgType = (RadioGroup) contentView.findViewById(R.id.rgType);
        rgType.setOnCheckedChangeListener(this);
        onCheckedChanged(rgType, R.id.rbType1);
    }

    /**
     * Builds the point-source chooser. The survey button is always visible. The GNSS button shows
     * only when the configuration is not a total station and the app identifier differs from 52.
     */
    private void showDataSourceDialog() {
        GetDataSourceView getSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, getSourceView, Gravity.CENTER);

        getSourceView.setSurveyButtonVisible(true);

        if (!ProgramConfigWrapper.GetInstance(getActivity()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52) {
            getSourceView.setGnssButtonVisible(true);
        }

        dialog.show();
    }

    private void showCreatePointDialog() {
        CreatePointView view = new CreatePointView(onCreatePointListener);
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, view, Gravity.CENTER).show();
    }

    /**
     * Lists every coordinate point held by PointManager; the chosen row goes to
     * onSelectPointListener.
     */
    private void showSelectPointDialog() {
        SelectPointView view = new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener);
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, view, Gravity.CENTER).show();
    }

    /**
     * Pre-fills the input dialog with the current value of the targeted point, which may be null
     * if none was chosen. When selectType matches no constant, the view stays null.
     */
    private void showInputPointDialog() {
        InputPointView view = null;
        if (selectType == SELECT_START_POINT) {
            view = new InputPointView(onInputPointListener, startPoint);
        } else if (selectType == SELECT_END_POINT) {
            view = new InputPointView(onInputPointListener, endPoint);
        } else if (selectType == SELECT_ARC_POINT) {
            view = new InputPointView(onInputPointListener, arcPoint);
        } else if (selectType == SELECT_CIRCLE_CENTER_POINT) {
            view = new InputPointView(onInputPointListener, circleCenterPoint);
        }
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, view, Gravity.CENTER).show();
    }

    /**
     * Handles results from the survey-collect and GNSS activities started by
     * onSelectSourceListener. The returned point replaces the field chosen by selectType. A survey
     * point without a name is labelled with the generic surveyPointName text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            if (selectType == SELECT_START_POINT) {
                startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(startPoint.pointName)) {
                    etStartPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etStartPoint.setText(startPoint.pointName, false);
                }
            } else if (selectType == SELECT_END_POINT) {
                endPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(endPoint.pointName)) {
                    etEndPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etEndPoint.setText(endPoint.pointName, false);
                }
            } else if (selectType == SELECT_ARC_POINT) {
                arcPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(arcPoint.pointName)) {
                    etArcPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etArcPoint.setText(arcPoint.pointName, false);
                }
            } else if (selectType == SELECT_CIRCLE_CENTER_POINT) {
                circleCenterPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(circleCenterPoint.pointName)) {
                    etCircleCenterPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etCircleCenterPoint.setText(circleCenterPoint.pointName, false);
                }
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GNSS){
            if (selectType == SELECT_START_POINT) {
                startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                etStartPoint.setText(startPoint.pointName, false);
            }else if (selectType == SELECT_END_POINT) {
                endPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                etEndPoint.setText(endPoint.pointName, false);
            }else if (selectType == SELECT_CIRCLE_CENTER_POINT) {
                circleCenterPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                etCircleCenterPoint.setText(circleCenterPoint.pointName, false);
            }else if (selectType == SELECT_ARC_POINT) {
                arcPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                etArcPoint.setText(arcPoint.pointName, false);
            }
        }
        // Runs for every result, including cancelled ones and unrelated request codes, so the
        // preview is refreshed regardless.
        calRadius();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops all four points and empties their fields, then recomputes so tvRadius is blanked in
     * the modes that show it.
     */
    private void clearData() {
        arcPoint = null;
        circleCenterPoint = null;
        endPoint = null;
        startPoint = null;

        etStartPoint.setText("", false);
        etEndPoint.setText("", false);
        etCircleCenterPoint.setText("", false);
        etArcPoint.setText("", false);

        calRadius();
    }

    /**
     * Switching mode always clears every point first, so points picked for one arc definition
     * never carry into another. It then shows only the rows and next button that mode needs:
     * centre mode shows centre and start; radius mode shows start, end and the radius input;
     * three-point mode shows start, on-arc and end.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        clearData();

        if (checkedId == R.id.rbType1) {
            llCircleCenter.setVisibility(View.VISIBLE);
            llStartPoint.setVisibility(View.VISIBLE);
            llArc.setVisibility(View.GONE);
            llRadian.setVisibility(View.GONE);
            llEndPoint.setVisibility(View.GONE);

            tvNext1.setVisibility(View.VISIBLE);
            tvNext2.setVisibility(View.INVISIBLE);
            tvNext3.setVisibility(View.INVISIBLE);

            llRadian2.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbType2) {
            llCircleCenter.setVisibility(View.GONE);
            llStartPoint.setVisibility(View.VISIBLE);
            llArc.setVisibility(View.GONE);
            llRadian.setVisibility(View.VISIBLE);
            llEndPoint.setVisibility(View.VISIBLE);

            tvNext1.setVisibility(View.INVISIBLE);
            tvNext2.setVisibility(View.INVISIBLE);
            tvNext3.setVisibility(View.VISIBLE);

            llRadian2.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.rbType3) {
            llCircleCenter.setVisibility(View.GONE);
            llStartPoint.setVisibility(View.VISIBLE);
            llArc.setVisibility(View.VISIBLE);
            llRadian.setVisibility(View.GONE);
            llEndPoint.setVisibility(View.VISIBLE);

            tvNext1.setVisibility(View.INVISIBLE);
            tvNext2.setVisibility(View.VISIBLE);
            tvNext3.setVisibility(View.INVISIBLE);

            llRadian2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single handler for the three next buttons; only one is visible at a time, chosen by
     * onCheckedChanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvNext1) {
            onClickNext1();
        } else if (id == R.id.tvNext2) {
            onClickNext2();
        } else if (id == R.id.tvNext3) {
            onClickNext3();
        }
    }

    /**
     * Centre mode: needs a centre and a start point that differ by at least 0.0001 in N or E.
     * Height is ignored in that test, so points stacked vertically count as the same. The extras
     * are ordered N, E, Z.
     */
    private void onClickNext1() {
        if (circleCenterPoint == null) {
            Toast.makeText(getActivity(), R.string.circleCenterPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (startPoint == null) {
            Toast.makeText(getActivity(), R.string.startPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: centre (100.00000, 200.00000) and start (100.00005, 200.00003) differ by less
        // than 0.0001 on both axes, so they are rejected as the same point.
        if (Math.abs(startPoint.N - circleCenterPoint.N) < 0.0001 && Math.abs(startPoint.E - circleCenterPoint.E) < 0.0001) {
            Toast.makeText(getActivity(), R.string.startAndCenterSame, Toast.LENGTH_SHORT).show();
            return;
        }

        double[] center = new double[3];
        center[0] = circleCenterPoint.N;
        center[1] = circleCenterPoint.E;
        center[2] = circleCenterPoint.Z;

        double[] start = new double[3];
        start[0] = startPoint.N;
        start[1] = startPoint.E;
        start[2] = startPoint.Z;

        Intent intent = new Intent(getActivity(), StakeoutGuideActivity.class);
        intent.putExtra("circleCenterPoint", center);
        intent.putExtra("startPoint", start);
        intent.putExtra("launchType", 6);
        startActivity(intent);
    }

    /**
     * Three-point mode: all three points must be set, and each pair must differ in plan by at
     * least 0.0001. The pairs are checked in the order start/arc, start/end, arc/end, and the
     * first clash shown is the one reported.
     */
    private void onClickNext2() {
        if (startPoint == null) {
            Toast.makeText(getActivity(), R.string.startPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (endPoint == null) {
            Toast.makeText(getActivity(), R.string.endPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (arcPoint == null) {
            Toast.makeText(getActivity(), R.string.arcPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Math.abs(startPoint.N - arcPoint.N) < 0.0001 && Math.abs(startPoint.E - arcPoint.E) < 0.0001) {
            Toast.makeText(getActivity(), R.string.startAndAcrSame, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Math.abs(startPoint.N - endPoint.N) < 0.0001 && Math.abs(startPoint.E - endPoint.E) < 0.0001) {
            Toast.makeText(getActivity(), R.string.startAndEndSame, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Math.abs(arcPoint.N - endPoint.N) < 0.0001 && Math.abs(arcPoint.E - endPoint.E) < 0.0001) {
            Toast.makeText(getActivity(), R.string.arcAndEndSame, Toast.LENGTH_SHORT).show();
            return;
        }

        double[] end = new double[3];
        end[0] = endPoint.N;
        end[1] = endPoint.E;
        end[2] = endPoint.Z;

        double[] start = new double[3];
        start[0] = startPoint.N;
        start[1] = startPoint.E;
        start[2] = startPoint.Z;

        double[] arc = new double[3];
        arc[0] = arcPoint.N;
        arc[1] = arcPoint.E;
        arc[2] = arcPoint.Z;

        // Only the raw points are sent; the centre is not forwarded, unlike the preview in
        // calRadius, which derives it.
        Intent intent = new Intent(getActivity(), StakeoutGuideActivity.class);
        intent.putExtra("endPoint", end);
        intent.putExtra("startPoint", start);
        intent.putExtra("arcPoint", arc);
        intent.putExtra("launchType", 6);
        startActivity(intent);
    }

    /**
     * Radius mode: start and end must be set and distinct in plan, and the typed radius must be at
     * least 0.0001 in magnitude.
     */
    private void onClickNext3() {
        if (startPoint == null) {
            Toast.makeText(getActivity(), R.string.startPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (endPoint == null) {
            Toast.makeText(getActivity(), R.string.endPointEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Math.abs(startPoint.N - endPoint.N) < 0.0001 && Math.abs(startPoint.E - endPoint.E) < 0.0001) {
            Toast.makeText(getActivity(), R.string.startAndEndIsSame, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the absolute value is tested, so a negative entry is forwarded with its sign
        // unchanged.
        double radius = DoubleUtil.valueOf(etRadius.getText().toString());
        if (Math.abs(radius) < 0.0001) {
            Toast.makeText(getActivity(), R.string.radianIsZero, Toast.LENGTH_SHORT).show();
            return;
        }

        double[] end = new double[3];
        end[0] = endPoint.N;
        end[1] = endPoint.E;
        end[2] = endPoint.Z;

        double[] start = new double[3];
        start[0] = startPoint.N;
        start[1] = startPoint.E;
        start[2] = startPoint.Z;

        Intent intent = new Intent(getActivity(), StakeoutGuideActivity.class);
        intent.putExtra("endPoint", end);
        intent.putExtra("startPoint", start);
        intent.putExtra("radius", radius);
        intent.putExtra("launchType", 6);
        startActivity(intent);
    }

    /**
     * Maps a stored point row to a SurveyPoint: geo_x becomes N, geo_y becomes E, geo_z becomes Z,
     * and PointName becomes the name. No other fields are copied.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues contentValues) {
        SurveyData.SurveyPoint pointBean = new SurveyData.SurveyPoint();
        pointBean.N = (Double) contentValues.get("geo_x");
        pointBean.E = (Double) contentValues.get("geo_y");
        pointBean.Z = (Double) contentValues.get("geo_z");
        pointBean.pointName = (String) contentValues.get("PointName");
        return pointBean;
    }

    /**
     * Refreshes the radius preview for the checked mode, clearing it whenever an input is missing
     * or two points coincide in plan. The radius mode has no branch, so tvRadius is left as it
     * was, since its radius comes from etRadius.
     */
    private void calRadius() {
        int checkType = rgType.getCheckedRadioButtonId();
        if (checkType == R.id.rbType1) {
            if (circleCenterPoint == null) {
                tvRadius.setText("");
                return;
            }
            if (startPoint == null) {
                tvRadius.setText("");
                return;
            }

            if (Math.abs(startPoint.N - circleCenterPoint.N) < 0.0001 && Math.abs(startPoint.E - circleCenterPoint.E) < 0.0001) {
                tvRadius.setText("");
                return;
            }

            // Plan distance between centre and start; for example, centre (100, 200) and start
            // (103, 204) give sqrt(9 + 16) = 5.
            double radius = Math.sqrt(Math.pow(circleCenterPoint.N - startPoint.N, 2) + Math.pow(circleCenterPoint.E - startPoint.E, 2));

            tvRadius.setText(ControlGlobalConstant.showDistanceText(radius) + ControlGlobalConstant.getDistanceUnit());

        } else if (checkType == R.id.rbType3) {
            if (startPoint == null) {
                tvRadius.setText("");
                return;
            }

            if (endPoint == null) {
                tvRadius.setText("");
                return;
            }

            if (arcPoint == null) {
                tvRadius.setText("");
                return;
            }

            if (Math.abs(startPoint.N - arcPoint.N) < 0.0001 && Math.abs(startPoint.E - arcPoint.E) < 0.0001) {
                tvRadius.setText("");
                return;
            }

            if (Math.abs(startPoint.N - endPoint.N) < 0.0001 && Math.abs(startPoint.E - endPoint.E) < 0.0001) {
                tvRadius.setText("");
                return;
            }

            if (Math.abs(arcPoint.N - endPoint.N) < 0.0001 && Math.abs(arcPoint.E - endPoint.E) < 0.0001) {
                tvRadius.setText("");
                return;
            }

            // Only N and E are passed on, so the centre and radius are computed in plan; heights
            // do not affect the preview.
            double[] start = new double[2];
            start[0] = startPoint.N;
            start[1] = startPoint.E;

            double[] mid = new double[2];
            mid[0] = arcPoint.N;
            mid[1] = arcPoint.E;

            double[] end = new double[2];
            end[0] = endPoint.N;
            end[1] = endPoint.E;

            // The radius is the plan distance from the returned centre to the start point; for
            // example, a centre at (1, 0) and a start at (0, 0) give 1.
            double[] center = ReferenceArcStakeout2Fragment.calCircleCenterByThreePoint(start, mid, end);
            double radian = Math.sqrt(Math.pow(center[0] - start[0], 2) + Math.pow(center[1] - start[1], 2));

            tvRadius.setText(ControlGlobalConstant.showDistanceText(radian) + ControlGlobalConstant.getDistanceUnit());
        }
    }
}
