/*
 * Dialog for entering a target point's name and, for a known point, its N, E and Z coordinates;
 * the result goes to onChooseTargetListener on confirm. The isFirst value from the constructor
 * decides which radio choices are offered. An optional WirePointBean prefills the fields and
 * records the previous name and known state, so the listener learns whether that state changed.
 * The get-point button hides this dialog and opens a SelectPointView over all coordinate points
 * from PointManager. A selection fills the fields and shows this dialog again. Validation always
 * requires a name, and requires all three coordinates only for a known point.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.methods.PointManager;

import java.util.List;

public class TargetDialog implements View.OnClickListener,DialogFactory.DialogViewInflatedListener {
    public interface onChooseTargetListener {
        void onInputComplete(String name, String lastName, double N, double E, double Z, boolean isKnown, boolean isSame);
    }
    private Context context;
    private Dialog dialog;
    private SkinCustomEditext etName;
    private SkinCustomDistanceEditext etN, etE, etZ;
    /**
     * True when rdLeft is chosen; it decides both whether coordinates are validated and whether
     * they are sent or replaced by zeros.
     */
    private boolean isKnownPoint = true;
    private TextView[] tvUnits;
    private onChooseTargetListener listener;
    private String targetName = "";
    private RadioGroup radioGroup;
    private LinearLayout layoutNEZ;
    /**
     * 0 hides rdRight and forces the known choice, 2 hides rdLeft and forces the unknown choice,
     * and any other value shows both with unknown preselected.
     */
    private int isFirst;
    private TextView btnGetPoint;
    /**
     * Name from the bean, or empty without one, reported back as lastName next to the possibly
     * edited name.
     */
    private String lastName = "";
    /**
     * Known state from the bean; without a bean it stays false, so isSame is then true only when
     * the point is entered as unknown.
     */
    private boolean lastIsKnownPoint;
    /**
     * Used for PointManager lookups, while the view's context is used for dialogs and toasts.
     */
    private final Context applicationContext;
    private WirePointBean bean = null;


    public TargetDialog(Context applicationContext,int isFirst, onChooseTargetListener listener) {
        this.applicationContext = applicationContext;
        this.isFirst = isFirst;
        this.listener = listener;

    }
    public TargetDialog(Context applicationContext, WirePointBean bean, int isFirst, onChooseTargetListener listener) {
        this.applicationContext = applicationContext;
        this.bean = bean;
        this.isFirst = isFirst;
        this.listener = listener;
        // This constructor calls bean.isAvailable() directly, so it needs a non-null bean.
        lastIsKnownPoint = bean.isAvailable();
    }

    @Override
    public void onViewInflated(View view, Dialog dialog) {
        context = view.getContext();
        this.dialog = dialog;
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        layoutNEZ = view.findViewById(R.id.layoutTargetNEZ);
        btnGetPoint = view.findViewById(R.id.tvGetPoint);
        btnGetPoint.setOnClickListener(this);
        // These setChecked calls run before the change listener is attached, so visibility and
        // isKnownPoint are set by hand in each branch.
        if (isFirst==0){
            view.findViewById(R.id.rdRight).setVisibility(View.GONE);
            layoutNEZ.setVisibility(View.VISIBLE);
            btnGetPoint.setVisibility(View.VISIBLE);
            isKnownPoint = true;
            ((RadioButton)view.findViewById(R.id.rdLeft)).setChecked(true);
        }else if (isFirst==2){
            view.findViewById(R.id.rdLeft).setVisibility(View.GONE);
            layoutNEZ.setVisibility(View.GONE);
            btnGetPoint.setVisibility(View.INVISIBLE);
            isKnownPoint = false;
            ((RadioButton)view.findViewById(R.id.rdRight)).setChecked(true);
        }else {
            layoutNEZ.setVisibility(View.GONE);
            btnGetPoint.setVisibility(View.INVISIBLE);
            isKnownPoint = false;
            ((RadioButton)view.findViewById(R.id.rdRight)).setChecked(true);
        }

        radioGroup = view.findViewById(R.id.rgTarget);
        // Hidden fields stay filled but unused: an unknown point is sent with zero coordinates
        // regardless of what N, E and Z hold.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rdLeft){
                    layoutNEZ.setVisibility(View.VISIBLE);
                    btnGetPoint.setVisibility(View.VISIBLE);
                    isKnownPoint = true;
                }else if (checkedId==R.id.rdRight){
                    layoutNEZ.setVisibility(View.GONE);
                    btnGetPoint.setVisibility(View.INVISIBLE);
                    isKnownPoint = false;
                }

            }
        });

        etName = view.findViewById(R.id.etTargetName);
        etN = view.findViewById(R.id.etTargetN);
        etE = view.findViewById(R.id.etTargetE);
        etZ = view.findViewById(R.id.etTargetZ);

        // This runs after the listener is attached, so checking the other button here also
        // switches the coordinate layout; if the bean's state matches the isFirst preselection, no
        // change event fires, and the branches above have already set matching visibility.
        if (bean!=null){
            if (bean.isAvailable()){
                isKnownPoint = true;
                ((RadioButton)view.findViewById(R.id.rdLeft)).setChecked(true);
            }else {
                isKnownPoint = false;
                ((RadioButton)view.findViewById(R.id.rdRight)).setChecked(true);
            }
            lastName = bean.getPointName();
            etName.setText(lastName);
            // Bean coordinates go through the same showDistanceText formatting as picked points
            // and are parsed back with StringToDouble1 on confirm.
            etN.setText(ControlGlobalConstant.showDistanceText(bean.getN()));
            etE.setText(ControlGlobalConstant.showDistanceText(bean.getE()));
            etZ.setText(ControlGlobalConstant.showDistanceText(bean.getZ()));
        }

        tvUnits = new TextView[3];
        tvUnits[0] = view.findViewById(R.id.tvTargetUnit1);
        tvUnits[1] = view.findViewById(R.id.tvTargetUnit2);
        tvUnits[2] = view.findViewById(R.id.tvTargetUnit3);
        // All three unit labels show the same distance unit taken from ControlGlobalConstant.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            dialog.dismiss();
        } else if (id == R.id.tvSure) {
            onClickSure();
        } else if (id == R.id.tvGetPoint) {
            // hide() rather than dismiss() keeps this dialog and its typed values, so
            // onSelectPoint can show it again.
            dialog.hide();
            showSelectPointDialog(onSelectPointListener);
        }
    }

    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        // This local dialog shadows the field; the field still refers to the target dialog that
        // onSelectPoint re-shows.
        Dialog dialog = DialogFactory.createDialog(context, R.layout.skin_stakeout_dialog_select_point,
                new SelectPointView(context, PointManager.getInstance(applicationContext).getAllCoordinatePoint(), onSelectPointListener), Gravity.CENTER);
        dialog.show();
    }

    /**
     * A field initializer, so the listener exists before onViewInflated; it maps PointManager's
     * getX to N and getY to E.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> listAllPoint, int selectIndex) {
            ContentValues contentValues = listAllPoint.get(selectIndex);
            targetName = PointManager.getInstance(applicationContext).getPointName(contentValues);
            etName.setText(targetName);
            etN.setText(ControlGlobalConstant.showDistanceText(PointManager.getInstance(applicationContext).getX(contentValues)));
            etE.setText(ControlGlobalConstant.showDistanceText(PointManager.getInstance(applicationContext).getY(contentValues)));
            etZ.setText(ControlGlobalConstant.showDistanceText(PointManager.getInstance(applicationContext).getZ(contentValues)));
            // dialog here is the field, so this brings back the target dialog hidden in onClick.
            dialog.show();
        }
    };

    private boolean checkParam() {
        // The name is checked first, and coordinates are required only for a known point, so an
        // unknown point with blank N, E and Z passes.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(context, context.getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            return false;
        } else if (isKnownPoint) {
            if (TextUtils.isEmpty(etN.getText().toString()) || TextUtils.isEmpty(etE.getText().toString())
                    || TextUtils.isEmpty(etZ.getText().toString())) {
                Toast.makeText(context, context.getString(R.string.pleaseInputCoordinate), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * The last argument compares the final known state with the bean's: a known bean kept known
     * gives true, while switching it to unknown gives false.
     */
    private void onClickSure() {
        if (!checkParam()) return;
        if (listener != null) {
            if (isKnownPoint) {
                listener.onInputComplete(etName.getText().toString(), lastName,
                        ControlGlobalConstant.StringToDouble1(etN.getText().toString()),
                        ControlGlobalConstant.StringToDouble1(etE.getText().toString()),
                        ControlGlobalConstant.StringToDouble1(etZ.getText().toString()),isKnownPoint,isKnownPoint==lastIsKnownPoint);
            } else {
                // Unknown points always send 0 for N, E and Z.
                listener.onInputComplete(etName.getText().toString(),lastName, 0, 0, 0,isKnownPoint,isKnownPoint==lastIsKnownPoint);
            }
        }
        dialog.dismiss();
    }
}
