/*
 * Shows and edits three angle settings held in record 1 of ContentProviderManager: display
 * precision, vertical zero reference and tilt compensation. Each stored field is an integer index
 * into one of three label lists, and the matching TextView shows the label at that index. onCreate
 * registers with EventBus and builds the lists before onCreateView binds the rows, so the first
 * initUI call finds both the lists and the record ready. Tapping a row opens a
 * SimpleListSelectDialog preselected with the current index; a choice updates the shared record,
 * redraws that label and writes the whole record back under id 1. Choosing a tilt compensation
 * value also posts a BulbEvent, and a ResetParamsEvent replaces the record and redraws every
 * label.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.BulbEvent;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ContentProviderManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AngelSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Working copy of settings record 1; the three dialog listeners change its fields in place and
     * then write the whole object back.
     */
    private Parmas mParmas = null;
    /**
     * Label lists where a position equals the stored value; for example, AngleLeast 2 shows "0.1″"
     * and CompensateState 0 shows the Close label.
     */
    ArrayList<String> verticalZeroData;
    ArrayList<String> precisionData;
    ArrayList<String> tiltCompensationData;
    TextView tvPrecision;
    TextView tvVerticalZero;
    TextView tvTiltCompensation;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are delivered for as long as the fragment
        // instance lives.
        EventBus.getDefault().register(this);
        // Must come before onCreateView, because initUI there reads these lists and mParmas.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_setting_fragment_angle, null);
        rootView.findViewById(R.id.llPrecision).setOnClickListener(this);
        rootView.findViewById(R.id.llVerticalZero).setOnClickListener(this);
        rootView.findViewById(R.id.llTiltCompensation).setOnClickListener(this);

        tvPrecision = (TextView) rootView.findViewById(R.id.tvPrecision);
        tvVerticalZero = (TextView) rootView.findViewById(R.id.tvVerticalZero);
        tvTiltCompensation = (TextView) rootView.findViewById(R.id.tvTiltCompensation);
        initUI();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ContentProviderManager.Instance(getActivity());
        // Re-reads the record on every resume so that values changed by other screens replace the
        // cached copy before the labels are redrawn.
        mParmas = ContentProviderManager.query(1);
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reloads the record so that dialogs opened
        // afterwards start from the stored values.
        if (!hidden) {
            ContentProviderManager.Instance(getActivity());
            mParmas = ContentProviderManager.query(1);
        }
    }

    /**
     * EventBus calls this on the main thread; the event's record becomes the new working copy.
     */
    public void onEventMainThread(ResetParamsEvent event) {
        mParmas = event.getParmas();
        initUI();
    }

    private void initData() {
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);

        precisionData = new ArrayList<>();
        precisionData.add("5″");
        precisionData.add("1″");
        precisionData.add("0.1″");

        verticalZeroData = new ArrayList<>();
        verticalZeroData.add(getResources().getString(R.string.H_zero));
        verticalZeroData.add(getResources().getString(R.string.V_zero));
        verticalZeroData.add(getResources().getString(R.string.degree90));

        tiltCompensationData = new ArrayList<>();
        tiltCompensationData.add(getResources().getString(R.string.Close));
        tiltCompensationData.add(getResources().getString(R.string.SingleAxis));
        tiltCompensationData.add(getResources().getString(R.string.DoubleAxis));

    }

    /**
     * Uses the stored integers directly as list indexes, so AngleLeast and CompensateState must be
     * 0 to 2, or get throws IndexOutOfBoundsException.
     */
    private void initUI() {
        tvPrecision.setText(precisionData.get(mParmas.AngleLeast));
        // An out-of-range VaState, for example 5, becomes 0 and shows the first label; the change
        // is made only in memory and is not written to the provider here.
        if (mParmas.VaState>=3)
            mParmas.VaState = 0;
        tvVerticalZero.setText(verticalZeroData.get(mParmas.VaState));
        tvTiltCompensation.setText(tiltCompensationData.get(mParmas.CompensateState));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.llPrecision) {
            onClickPrecision();

        } else if (i == R.id.llVerticalZero) {
            onClickVerticalZero();

        } else if (i == R.id.llTiltCompensation) {
            onClickTiltCompensation();

        }
    }

    public void onClickPrecision() {
        // The fourth argument preselects the current value in the dialog.
        SimpleListSelectDialog dlg = new SimpleListSelectDialog(getActivity(), getString(R.string.SystemSettingShowLeastAngle), precisionData, mParmas
                .AngleLeast, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                mParmas.AngleLeast = position;
                tvPrecision.setText(precisionData.get(mParmas.AngleLeast));
                // Persists every field of the record, not just the one changed.
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
            }
        });
        dlg.show();
    }

    public void onClickVerticalZero() {
        SimpleListSelectDialog dlg = new SimpleListSelectDialog(getActivity(), getString(R.string.verticalZero), verticalZeroData, mParmas
                .VaState, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                mParmas.VaState = position;
                tvVerticalZero.setText(verticalZeroData.get(mParmas.VaState));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
            }
        });
        dlg.show();
    }

    public void onClickTiltCompensation() {
        SimpleListSelectDialog dlg = new SimpleListSelectDialog(getActivity(), getString(R.string.tiltCompensation), tiltCompensationData, mParmas
                .CompensateState, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                mParmas.CompensateState = position;
                tvTiltCompensation.setText(tiltCompensationData.get(mParmas.CompensateState));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                // Tells other subscribers the new compensation index after it has been stored.
                EventBus.getDefault().post(new BulbEvent(mParmas.CompensateState));
            }
        });
        dlg.show();
    }
}
