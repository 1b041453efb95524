/*
 * Collects one tunnel element as a circle centre (X0, Y0), an end point (X2, Y2) and a radius. It
 * either builds a new element or edits one passed in the intent, and hands the result back by
 * posting a TunnelElementItem on the default EventBus before finishing. onCreate reads the intent
 * first, because the title and the edit prefill in initView depend on type and outLineType. The
 * toolbar extra button replaces this form with TunnelAddOrCalculateActivity. It forwards isFirst
 * and outLineType, plus the previous element and begin values when the element is not the first,
 * so neither screen loses that context.
 */
package com.peldeno.tunnel.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;

import de.greenrobot.event.EventBus;

public class TunnelAddExcavationLineActivity extends SimpleToolbarActivity implements View.OnClickListener {

    private SkinCustomDistanceEditext etCircleX,
            etCircleY,
            etTunnelX,
            etTunnelY,
            etRadius;

    /**
     * Overwritten in initData by the "type" extra. "edit" turns on the prefill and hides the extra
     * button, and the value is copied onto the posted item.
     */
    private String type = "add";
    /**
     * tunnelElementItem is read only in edit mode and previousTunnelElementItem only when isFirst
     * is false; otherwise they stay null.
     */
    private TunnelElementItem tunnelElementItem, previousTunnelElementItem;//前一个
    private int outLineType;
    private boolean isFirst;
    /**
     * Filled only for a non-first element and not used here except to forward them to the
     * calculate screen.
     */
    private double firstY2, xBegin, yBegin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        // outLineType 0 and 1 pick their own titles; any other value falls through to the third
        // pair.
        if (outLineType == 0) {
            if (TextUtils.equals(type, "add")) {
                setTitle(R.string.tunnel_title_add_0);
            } else {
                setTitle(R.string.tunnel_title_edit_0);
            }
        } else if (outLineType == 1) {
            if (TextUtils.equals(type, "add")) {
                setTitle(R.string.tunnel_title_add_1);
            } else {
                setTitle(R.string.tunnel_title_edit_1);
            }
        } else {
            if (TextUtils.equals(type, "add")) {
                setTitle(R.string.tunnel_title_add_2);
            } else {
                setTitle(R.string.tunnel_title_edit_2);
            }
        }
        setExtra(R.string.calculate_main_point);
        initView();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        outLineType = getIntent().getIntExtra("outLineType", 0);
        if (TextUtils.equals("edit", type)) {
            tunnelElementItem = getIntent().getParcelableExtra("TunnelElementItem");
            getExtra().setVisibility(View.GONE);
        }
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        if (!isFirst) {
            previousTunnelElementItem = getIntent().getParcelableExtra("previousTunnelElementItem");
            firstY2 = getIntent().getDoubleExtra("firstY2", 0);
            xBegin = getIntent().getDoubleExtra("xBegin", 0);
            yBegin = getIntent().getDoubleExtra("yBegin", 0);
        }
    }

    private void initView() {
        getExtra().setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        etCircleX = findViewById(R.id.etCircleX);
        etCircleY = findViewById(R.id.etCircleY);
        etTunnelX = findViewById(R.id.etTunnelX);
        etTunnelY = findViewById(R.id.etTunnelY);
        etRadius = findViewById(R.id.etRadius);
        if (TextUtils.equals(type,"edit")) {
            etCircleX.setText(ControlGlobalConstant.showDistanceText(tunnelElementItem.getX0()));
            etCircleY.setText(ControlGlobalConstant.showDistanceText(tunnelElementItem.getY0()));
            etTunnelX.setText(ControlGlobalConstant.showDistanceText(tunnelElementItem.getX2()));
            etTunnelY.setText(ControlGlobalConstant.showDistanceText(tunnelElementItem.getY2()));
            etRadius.setText(ControlGlobalConstant.showDistanceText(tunnelElementItem.getR()));
            // This runs after initData hides the button with GONE, so in edit mode it ends up
            // INVISIBLE: still hidden, but keeping its layout space.
            getExtra().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_tunnel_add_excavation_line;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_extra:
                Intent intent = new Intent(this, TunnelAddOrCalculateActivity.class);
                intent.putExtra("isFirst", isFirst);
                intent.putExtra("outLineType", outLineType);
                if (!isFirst) {
                    intent.putExtra("previousTunnelElementItem", previousTunnelElementItem);
                    intent.putExtra("firstY2", firstY2);
                    intent.putExtra("xBegin", xBegin);
                    intent.putExtra("yBegin", yBegin);
                }
                startActivity(intent);
                // Finishing here keeps only one of the two input screens on the back stack.
                finish();
                break;
            case R.id.tvConfirm:
                // All five fields must be non-empty; otherwise a tip is shown and nothing is
                // posted.
                if (TextUtils.isEmpty(etCircleX.getText().toString())
                        || TextUtils.isEmpty(etCircleY.getText().toString())
                        || TextUtils.isEmpty(etTunnelX.getText().toString())
                        || TextUtils.isEmpty(etTunnelY.getText().toString())
                        || TextUtils.isEmpty(etRadius.getText().toString())) {
                    ShowTipsInfo(getString(mil.nga.geopackage.R.string.please_input_info));
                    return;
                }

                TunnelElementItem tunnelElementItem = new TunnelElementItem();
                tunnelElementItem.setX0(ControlGlobalConstant.StringToDouble1(etCircleX.getText().toString()));
                tunnelElementItem.setY0(ControlGlobalConstant.StringToDouble1(etCircleY.getText().toString()));
                tunnelElementItem.setX2(ControlGlobalConstant.StringToDouble1(etTunnelX.getText().toString()));
                tunnelElementItem.setY2(ControlGlobalConstant.StringToDouble1(etTunnelY.getText().toString()));
                tunnelElementItem.setR(ControlGlobalConstant.StringToDouble1(etRadius.getText().toString()));
                tunnelElementItem.setType(type);
                // The item is rejected only when all three hold: the radius is non-zero, the end
                // point lies farther from the centre than the radius by more than 0.0001, and
                // either this is the first element or Y2 is not 100. Example: centre (0,0), end
                // (3,4) and R=5 give distance 5 and an excess of 0, so the item is accepted. With
                // R=4 the excess is 1, so it is rejected. An end point inside the circle gives a
                // negative excess and passes.
                boolean b = tunnelElementItem.getR() != 0;
                boolean b1 = Math.sqrt(Math.pow(tunnelElementItem.getX2() - tunnelElementItem.getX0(), 2) + Math.pow(tunnelElementItem.getY2() - tunnelElementItem.getY0(), 2)) - tunnelElementItem.getR() > 0.0001;
                boolean b2 = (!isFirst && tunnelElementItem.getY2() != 100) || isFirst;
                if (b && b1 && b2) {
                    ShowTipsInfo(getString(R.string.tunnel_tip_1));
                    return;
                }
                // Subscribers registered for TunnelElementItem receive the item, and its type
                // string tells them whether it came from an add or an edit.
                EventBus.getDefault().post(tunnelElementItem);
                finish();
                break;
        }
    }
}
