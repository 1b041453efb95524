/*
 * Collects a stake-out mileage, a sideways offset, an optional step interval and a height
 * adjustment, previews the resulting points and returns the inputs to the caller. The launching
 * intent's UniqueIdentifier picks the data source: 1 and 3 read nodes from RoadStakeManageExtend,
 * 2 from CurveStakeManageExtend, and 3 also shows the interval field and prefills the mileage.
 * Every edit of the four number fields and every radio change reruns calculate. calculate splits
 * the offset into steps and asks the chosen manager for a node per step. When the road file has
 * sections it lets RoadFileEdit refill each node, then adds the height adjustment and lists north,
 * east, height and azimuth. The complete button is enabled only after a node lookup succeeds, and
 * pressing it sends the values with the side and direction flags back as RESULT_OK.
 */
package com.peldeno.ui.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.CurveStakeManageExtend;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.curvelib.VectorInt;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.stakeout.RoadFileEdit;

/**
 * Acts as listener for its own button, both radio groups and the custom edit fields, so every
 * callback below runs on this one instance.
 */
public class CommonItemPageStatkeoutAddPointActivity extends CustomActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CustomEditText.OnPressEnterOrBackKey, CustomEditText.OnFinishComposingListener {
    private RadioGroup mRadiogroup2;
    private RadioGroup mRadiogroup3;
    protected EditText mEditTextStakeoutPointName;
    protected CustomEditText mEditTextStakeoutMileage;
    protected CustomEditText mEditTextStakeoutOffset;
    protected CustomEditText mEditTextMileageInterval;
    private CustomEditText mEditTextBackDispersion;
    /**
     * Selects the node source and layout: 1 road, 2 curve, 3 road with interval; stays -1 when the
     * intent carries no extras.
     */
    private int mUniqueIdentifier = -1;
    /**
     * Filled by GetValidIndexList; only its size is used, to address the last node, whose mileage
     * is shown as the end mileage and used to snap input.
     */
    private VectorInt mIndexListvectorInt = new VectorInt();
    /**
     * Side of the offset: 0 (front radio) makes calculate negate it, 1 (back, the default) keeps
     * its sign; returned to the caller as lr.
     */
    private int mStakeoutLr = 1;
    /**
     * 1 (down radio) makes calculate negate the height adjustment; returned to the caller as ud.
     */
    private int mStakeoutUd = 0;//默认上偏
    private String mstrDispersion = "0";

