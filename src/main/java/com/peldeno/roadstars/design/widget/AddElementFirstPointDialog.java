/*
 * Collects a north/east coordinate, plus an azimuth when editing a road element, and adds or
 * replaces either an Element or a Coordinate in RoadDesignManage. The inner Listener wires the
 * views in coverView. The confirm button stays disabled until both north and east hold text. On
 * confirm, editType picks which object is built; a refresh event is posted and the dialog closes.
 * The add-point icon opens a source chooser that leads either to picking a stored point or to
 * creating one, and either path can fill the north/east fields. refreshUI and setEditType touch
 * views found in coverView, so they must be called after it has run.
 */
package com.peldeno.roadstars.design.widget;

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
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Coordinate;
import com.garnovex.road.Element;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 设置起点
 *
 */
public class AddElementFirstPointDialog extends DialogFrame {

    private CustomEditTextForNumeral mEditTextAzimuth;
    private SkinCustomDistanceEditext mEditTextEast;
    private SkinCustomDistanceEditext mEditTextNorth;
    TextView mButtonPositive;

    /**
     * Installed only by the constructor that takes a title and size without a layer; the
     * constructor that takes a layer uses the caller's instead.
     */
    private ICoverContainLayer layer = new Listener();
    private View layoutAmuize;

    /**
     * isedit and selectIndex are set only by refreshUI; while isedit is false, confirm appends and
     * selectIndex is not read.
     */
    private boolean isedit = false;
    private int selectIndex = -1;
    private int editType = 0; //0:线元 1:点
    private TextView[] tvUnits;
    /**
     * Copied from the coordinate being edited so a replaced coordinate keeps its type; refreshUI
     * for an element resets it to the point type.
     */
    private Element.ElementType typ = Element.ElementType.ELEMENT_TYPE_POINT;

    public AddElementFirstPointDialog(Context context) {
        super(context);
    }

    public AddElementFirstPointDialog(Context context, String title, int width, int height) {
        super(context, title, width, height, null);
        setiCoverContainLayer(layer);
    }

    public AddElementFirstPointDialog(Context context, String title, int width, int height, ICoverContainLayer layer) {
        super(context, title, width, height, layer);
    }

    private class Listener implements ICoverContainLayer {

        @Override
        public void onPositiveClick() {
            // Only the element branch reads the azimuth field; the coordinate branch uses north
            // and east alone.
            if (editType == 0) {//0:线元 1:点
                Element ele = new Element();
                ele.setNorth(ControlGlobalConstant.StringToDouble1(mEditTextNorth.getText().toString()));
                ele.setEast(ControlGlobalConstant.StringToDouble1(mEditTextEast.getText().toString()));
                ele.setAzimuth(ControlGlobalConstant.stringToTransAngle(mEditTextAzimuth.getText().toString()));

                // After replacing an existing element, designRoad is also called; appending a new
                // element does not call it.
                if (!isedit) {
                    RoadDesignManage.GetInstance().addElement(ele);
                } else {
                    RoadDesignManage.GetInstance().setElement(selectIndex, ele);
                    RoadDesignManage.GetInstance().designRoad();
                }
            } else {
                Coordinate coor = new Coordinate();
                coor.setType(typ);
                coor.setNorth(ControlGlobalConstant.StringToDouble1(mEditTextNorth.getText().toString()));
                coor.setEast(ControlGlobalConstant.StringToDouble1(mEditTextEast.getText().toString()));
                if (isedit) {
                    RoadDesignManage.GetInstance().setCoordinate(selectIndex, coor);
                } else {
                    RoadDesignManage.GetInstance().addCoordinate(coor);
                }
            }
            // Posted after either branch and before dismissing, so the refresh request goes out
            // for adds and edits alike.
            EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(114, 1));
            AddElementFirstPointDialog.this.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            AddElementFirstPointDialog.this.dismiss();
        }

