/*
 * Shows the correction menu, where each row opens a calibration or results activity.
 * CorrectViewActivity serves three rows, told apart by the integer "ENTRY" extra: 1 for the view
 * index, 2 for the horizontal index and 3 for the vertical setting. The horizontal setting row
 * instead opens BulbActivity with ENTRY 2. The fragment keeps no state beyond its inflated view.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.BulbActivity;
import com.peldeno.ui.activity.custom.setting.CorrectPlusActivity;
import com.peldeno.ui.activity.custom.setting.CorrectResultsActivity;
import com.peldeno.ui.activity.custom.setting.CorrectViewActivity;

public class CorrectFragment extends Fragment implements View.OnClickListener {
    View mRootview = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootview = inflater.inflate(R.layout.skin_setting_activity_corrent, null);
        mRootview.findViewById(R.id.llPlusSetting).setOnClickListener(this);
        mRootview.findViewById(R.id.llVerticalSetting).setOnClickListener(this);
        mRootview.findViewById(R.id.llHorizonSetting).setOnClickListener(this);
        mRootview.findViewById(R.id.llHorizonIndex).setOnClickListener(this);
        mRootview.findViewById(R.id.llViewIndex).setOnClickListener(this);
        mRootview.findViewById(R.id.llResult).setOnClickListener(this);
        return mRootview;
    }

    @Override
    public void onClick(View v) {
        // This shared Intent is used only by the plus and results branches, which set its target
        // class; the other branches build their own.
        Intent intent = new Intent();

        if (v.getId() == R.id.llPlusSetting) {
            intent.setClass(getActivity(), CorrectPlusActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llVerticalSetting) {
            Intent intent1 = new Intent(getActivity(), CorrectViewActivity.class);
            // Value 3 selects the vertical-setting entry of CorrectViewActivity.
            intent1.putExtra("ENTRY", 3);
            startActivity(intent1);
        } else if (v.getId() == R.id.llHorizonSetting) {
            Intent intent3 = new Intent(getActivity(), BulbActivity.class);
            // Android's FLAG_ACTIVITY_NEW_TASK lets the activity start in a task matching its
            // affinity rather than necessarily the caller's.
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent3.putExtra("ENTRY", 2);
            startActivity(intent3);
        } else if (v.getId() == R.id.llHorizonIndex) {
            Intent intent2 = new Intent(getActivity(), CorrectViewActivity.class);
            // Value 2 selects the horizontal-index entry; it shares the number with BulbActivity's
            // entry, but goes to a different activity.
            intent2.putExtra("ENTRY", 2);
            startActivity(intent2);
        } else if (v.getId() == R.id.llViewIndex) {
            Intent intent1 = new Intent(getActivity(), CorrectViewActivity.class);
            // Value 1 selects the view-index entry of the same activity.
            intent1.putExtra("ENTRY", 1);
            startActivity(intent1);
        } else if (v.getId() == R.id.llResult) {
            intent.setClass(getActivity(), CorrectResultsActivity.class);
            startActivity(intent);


        }
    }
}
