/*
 * Shows and changes the coordinate order, NEZ or ENZ, which ProgramConfigWrapper stores as an
 * index. The list is built in onCreate before onCreateView calls initUI, which looks up the label
 * for the stored index. Tapping the row opens a dialog preselected with the stored order, and a
 * choice is saved to the config and shown at once. A ResetParamsEvent re-reads the stored value
 * and redraws the label.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CoordicateSettingFragment extends Fragment implements View.OnClickListener {
    private TextView tvCoordinateOrder;
    private TextView tvDish;
    /**
     * Index 0 is NEZ and index 1 is ENZ, matching the integer kept by getCoordinateOrder and
     * setCoordinateOrder.
     */
    private ArrayList<String> orders;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Fills orders before any initUI call that indexes it.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_setting_fragment_coordinate, null);
        rootView.findViewById(R.id.llCoordinateOrder).setOnClickListener(this);

        tvCoordinateOrder = (TextView) rootView.findViewById(R.id.tvCoordinateOrder);
        tvDish = (TextView) rootView.findViewById(R.id.tvDish);
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ResetParamsEvent event) {
        initUI();
    }

    private void initData() {
        orders = new ArrayList<>();
        orders.add("NEZ");
        orders.add("ENZ");
    }

    private void initUI() {
        // A stored order outside 0 to 1 would make get throw IndexOutOfBoundsException.
        tvCoordinateOrder.setText(orders.get(ProgramConfigWrapper.GetInstance(getActivity()).getCoordinateOrder()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llCoordinateOrder) {
            // Reads the current order from the config each time rather than from a cached field.
            SimpleListSelectDialog dlg = new SimpleListSelectDialog(getActivity(), getString(R.string.cooradinateOrder), orders, ProgramConfigWrapper
                    .GetInstance(getActivity()).getCoordinateOrder(), new SimpleListSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    // Saved immediately; unlike the tilt compensation setting, no event is posted.
                    ProgramConfigWrapper.GetInstance(getActivity()).setCoordinateOrder(position);
                    tvCoordinateOrder.setText(orders.get(position));
                }
            });
            dlg.show();
        }
    }
}
