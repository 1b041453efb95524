/*
 * Lets the user fill two point slots, A and B, and shows the distance between them. Tapping either
 * get button records the active slot in selectType and opens a source dialog. That choice opens a
 * select, create or input dialog, and each dialog's listener writes the returned point into the
 * active slot and shows its label in that slot's field. The stored coordinate list is loaded in
 * onCreate and reloaded after a point is created. The calculate button needs both slots filled; it
 * writes the distance to three decimals and posts the two points on the default EventBus.
 */
package com.peldeno.ui.activity.custom.calculate.distance;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class TwoPointDistanceCalculateFragment extends Fragment implements View.OnClickListener {

    /**
     * Values of selectType. The initial -1 means no get button has been tapped yet, and then every
     * point listener leaves both slots untouched.
     */
    private static final int SELECT_A_POINT=1;
    private static final int SELECT_B_POINT=2;

    EditText etAPoint,etBPoint;
    TextView tvDistanceUnit,tvDistance;

    /**
     * Stays null until a dialog fills the slot; onClickCalculate refuses to run while either slot
     * is null.
     */
    private SurveyData.SurveyPoint aPoint;
    private SurveyData.SurveyPoint bPoint;
    int selectType=-1;

    /**
     * Stored coordinate points handed to the select dialog. The list is read in onCreate and read
     * again after a new point is created, so the next select dialog lists it.
     */
    private List<ContentValues> points;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        points = PointManager.getInstance(getActivity()).getAllCoordinatePoint();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_calculate_fragment_two_point_distance_calculate, null);

        view.findViewById(R.id.tvGetAPoint).setOnClickListener(this);
        view.findViewById(R.id.tvGetBPoint).setOnClickListener(this);
        view.findViewById(R.id.tvCalculate).setOnClickListener(this);

        etAPoint= view.findViewById(R.id.etAPoint);
        etBPoint= view.findViewById(R.id.etBPoint);

        tvDistance= view.findViewById(R.id.tvDistance);
        tvDistanceUnit= view.findViewById(R.id.tvDistanceUnit);

        // The unit label is read once here, when the view is built.
        tvDistanceUnit.setText(ControlGlobalConstant.getDistanceUnit());

        return view;
    }

    /**
     * Maps one stored row into a SurveyPoint: geo_x becomes N, geo_y becomes E, geo_z becomes Z
     * and PointName becomes the name. Each coordinate cast unboxes a Double, so a missing key
     * throws NullPointerException and a value of another type throws ClassCastException.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues selectValues){
        SurveyData.SurveyPoint surveyPoint=new SurveyData.SurveyPoint();

        surveyPoint.N = (double)selectValues.get("geo_x");
        surveyPoint.E = (double)selectValues.get("geo_y");
        surveyPoint.Z = (double)selectValues.get("geo_z");

        surveyPoint.pointName=(String)selectValues.get("PointName");

        return surveyPoint;
    }

    private void showDataSourceDialog(){
        GetDataSourceView getDataSourceView=new GetDataSourceView(onSelectSourceListener);
        DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_get_stakeout_point,
                getDataSourceView,
                Gravity.CENTER).show();
    }

    private void showCreatePointDialog(){
        CreatePointView createPointView=new CreatePointView(onCreatePointListener);
        DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_create_point,
                createPointView,
                Gravity.CENTER).show();
    }

    private void showSelectPointDialog(){
        SelectPointView selectPointView=new SelectPointView(getActivity(),points,onSelectPointListener);

        DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_select_point,
                selectPointView,
                Gravity.CENTER).show();
    }

    /**
     * The input dialog receives the current point of the active slot, which may still be null. Any
     * selectType other than A is treated as B here.
     */
    private void showInputPointDialog(){
        InputPointView inputPointView=null;
        if(selectType==SELECT_A_POINT){
            inputPointView= new InputPointView(
                    onInputPointListener,
                    aPoint);
        }
        else{
            inputPointView= new InputPointView(
                    onInputPointListener,
                    bPoint);
        }

        DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_input_point,
                inputPointView,
                Gravity.CENTER).show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener
            =new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int sourceId) {
            // Source ids 0, 1 and 2 open the select, create and input dialogs; any other id does
            // nothing.
            switch (sourceId){
                case 0:
                    showSelectPointDialog();
                    break;
                case 1:
                    showCreatePointDialog();
                    break;
                case 2:
                    showInputPointDialog();
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener
            =new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> selectValues,int position) {
            // The chosen row is converted from the list the dialog passes back, not from the
            // points field, and only the active slot is replaced.
            if (selectType==SELECT_A_POINT) {
                aPoint= contentValuesToSurveyPoint(selectValues.get(position));
                etAPoint.setText(aPoint.pointName);
            }
            else if(selectType==SELECT_B_POINT){
                bPoint= contentValuesToSurveyPoint(selectValues.get(position));
                etBPoint.setText(bPoint.pointName);
            }
        }
    };


    CreatePointView.OnCreatePointListener onCreatePointListener
            =new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {

            if (selectType==SELECT_A_POINT) {
                aPoint= surveyPoint;
                etAPoint.setText(aPoint.pointName);
            }
            else if(selectType==SELECT_B_POINT){
                bPoint= surveyPoint;
                etBPoint.setText(bPoint.pointName);
            }

            // The new point is saved as an input point whichever slot it fills. The list is then
            // reloaded so later select dialogs include it.
            ControlGlobalConstant.saveData(surveyPoint,SurveyPointType.type_input_point);

            points = PointManager.getInstance(getActivity()).getAllCoordinatePoint();
        }
    };

    InputPointView.OnInputListener onInputPointListener=new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint surveyPoint) {
            if (selectType==SELECT_A_POINT) {
                aPoint= surveyPoint;
                // A typed-in point shows a fixed resource label in the field instead of a point
                // name.
                etAPoint.setText(R.string.inputPointName);
            }
            else if(selectType==SELECT_B_POINT){
                bPoint= surveyPoint;
                etBPoint.setText(R.string.inputPointName);
            }
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvGetAPoint) {
            // selectType must be set before the dialog opens, because every listener reads it only
            // when its callback fires.
            selectType=SELECT_A_POINT;
            showDataSourceDialog();

        } else if (id == R.id.tvGetBPoint) {
            selectType=SELECT_B_POINT;
            showDataSourceDialog();

        } else if (id == R.id.tvCalculate) {
            onClickCalculate();
        }
    }

    /**
     * Shows a toast and stops at the first empty slot, checking A before B.
     */
    private void onClickCalculate(){
        if(aPoint==null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectAPoint,Toast.LENGTH_SHORT).show();
            return;
        }

        if(bPoint==null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectBPoint,Toast.LENGTH_SHORT).show();
            return;
        }

        // Only N and E of the two points are passed, so Z does not enter the result.
        double distance= CommonFunction.GetDistance(aPoint.N,aPoint.E,bPoint.N,bPoint.E);

        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. For
        // example, 12.34567 is shown as 12.346.
        tvDistance.setText(String.format(Locale.ENGLISH,"%.03f",distance));

        //post the result on the event bus
        EventBus.getDefault().post(new TwoPointDistanceResult(aPoint,bPoint));

    }

    /**
     * Event payload posted after each successful calculation. It carries the two points but not
     * the computed distance.
     */
    public static class TwoPointDistanceResult{
        private SurveyData.SurveyPoint pointA;
        private SurveyData.SurveyPoint pointB;

        public TwoPointDistanceResult(SurveyData.SurveyPoint pointA, SurveyData.SurveyPoint pointB) {
            this.pointA = pointA;
            this.pointB = pointB;
        }

        public SurveyData.SurveyPoint getPointA() {
            return pointA;
        }

        public SurveyData.SurveyPoint getPointB() {
            return pointB;
        }
    }
}