    /**
     * Only chooses the field labels set in refreshUI.
     */
    private int mnType = 0; //0-无效，1-直线，2-圆弧，3-缓和曲线
    protected TextView mTextViewResult;
    private int mnIndex = 0;
    /**
     * Mileage of the last node, refreshed by each calculate and returned as lastm.
     */
    private double dLastMilleage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_page_stakeout_add_point);
        // Default title; initData replaces it in mode 3, so it has to run after this line.
        getActionBar().setTitle(getResources().getString(R.string.SurfacePageHintCustoms));

        // initData must come before initUI, which branches on mUniqueIdentifier.
        initData();
        initUI();

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) return;
        mUniqueIdentifier = bundle.getInt("UniqueIdentifier");
        if (mUniqueIdentifier == 3) {
            getActionBar().setTitle(getResources().getString(R.string.RoadDesignStakeoutItemArea));
        }
    }

    private void initUI() {
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type", "");
        // _Arc2 is tested before _Arc because any text holding _Arc2 also holds _Arc: "X_Arc2"
        // gives 3, "X_Arc" gives 2, anything else without _Line gives 0.
        if (type.contains("_Line"))
            mnType = 1; //0-无效，1-直线，2-圆弧，3-缓和曲线
        else if (type.contains("_Arc2"))
            mnType = 3;
        else if (type.contains("_Arc"))
            mnType = 2;
        else
            mnType = 0;

        // Binds the edit fields, so it must run before the mode branches and watchers below touch
        // them.
        refreshUI();

        if (mUniqueIdentifier == 1) {
            // Collects the valid indices; the item at position size-1 then supplies the end
            // mileage shown next to the start mileage.
            RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, true, true, false);
            tagCurveNode pCurveNode = new tagCurveNode();
            RoadStakeManageExtend.GetInstance().GetCurveNodeItem((int) (mIndexListvectorInt.size() - 1), pCurveNode);
            setControlTxt(R.id.textviewStartMileage, ":" + ControlGlobalConstant.showDistanceText((RoadStakeManageExtend.GetInstance().GetStartMileage())));
            setControlTxt(R.id.textviewEndMileage, ":" + ControlGlobalConstant.showDistanceText(pCurveNode.getMileage()));
        } else if (mUniqueIdentifier == 2) {

            // Same as mode 1 but reading the curve manager.
            CurveStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, true, true, false);
            tagCurveNode pCurveNode = new tagCurveNode();
            CurveStakeManageExtend.GetInstance().GetCurveNodeItem((int) (mIndexListvectorInt.size() - 1), pCurveNode);
            setControlTxt(R.id.textviewStartMileage, ":" + ControlGlobalConstant.showDistanceText((CurveStakeManageExtend.GetInstance().GetStartMileage())));
            setControlTxt(R.id.textviewEndMileage, ":" + ControlGlobalConstant.showDistanceText(pCurveNode.getMileage()));
        } else if (mUniqueIdentifier == 3) {
            // Index passed by the caller; it is stored in the field and its node's mileage
            // prefills the mileage box.
            int mnIndex = bundle.getInt(ControlDataSourceGlobalUtil.main_ui_stakeout_index);
            RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, true, true, false);
            tagCurveNode pCurveNode = new tagCurveNode();
            RoadStakeManageExtend.GetInstance().GetCurveNodeItem((int) (mIndexListvectorInt.size() - 1), pCurveNode);
            setControlTxt(R.id.textviewStartMileage, ":" + ControlGlobalConstant.showDistanceText((RoadStakeManageExtend.GetInstance().GetStartMileage())));
            setControlTxt(R.id.textviewEndMileage, ":" + ControlGlobalConstant.showDistanceText(pCurveNode.getMileage()));

            findViewById(R.id.layoutStakeoutMileageInterval).setVisibility(View.VISIBLE);

            this.mnIndex = mnIndex;
            tagCurveNode pCurveNode2 = new tagCurveNode();
            RoadStakeManageExtend.GetInstance().GetCurveNodeItem(mnIndex, pCurveNode2);
            // Set before any watcher is attached, so this prefill starts no calculation by itself.
            mEditTextStakeoutMileage.setText(ControlGlobalConstant.showDistanceText(pCurveNode2.getMileage()));
        }

        // Starts disabled; calculate enables it once a node lookup succeeds.
        Button btOk = (Button) findViewById(R.id.btComplete);
        if (btOk != null) btOk.setOnClickListener(this);
        btOk.setEnabled(false);

        // Each watcher reruns calculate with the current mileage and offset text; calculate
        // returns early if either text is empty.
        mEditTextStakeoutMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate(s.toString(), mEditTextStakeoutOffset.getText().toString());
            }
        });

        mEditTextStakeoutOffset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strSoffset = s.toString();
                // An emptied offset is passed as "0" so calculate still runs; calculate then
                // parses the field itself.
                if (strSoffset.isEmpty())
                    strSoffset = "0";

                calculate(mEditTextStakeoutMileage.getText().toString(), strSoffset);
            }
        });

        mEditTextBackDispersion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty())
                    mstrDispersion = "0";
                else
                    mstrDispersion = s.toString();
                calculate(mEditTextStakeoutMileage.getText().toString(), mEditTextStakeoutOffset.getText().toString());
            }
        });

        mEditTextMileageInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate(mEditTextStakeoutMileage.getText().toString(), mEditTextStakeoutOffset.getText().toString());
            }
        });

        // Both groups share onCheckedChanged, which tells them apart by group id.
        mRadiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
        mRadiogroup2.setOnCheckedChangeListener(this);
        mRadiogroup3 = (RadioGroup) findViewById(R.id.radiogroup3);
        mRadiogroup3.setOnCheckedChangeListener(this);

        ((TextView) findViewById(R.id.textViewStakeoutUnit)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.textViewStakeoutUnit2)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.textViewStakeoutUnit3)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.textViewStakeoutUnit4)).setText(ControlGlobalConstant.getDistanceUnit());

        // The watchers are attached by now, so these two setText calls trigger calculate and
        // produce the first preview.
        mEditTextStakeoutOffset.setText("0");
        mEditTextBackDispersion.setText("0");

        initInputType();
    }


    private void initInputType() {
        // For every distance unit except 3 and 4 the fields get a decimal numeric keyboard; for 3
        // and 4 the layout's input type stays.
        if (ControlGlobalConstant.p.DistanceUnit != 3 && ControlGlobalConstant.p.DistanceUnit != 4) {
            mEditTextStakeoutMileage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextBackDispersion.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextStakeoutOffset.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextMileageInterval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    private void refreshUI() {
        mEditTextStakeoutPointName = (EditText) findViewById(R.id.editTextStakeoutPointName);
        // Editable default prefix for the point name.
        mEditTextStakeoutPointName.setText("k_");
        mEditTextStakeoutMileage = (CustomEditText) findViewById(R.id.editTextStakeoutRoadMileage);
        mEditTextStakeoutOffset = (CustomEditText) findViewById(R.id.editTextBackOffetDistance);
        mEditTextBackDispersion = (CustomEditText) findViewById(R.id.editTextBackDispersion);
        mEditTextMileageInterval = (CustomEditText) findViewById(R.id.editTextStakeoutMileageInterval);

        // Routes enter/back keys to onEditTextKeyEvent and the end of composing to
        // finishComposing.
        mEditTextStakeoutMileage.setKeyEvent(this);
        mEditTextStakeoutOffset.setKeyEvent(this);
        mEditTextBackDispersion.setKeyEvent(this);
        mEditTextMileageInterval.setKeyEvent(this);
        mEditTextStakeoutMileage.setActivity(this);
        mEditTextStakeoutOffset.setActivity(this);
        mEditTextBackDispersion.setActivity(this);
        mEditTextMileageInterval.setActivity(this);
        mEditTextStakeoutMileage.setOnFinishComposingListener(this);
        mEditTextStakeoutOffset.setOnFinishComposingListener(this);
        mEditTextBackDispersion.setOnFinishComposingListener(this);
        mEditTextMileageInterval.setOnFinishComposingListener(this);

        // Set before the watchers exist, so it starts no calculation.
        mEditTextMileageInterval.setText("0");

        mTextViewResult = (TextView) findViewById(R.id.textviewResult);

        TextView tvMileage = (TextView) findViewById(R.id.textviewStakeoutRoadMileage);
        TextView tvDeviation = (TextView) findViewById(R.id.textViewBackOffetDistance);

        // mnType 0 keeps the layout's default labels.
        if (mnType == 1) {
            tvMileage.setText(getResources().getString(R.string.SettingStakeoutCurveCaculateLineLength));
            tvDeviation.setText(getResources().getString(R.string.deviation));
        } else if (mnType == 2) {
            tvMileage.setText(getResources().getString(R.string.SettingStakeoutCurveCaculateArcLength));
            tvDeviation.setText(getResources().getString(R.string.radiusD));
        } else if (mnType == 3) {
            tvMileage.setText(getResources().getString(R.string.SettingStakeoutCurveCaculateArcLength));
            tvDeviation.setText(getResources().getString(R.string.RoadDesignElementTypeEaseLength));
        }
    }

    /**
     * Rebuilds the preview for the current inputs. The offset is cut into steps of the interval
     * (or of the whole offset outside mode 3), one node per whole step plus one for any remainder;
     * e.g. mode 3, offset 25.7, interval 10 gives points at 10, 20 and 25.7. A zero offset or zero
     * interval yields a single node at the full offset. A failed lookup disables the button and
     * shows the invalid message; an exception returns silently, leaving the previous text.
     */
    private void calculate(String mileage, String deviation) {
        Button btOk = (Button) findViewById(R.id.btComplete);
        // The strings only gate the call; the values are parsed again from the fields below.
        if (null == mileage || null == deviation || mileage.isEmpty() || deviation.isEmpty())
            return;
        double dDeviation = StringToDouble(R.id.editTextBackOffetDistance);
        double dDispersion = StringToDouble(R.id.editTextBackDispersion);
        // Front side flips the offset and down flips the height adjustment, so the managers
        // receive signed values.
        if (mStakeoutLr == 0) dDeviation = 0 - dDeviation;
        if (mStakeoutUd == 1) dDispersion = 0 - dDispersion;

        boolean bCheck = false;
        // Outside mode 3 the step equals the whole offset, so offset -25 gives count 1 and
        // remainder 0: one point at -25.
        double dMileage = Math.abs(dDeviation);
        if (mUniqueIdentifier == 3) {
            try {
                // Mode 3 steps by the interval field instead.
                dMileage = StringToDouble(R.id.editTextStakeoutMileageInterval);
            } catch (NumberFormatException e) {
                // an unreadable interval falls back to the offset itself
            }
        }

        int mIntervalCount = 0;
        double mDeviation = 0;
        if (dMileage != 0) {
            mIntervalCount = (int) Math.abs(dDeviation / dMileage);
            // The remainder keeps its fractional part, to the millimetre. An offset of 25.7 with
            // interval 10 yields 5.7, and an offset of 1 with interval 0.1 yields 0.
            double mRemainder = Math.abs(dDeviation) - mIntervalCount * Math.abs(dMileage);
            mDeviation = Math.abs(Math.round(mRemainder * 1000) / 1000.0);
        }

        // A mileage within 0.001 of the last node's mileage is replaced by that exact value, so a
        // rounded display of the end mileage still resolves to the end node.
        double dSmile = StringToDouble(R.id.editTextStakeoutRoadMileage);
        tagCurveNode aCurveNode = new tagCurveNode();
        if (mUniqueIdentifier == 1 || mUniqueIdentifier == 3) {
            RoadStakeManageExtend.GetInstance().GetCurveNodeItem((int) (mIndexListvectorInt.size() - 1), aCurveNode);
            if (Math.abs(dSmile - aCurveNode.getMileage()) < 0.001)
                dSmile = aCurveNode.getMileage();
        } else {
            CurveStakeManageExtend.GetInstance().GetCurveNodeItem((int) (mIndexListvectorInt.size() - 1), aCurveNode);
            if (Math.abs(dSmile - aCurveNode.getMileage()) < 0.001)
                dSmile = aCurveNode.getMileage();
        }
        // Kept for onSure, which returns it as lastm.
        dLastMilleage = aCurveNode.getMileage();

        String strResult = "";
        double mAllDeviation = 0;
        // Stepping applies when there is at least one whole step or a remainder.
        if (mDeviation != 0 || mIntervalCount != 0) {
            for (int i = 0; i < mIntervalCount; i++) {
                // Cumulative offset for step i, signed like the offset: interval 10 and offset -25
                // give -10, then -20.
                mAllDeviation = dMileage * (i + 1);
                if (dDeviation < 0)
                    mAllDeviation = -1 * mAllDeviation;
                tagCurveNode pCurrentNode2 = new tagCurveNode();
                try {
                    if (mUniqueIdentifier == 1 || mUniqueIdentifier == 3) {
                        bCheck = RoadStakeManageExtend.GetInstance().GetNodeformMileage(dSmile, mAllDeviation, pCurrentNode2);
                    } else if (mUniqueIdentifier == 2) {
                        bCheck = CurveStakeManageExtend.GetInstance().GetNodeformMileage(dSmile, mAllDeviation, pCurrentNode2);
                    }
                    // One failed step drops the whole preview, including the steps already built.
                    if (!bCheck) {
                        btOk.setEnabled(false);
                        mTextViewResult.setText(getString(R.string.InputValueIsUnvalid));
                        return;
                    }
                    btOk.setEnabled(true);

                    // When the stake road file opens and GetVtcSectionCount is positive,
                    // RoadFileEdit refills the same node from its mileage with offset 0, before
                    // the height adjustment is added.
                    if (eFileError.SCD_SUCCEED == RoadFileEdit.GetInstance().OpenRoadFile(RoadStakeManageExtend.GetInstance().getStakeRoadFile()) &&
                            RoadFileEdit.GetInstance().GetVtcSectionCount() > 0) {
                        RoadFileEdit.GetInstance().GetNodeformMileage(pCurrentNode2.getMileage(), 0, pCurrentNode2);
                    }
                    // Added after any refill, so the refill cannot overwrite it.
                    pCurrentNode2.setHeight(pCurrentNode2.getHeight() + dDispersion);

                    strResult += getString(R.string.SurfaceManagerIteInfoCoorType1Head0) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode2.getNorth()) + "\n";
                    strResult += getString(R.string.SurfaceManagerIteInfoCoorType1Head1) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode2.getEast()) + "\n";
                    strResult += getResources().getString(R.string.SurfaceManagerIteInfoCoorType1Head2) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode2.getHeight()) + "\n";
                    // Azimuth goes through degree360trans before formatting; the blank line
                    // separates points.
                    strResult += getString(R.string.RoadDesignItemInfoAzimuth) + ":" + ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(pCurrentNode2.getAzimuth())) + "\n\n";
                } catch (Exception ex) {
                    return;
                }
            }

            if (mDeviation != 0) {
                // The remainder follows the offset's side, so an offset of -25 ends at -25.
                mAllDeviation = mAllDeviation + (dDeviation < 0 ? -mDeviation : mDeviation);
                tagCurveNode pCurrentNode3 = new tagCurveNode();
                try {
                    if (mUniqueIdentifier == 1 || mUniqueIdentifier == 3) {
                        bCheck = RoadStakeManageExtend.GetInstance().GetNodeformMileage(dSmile, mAllDeviation, pCurrentNode3);
                    } else if (mUniqueIdentifier == 2) {
                        bCheck = CurveStakeManageExtend.GetInstance().GetNodeformMileage(dSmile, dDeviation, pCurrentNode3);
                    }
                    if (!bCheck) {
                        btOk.setEnabled(false);
                        mTextViewResult.setText(getString(R.string.InputValueIsUnvalid));
                        return;
                    }
                } catch (Exception ex) {
                    return;
                }
                btOk.setEnabled(true);

                if (eFileError.SCD_SUCCEED == RoadFileEdit.GetInstance().OpenRoadFile(RoadStakeManageExtend.GetInstance().getStakeRoadFile()) &&
                        RoadFileEdit.GetInstance().GetVtcSectionCount() > 0) {
                    RoadFileEdit.GetInstance().GetNodeformMileage(pCurrentNode3.getMileage(), 0, pCurrentNode3);
                }
                pCurrentNode3.setHeight(pCurrentNode3.getHeight() + dDispersion);

                strResult += getString(R.string.SurfaceManagerIteInfoCoorType1Head0) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode3.getNorth()) + "\n";
                strResult += getString(R.string.SurfaceManagerIteInfoCoorType1Head1) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode3.getEast()) + "\n";
                strResult += getResources().getString(R.string.SurfaceManagerIteInfoCoorType1Head2) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode3.getHeight()) + "\n";
                strResult += getResources().getString(R.string.RoadDesignItemInfoAzimuth) + ":" + ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(pCurrentNode3.getAzimuth())) + "\n\n";
            }

        } else {
            // Single point at the full signed offset.
            tagCurveNode pCurrentNode = new tagCurveNode();
            try {
                if (mUniqueIdentifier == 1 || mUniqueIdentifier == 3) {
                    bCheck = RoadStakeManageExtend.GetInstance().GetNodeformMileage(dSmile, dDeviation, pCurrentNode);
                } else if (mUniqueIdentifier == 2) {
                    bCheck = CurveStakeManageExtend.GetInstance().GetNodeformMileage(dSmile, dDeviation, pCurrentNode);
                }
                if (!bCheck) {
                    btOk.setEnabled(false);
                    mTextViewResult.setText(getString(R.string.InputValueIsUnvalid));
                    return;
                }
                btOk.setEnabled(true);

                if (eFileError.SCD_SUCCEED == RoadFileEdit.GetInstance().OpenRoadFile(RoadStakeManageExtend.GetInstance().getStakeRoadFile())
                        && RoadFileEdit.GetInstance().GetVtcSectionCount() > 0)
                    RoadFileEdit.GetInstance().GetNodeformMileage(pCurrentNode.getMileage(), 0, pCurrentNode);
                pCurrentNode.setHeight(pCurrentNode.getHeight() + dDispersion);

                strResult += getString(R.string.SurfaceManagerIteInfoCoorType1Head0) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode.getNorth()) + "\n";
                strResult += getString(R.string.SurfaceManagerIteInfoCoorType1Head1) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode.getEast()) + "\n";
                strResult += getResources().getString(R.string.SurfaceManagerIteInfoCoorType1Head2) + ":" + ControlGlobalConstant.showDistanceText(pCurrentNode.getHeight()) + "\n";
                strResult += getResources().getString(R.string.RoadDesignItemInfoAzimuth) + ":" + ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(pCurrentNode.getAzimuth())) + "\n\n";
            } catch (Exception ex) {
                return;
            }
        }
        // Reached only when every lookup succeeded and no exception occurred.
        mTextViewResult.setText(strResult);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // Home leaves without setting a result; every menu item is reported as handled.
        if (itemID == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Requires name, mileage and offset text, otherwise shows a toast and stays. Mileage and
     * offset are returned as strings of their parsed values, the offset unsigned with its side
     * sent as lr, and the height adjustment unsigned next to ud.
     */
    private void onSure() {
        String strStakeoutPointName = mEditTextStakeoutPointName.getText().toString();
        String strStakeoutMileage = mEditTextStakeoutMileage.getText().toString();
        String strStakeoutOffest = mEditTextStakeoutOffset.getText().toString();

        double dStakeoutInterval = StringToDouble(R.id.editTextStakeoutMileageInterval);
        double dDispersion = StringToDouble(R.id.editTextBackDispersion);

        if (strStakeoutPointName.isEmpty() || strStakeoutMileage.isEmpty() || strStakeoutOffest.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.PleseInputPara), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pointName", strStakeoutPointName);
        bundle.putString("mileage", String.valueOf(StringToDouble(R.id.editTextStakeoutRoadMileage)));
        bundle.putString("offest", String.valueOf(StringToDouble(R.id.editTextBackOffetDistance)));
        bundle.putDouble("interval", dStakeoutInterval);
        bundle.putDouble("dispersion", dDispersion);
        bundle.putDouble("lastm", dLastMilleage);
        bundle.putInt("lr", mStakeoutLr);
        bundle.putInt("ud", mStakeoutUd);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btComplete) {
            onSure();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.check(checkedId);

        int groupId = group.getId();
        // radiogroup2 sets the offset side (front 0, back 1); radiogroup3 sets the height
        // direction (up 0, down 1).
        if (groupId == R.id.radiogroup2) {
            if (checkedId == R.id.radiobuttonStakeoutFront) {
                mStakeoutLr = 0;
            } else if (checkedId == R.id.radiobuttonStakeoutBack) {
                mStakeoutLr = 1;
            }
        } else if (groupId == R.id.radiogroup3) {
            if (checkedId == R.id.radiobuttonStakeoutUp) {
                mStakeoutUd = 0;
            } else if (checkedId == R.id.radiobuttonStakeoutDown) {
                mStakeoutUd = 1;
            }
        }

        // A sign change moves every point, so the preview is rebuilt.
        calculate(mEditTextStakeoutMileage.getText().toString(), mEditTextStakeoutOffset.getText().toString());
    }

    @Override
    public void onEditTextKeyEvent(View view) {
        int nCurrentId = view.getId();
        if (nCurrentId == R.id.editTextStakeoutRoadMileage) {
            mEditTextStakeoutMileage.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextStakeoutRoadMileage)));
        } else if (nCurrentId == R.id.editTextBackOffetDistance) {
            mEditTextStakeoutOffset.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextBackOffetDistance)));
        } else if (nCurrentId == R.id.editTextBackDispersion) {
            mEditTextBackDispersion.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextBackDispersion)));
        } else if (nCurrentId == R.id.editTextStakeoutMileageInterval) {
            mEditTextMileageInterval.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextStakeoutMileageInterval)));
        }
    }

    @Override
    public void finishComposing(int EditTextId) {
        if (EditTextId == R.id.editTextStakeoutRoadMileage) {
            showRangeOver(mEditTextStakeoutMileage);
        } else if (EditTextId == R.id.editTextBackOffetDistance) {
            showRangeOver(mEditTextStakeoutOffset);
        } else if (EditTextId == R.id.editTextBackDispersion) {
            showRangeOver(mEditTextBackDispersion);
        } else if (EditTextId == R.id.editTextStakeoutMileageInterval) {
            showRangeOver(mEditTextMileageInterval);
        }

    }
}
