/*
 * Shows and edits the height-fitting settings of a coordinate system item. These are an on/off
 * switch and eight numeric values (A0 to A5, north, east), plus one extra switch stored in
 * ProjectCoordSystemManage. When the view is created it takes the item from the hosting
 * CoordinateSystemSettingActivity, or from ControlDataSourceManager if the activity has none, and
 * initView copies the item's flag and parameter list into fields before refreshing the widgets.
 * The same reload runs whenever EventBus delivers an OnCoordinateChangedEvent. Each edit updates a
 * field, its text view and the shared list, then posts OnHeightFitParamChangedEvent so the
 * activity can collect the new values.
 */
package com.peldeno.ui.activity.custom.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.CoordinateSystemSettingActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.DoubleUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.project.ProjectCoordSystemManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HeightFitParamFragment extends Fragment implements View.OnClickListener{

    /**
     * Each llX row opens the matching input dialog and is shown or hidden together with the others
     * by updateLayout; each tvX shows the value at the matching param index.
     */
    View llA0,llA1,llA2,llA3,llA4,llA5,llNorth,llEast;
    ImageView ivSwitch,ivCompe3;
    TextView tvA0,tvA1,tvA2,tvA3,tvA4,tvA5,tvNorth,tvEast;

    /**
     * Loaded from the item in initView and afterwards taken from ivSwitch's selected state after
     * each toggle, so it stays equal to what the switch shows.
     */
    private boolean useHeightFittingParam;
    /**
     * Index 0 to 5 hold A0 to A5, 6 holds north and 7 holds east; the list needs at least eight
     * entries or updateTextViews throws IndexOutOfBoundsException. Dialog edits call set on
     * whatever list the item's getter returned.
     */
    private ArrayList<Double> param;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy; EventBus finds onEventMainThread by its
        // name and calls it on the UI thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the flag and parameter list with the newly chosen item's values and refreshes every
     * row, so edits made before the change no longer appear here.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        initView(event.getCoordinateSystemItem());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.skin_project_fragment_height_fit_param, null);

        llA0 = view.findViewById(R.id.llA0);
        llA0.setOnClickListener(this);

        llA1 = view.findViewById(R.id.llA1);
        llA1.setOnClickListener(this);

        llA2 = view.findViewById(R.id.llA2);
        llA2.setOnClickListener(this);

        llA3 = view.findViewById(R.id.llA3);
        llA3.setOnClickListener(this);

        llA4 = view.findViewById(R.id.llA4);
        llA4.setOnClickListener(this);

        llA5 = view.findViewById(R.id.llA5);
        llA5.setOnClickListener(this);

        llNorth = view.findViewById(R.id.llNorth);
        llNorth.setOnClickListener(this);

        llEast = view.findViewById(R.id.llEast);
        llEast.setOnClickListener(this);

        tvA0 = (TextView) view.findViewById(R.id.tvA0);
        tvA1 = (TextView) view.findViewById(R.id.tvA1);
        tvA2 = (TextView) view.findViewById(R.id.tvA2);
        tvA3 = (TextView) view.findViewById(R.id.tvA3);
        tvA4 = (TextView) view.findViewById(R.id.tvA4);
        tvA5 = (TextView) view.findViewById(R.id.tvA5);
        tvNorth = (TextView) view.findViewById(R.id.tvNorth);
        tvEast = (TextView) view.findViewById(R.id.tvEast);

        ivSwitch = (ImageView) view.findViewById(R.id.ivSwitch);
        ivSwitch.setOnClickListener(this);

        ivCompe3 = (ImageView) view.findViewById(R.id.ivSwitchCompe3);
        ivCompe3.setOnClickListener(this);
        // This switch's state comes from the project-wide ProjectCoordSystemManage singleton, not
        // from the coordinate system item, so initView and coordinate change events never reset
        // it.
        ivCompe3.setSelected(ProjectCoordSystemManage.GetInstance().isUseDestEllipsoidPar());

        // The cast requires the host to be CoordinateSystemSettingActivity, otherwise
        // ClassCastException; a null item falls back to the data source manager's current item.
        ControlDataSourceCoordinateSystemItem coordinateSystemItem = ((CoordinateSystemSettingActivity)getActivity()).getCoordinateSystemItem();
        if (coordinateSystemItem == null) {
            coordinateSystemItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        }
        initView(coordinateSystemItem);

        return view;
    }

    /**
     * Fields must be assigned before updateLayout and updateTextViews run, because both read them
     * rather than the item.
     */
    private void initView(ControlDataSourceCoordinateSystemItem coordinateSystemItem) {

        useHeightFittingParam = coordinateSystemItem.GetIsUseHeightFittingParam();
        param = coordinateSystemItem.GetHeightFittingParams();

        updateLayout();

        updateTextViews();
    }

    /**
     * All eight rows are visible only while the flag is true; hiding them keeps their values in
     * param and in the text views, so switching back on shows the same numbers.
     */
    private void updateLayout() {
        if (useHeightFittingParam == true) {
            ivSwitch.setSelected(true);
            llA0.setVisibility(View.VISIBLE);
            llA1.setVisibility(View.VISIBLE);
            llA2.setVisibility(View.VISIBLE);
            llA3.setVisibility(View.VISIBLE);
            llA4.setVisibility(View.VISIBLE);
            llA5.setVisibility(View.VISIBLE);
            llNorth.setVisibility(View.VISIBLE);
            llEast.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setSelected(false);
            llA0.setVisibility(View.GONE);
            llA1.setVisibility(View.GONE);
            llA2.setVisibility(View.GONE);
            llA3.setVisibility(View.GONE);
            llA4.setVisibility(View.GONE);
            llA5.setVisibility(View.GONE);
            llNorth.setVisibility(View.GONE);
            llEast.setVisibility(View.GONE);
        }
    }

    /**
     * Each value is formatted with CommonFunction.GetsubZeroValue; the fixed indexes 0 to 7 here
     * must match the indexes written by the eight dialog methods.
     */
    private void updateTextViews() {
        tvA0.setText(CommonFunction.GetsubZeroValue(param.get(0)));
        tvA1.setText(CommonFunction.GetsubZeroValue(param.get(1)));
        tvA2.setText(CommonFunction.GetsubZeroValue(param.get(2)));
        tvA3.setText(CommonFunction.GetsubZeroValue(param.get(3)));
        tvA4.setText(CommonFunction.GetsubZeroValue(param.get(4)));
        tvA5.setText(CommonFunction.GetsubZeroValue(param.get(5)));
        tvNorth.setText(CommonFunction.GetsubZeroValue(param.get(6)));
        tvEast.setText(CommonFunction.GetsubZeroValue(param.get(7)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llA0) {
            showA0Dialog();
        } else if (view.getId() == R.id.llA1) {
            showA1Dialog();
        } else if (view.getId() == R.id.llA2) {
            showA2Dialog();
        } else if (view.getId() == R.id.llA3) {
            showA3Dialog();
        } else if (view.getId() == R.id.llA4) {
            showA4Dialog();
        } else if (view.getId() == R.id.llA5) {
            showA5Dialog();
        } else if (view.getId() == R.id.llNorth) {
            showNorthDialog();
        } else if (view.getId() == R.id.llEast) {
            showEastDialog();
        } else if (view.getId() == R.id.ivSwitch) {
            // The flag is derived from the toggled view state, then the rows are shown or hidden;
            // the text views are not refreshed because the values did not change.
            ivSwitch.setSelected(!ivSwitch.isSelected());
            useHeightFittingParam = ivSwitch.isSelected();

            updateLayout();

            notifyCoordinateSystemSettingActivity();
        } else if (view.getId() == R.id.ivSwitchCompe3) {
            ivCompe3.setSelected(!ivCompe3.isSelected());
            // Written straight to the singleton; unlike the other switch, no
            // OnHeightFitParamChangedEvent is posted.
            ProjectCoordSystemManage.GetInstance().setUseDestEllipsoidPar(ivCompe3.isSelected());
        }
    }


    /**
     * Prefills the dialog with the shown text. On completion, empty input is displayed as "0", the
     * raw text is parsed into param index 0, and an event is posted.
     */
    private void showA0Dialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), "A0", tvA0.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvA0.setText("0");
                } else {
                    // The entry is displayed as typed, without GetsubZeroValue formatting, until
                    // the next initView; for example "1.50" stays "1.50" on screen.
                    tvA0.setText(content);
                }

                // The raw content is parsed here, not the "0" shown for empty input, so the stored
                // value for an empty entry depends on DoubleUtil.parse.
                param.set(0, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        // Digits, one decimal point and a leading sign are allowed, so entries such as "-0.25" can
        // be typed.
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as showA0Dialog, writing param index 1.
     */
    private void showA1Dialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), "A1", tvA1.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvA1.setText("0");
                } else {
                    tvA1.setText(content);
                }

                param.set(1, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as showA0Dialog, writing param index 2.
     */
    private void showA2Dialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), "A2", tvA2.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvA2.setText("0");
                } else {
                    tvA2.setText(content);
                }

                param.set(2, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as showA0Dialog, writing param index 3.
     */
    private void showA3Dialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), "A3", tvA3.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvA3.setText("0");
                } else {
                    tvA3.setText(content);
                }

                param.set(3, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as showA0Dialog, writing param index 4.
     */
    private void showA4Dialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), "A4", tvA4.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvA4.setText("0");
                } else {
                    tvA4.setText(content);
                }

                param.set(4, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as showA0Dialog, writing param index 5.
     */
    private void showA5Dialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), "A5", tvA5.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvA5.setText("0");
                } else {
                    tvA5.setText(content);
                }

                param.set(5, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as the A dialogs, but with a localized title, writing param index 6.
     */
    private void showNorthDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.setting_coordinate_system_add_eclipsoid_north), tvNorth.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvNorth.setText("0");
                } else {
                    tvNorth.setText(content);
                }

                param.set(6, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Same flow as the A dialogs, but with a localized title, writing param index 7.
     */
    private void showEastDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.setting_coordinate_system_add_eclipsoid_east), tvEast.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvEast.setText("0");
                } else {
                    tvEast.setText(content);
                }

                param.set(7, DoubleUtil.parse(content));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.show();
    }

    /**
     * Posts the current flag together with the param list reference itself, so later edits here
     * also change the list held by earlier events and their subscribers.
     */
    private void notifyCoordinateSystemSettingActivity() {
        OnHeightFitParamChangedEvent event = new OnHeightFitParamChangedEvent(useHeightFittingParam, param);
        EventBus.getDefault().post(event);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the posting fragment; the
     * getters return the stored flag and list unchanged.
     */
    public class OnHeightFitParamChangedEvent {
        private boolean useHeightFitParam;
        private ArrayList<Double> param;

        public OnHeightFitParamChangedEvent(boolean useHeightFitParam, ArrayList<Double> param) {
            this.param = param;
            this.useHeightFitParam = useHeightFitParam;
        }

        public boolean isUseHeightFitParam() {
            return useHeightFitParam;
        }

        public ArrayList<Double> getParam() {
            return param;
        }

    }

}
