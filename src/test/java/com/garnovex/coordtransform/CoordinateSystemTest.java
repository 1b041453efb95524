/*
 * Exercises the coordinate transform library the way the app's screens use it. The helpers chain:
 * gaussSystem fills a Gauss parameter set, saveAndReopen writes it through one
 * CCoordinateSystemManage and reads it through another, gaussTransform wires every parameter group
 * into a CCoordTransformGauss, and assertRoundTrip checks forward and inverse projection against
 * reference numbers. Further tests estimate four- and seven-parameter sets and a height fit from
 * generated control points and check residuals. Others cover refused files, the shipped .sys
 * assets, a post-correction applied on top of all other steps, and the Stereo70 grid.
 */
package com.garnovex.coordtransform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Coordinate systems as the coordinate-system screens build and save them
 * (CoordinateSystemSettingActivity, AddCoordinateSystemTemplateActivity) and as ProjectManage
 * reopens them and CoordTransformFactory turns them into a transform. Reference values come from
 * PROJ's cs2cs and cct.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemTest {

    /**
     * Gives each test its own empty directory for .sys and .ini files, deleted afterwards, so
     * saved files never leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A fresh parameter set with a Gauss projection, the way createCoordinateParam makes one. */
    private static CoordinateSystemParameter gaussSystem(int ellipsoidIndex, double centMerd) {
        // Starts from the manager's default parameter set, so groups not touched here (seven,
        // four, fitting, balancing) keep those defaults and later tests can switch on just the one
        // they need.
        CoordinateSystemParameter par = new CCoordinateSystemManage().GetCoordinateSystemPar();
        EllipsoidPar ellipsoid = new EllipsoidPar();
        // The index selects a row of the library's built-in ellipsoid table; the assert stops the
        // test at once if the row does not exist.
        assertTrue(new CCoordTransform().GetEllipsoidByIndex(ellipsoidIndex, ellipsoid));
        par.setEllipPar(ellipsoid);
        par.setNProjType(ProjectType.PT_GAUSS);
        // Each edited sub-object is set back explicitly, so the code does not depend on whether
        // the getters return live references.
        DataProj data = par.getProjPar();
        DataProjTranMctor dptm = data.getDptm();
        // False northing 0, false easting 500000, scale 1 and no projection height make a plain
        // transverse Mercator zone around centMerd.
        dptm.setDbN(0);
        dptm.setDbE(500000);
        dptm.setDbCentMerd(centMerd);
        dptm.setDbBaseLat(0);
        dptm.setDbScale(1);
        dptm.setDbPrjAlt(0);
        data.setDptm(dptm);
        par.setProjPar(data);
        return par;
    }

    /** Saves through one manager and reopens through another, as a project does. */
    private CoordinateSystemParameter saveAndReopen(CoordinateSystemParameter par, String name) throws Exception {
        String path = new File(folder.getRoot(), name).getPath();
        // Separate manager instances for writing and reading ensure the returned values came from
        // the file and not from memory.
        CCoordinateSystemManage manage = new CCoordinateSystemManage();
        manage.SetCoordinateSystemPar(par);
        assertTrue(manage.SaveasFile(path));
        CCoordinateSystemManage reopened = new CCoordinateSystemManage();
        assertTrue(reopened.LoadformFile(path));
        // The file written by SaveasFile is read back as unencrypted.
        assertFalse(reopened.isEncrypt());
        return reopened.GetCoordinateSystemPar();
    }

    /** The transform CoordTransformFactory.GetInstance builds for a Gauss system. */
    private static CCoordTransform gaussTransform(CoordinateSystemParameter par) {
        // Every parameter group is handed over even when its valid flag is off. What the transform
        // applies is then decided by those flags and not by which setters were called.
        CCoordTransformGauss transform = new CCoordTransformGauss();
        transform.SetProjectionPar(par.getProjPar().getDptm());
        transform.SetDestEllipsoidPar(par.getEllipPar());
        transform.SetSevenPar(par.getSevenPar());
        transform.SetFourPar(par.getFourPar());
        transform.SetCorrectPar(par.getCorrectPar());
        transform.SetHeightFittingPar(par.getHFitPar());
        transform.SetVerBalancingPar(par.getVerBalanPar());
        transform.SetElvCalcType(par.getElvCalcType());
        return transform;
    }

    private static void assertRoundTrip(CCoordTransform transform, double lat, double lon, double h,
                                        double north, double east, double height) {
        // One-element arrays serve as output parameters for the library calls.
        double[] x = new double[1], y = new double[1], z = new double[1];
        transform.BLHtoxyh(lat, lon, h, x, y, z);
        // Grid values must match to 5 mm. The inverse must match to 1e-9 degrees, about 0.1 mm of
        // latitude, and to 1 mm in height.
        assertEquals(north, x[0], 0.005);
        assertEquals(east, y[0], 0.005);
        assertEquals(height, z[0], 0.005);
        double[] b = new double[1], l = new double[1], hh = new double[1];
        transform.xyhtoBLH(x[0], y[0], z[0], b, l, hh);
        assertEquals(lat, b[0], 1e-9);
        assertEquals(lon, l[0], 1e-9);
        assertEquals(h, hh[0], 0.001);
    }

    @Test
    public void gaussSystemOnChosenEllipsoidIsSavedReopenedAndUsed() throws Exception {
        // XIAN80 (table index 2), central meridian 111 E.
        CoordinateSystemParameter par = saveAndReopen(gaussSystem(2, 111), "xian80_111.sys");
        assertEquals(ProjectType.PT_GAUSS, par.getNProjType());
        assertEquals("XIAN80", par.getEllipPar().getStrName());
        // The expected height below is about 117.008 instead of 120, because the zero-shift
        // pipeline keeps the geocentric point but measures height from the XIAN80 ellipsoid.
        assertEquals(111, par.getProjPar().getDptm().getDbCentMerd(), 0);
        // cs2cs +proj=longlat +ellps=WGS84 +towgs84=0,0,0 +to +proj=tmerc +lon_0=111 +x_0=500000
        // +a=6378140 +rf=298.257 +towgs84=0,0,0; the height from cct on the same pipeline.
        assertRoundTrip(gaussTransform(par), 34.25, 111.5, 120, 3791507.4989, 546056.8687, 117.0082);
    }

    @Test
    public void sevenParameterSystemIsSavedReopenedAndUsed() throws Exception {
        // Table index 1 with central meridian 117, the same system the seven-parameter estimation
        // test later takes as its truth.
        CoordinateSystemParameter par = gaussSystem(1, 117);
        // WGS84 to BJ54 in the coordinate-frame convention: rotations in degrees, scale a factor.
        TranParm seven = par.getSevenPar();
        seven.setBValid(true);
        seven.setDbX(-24.5);
        seven.setDbY(130.2);
        seven.setDbZ(92.7);
        // Arc-seconds are divided by 3600 to give degrees, for example 0.9" becomes 0.00025
        // degrees. The scale is stored as 1 plus parts per million, so -4.3 ppm becomes 0.9999957.
        seven.setDbRotX(0.9 / 3600);
        seven.setDbRotY(-1.2 / 3600);
        seven.setDbRotZ(2.1 / 3600);
        seven.setDbScl(1 - 4.3e-6);
        par.setSevenPar(seven);
        CoordinateSystemParameter reopened = saveAndReopen(par, "bj54_117.sys");
        assertTrue(reopened.getSevenPar().getBValid());
        // The 1e-15 tolerance on a value near 5.8e-4 requires the saved rotation to survive the
        // file at nearly full double precision.
        assertEquals(2.1 / 3600, reopened.getSevenPar().getDbRotZ(), 1e-15);
        // cs2cs ... +to +proj=tmerc +lon_0=117 +x_0=500000 +a=6378245 +rf=298.3
        // +towgs84=24.5,-130.2,-92.7,0.9,-1.2,2.1,4.3 (the inverse set, position vector).
        assertRoundTrip(gaussTransform(reopened), 39.9, 116.4, 60, 4418655.2565, 448572.9160, 80.7610);
    }

    @Test
    public void fourParameterSetIsEstimatedFromPointPairs() throws Exception {
        // Pairs as ToolCustomCalculateFourParameterActivity adds them, made with 1.5 degrees,
        // scale 1.0002 and shifts 100, -50.
        double rot = Math.toRadians(1.5), k = 1.0002;
        // Four source points a few hundred metres apart, each mapped below by shift +
        // k·R(rot)·source, so an exact solution exists.
        double[][] source = {{3000100, 500200}, {3000600, 500800}, {3000000, 501300}, {3001100, 500700}};
        CTranParm4ParameterCalculate calculate = new CTranParm4ParameterCalculate();
        for (double[] s : source) {
            TranParm4ControlCoordPar pair = new TranParm4ControlCoordPar();
            pair.setDSourceN(s[0]);
            pair.setDSourceE(s[1]);
            pair.setDTargetN(100 + k * (s[0] * Math.cos(rot) - s[1] * Math.sin(rot)));
            pair.setDTargetE(-50 + k * (s[0] * Math.sin(rot) + s[1] * Math.cos(rot)));
            // Add returns true for every accepted pair.
            assertTrue(calculate.Add(pair));
        }
        assertTrue(calculate.CalculateParameter());
        TranParm4 result = calculate.GetCalculateResult();
        assertTrue(result.getBValid());
        // Shifts must come back to 0.1 mm even though the coordinates are near 3e6 m, where a tiny
        // rotation error would show up as metres of shift.
        assertEquals(100, result.getDbN(), 1e-4);
        assertEquals(-50, result.getDbE(), 1e-4);
        // The pairs were built with the angle in radians, but the estimated rotation is read back
        // in degrees.
        assertEquals(1.5, result.getDbRot(), 1e-9);
        assertEquals(k, result.getDbScl(), 1e-12);

        // The activity keeps the pairs in the project's Parm4Parameter.ini and reloads them.
        String path = new File(folder.getRoot(), "Parm4Parameter.ini").getPath();
        assertTrue(calculate.SaveasFile(path));
        CTranParm4ParameterCalculate reloaded = new CTranParm4ParameterCalculate();
        assertTrue(reloaded.LoadformFile(path));
        // The reloaded list has all four pairs, and GetAt(2) returns the third pair added (easting
        // 501300), so file order is kept.
        assertEquals(4, reloaded.GetSize());
        TranParm4ControlCoordPar pair = new TranParm4ControlCoordPar();
        assertTrue(reloaded.GetAt(2, pair));
        assertEquals(501300, pair.getDSourceE(), 0);
    }

    @Test
    public void fourParameterResidualsShowTheDisturbedPair() {
        CTranParm4ParameterCalculate calculate = new CTranParm4ParameterCalculate();
        // The first three pairs fit an exact shift of +10 N, +20 E with no rotation or scale. The
        // fourth should be (110, 120) but its northing is 110.3, a 0.3 m disturbance.
        double[][] pairs = {{0, 0, 10, 20}, {100, 0, 110, 20}, {0, 100, 10, 120}, {100, 100, 110.3, 120}};
        for (double[] p : pairs) {
            TranParm4ControlCoordPar pair = new TranParm4ControlCoordPar();
            pair.setDSourceN(p[0]);
            pair.setDSourceE(p[1]);
            pair.setDTargetN(p[2]);
            pair.setDTargetE(p[3]);
            calculate.Add(pair);
        }
        assertTrue(calculate.CalculateParameter());
        double largest = 0;
        int worst = -1;
        // Finds the pair with the largest horizontal residual; worst stays -1 if every residual is
        // zero.
        for (int i = 0; i < calculate.GetSize(); i++) {
            TranParm4ControlCoordPar pair = new TranParm4ControlCoordPar();
            calculate.GetAt(i, pair);
            if (pair.getDHrms() > largest) {
                largest = pair.getDHrms();
                worst = i;
            }
        }
        // The least-squares fit spreads the 0.3 m error over all pairs, yet the disturbed pair
        // keeps the largest residual, still above 0.1 m.
        assertEquals(3, worst);
        assertTrue(largest > 0.1);
    }

    @Test
    public void fourParametersNeedTwoPairs() {
        CTranParm4ParameterCalculate calculate = new CTranParm4ParameterCalculate();
        // With no pairs the estimate fails.
        assertFalse(calculate.CalculateParameter());
        TranParm4ControlCoordPar pair = new TranParm4ControlCoordPar();
        // A single pair gives two equations for four unknowns, so the next calculation must fail.
        pair.setDSourceN(1);
        pair.setDTargetN(2);
        calculate.Add(pair);
        assertFalse(calculate.CalculateParameter());
        // A failed calculation leaves the result marked invalid.
        assertFalse(calculate.GetCalculateResult().getBValid());
        // With one pair only index 0 exists, so reading or removing index 1 returns false.
        assertFalse(calculate.GetAt(1, pair));
        assertFalse(calculate.RemaveAt(1));
    }

    @Test
    public void transformParametersAreEstimatedFromControlPoints() {
        // The local grid of the test points: a Gauss system with four parameters and a tilted
        // height anomaly, as ToolCustomCalculateTransformParamActivity estimates them.
        CoordinateSystemParameter truth = gaussSystem(3, 114);
        TranParm4 four = truth.getFourPar();
        four.setBValid(true);
        four.setDbN(-3000000);
        four.setDbE(20);
        four.setDbRot(0.01);
        four.setDbScl(1.00003);
        truth.setFourPar(four);
        FitParm fit = truth.getHFitPar();
        fit.setBValid(true);
        fit.setDbN(3300);
        fit.setDbE(500);
        fit.setDbA0(-12.5);
        fit.setDbA1(2e-5);
        fit.setDbA2(-3e-5);
        truth.setHFitPar(fit);
        CCoordTransform local = gaussTransform(truth);

        CTransformParameterCalculate calculate = new CTransformParameterCalculate();
        double[][] blh = {{30.0, 114.0, 40}, {30.02, 114.03, 45}, {30.04, 113.98, 50}, {29.99, 114.05, 42}};
        for (double[] p : blh) {
            double[] n = new double[1], e = new double[1], h = new double[1];
            // Known coordinates come from the truth transform, so a correct estimate reproduces
            // them with zero residual.
            local.BLHtoxyh(p[0], p[1], p[2], n, e, h);
            ControlCoordPar point = new ControlCoordPar();
            point.setDSourceB(p[0]);
            point.setDSourceL(p[1]);
            point.setDSourceH(p[2]);
            point.setDKnownN(n[0]);
            point.setDKnownE(e[0]);
            point.setDKnownH(h[0]);
            // Marks the point for use in both the plane fit and the height fit.
            point.setBUsePlane(true);
            point.setBUseHeight(true);
            calculate.Add(point);
        }
        // The calculation starts from the same projection without the four parameters or the fit,
        // so it must find them itself.
        calculate.SetCoordinateSystem(gaussSystem(3, 114));
        ConvertConfigPar config = new ConvertConfigPar();
        // With these two settings the result carries four parameters and a height fit but no
        // seven-parameter set, as the asserts below show.
        config.setNConvertType(1);
        config.setNNiheType(1);
        calculate.SetConvertConfigPar(config);
        assertTrue(calculate.CalculateParameter());

        CoordinateSystemParameter result = calculate.GetCalculateCoordinateSystem();
        assertFalse(result.getSevenPar().getBValid());
        assertTrue(result.getFourPar().getBValid());
        assertEquals(0.01, result.getFourPar().getDbRot(), 1e-9);
        assertEquals(1.00003, result.getFourPar().getDbScl(), 1e-10);
        assertTrue(result.getHFitPar().getBValid());
        // Because the data are exact, every control point's horizontal and vertical residual must
        // be below 0.1 mm.
        for (int i = 0; i < calculate.GetSize(); i++) {
            ControlCoordPar point = new ControlCoordPar();
            assertTrue(calculate.GetAt(i, point));
            assertEquals(0, point.getDHrms(), 1e-4);
            assertEquals(0, point.getDVrms(), 1e-4);
        }
    }

    @Test
    public void sevenParametersAreEstimatedFromControlPoints() {
        // Same truth as the save-and-reopen test: ellipsoid index 1, meridian 117, and the seven
        // parameters set below.
        CoordinateSystemParameter truth = gaussSystem(1, 117);
        TranParm seven = truth.getSevenPar();
        seven.setBValid(true);
        seven.setDbX(-24.5);
        seven.setDbY(130.2);
        seven.setDbZ(92.7);
        seven.setDbRotX(0.9 / 3600);
        seven.setDbRotY(-1.2 / 3600);
        seven.setDbRotZ(2.1 / 3600);
        seven.setDbScl(1 - 4.3e-6);
        truth.setSevenPar(seven);
        CCoordTransform local = gaussTransform(truth);

        // As ToolCustomCalculateSevenParamActivity runs it: convert type 2 on the project system.
        CTransformParameterCalculate calculate = new CTransformParameterCalculate();
        // Points spread about 0.8 degrees in each direction, with heights from 40 to 300 m.
        double[][] blh = {{39.5, 116.5, 40}, {39.9, 117.4, 80}, {40.3, 116.9, 300}, {39.7, 117.1, 60}};
        for (double[] p : blh) {
            double[] n = new double[1], e = new double[1], h = new double[1];
            local.BLHtoxyh(p[0], p[1], p[2], n, e, h);
            ControlCoordPar point = new ControlCoordPar();
            point.setDSourceB(p[0]);
            point.setDSourceL(p[1]);
            point.setDSourceH(p[2]);
            point.setDKnownN(n[0]);
            point.setDKnownE(e[0]);
            point.setDKnownH(h[0]);
            calculate.Add(point);
        }
        // The calculation starts from the bare projection system, without seven parameters.
        calculate.SetCoordinateSystem(gaussSystem(1, 117));
        ConvertConfigPar config = new ConvertConfigPar();
        config.setNNiheType(3);
        config.setNConvertType(2);
        calculate.SetConvertConfigPar(config);
        assertTrue(calculate.CalculateParameter());
        TranParm result = calculate.GetCalculateCoordinateSystem().getSevenPar();
        assertTrue(result.getBValid());
        // Converts the estimates back to the units they were made in: rotation Z in arc-seconds
        // (2.1) and scale as ppm ((0.9999957 - 1) × 1e6 = -4.3), each to within 0.01.
        assertEquals(2.1, result.getDbRotZ() * 3600, 0.01);
        assertEquals(-4.3, (result.getDbScl() - 1) * 1e6, 0.01);
        ControlCoordPar point = new ControlCoordPar();
        assertTrue(calculate.GetAt(0, point));
        // The first control point's horizontal residual must stay under 2 mm.
        assertEquals(0, point.getDHrms(), 0.002);
    }

    @Test
    public void foreignFilesAreRefusedAndNothingUnlocks() throws Exception {
        File other = folder.newFile("other.sys");
        // Writes a text file that is not in coordinate-system format.
        FileWriter writer = new FileWriter(other);
        writer.write("not a coordinate system\n");
        writer.close();
        CCoordinateSystemManage manage = new CCoordinateSystemManage();
        // Preloads parameters with meridian 111 so the refusals below can be seen to leave them
        // unchanged.
        manage.SetCoordinateSystemPar(gaussSystem(2, 111));
        // Both a foreign file and a missing path make LoadformFile return false.
        assertFalse(manage.LoadformFile(other.getPath()));
        assertFalse(manage.LoadformFile(new File(folder.getRoot(), "missing.sys").getPath()));
        // A refused file leaves the parameters that were there.
        assertEquals(111, manage.GetCoordinateSystemPar().getProjPar().getDptm().getDbCentMerd(), 0);
        // Neither the usability check nor unEncrypt accepts the foreign file.
        assertFalse(manage.isUseable(other.getPath()));
        assertFalse(manage.unEncrypt(other.getPath()));
    }

    @Test
    public void shippedDefaultSystemsOpen() {
        // MainActivity copies these from assets/CoordSys; CreateProjectActivity opens CGCS2000.sys.
        String[] names = {"CGCS2000.sys", "WGS84.sys", "beijing54_114.sys"};
        for (String name : names) {
            CCoordinateSystemManage manage = new CCoordinateSystemManage();
            // The path is relative, so it resolves only when tests run from the module directory.
            // The file name is passed as the assert message to show which asset failed.
            assertTrue(name, manage.LoadformFile("src/main/assets/CoordSys/" + name));
            assertEquals(ProjectType.PT_GAUSS, manage.GetCoordinateSystemPar().getNProjType());
        }
    }

    @Test
    public void everyPlaneAndHeightStepIsUndoneInReverse() {
        // Switches on four parameters, a height fit and vertical balancing together, so the round
        // trip below has to undo all of them.
        CoordinateSystemParameter par = gaussSystem(3, 114);
        TranParm4 four = par.getFourPar();
        four.setBValid(true);
        four.setDbN(12.3);
        four.setDbE(-4.5);
        four.setDbRot(0.2);
        four.setDbScl(1.00001);
        par.setFourPar(four);
        FitParm fit = par.getHFitPar();
        fit.setBValid(true);
        // The fit origin lies roughly at the test point's grid position (30.5 N, 114.3 E gives
        // about 3.38e6 north and 5.29e5 east), which keeps the polynomial terms small.
        fit.setDbN(3378000);
        fit.setDbE(530000);
        fit.setDbA0(-10);
        fit.setDbA1(1e-5);
        fit.setDbA3(1e-10);
        par.setHFitPar(fit);
        VerBalanParm balance = par.getVerBalanPar();
        balance.setBValid(true);
        balance.setDbOrgN(3378000);
        balance.setDbOrgE(530000);
        balance.setDbH(0.1);
        balance.setDbNorthSlope(1e-6);
        par.setVerBalanPar(balance);
        CCoordTransform transform = gaussTransform(par);
        double[] x = new double[1], y = new double[1], h = new double[1];
        // A baseline conversion without correction, used to measure the correction's effect.
        transform.BLHtoxyh(30.5, 114.3, 50, x, y, h);

        // The correction of ToolCalculateCorrectParameterCalculateActivity: known minus computed,
        // added to every later point.
        CorrectParm correct = new CorrectParm();
        correct.setBValid(true);
        correct.setDbN(0.05);
        correct.setDbE(-0.03);
        correct.setDbH(0.02);
        // The correction is set on the transform itself, not through the parameter set, so it only
        // changes this transform.
        transform.SetCorrectPar(correct);
        double[] cx = new double[1], cy = new double[1], ch = new double[1];
        transform.BLHtoxyh(30.5, 114.3, 50, cx, cy, ch);
        // The grid change equals the correction exactly, so it is added after every other plane
        // and height step.
        assertEquals(0.05, cx[0] - x[0], 1e-6);
        assertEquals(-0.03, cy[0] - y[0], 1e-6);
        assertEquals(0.02, ch[0] - h[0], 1e-6);

        double[] b = new double[1], l = new double[1], hh = new double[1];
        // The inverse has to take the correction off first and then undo the other steps. It
        // returns the original position to 1e-10 degrees, about 0.01 mm.
        transform.xyhtoBLH(cx[0], cy[0], ch[0], b, l, hh);
        assertEquals(30.5, b[0], 1e-10);
        assertEquals(114.3, l[0], 1e-10);
        assertEquals(50, hh[0], 1e-6);
    }

    @Test
    public void stereo70GridComesFromTheGnssPosition() {
        // CoordTransformFactory's PT_STEREO_GRAPHIC_70 branch; cs2cs EPSG:4326 EPSG:3844.
        CCoordTransformStereo70 stereo = new CCoordTransformStereo70();
        // Points the transform at the empty temporary directory; the expected values still match
        // the EPSG:3844 reference.
        stereo.setParameterFilePath(folder.getRoot().getPath());
        // Calls go through the base type, as they do for the transform the factory returns.
        CCoordTransform transform = stereo;
        double[] x = new double[1], y = new double[1], h = new double[1];
        transform.BLHtoxyh(44.43, 26.1, 100, x, y, h);
        // x holds the northing and y the easting, each checked to 1 cm.
        assertEquals(326177.2217, x[0], 0.01);
        assertEquals(587700.4289, y[0], 0.01);
        double[] b = new double[1], l = new double[1], hh = new double[1];
        transform.xyhtoBLH(x[0], y[0], h[0], b, l, hh);
        assertEquals(44.43, b[0], 1e-9);
        assertEquals(26.1, l[0], 1e-9);
    }
}
