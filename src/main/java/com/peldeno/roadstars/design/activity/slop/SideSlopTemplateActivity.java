/*
 * Shows the fill and dig side slope template lists as two fragments, titled Fill and Dig in that
 * order, in the tabbed workspace of RoadWorkSpaceActivity. When an edit screen returns RESULT_OK
 * with request code 100 or 200, the returned name is stored on the template at the returned index
 * under the fill or dig mark, and that tab's list is refreshed. Finishing saves through
 * RoadDesignManage before closing.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.RoadWorkSpaceActivity;
import com.peldeno.roadstars.design.activity.slop.fragment.SideSlopTemplateDigListFragment;
import com.peldeno.roadstars.design.activity.slop.fragment.SideSlopTemplateFillListFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.SideSlopeMark;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 两侧坡模板列表
 */
public class SideSlopTemplateActivity extends RoadWorkSpaceActivity {

    private SideSlopTemplateFillListFragment sideSlopTemplateFillListFragment;
    private SideSlopTemplateDigListFragment sideSlopTemplateDigListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.side_slop_design_template);
    }

    @Override
    public List<String> getFragmentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.Fill));
        titles.add(getString(R.string.Dig));
        return titles;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // References are kept so onActivityResult can refresh the matching list; they are set only
        // when the base class asks for the fragments.
        fragmentList.add(sideSlopTemplateFillListFragment = new SideSlopTemplateFillListFragment());
        fragmentList.add(sideSlopTemplateDigListFragment = new SideSlopTemplateDigListFragment());
        return fragmentList;
    }

    public static void lanch(Context context) {
        Intent intent = new Intent(context, SideSlopTemplateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is a fill result and 200 a dig result; the index defaults to -1 when missing.
        if (resultCode == RESULT_OK && requestCode == 100) {///填坡
            String name = data.getStringExtra("SlopeSideName");
            int sideSlopeIndex = data.getIntExtra("SlopeSideIndex",-1);
            // An empty name leaves the stored name unchanged, but the list is still refreshed.
            if(!TextUtils.isEmpty(name)){
                RoadDesignManage.GetInstance().setMoudleName(sideSlopeIndex,SideSlopeMark.SIDESLOPE_MARK_FILL,name);
            }
            sideSlopTemplateFillListFragment.notifyDataAdapter();
        }else if(resultCode == RESULT_OK && requestCode == 200){///挖坡
            String name = data.getStringExtra("SlopeSideName");
            int sideSlopeIndex = data.getIntExtra("SlopeSideIndex",-1);
            if(!TextUtils.isEmpty(name)){
                RoadDesignManage.GetInstance().setMoudleName(sideSlopeIndex,SideSlopeMark.SIDESLOPE_MARK_DIG,name);
            }
            sideSlopTemplateDigListFragment.notifyDataAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Saving runs before super.finish, so every close that goes through finish writes the
        // design to the project.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();
        super.finish();
    }
}
