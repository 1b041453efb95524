package com.peldeno.ui.activity.custom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.DataProjObliqueMKT;
import com.garnovex.project.ProjectManage;
import com.garnovex.coordtransform.ProjectType;
import com.peldeno.MainActivity;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.project.fragment.ProjectionParamFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

/** Job 6: the coordinate system screen and its template screen keep the projection they were given. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemSettingTest {

    private static final List<Double> OBLIQUE = Arrays.asList(1000.0, 2000.0, 117.5, 39.25, 45.0, 44.5, 0.9996);

    /** The coordinate system screen as the new-project form opens it. */
    private CoordinateSystemSettingActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.tvSettingCoordinate).performClick();
        CoordinateSystemSettingActivity screen = Robolectric.buildActivity(CoordinateSystemSettingActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // an ellipsoid picked from the list
        RecyclerView ellipsoids = (RecyclerView) screen.findViewById(R.id.rvDestEllipsoid);
        ellipsoids.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ellipsoids.layout(0, 0, 480, 800);
        ellipsoids.getChildAt(0).performClick();
        EventBus.getDefault().post(new ProjectionParamFragment().new OnProjectionParamChangedEvent(
                ProjectType.PT_OBLIQUE_MERCATOR.swigValue(), new ArrayList<>(OBLIQUE)));
        return screen;
    }

    private static void assertOblique(ArrayList<Double> stored) {
        for (int i = 0; i < OBLIQUE.size(); i++) {
            assertEquals(OBLIQUE.get(i), stored.get(i), 1e-9);
        }
    }

    @Test
    public void obliqueMercatorParametersAreStored() {
        CoordinateSystemSettingActivity screen = open();
        screen.findViewById(R.id.tvSure).performClick();

        assertTrue(screen.isFinishing());
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item =
                ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        assertEquals(ProjectType.PT_OBLIQUE_MERCATOR.swigValue(), item.GetProjectiveMode());
        assertOblique(item.getProjectiveModeParams());
    }

    @Test
    public void obliqueMercatorTemplateIsSavedWithItsParameters() {
        open();
        AddCoordinateSystemTemplateActivity template =
                Robolectric.buildActivity(AddCoordinateSystemTemplateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new ProjectionParamFragment().new OnProjectionParamChangedEvent(
                ProjectType.PT_OBLIQUE_MERCATOR.swigValue(), new ArrayList<>(OBLIQUE)));
        String name = "t" + System.nanoTime();
        ((EditText) template.findViewById(R.id.etCoordinateName)).setText(name);
        template.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper();

        CCoordinateSystemManage saved = new CCoordinateSystemManage();
        assertTrue(saved.LoadformFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + name + ".sys"));
        DataProjObliqueMKT dpom = saved.GetCoordinateSystemPar().getProjPar().getDpom();
        assertOblique(new ArrayList<>(Arrays.asList(dpom.getDbN(), dpom.getDbE(), dpom.getDbCentLng(),
                dpom.getDbCentLat(), dpom.getDbAzimuth(), dpom.getDbBearing(), dpom.getDbScale())));
    }
}
