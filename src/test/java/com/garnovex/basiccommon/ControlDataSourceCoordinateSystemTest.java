/*
 * Builds a Gauss coordinate system on the second built-in ellipsoid, with projection values and an
 * active seven-parameter set, and passes it to
 * ControlDataSourceCoordinateSystem.InitCoordSysUIdata. It then reads back the item held by the
 * ControlDataSourceManager shared instance. The asserts check that each value sits at the list
 * position the settings screens use when they write it back.
 */
package com.garnovex.basiccommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screens read the current coordinate system as lists in the order they write them
 * back (CoordinateSystemSettingActivity.createCoordinateParam).
 */
@RunWith(RobolectricTestRunner.class)
public class ControlDataSourceCoordinateSystemTest {

    @Test
    public void itemListsFollowTheOrderTheScreensWriteBack() {
        EllipsoidPar second = new EllipsoidPar();
        // The ellipsoid is fetched from the library table by index 1, so its name and axis values
        // are the ones the item's selection index must point back to.
        assertTrue(new CCoordTransform().GetEllipsoidByIndex(1, second));

        CoordinateSystemParameter par = new CoordinateSystemParameter();
        EllipsoidPar ellipsoid = new EllipsoidPar();
        // Only name, semi-major axis and reciprocal flattening are copied into a new object, so
        // the index of 1 asserted below has to be recovered from these values.
        ellipsoid.setStrName(second.getStrName());
        ellipsoid.setDbA(second.getDbA());
        ellipsoid.setDbReFlat(second.getDbReFlat());
        par.setEllipPar(ellipsoid);
        par.setNProjType(ProjectType.PT_GAUSS);
        DataProj data = par.getProjPar();
        DataProjTranMctor dptm = data.getDptm();
        dptm.setDbN(10);
        dptm.setDbE(500000);
        dptm.setDbCentMerd(114);
        dptm.setDbBaseLat(0);
        dptm.setDbScale(1);
        dptm.setDbPrjAlt(50);
        data.setDptm(dptm);
        par.setProjPar(data);
        TranParm seven = par.getSevenPar();
        seven.setBValid(true);
        seven.setDbX(-12.5);
        seven.setDbScl(1.000002);
        par.setSevenPar(seven);

        // The static call fills the item owned by the shared manager, which is why the item is
        // fetched through ShareInstance rather than from a return value.
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata("Site.sys", par);
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item =
                ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();

        assertEquals("Site.sys", item.GetCoordinateSystemName());
        assertEquals(1, item.GetDestEllipsoidSelectIndex());
        assertEquals(ProjectType.PT_GAUSS.swigValue(), item.GetProjectiveMode());
        // The projection list holds the values in the order the setters above are called (N, E,
        // central meridian, base latitude, scale, altitude), so index 1 is the false easting, 2
        // the central meridian and 5 the projection altitude.
        assertEquals(500000, item.getProjectiveModeParams().get(1), 0);
        assertEquals(114, item.getProjectiveModeParams().get(2), 0);
        assertEquals(50, item.getProjectiveModeParams().get(5), 0);
        assertTrue(item.GetIsUseSevenParam());
        assertEquals(-12.5, item.GetSevenParams().get(0), 0);
        // Index 0 of the seven-parameter list is the X shift and index 6 the scale. The 1e-12
        // tolerance allows for rounding of 1.000002 on its way through the item.
        assertEquals(1.000002, item.GetSevenParams().get(6), 1e-12);
    }
}
