/*
 * Shows the names of the stored wires in a striped list and, on a row click, offers two actions.
 * Check opens WireActivity in "check" mode at the row's index, and calculate opens
 * WireBalanceCalActivity for the wire's name. The names are read once from WireDataManager in
 * onCreate and are not reloaded here. The row position is used both as an index into
 * WireDataManager's survey list and into this snapshot.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.balance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.WireActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.WireDataManager;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;

import java.util.ArrayList;
import java.util.List;

public class WireBalanceActivity extends SimpleToolbarActivity{

    /**
     * 对已录入的导线进行评定
     */

    private RecyclerView recyclerView;
    private BalanceAdapter balanceAdapter;
    /**
     * Row of the last click, set before the dialog shows; both actions read it when the user picks
     * an option.
     */
    private int mSelectWire = - 1;
    private ArrayList<String> wireNames = new ArrayList<>();


    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_banlance_wire_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.wireModule));

        // Snapshot of the names. The adapter and onCalWire both use this list, so a row position
        // picks the same name in both.
        wireNames = WireDataManager.getInstance(this.getApplicationContext()).getWireNames();
        recyclerView = (RecyclerView) findViewById(R.id.rvWireBalance);
        balanceAdapter = new BalanceAdapter(wireNames);
        balanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final ArrayList<String> opList = new ArrayList<>();
                opList.add(getResources().getString(R.string.wireCheck));
                opList.add(getResources().getString(R.string.wireCal));
                mSelectWire = position;
                SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(WireBalanceActivity.this, getResources().getString(R.string.please_select), opList, - 1, new SimpleOperaDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int i) {
                        // Option 0 is check and 1 is calculate, matching the order in which they
                        // were added to opList.
                        if(i == 0){
                            Intent intent = new Intent(WireBalanceActivity.this, WireActivity.class);
                            intent.setAction("check");
                            intent.putExtra("index", mSelectWire);
                            startActivity(intent);
                        }else if (i == 1){
                            onCalWire();
                        }
                    }
                });
                simpleOperaDialog.show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(balanceAdapter);
    }

    private void onCalWire() {
        Intent intent = new Intent(this, WireBalanceCalActivity.class);
        // Passes the name, not the index as the check path does.
        intent.putExtra("name", wireNames.get(mSelectWire));
        startActivity(intent);
    }

    static class BalanceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BalanceAdapter(@Nullable List<String> data) {
            super(R.layout.item_wire_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if(helper.itemView == null){
                return;
            }

            // Stripes rows by position: even positions light grey, odd ones white. indexOf returns
            // the first match, so a repeated name would take the stripe of its first occurrence.
            if(getData().indexOf(item) % 2 == 0){
                helper.itemView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }else{
                helper.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }


            // Each row shows only the wire name.
            TextView tvWireItem = (TextView) helper.itemView.findViewById(R.id.tvWireItem);
            tvWireItem.setText(item);
        }
    }
}
