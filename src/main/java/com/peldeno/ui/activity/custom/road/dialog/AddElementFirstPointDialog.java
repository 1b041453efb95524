/*
 * Dialog for entering a north/east pair, plus an azimuth when the item is an element, which then
 * adds or replaces a road-design element or coordinate in the shared RoadDesignManage instance.
 * The four-argument constructor installs the inner Listener as the cover layer. Its coverView
 * binds every field once the content view exists, so refreshUI and setEditType depend on it having
 * run first. North and east can be typed, copied from a stored point, or taken from a newly
 * created and saved point, reached through onClickPoint and two nested dialogs. A text watcher
 * enables confirm only while both fields hold text, and onPositiveClick writes the result and
 * posts a refresh event.
 */
package com.peldeno.ui.activity.custom.road.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Coordinate;
import com.garnovex.road.Element;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddElementFirstPointDialog extends DialogFrame{

    private CustomEditTextForNumeral mEditTextAzimuth;

    private SkinCustomDistanceEditext mEditTextNorth;
    private SkinCustomDistanceEditext mEditTextEast;
    TextView mButtonPositive;

    private TextView[] tvUnits;
    private View layoutAmuize;

    /**
     * Cover layer that the four-argument constructor hands to the base frame; the five-argument
     * constructor passes the caller's layer instead.
     */
    private ICoverContainLayer layer = new Listener();
    /**
     * Set by refreshUI: false makes confirm append a new item, true makes it replace the item at
     * selectIndex.
     */
    private boolean isedit = false;
    /**
     * Stays -1 until refreshUI supplies the index of the item being edited.
     */
    private int selectIndex = -1;
    // 0: element, 1: coordinate
    private int editType = 0;

    /**
     * This constructor installs no cover layer, so coverView and the confirm logic of Listener are
     * not attached.
     */
    public AddElementFirstPointDialog(Context context) {
        super(context);
    }

    public AddElementFirstPointDialog(Context context, String style, int message, int negtiveText) {
        super(context, style, message, negtiveText,null);
        setiCoverContainLayer(layer);
    }

    public AddElementFirstPointDialog(Context context, String style, int message, int negtiveText, ICoverContainLayer containLayer) {
        super(context, style, message, negtiveText,containLayer);
    }

    /**
     * Binds the dialog's fields when the content view is covered and turns the confirm press into
     * a manager update.
     */
    private class Listener implements ICoverContainLayer{
        @Override
        public void coverView(View view) {

            // Without a content view nothing is bound, and later calls that read the edit fields
            // would have nothing to work on.
            if(view == null)
                return;

            setEnabled(true);
            // The confirm button is looked up on the dialog itself, not on the content view, so
            // the text watcher can toggle it.
            mButtonPositive = (TextView)findViewById(R.id.tv_confirm);

            mEditTextNorth = (SkinCustomDistanceEditext)view.findViewById(R.id.textViewControlCollectValue_1);
            mEditTextEast = (SkinCustomDistanceEditext)view.findViewById(R.id.textViewControlCollectValue_2);

            // Restricts typing to digits, the decimal point and signs; StringToDouble1 parses the
            // text when the value is confirmed.
            mEditTextNorth.setKeyListener(DigitsKeyListener.getInstance("0123456789.-+"));
            mEditTextEast.setKeyListener(DigitsKeyListener.getInstance("0123456789.-+"));

            mEditTextAzimuth = (CustomEditTextForNumeral)view.findViewById(R.id.textViewControlCollectValue_3);
            mEditTextAzimuth.SetShowString(ControlGlobalConstant.textDegreeShowDiff());

            // Only north and east are watched, so an empty azimuth does not block confirm.
            mEditTextNorth.addTextChangedListener(editWatcher);
            mEditTextEast.addTextChangedListener(editWatcher);

            // Confirm starts disabled because both coordinate fields begin empty.
            findViewById(R.id.tv_confirm).setEnabled(false);

            layoutAmuize = view.findViewById(R.id.layoutAmus);
            tvUnits = new TextView[3];
            tvUnits[0] = (TextView) view.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) view.findViewById(R.id.tvUnit1);
            tvUnits[2] = (TextView) view.findViewById(R.id.tvUnit2);
            // The first two unit labels show the distance unit and the third, next to the azimuth,
            // shows the angle unit.
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());

            ivAddPoint = (ImageView) findViewById(R.id.iv_addPoint);

            ivAddPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPoint();
                }
            });

        }

        @Override
        public void onPositiveClick() {
            // Mode 0 builds a road element from north, east and the azimuth, with the angle text
            // converted by stringToTransAngle.
            if (editType == 0) {
                com.garnovex.road.Element ele = new com.garnovex.road.Element();
                ele.setNorth(ControlGlobalConstant.StringToDouble1(mEditTextNorth.getText().toString()));
                ele.setEast(ControlGlobalConstant.StringToDouble1(mEditTextEast.getText().toString()));
                ele.setAzimuth(ControlGlobalConstant.stringToTransAngle(mEditTextAzimuth.getText().toString()));
                // Adding only appends the element, while editing replaces the element at
                // selectIndex and then asks the manager to recompute the road design.
                if (!isedit)
                    RoadDesignManage.GetInstance().addElement(ele);
                else {//edit
                    RoadDesignManage.GetInstance().setElement(selectIndex, ele);
                    RoadDesignManage.GetInstance().designRoad();
                }
            } else {
                // Mode 1 stores a plain point-type coordinate and ignores the azimuth field.
                Coordinate coordinate = new Coordinate();
                coordinate.setType(Element.ElementType.ELEMENT_TYPE_POINT);
                coordinate.setNorth(ControlGlobalConstant.StringToDouble1(mEditTextNorth.getText().toString()));
                coordinate.setEast(ControlGlobalConstant.StringToDouble1(mEditTextEast.getText().toString()));
                if (isedit)
                    RoadDesignManage.GetInstance().setCoordinate(selectIndex, coordinate);
                else
                    RoadDesignManage.GetInstance().addCoordinate(coordinate);
            }

            //refresh ui
            EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(114, 1));
            // Closes only after the manager is updated and the refresh event is posted; the
            // negative button just closes.
            dismiss();
        }

        @Override
        public void onNegtiveClick(){dismiss();}
    };

    /**
     * Switching to coordinate mode hides the azimuth row; setting the type back to 0 does not show
     * it again.
     */
    public void setEditType(int type)
    {
        editType = type;
        if (editType == 1)
            layoutAmuize.setVisibility(View.GONE);
    }
    /**
     * Opens a chooser for where the point comes from, with its input button hidden; the choice is
     * routed through onSelectSourceListener.
     */
    private void onClickPoint() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getContext(), R.layout.skin_stakeout_dialog_get_stakeout_point
                , getDataSourceView, Gravity.CENTER);
        getDataSourceView.setInputButtonVisible(false);
        dialog.show();
    }
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int index) {
            // Any index other than 0 or 1 is ignored and no further dialog opens.
            switch (index) {
                case 0://坐标库
                    showSelectPointDialog(onSelectPointListener);
                    break;
                case 1://新建点
                    showCreatePointDialog(onCreatePointListener);
                    break;
            }
        }
    };

    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        Dialog dialog = DialogFactory.createDialog(getContext(), R.layout.skin_stakeout_dialog_create_point
                , new CreatePointView(onCreatePointListener), Gravity.CENTER);
        dialog.show();
    }
    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        // The picker is filled with every coordinate point that PointManager returns.
        SelectPointView view = new SelectPointView(getContext(), PointManager.getInstance(getContext()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(getContext(), R.layout.skin_stakeout_dialog_select_point
                , view, Gravity.CENTER);
        dialog.show();
    }
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> datas, int position) {
            // The Y value of the chosen row fills the north field and the X value fills the east
            // field, each formatted by showDistanceText.
            ContentValues values = datas.get(position);
            double dY = PointManager.getInstance(getContext()).getY(values);
            double dX = PointManager.getInstance(getContext()).getX(values);
            mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(dY));
            mEditTextEast.setText(ControlGlobalConstant.showDistanceText(dX));
        }
    };
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            // The new point is saved to the survey table as an input point, and the fields are
            // filled only if that insert reports success.
            boolean insert = PointManager.getInstance(getContext()).savePointInfoToSurveyTable(point.pointName
                    , point.pointCode, "", SurveyPointType.type_input_point, point.N, point.E, point.Z);
            if (insert) {
                double dN = point.N;
                double dE = point.E;
                mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(dN));
                mEditTextEast.setText(ControlGlobalConstant.showDistanceText(dE));
            }
        }
    };

    protected TextWatcher editWatcher = new TextWatcher() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void afterTextChanged(Editable s) {
            // Example: north "12.5" with east empty disables confirm, and typing any character
            // into east enables it.
            if (mEditTextNorth.getText().toString().length() > 0 && mEditTextEast.getText().toString().length() > 0) {
                // The null check covers text changes that arrive before the button has been looked
                // up.
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(true);
                }
            } else {
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(false);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Loads an element for editing or as a template and switches to mode 0; setText triggers the
     * watcher, so confirm turns on when both values are non-empty.
     */
    public void refreshUI(Boolean edit, int index, com.garnovex.road.Element ele) {
        isedit = edit;
        selectIndex = index;
        editType = 0;
        mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(ele.getNorth()));
        mEditTextEast.setText(ControlGlobalConstant.showDistanceText(ele.getEast()));
        mEditTextAzimuth.setText(ControlGlobalConstant.showAngleforDif(ele.getAzimuth()));
        // Places the caret at the end of the north text so that typing continues after the
        // existing value.
        mEditTextNorth.setSelection(mEditTextNorth.getText().length());
    }

    /**
     * Coordinate variant of refreshUI: it switches to mode 1, fills only north and east, and hides
     * the azimuth row.
     */
    public void refreshUI(Boolean edit, int index, Coordinate coordinate) {
        isedit = edit;
        selectIndex = index;
        editType = 1;
        mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(coordinate.getNorth()));
        mEditTextEast.setText(ControlGlobalConstant.showDistanceText(coordinate.getEast()));
        mEditTextNorth.setSelection(mEditTextNorth.getText().length());
        layoutAmuize.setVisibility(View.GONE);
    }
}
