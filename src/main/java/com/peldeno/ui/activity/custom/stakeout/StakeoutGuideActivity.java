/*
 * Shows one setup step for a line, angle or reference-geometry stakeout in a single-tab workspace
 * screen, chosen by the launchType extra. launch starts the screen with a type code, and
 * getFragments turns that code into the matching guide fragment and sets the window title as a
 * side effect. Reference line and reference arc work each have two steps, with separate codes that
 * share one title.
 */
package com.peldeno.ui.activity.custom.stakeout;

import android.content.Context;
import android.content.Intent;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.stakeout.fragment.AngleDistanceStakeoutGuideFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.LineDirectionStakeoutGuideFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.LineStakeoutGuideFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.ReferenceArcStakeout1Fragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.ReferenceArcStakeout2Fragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.ReferenceLineStakeout1Fragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.ReferenceLineStakeout2Fragment;

import java.util.ArrayList;
import java.util.List;

public class StakeoutGuideActivity extends WorkSpaceActivity
{
    /**
     * Codes 0 to 6 for the launchType extra; they are not the same numbers as
     * CustomStakeoutActivity's type codes of the same names.
     */
    public static final int LINE_DIRECTION_STAKEOUT = 0;
    public static final int ANGLE_DISTANCE_STAKEOUT = 1;
    public static final int LINE_STAKEOUT = 2;
    public static final int REFERENCE_LINE_STAKEOUT_1 = 3;
    public static final int REFERENCE_LINE_STAKEOUT_2 = 4;
    public static final int REFERENCE_ARC_STAKEOUT_1 = 5;
    public static final int REFERENCE_ARC_STAKEOUT_2 = 6;

    @Override
    public List<String> getFragmentTitles()
    {
        // Always one title, matching the single fragment getFragments adds for a known code.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.stakeoutsetting));
        return list;
    }

    @Override
    public List<android.support.v4.app.Fragment> getFragments()
    {
        // A missing extra yields -1; for it, or any code outside 0 to 6, no case matches, so the
        // list stays empty and no title is set.
        int launchType = getIntent().getIntExtra("launchType", -1);
        List<android.support.v4.app.Fragment> list = new ArrayList<>();
        switch (launchType)
        {
            case LINE_DIRECTION_STAKEOUT:
                list.add(new LineDirectionStakeoutGuideFragment());
                // The title is set here rather than in onCreate, so it follows the fragment choice
                // each time this method runs.
                setTitle(getString(R.string.angle_line_stakeout));
                break;
            case ANGLE_DISTANCE_STAKEOUT:
                list.add(new AngleDistanceStakeoutGuideFragment());
                setTitle(getString(R.string.ReferenceAngle));
                break;
            case LINE_STAKEOUT:
                list.add(new LineStakeoutGuideFragment());
                setTitle(getString(R.string.line_stakeout));
                break;
            case REFERENCE_LINE_STAKEOUT_1:
                list.add(new ReferenceLineStakeout1Fragment());
                setTitle(getString(R.string.referenceLineStakeout));
                break;
            case REFERENCE_LINE_STAKEOUT_2:
                list.add(new ReferenceLineStakeout2Fragment());
                setTitle(getString(R.string.referenceLineStakeout));
                break;
            case REFERENCE_ARC_STAKEOUT_1:
                list.add(new ReferenceArcStakeout1Fragment());
                setTitle(getString(R.string.referenceArcStakeout));
                break;
            case REFERENCE_ARC_STAKEOUT_2:
                list.add(new ReferenceArcStakeout2Fragment());
                setTitle(getString(R.string.referenceArcStakeout));
                break;
        }
        return list;
    }

    public static void launch(Context context, int launchType)
    {
        Intent intent = new Intent(context, StakeoutGuideActivity.class);
        // launchType should be one of the constants above; it is the only extra this screen
        // receives.
        intent.putExtra("launchType", launchType);
        context.startActivity(intent);
    }
}
