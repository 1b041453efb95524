/*
 * Shows and edits the projection parameters of a coordinate system inside a host
 * CoordinateSystemSettingActivity. The layout holds six parameter panels, and GetLayoutByIndex
 * maps each projection mode index to one panel or to none; only that panel is visible. initView
 * loads a mode and a parameter list into the panel's text views. The field dialogs and the mode
 * dialog then change those views, and after every change the values are read back from the visible
 * panel by GetSpecialIndexData and posted on EventBus as an OnProjectionParamChangedEvent.
 * mCurrentSelectProjectiveModeIndex is the shared state that decides which panel the click
 * handlers, the hiding step and the read-back use.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.CoordinateSystemSettingActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.coordtransform.ProjectType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProjectionParamFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys under which newInstance stores the mode index and the parameter list.
     */
    private static final String KEY_MODE_INDEX = "index";
    private static final String KEY_MODE_PARAM = "param";
    /**
     * Index into ProjectType.values() of the mode shown, kept in range by initView and set by the
     * mode dialog. It must still hold the old mode while SetUIByProjectiveModeIndex runs, because
     * that method hides the panel of this index.
     */
    private int mCurrentSelectProjectiveModeIndex = 0;
    private LinearLayout mLayoutProjectiveModeTm;
    private LinearLayout mLayoutProjectiveModeMkt;
    private LinearLayout mLayoutProjectiveModeMktRso;
    private LinearLayout mLayoutProjectiveModeMktTwo;
    private LinearLayout mLayoutProjectiveModeLambert;
    private LinearLayout mLayoutProjectiveModeObliquemkt;
    private TextView tvMode;
    /**
     * Mode descriptions for the selection dialog, one per ProjectType whose description is
     * non-empty, in enum order.
     */
    private ArrayList<String> modeData;
    /**
     * Parameter list of the loaded coordinate system, padded to at least 15 entries by initView.
     * It seeds the panel text views and receives the defaults set in the mode dialog, while values
     * typed through the field dialogs stay only in the text views.
     */
    private ArrayList<Double> arrayParams = null;

    /**
     * Stores the mode index and the parameter list as fragment arguments under KEY_MODE_INDEX and
     * KEY_MODE_PARAM.
     */
    public static ProjectionParamFragment newInstance(int mode,
                                                      ArrayList<Double> arrayParams) {
        ProjectionParamFragment fragment = new ProjectionParamFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE_INDEX, mode);
        bundle.putSerializable(KEY_MODE_PARAM, arrayParams);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so coordinate-changed events reach this
        // fragment for its whole created lifetime.
        EventBus.getDefault().register(this);
        modeData = new ArrayList<>();
        // Descriptions that come back empty are skipped, so only modes with a description appear
        // in the selection list.
        for (int i = 0; i < ProjectType.values().length; i++) {
            String str = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[i]);
            if (!str.isEmpty()) {
                modeData.add(str);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread by the onEventMainThread naming convention. All
     * panels are hidden first because the new item's mode may use a different panel than the one
     * now shown, and SetUIByProjectiveModeIndex hides only the panel of the index initView has
     * already replaced.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        resetLayout();
        initView(event.getCoordinateSystemItem());
    }

    /**
     * 重置界面布局
     */
    private void resetLayout() {
        // Hides all six panels; for modes 0, 11 and 12, which have no panel, nothing is visible
        // afterwards.
        mLayoutProjectiveModeTm.setVisibility(View.GONE);
        mLayoutProjectiveModeMkt.setVisibility(View.GONE);
        mLayoutProjectiveModeMktTwo.setVisibility(View.GONE);
        mLayoutProjectiveModeMktRso.setVisibility(View.GONE);
        mLayoutProjectiveModeLambert.setVisibility(View.GONE);
        mLayoutProjectiveModeObliquemkt.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // fragment manager attaches the returned view.
        View coordinateParam = inflater.inflate(R.layout.skin_project_fragment_project_param, null);


        mLayoutProjectiveModeTm = (LinearLayout) coordinateParam
                .findViewById(R.id.layoutProjectiveModeTm);
        mLayoutProjectiveModeMkt = (LinearLayout) coordinateParam
                .findViewById(R.id.layoutProjectiveModeMkt);
        mLayoutProjectiveModeMktRso = (LinearLayout) coordinateParam
                .findViewById(R.id.layoutProjectiveModeMktRso);
        mLayoutProjectiveModeMktTwo = (LinearLayout) coordinateParam
                .findViewById(R.id.layoutProjectiveModeMktTwo);

        mLayoutProjectiveModeLambert = (LinearLayout) coordinateParam
                .findViewById(R.id.layoutProjectiveModeLamber);

        mLayoutProjectiveModeObliquemkt = (LinearLayout) coordinateParam
                .findViewById(R.id.layoutProjectiveModeObliquemkt);
        // The mode row opens the mode selection dialog through onClick.
        coordinateParam.findViewById(R.id.llMode).setOnClickListener(this);
        tvMode = (TextView) coordinateParam.findViewById(R.id.tvMode);

        // The cast requires this fragment to be hosted by CoordinateSystemSettingActivity; any
        // other host throws ClassCastException.
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem = ((CoordinateSystemSettingActivity) getActivity()).getCoordinateSystemItem();
        if (coordinateSystemItem == null) {
            // When the activity has no item yet, the item held by the shared
            // ControlDataSourceManager instance is shown instead.
            coordinateSystemItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        }
        initView(coordinateSystemItem);
        return coordinateParam;
    }

    /**
     * 初始化布局数据
     */
    private void initView(ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem) {
        // A stored mode outside the ProjectType range falls back to 0, which keeps the
        // ProjectType.values() lookup below in bounds. Mode 0 has no panel, so nothing is filled
        // or shown for it.
        mCurrentSelectProjectiveModeIndex = coordinateSystemItem.GetProjectiveMode();
        if (mCurrentSelectProjectiveModeIndex < 0 || mCurrentSelectProjectiveModeIndex >= ProjectType.values().length) {
            mCurrentSelectProjectiveModeIndex = 0;
        }

        arrayParams = coordinateSystemItem.getProjectiveModeParams();

        // 防止CrashSys
        if (arrayParams == null || arrayParams.size() < 15) {
            // Pads a missing or short list with zeros to 15 entries, so the fixed positions the
            // mode dialog sets (up to 8) stay in range; for example a list of 6 values gets 9
            // zeros appended. The list is changed in place.
            if (arrayParams == null) {
                arrayParams = new ArrayList<>();
            }

            while (arrayParams.size() < 15) {
                arrayParams.add(0D);
            }
        }
        // SetSpecialIndexData fills the panel before it is shown. SetUIByProjectiveModeIndex hides
        // the panel of mCurrentSelectProjectiveModeIndex, which here already names the new mode,
        // so it hides and then re-shows the same panel.
        String str = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[mCurrentSelectProjectiveModeIndex]);
        tvMode.setText(str);
        SetSpecialIndexData(mCurrentSelectProjectiveModeIndex, arrayParams);
        SetUIByProjectiveModeIndex(mCurrentSelectProjectiveModeIndex);
        // Attaches click listeners to the rows of all six panels on every load; setting the same
        // listener again replaces the previous one, so each row keeps a single listener.
        setListener();
    }

    @Override
    public void onClick(View view) {
        // Views that are GONE receive no clicks, so rows ll0 to ll7 arrive only from the visible
        // panel, and each handler looks up its field in the panel of the current mode.
        int id = view.getId();
        if (id == R.id.llMode) {
            showProjectionModeDialog();
        } else if (id == R.id.ll0) {
            onClickLL0();
        } else if (id == R.id.ll1) {
            onClickLL1();
        } else if (id == R.id.ll2) {
            onClickLL2();
        } else if (id == R.id.ll3) {
            onClickLL3();
        } else if (id == R.id.ll4) {
            onClickLL4();
        } else if (id == R.id.ll5) {
            onClickLL5();
        } else if (id == R.id.ll6) {
            onClickLL6();
        } else if (id == R.id.ll7) {
            onClickLL7();
        }
    }

    /**
     * Row 7 is edited only in the MktTwo panel (mode 6), as a plain number; in other panels the
     * click does nothing.
     */
    private void onClickLL7() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_7);
        if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_scale);
            showDialog(textView, title, false);
        }
    }

    /**
     * Row 6 is an angle in MktTwo and a plain number in Lambert and Obliquemkt; the Tm, Mkt and
     * MktRso panels ignore it.
     */
    private void onClickLL6() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_6);
        if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_2);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_scale);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_scale);
            showDialog(textView, title, false);
        }
    }

    /**
     * Row 5 opens an angle dialog for MktTwo, Lambert and Obliquemkt and a numeric dialog for Tm
     * and MktRso. These flags match the positions IsCustomEditText treats as angles, so the text
     * written back is parsed with the same conversion by GetSpecialIndexData.
     */
    private void onClickLL5() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_5);
        if (layout == mLayoutProjectiveModeTm) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_2);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMktRso) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_scale);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_2);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Bearing);
            showDialog(textView, title, true);
        }
    }

    /**
     * Row 4 is a plain number for Tm and Mkt and an angle for the other four panels, matching
     * IsCustomEditText at position 4.
     */
    private void onClickLL4() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_4);
        if (layout == mLayoutProjectiveModeTm) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_scale);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_cut_lat);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_1);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMktRso) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_1);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Azimuth);
            showDialog(textView, title, true);
        }
    }

    /**
     * Position 3 is entered as an angle in every panel, as IsCustomEditText marks position 3 for
     * every mode that has a panel.
     */
    private void onClickLL3() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_3);
        if (layout == mLayoutProjectiveModeTm) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_1);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMktRso) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_CentLat);
            showDialog(textView, title, true);
        }
    }

    /**
     * Position 2 is an angle in every panel, matching IsCustomEditText at position 2.
     */
    private void onClickLL2() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_2);
        if (layout == mLayoutProjectiveModeTm) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeMktRso) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd);
            showDialog(textView, title, true);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_CentLng);
            showDialog(textView, title, true);
        }
    }

    /**
     * Position 1 is a plain number in every panel; SetSpecialIndexData writes it through
     * CommonFunction.GetsubZeroValue instead of String.valueOf.
     */
    private void onClickLL1() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_1);
        if (layout == mLayoutProjectiveModeTm) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_east);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_east);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_east);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMktRso) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_east);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_east);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_east);
            showDialog(textView, title, false);
        }
    }

    /**
     * Position 0 is a plain number in every panel, handled like position 1 when written and read.
     */
    private void onClickLL0() {
        LinearLayout layout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        TextView textView = (TextView) layout.findViewById(R.id.EditTextValue_0);
        if (layout == mLayoutProjectiveModeTm) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_north);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_north);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMktTwo) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_north);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeMktRso) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_north);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeLambert) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_north);
            showDialog(textView, title, false);
        } else if (layout == mLayoutProjectiveModeObliquemkt) {
            String title = getString(R.string.setting_coordinate_system_add_eclipsoid_north);
            showDialog(textView, title, false);
        }
    }

    /**
     * Opens an input dialog seeded with the field's current text. On completion the text is
     * written back, with empty input becoming "0", and the whole panel is re-read and posted, so
     * each event carries every field of the current panel, not only the edited one.
     */
    private void showDialog(final TextView textView, String title, boolean isAngle) {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), title, textView.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if (TextUtils.isEmpty(value)) {
                    textView.setText("0");
                } else {
                    textView.setText(value);
                }
                notifyCoordinateSystemSettingActivity();
            }
        });
        // Non-angle fields get a signed decimal numeric keyboard. Angle fields keep the dialog's
        // own input handling, set up by setAngle and the display format from textDegreeShowDiff,
        // the same format SetSpecialIndexData applies to angle fields.
        if (!isAngle) {
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        dialog.setAngle(isAngle);
        dialog.setAngleFormat(ControlGlobalConstant.textDegreeShowDiff());
        dialog.setEtValue(textView.getText().toString());
        dialog.show();
    }


    /**
     * 投影方式选择
     */
    private void showProjectionModeDialog() {
        // The dialog preselects the current index, and the index it returns is used both as a
        // ProjectType ordinal and as the mode index for the panel mapping.
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.setting_coordinate_system_add_projective_mode),
                modeData, mCurrentSelectProjectiveModeIndex, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // Picking the mode already shown does nothing, so its parameters are not reset.
                if (index != mCurrentSelectProjectiveModeIndex) {
                    // Defaults for the new mode are written into arrayParams before the panel is
                    // filled. Mode 8 sets position 4 to 0 and position 6 to 1, and modes 13 and 14
                    // keep all values. Every other mode first zeroes position 6. Then mode 1 sets
                    // position 4 to 1, and modes 2, 3, 4 and 10 set it to 0, after which mode 2
                    // overwrites it with 0.9996, mode 3 sets position 5 to 1 and mode 4 sets
                    // position 6 back to 1. The remaining modes set position 4 to 1.
                    if (index == 8) {
                        arrayParams.set(4, 0.0);
                        arrayParams.set(6, 1.0);
                    } else if (index == 13 || index == 14) {
                        // 参数保持不变
                    } else {
                        //投影方式，中央经线比例系数默认值为1
                        arrayParams.set(6, 0D);
                        if (index == 1) {
                            arrayParams.set(4, 1.0);
                        } else if (index == 2 || index == 3 || index == 4 || index == 10) {
                            arrayParams.set(4, 0D);//高斯和Tm界面统一中央经线比例系数
                            if (index == 3) {
                                arrayParams.set(5, 1.0);//经差默认为1
                            } else if (index == 4) {
                                arrayParams.set(6, 1D);
                            } else if (index == 4) {
                                arrayParams.set(8, 1.0);//平移默认为1
                            } else if (index == 2) {
                                arrayParams.set(4, 0.9996);//默认是0.9996
                            }

                        } else {
                            arrayParams.set(4, 1.0);//默认为1
                        }
                    }

                    String str = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[index]);
                    tvMode.setText(str);
                    // Order matters here. The panel switch runs while
                    // mCurrentSelectProjectiveModeIndex still names the old mode, so the old panel
                    // is hidden before the new one is shown. The index is updated only afterwards,
                    // and the notification comes last because it reads the panel of the current
                    // index.
                    SetUIByProjectiveModeIndex(index);//布局切换
                    // Fields are refilled from arrayParams, not from the old panel's text, so
                    // values typed through dialogs are not carried over. For example, switching
                    // from mode 1 to mode 2 keeps the Tm panel but shows "0.9996" at position 4.
                    SetSpecialIndexData(index, arrayParams);//数据初始化

                    mCurrentSelectProjectiveModeIndex = index;
                    notifyCoordinateSystemSettingActivity();
                }
            }
        });
        dialog.show();
    }

    /**
     * Hides the panel of mCurrentSelectProjectiveModeIndex and shows the panel of index; a null
     * lookup (modes 0, 11, 12) skips that step. For example, switching from 3 to 9 hides the Mkt
     * panel and shows the Lambert panel.
     */
    private void SetUIByProjectiveModeIndex(int index) {
        LinearLayout lastProjectionModeLayout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);

        if (lastProjectionModeLayout != null) {
            lastProjectionModeLayout.setVisibility(View.GONE);
        }

        LinearLayout currentProjectionModeLayout = GetLayoutByIndex(index);
        if (currentProjectionModeLayout != null) {
            currentProjectionModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes list entries into fields EditTextValue_0 to EditTextValue_7 of the mode's panel.
     * Modes 11 and 12, negative indexes, a null list and modes without a panel return without
     * changes.
     */
    private void SetSpecialIndexData(int projectionModeIndex, ArrayList<Double> arrayParamValues) {
        if (projectionModeIndex < 0 || projectionModeIndex == 11 || projectionModeIndex == 12) {
            return;
        }

        if (arrayParamValues == null) {
            return;
        }


        int count = arrayParamValues.size();
        LinearLayout projectionModeLayout = GetLayoutByIndex(projectionModeIndex);
        if (projectionModeLayout == null) {
            return;
        }
        // The loop walks the whole list, at least 15 entries after initView, but stops at the
        // first position without a field. Position 8 has no id, and a panel lacking
        // EditTextValue_i ends the loop earlier, so later entries are never shown.
        for (int i = 0; i < count; i++) {
            TextView textView = null;
            if (i == 0) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_0);
            } else if (1 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_1);
            } else if (2 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_2);
            } else if (3 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_3);
            } else if (4 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_4);
            } else if (5 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_5);
            } else if (6 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_6);
            } else if (7 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_7);
            }
            if (null == textView) {
                break;
            }

            // Angle positions must be CustomEditTextForNumeral widgets in the layout or the cast
            // fails. They get the degree display format and the value converted by
            // showAngleforDif.
            if (IsCustomEditText(projectionModeIndex, i)) {
                CustomEditTextForNumeral customEditTextForNumeral = (CustomEditTextForNumeral) textView;
                customEditTextForNumeral.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
                customEditTextForNumeral
                        .setText(ControlGlobalConstant.showAngleforDif(arrayParamValues.get(i)));
            } else {
                // Positions 0 and 1 go through GetsubZeroValue, while other plain fields use
                // String.valueOf, so a stored 1 appears there as "1.0".
                if (i == 0 || i == 1) {
                    textView.setText(CommonFunction.GetsubZeroValue(arrayParamValues.get(i)));
                } else {
                    textView.setText(String.valueOf(arrayParamValues.get(i)));
                }
            }
        }
    }

    /**
     * Posts the current mode together with the values read back from its panel; for a mode without
     * a panel the list is empty.
     */
    private void notifyCoordinateSystemSettingActivity() {
        EventBus.getDefault()
                .post(new OnProjectionParamChangedEvent(mCurrentSelectProjectiveModeIndex, GetSpecialIndexData(mCurrentSelectProjectiveModeIndex)));
    }

    /**
     * count is at least 15 after initView, but only positions 0 to 7 have row ids, so other
     * positions and rows missing from this panel are skipped. arrayParams must be non-null, which
     * initView ensures before setListener runs.
     */
    private void setLayoutListener(View rootView) {
        int count = arrayParams.size();
        for (int i = 0; i < count; i++) {
            View view = null;
            if (i == 0) {
                view = rootView.findViewById(R.id.ll0);
            } else if (1 == i) {
                view = rootView.findViewById(R.id.ll1);
            } else if (2 == i) {
                view = rootView.findViewById(R.id.ll2);
            } else if (3 == i) {
                view = rootView.findViewById(R.id.ll3);
            } else if (4 == i) {
                view = rootView.findViewById(R.id.ll4);
            } else if (5 == i) {
                view = rootView.findViewById(R.id.ll5);
            } else if (6 == i) {
                view = rootView.findViewById(R.id.ll6);
            } else if (7 == i) {
                view = rootView.findViewById(R.id.ll7);
            }
            if (null == view) continue;
            view.setOnClickListener(this);
        }
    }

    /**
     * Covers every panel, not only the visible one, so rows are already clickable when a later
     * mode change shows another panel.
     */
    private void setListener() {
        setLayoutListener(mLayoutProjectiveModeTm);
        setLayoutListener(mLayoutProjectiveModeMkt);
        setLayoutListener(mLayoutProjectiveModeMktTwo);
        setLayoutListener(mLayoutProjectiveModeMktRso);
        setLayoutListener(mLayoutProjectiveModeLambert);
        setLayoutListener(mLayoutProjectiveModeObliquemkt);
    }

    /**
     * Sets the text of a view by id in the current mode's panel; does nothing when the mode has no
     * panel or the panel lacks that id.
     */
    private void setText(int id, String text) {
        LinearLayout currentProjectionModeLayout = GetLayoutByIndex(mCurrentSelectProjectiveModeIndex);
        if (null == currentProjectionModeLayout) {
            return;
        }
        TextView textView = (TextView) currentProjectionModeLayout.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Builds a new list from the panel's text rather than from arrayParams, so it reflects dialog
     * edits. Modes 11 and 12, negative indexes and modes without a panel yield an empty list.
     */
    private ArrayList<Double> GetSpecialIndexData(int projectionModeIndex) {
        ArrayList<Double> arrayList = new ArrayList<Double>();
        if (projectionModeIndex < 0 || projectionModeIndex == 11 || projectionModeIndex == 12) {
            return arrayList;
        }

        LinearLayout projectionModeLayout = GetLayoutByIndex(projectionModeIndex);
        if (projectionModeLayout == null) {
            return arrayList;
        }

        // Sets how many fields are read per mode: mode 5 reads 8 fields, and modes 3 and 4 read 5.
        // Mode 0 would give -1 and run no loop, but it has no panel and returns earlier.
        int count = GetNumsParamSpecialIndex(projectionModeIndex);
        for (int i = 0; i < count; i++) {
            TextView textView = null;
            if (i == 0) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_0);
            } else if (1 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_1);
            } else if (2 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_2);
            } else if (3 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_3);
            } else if (4 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_4);
            } else if (5 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_5);
            } else if (6 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_6);
            } else if (7 == i) {
                textView = (TextView) projectionModeLayout.findViewById(R.id.EditTextValue_7);
            }

            // Missing fields are skipped rather than ending the loop, so the list can be shorter
            // than count, with later values moved down one position.
            if (null == textView) continue;

            String value = textView.getText().toString();

            // An empty field counts as 0, the same value showDialog writes for empty input.
            if (value.isEmpty()) {
                arrayList.add(0D);
                continue;
            }

            // Angle fields are parsed from their displayed form by transAngle and other fields by
            // DoubleUtil.parse, so each field is read with the conversion that matches how
            // SetSpecialIndexData wrote it.
            if (IsCustomEditText(projectionModeIndex, i)) {
                arrayList.add(ControlGlobalConstant.transAngle(value));
            } else {
                arrayList.add(DoubleUtil.parse(value));
            }
        }
        return arrayList;
    }

    /**
     * Modes 1, 2, 7 and 8 share the Tm panel, 3 and 4 the Mkt panel, 5 uses MktRso and 6 MktTwo, 9
     * and 10 share Lambert, and 13 and 14 Obliquemkt. Mode 0, modes 11 and 12 and any other value
     * have no panel and get null.
     */
    private LinearLayout GetLayoutByIndex(int projectionModeIndex) {
        LinearLayout view = null;
        if (projectionModeIndex == 1 || projectionModeIndex == 2
                || projectionModeIndex == 7 || projectionModeIndex == 8) {
            view = mLayoutProjectiveModeTm;
        } else if (projectionModeIndex == 3 || projectionModeIndex == 4) {
            view = mLayoutProjectiveModeMkt;
        } else if (projectionModeIndex == 5) {
            view = mLayoutProjectiveModeMktRso;
        } else if (projectionModeIndex == 6) {
            view = mLayoutProjectiveModeMktTwo;
        } else if (projectionModeIndex == 9 || projectionModeIndex == 10) {
            view = mLayoutProjectiveModeLambert;
        } else if (projectionModeIndex == 11 || projectionModeIndex == 12) {
            view = null;
        } else if (projectionModeIndex == 13 || projectionModeIndex == 14) {
            view = mLayoutProjectiveModeObliquemkt;
        }
        return view;
    }

    /**
     * Number of fields GetSpecialIndexData reads for each mode; 11, 12 and unknown values return
     * -1.
     */
    private int GetNumsParamSpecialIndex(int projectionModeIndex) {
        if (projectionModeIndex == 0 || projectionModeIndex == 1 || projectionModeIndex == 2 || projectionModeIndex == 7) {
            return 6;
        } else if (projectionModeIndex == 3 || projectionModeIndex == 4) {
            return 5;
        } else if (projectionModeIndex == 5 || projectionModeIndex == 6) {
            return 8;
        } else if (projectionModeIndex == 8 || projectionModeIndex == 9 || projectionModeIndex == 10) {
            return 7;
        } else if (projectionModeIndex == 13 || projectionModeIndex == 14) {
            return 7;
        } else {
            return -1;
        }
    }

    /**
     * Marks which field positions hold angles for each mode, which decides formatting on write and
     * parsing on read; the row handlers pass the matching angle flag to showDialog. Mode 6 marks
     * positions 2 to 6 and mode 5 positions 2 to 4, while modes 0, 11 and 12 mark none.
     */
    private boolean IsCustomEditText(int projectionModeIndex, int position) {
        boolean flag = false;
        if (projectionModeIndex == 1 || projectionModeIndex == 2 || projectionModeIndex == 7 || projectionModeIndex == 8) {
            if (position == 2 || position == 3) {
                flag = true;
            }
        } else if (projectionModeIndex == 3 || projectionModeIndex == 4) {
            if (position == 2 || position == 3) {
                flag = true;
            }
        } else if (projectionModeIndex == 5) {
            if (position == 2 || position == 3 || position == 4) {
                flag = true;
            }
        } else if (projectionModeIndex == 6) {
            if (position == 2 || position == 3 || position == 4 || position == 5 || position == 6) {
                flag = true;
            }
        } else if (projectionModeIndex == 9 || projectionModeIndex == 10) {
            if (position == 2 || position == 3 || position == 4 || position == 5) {
                flag = true;
            }
        } else if (projectionModeIndex == 13 || projectionModeIndex == 14) {
            if (position == 2 || position == 3 || position == 4 || position == 5) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 系统投影参数变化事件
     */
    public class OnProjectionParamChangedEvent {
        /**
         * Payload of the event: the mode index and the list GetSpecialIndexData built when the
         * event was posted; getParams returns that same list object.
         */
        private int projectionModeIndex;
        private ArrayList<Double> params;

        public OnProjectionParamChangedEvent(
                int projectionModeIndex,
                ArrayList<Double> params) {
            this.projectionModeIndex = projectionModeIndex;
            this.params = params;
        }

        public ArrayList<Double> getParams() {
            return params;
        }

        public int getProjectionModeIndex() {
            return projectionModeIndex;
        }
    }
}