        @Override
        public void coverView(View layerView) {
            if (layerView == null)
                return;

            setEnabled(true);
            // Looked up on the dialog itself rather than in layerView; until this runs,
            // editWatcher finds it null and changes nothing.
            mButtonPositive = ((TextView) AddElementFirstPointDialog.this.findViewById(R.id.tv_confirm));

            mEditTextNorth = (SkinCustomDistanceEditext) layerView.findViewById(R.id.textViewControlCollectValue_1);
            mEditTextEast = (SkinCustomDistanceEditext) layerView.findViewById(R.id.textViewControlCollectValue_2);

            // Plus and minus signs are accepted as well, so negative coordinates can be typed.
            mEditTextNorth.setKeyListener(DigitsKeyListener.getInstance("0123456789.-+"));//限制只能输入数字和小数点
            mEditTextEast.setKeyListener(DigitsKeyListener.getInstance("0123456789.-+"));//限制只能输入数字和小数点

            mEditTextAzimuth = (CustomEditTextForNumeral) layerView.findViewById(R.id.textViewControlCollectValue_3);
            mEditTextAzimuth.SetShowString(ControlGlobalConstant.textDegreeShowRd());
            // Only north and east are watched, so an empty azimuth does not block confirming.
            mEditTextNorth.addTextChangedListener(editWatcher);
            mEditTextEast.addTextChangedListener(editWatcher);

            // Starts disabled; text set later, such as by refreshUI, fires editWatcher and can
            // enable it.
            AddElementFirstPointDialog.this.findViewById(R.id.tv_confirm).setEnabled(false);

            layoutAmuize = layerView.findViewById(R.id.layoutAmus);

            // The first two labels show the distance unit for north and east, the third the angle
            // unit for the azimuth.
            tvUnits = new TextView[3];
            tvUnits[0] = (TextView) layerView.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) layerView.findViewById(R.id.tvUnit1);
            tvUnits[2] = (TextView) layerView.findViewById(R.id.tvUnit2);
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());

            ImageView ivAddPoint = (ImageView) AddElementFirstPointDialog.this.findViewById(R.id.iv_addPoint);
            ivAddPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPoint();
                }
            });
        }
    }

    /**
     * 调用内业选点
     */
    private void onClickPoint() {
        // Opens the data-source chooser with its input button hidden; the chosen row index goes to
        // onSelectSourceListener.
        GetDataSourceView view = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog;
        dialog = DialogFactory.createDialog(getContext(), R.layout.skin_stakeout_dialog_get_stakeout_point,
                view, Gravity.CENTER);
        view.setInputButtonVisible(false);
        dialog.show();
    }

    /**
     * 创建新点
     *
     * @param onCreatePointListener
     */
    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        Dialog dialog = DialogFactory.createDialog(getContext(), R.layout.skin_stakeout_dialog_create_point,
                new CreatePointView(onCreatePointListener), Gravity.CENTER);
        dialog.show();
    }

    private void showSelectPointDialog(SelectPointView.OnSelectPointListener listener) {
        // Lists every coordinate point that PointManager returns; the chosen one is handled by
        // onSelectPointListener.
        Dialog dialog = DialogFactory.createDialog(getContext(), R.layout.skin_stakeout_dialog_select_point,
                new SelectPointView(getContext(), PointManager.getInstance(getContext()).

                        getAllCoordinatePoint(), listener), Gravity.CENTER);
        dialog.show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int index) {
            // Index 0 picks an existing point and index 1 creates a new one; any other index is
            // ignored.
            switch (index) {
                case 0:
                    showSelectPointDialog(onSelectPointListener);
                    break;
                case 1:
                    showCreatePointDialog(onCreatePointListener);
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> list, int index) {
            ContentValues cv = list.get(index);
            // The point's X value goes to the north field and its Y value to the east field.
            double xPos = PointManager.getInstance(getContext()).getX(cv);
            double yPos = PointManager.getInstance(getContext()).getY(cv);

            mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(xPos));
            mEditTextEast.setText(ControlGlobalConstant.showDistanceText(yPos));
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            // The new point is saved first, and the fields are filled from its N and E only when
            // the save returns true.
            boolean result = PointManager.getInstance(getContext()).savePointInfoToSurveyTable(
                    point.pointName, point.pointCode, "", 2001L,
                    point.N, point.E, point.Z);

            if (result) {
                double xPos = point.N;
                double yPos = point.E;
                mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(xPos));
                mEditTextEast.setText(ControlGlobalConstant.showDistanceText(yPos));
            }
        }
    };

    protected TextWatcher editWatcher = new TextWatcher() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void afterTextChanged(Editable paramEditable) {
            String north = mEditTextNorth.getText().toString();
            String east = mEditTextEast.getText().toString();

            // Checks only that both fields are non-empty; the text is not parsed here.
            if (north.length() > 0 && east.length() > 0) {
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(true);
                }
            } else {
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(false);
                }
            }
        }

        public void beforeTextChanged(CharSequence paramCharSequence,
                                      int start, int count, int after) {

        }

        public void onTextChanged(CharSequence paramCharSequence,
                                  int start, int before, int count) {

        }
    };

    /**
     * Type 1 hides the azimuth row; type 0 does not show it again, so callers cannot switch back
     * this way.
     */
    public void setEditType(int type) {
        editType = type;
        if (type == 1) {
            layoutAmuize.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an element for editing: forces element mode, shows its north, east and azimuth, and
     * puts the cursor at the end of the north field.
     */
    public void refreshUI(Boolean isedit, int index, Element ele) {

        this.isedit = isedit;
        this.selectIndex = index;
        editType = 0;
        typ = Element.ElementType.ELEMENT_TYPE_POINT;
        mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(ele.getNorth()));
        mEditTextEast.setText(ControlGlobalConstant.showDistanceText(ele.getEast()));
        mEditTextAzimuth.setText(ControlGlobalConstant.showAngleforRd(ele.getAzimuth()));

        mEditTextNorth.setSelection(mEditTextNorth.getText().length());
    }

    /**
     * Loads a coordinate for editing: forces point mode, keeps its type for the save, and hides
     * the azimuth row.
     */
    public void refreshUI(Boolean isedit, int index, Coordinate coor) {

        this.isedit = isedit;
        this.selectIndex = index;
        editType = 1;
        mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(coor.getNorth()));
        mEditTextEast.setText(ControlGlobalConstant.showDistanceText(coor.getEast()));
        typ = coor.getType();

        mEditTextNorth.setSelection(mEditTextNorth.getText().length());
        layoutAmuize.setVisibility(View.GONE);
    }

}
