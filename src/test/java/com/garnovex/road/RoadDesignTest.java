package com.garnovex.road;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Road design through southRoadLib and RoadIO, called the way RoadDesignManage calls them: the
 * road from intersection points with transition spirals, its stake list, chainage and offset to
 * coordinates and back, the vertical curve, the .road file, the tunnel outline and a pier module.
 * Expected values are hand computed (clothoid series, the parabola of the vertical curve).
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Intersection jd(String name, double north, double east, double radius, double ls) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        i.setEast(east);
        i.setRadius(radius);
        i.setLength1(ls);
        i.setLength2(ls);
        return i;
    }

    private static void vc(RoadHandle h, double mileage, double height, double radius) {
        VerticalCurve v = new VerticalCurve();
        v.setMileage(mileage);
        v.setHeight(height);
        v.setRadius(radius);
        southRoadLib.AddVerticalCurve(h, v);
    }

    /**
     * JD0 (0, 0), JD1 (1000, 0) with R 500 and 100 m spirals, JD2 (1000, 1000): a 90 degree right
     * turn. By hand: p = 0.833035, q = 49.983338, T = (R + p) tan 45 + q = 550.816373, so ZH is at
     * K0+449.184; Lc = R (pi/2 - 0.2) = 685.398163.
     */
    private static RoadHandle road() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.SetRoadDesignMode(h, DesignMode.DESIGN_MODE_INTERSECTION);
        southRoadLib.SetStartMileage(h, 0);
        southRoadLib.SetMileageInterval(h, 20);
        southRoadLib.SetMakeStakeType(h, MakeStakeType.MAKE_STAKE_TYPE_MARK);
        southRoadLib.AddIntersection(h, jd("JD0", 0, 0, 0, 0), -1);
        southRoadLib.AddIntersection(h, jd("JD1", 1000, 0, 500, 100), -1);
        southRoadLib.AddIntersection(h, jd("JD2", 1000, 1000, 0, 0), -1);
        vc(h, 0, 100, 0);
        vc(h, 500, 110, 10000);
        vc(h, 1000, 105, 0);
        return h;
    }

    private static StakeCoordinate stake(RoadHandle h, String mark) {
        StakeCoordinate s = new StakeCoordinate();
        for (int i = 0; i < southRoadLib.GetStakeCoordinateCount(h); i++) {
            southRoadLib.GetStakeCoordinate(h, i, s);
            if (mark.equals(s.getMark()))
                return s;
        }
        throw new AssertionError("no stake " + mark);
    }

    @Test
    public void intersectionRoadGivesKeyPointsAndChainageOffsetBothWays() {
        RoadHandle h = road();
        assertEquals(RoadError.ROAD_DESIGN_SUCCEED, southRoadLib.DesignRoad(h));

        StakeCoordinate zh = stake(h, "ZH");
        assertEquals(449.183627, zh.getMileage(), 1e-4);
        assertEquals(449.183627, zh.getNorth(), 1e-4);
        StakeCoordinate hy = stake(h, "HY");
        // Spiral end in the spiral's frame: x = 99.900046, y = 3.330952.
        assertEquals(549.083673, hy.getNorth(), 1e-4);
        assertEquals(3.330952, hy.getEast(), 1e-4);
        StakeCoordinate hz = stake(h, "HZ");
        assertEquals(1334.581790, hz.getMileage(), 1e-4);
        assertEquals(1000.0, hz.getNorth(), 1e-4);
        assertEquals(550.816373, hz.getEast(), 1e-4);
        assertEquals(1783.765416, stake(h, "ZD").getMileage(), 1e-4);

        // Mid curve QZ lies on the bisector, E = (R + p) sec 45 - R = 208.28491 from JD1; 10 m
        // to the left of it (outside the curve) is 7.0711 m further towards JD1 in both axes.
        double qz = 891.882709;
        double[] n = new double[1], e = new double[1], az = new double[1];
        assertTrue(southRoadLib.GetPositionAndAzimuth(h, qz, -10, 90, n, e, az, 0));
        assertEquals(859.791423, n[0], 1e-4);
        assertEquals(140.208578, e[0], 1e-4);
        assertEquals(45.0, az[0], 1e-6);

        double[] m = new double[1], off = new double[1];
        int[] region = new int[1];
        assertTrue(southRoadLib.GetMileageAndOffset(h, n[0], e[0], m, off, region));
        assertEquals(qz, m[0], 1e-4);
        assertEquals(-10.0, off[0], 1e-4);

        double[] start = new double[1];
        assertEquals(1783.765416, southRoadLib.GetRoadMileage(h, start), 1e-4);
        assertEquals(0.0, start[0], 1e-9);
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void verticalCurveGivesParabolaElevations() {
        RoadHandle h = road();
        southRoadLib.DesignRoad(h);
        double[] z = new double[1];
        // g1 = +2 %, g2 = -1 %, T = 10000 * 0.03 / 2 = 150; at the grade point 110 - 150^2 / 20000.
        assertTrue(southRoadLib.GetHeight(h, 500, 0, 90, z, 0));
        assertEquals(108.875, z[0], 1e-9);
        // 50 m into the curve: 108 - 50^2 / 20000.
        assertTrue(southRoadLib.GetHeight(h, 400, 0, 90, z, 0));
        assertEquals(107.875, z[0], 1e-9);
        // On the plain grades.
        assertTrue(southRoadLib.GetHeight(h, 200, 0, 90, z, 0));
        assertEquals(104.0, z[0], 1e-9);
        assertTrue(southRoadLib.GetHeight(h, 900, 0, 90, z, 0));
        assertEquals(106.0, z[0], 1e-9);
        // Past the last grade point there is no design height.
        assertFalse(southRoadLib.GetHeight(h, 1200, 0, 90, z, 0));
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void roadWithoutProfileStillDesignsButReportsIt() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.AddIntersection(h, jd("A", 0, 0, 0, 0), -1);
        southRoadLib.AddIntersection(h, jd("B", 100, 0, 0, 0), -1);
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, southRoadLib.DesignRoad(h));
        double[] n = new double[1], e = new double[1], az = new double[1];
        assertTrue(southRoadLib.GetPositionAndAzimuth(h, 50, 2, 90, n, e, az, 0));
        assertEquals(50.0, n[0], 1e-9);
        assertEquals(2.0, e[0], 1e-9);
        // Outside the alignment no position is given.
        assertFalse(southRoadLib.GetPositionAndAzimuth(h, 150, 0, 90, n, e, az, 0));
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void curvesThatDoNotFitAreRejected() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.AddIntersection(h, jd("A", 0, 0, 0, 0), -1);
        // A 10 degree turn cannot hold two 200 m spirals at R 300 (each turns 19.1 degrees).
        southRoadLib.AddIntersection(h, jd("B", 1000, 0, 300, 200), -1);
        southRoadLib.AddIntersection(h, jd("C", 2000, 176.327, 0, 0), -1);
        assertEquals(RoadError.ERROR_INVALID_RADIUS, southRoadLib.DesignRoad(h));
        // Two 90 degree curves of R 500 need 500 m tangents each, but their points are 600 m
        // apart: the curves overlap.
        Intersection b = jd("B", 1000, 0, 500, 0);
        southRoadLib.SetIntersection(h, 1, b);
        southRoadLib.SetIntersection(h, 2, jd("C", 1000, 600, 500, 0));
        southRoadLib.AddIntersection(h, jd("D", 0, 600, 0, 0), -1);
        assertEquals(RoadError.ERROR_INTERSECTION_CALCULATE, southRoadLib.DesignRoad(h));
        southRoadLib.EndRoadDesign(h);
    }

    /**
     * A broken chain from K0+200 back to K0+150 makes mileages 150 - 200 occur twice; the flag
     * tells the later occurrence, both ways.
     */
    @Test
    public void brokenChainRepeatsMileagesBehindIt() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.AddIntersection(h, jd("A", 0, 0, 0, 0), -1);
        southRoadLib.AddIntersection(h, jd("B", 300, 0, 0, 0), -1);
        BrokenChain chain = new BrokenChain();
        chain.setBeforMileage(200);
        chain.setAfterMileage(150);
        southRoadLib.AddBrokenChain(h, chain);
        southRoadLib.DesignRoad(h);
        double[] m = new double[1], off = new double[1];
        int[] later = new int[1];
        assertTrue(southRoadLib.GetMileageAndOffset(h, 230, 0, m, off, later));
        assertEquals(180.0, m[0], 1e-9);
        assertEquals(1, later[0]);
        assertTrue(southRoadLib.GetMileageAndOffset(h, 180, 0, m, off, later));
        assertEquals(180.0, m[0], 1e-9);
        assertEquals(0, later[0]);
        double[] n = new double[1], e = new double[1], az = new double[1];
        assertTrue(southRoadLib.GetPositionAndAzimuth(h, 180, 0, 90, n, e, az, 1));
        assertEquals(230.0, n[0], 1e-9);
        double[] start = new double[1];
        assertEquals(250.0, southRoadLib.GetRoadMileage(h, start), 1e-9);
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void roadFileKeepsTheDesign() throws Exception {
        RoadHandle h = road();
        Plate lane = new Plate();
        lane.setName("lane");
        lane.setWidth(3.75);
        lane.setSlopeRatio(-2);
        southRoadLib.AddStandardSectionPlate(h, lane, SectionDirection.SECTION_DIRECTION_RIGHT, 0);
        String path = new File(tmp.getRoot(), "a.road").getPath();
        RoadIO io = new RoadIO();
        assertEquals(RoadError.IO_SUCCEED, io.saveProject(h, path));

        RoadHandle back = southRoadLib.StartRoadDesign();
        assertEquals(RoadError.IO_SUCCEED, io.openProject(back, path));
        assertEquals(RoadError.ROAD_DESIGN_SUCCEED, southRoadLib.DesignRoad(back));
        assertEquals(3, southRoadLib.GetIntersectionCount(back));
        assertEquals(449.183627, stake(back, "ZH").getMileage(), 1e-4);
        // The cross fall of the kept section: 3.75 m at -2 % right of the centre line.
        double[] z = new double[1];
        assertTrue(southRoadLib.GetHeight(back, 200, 3.75, 90, z, 0));
        assertEquals(104.0 - 0.075, z[0], 1e-9);
        assertEquals(RoadError.ERROR_IO_FAILED, io.openProject(back, new File(tmp.getRoot(), "none.road").getPath()));
        // A road designed anew has no setting-out yet: saving its extra stakes saves none.
        assertEquals(RoadError.IO_SUCCEED, io.saveExtraStakeToProject(null, path));
        assertEquals(RoadError.IO_SUCCEED, io.openProject(back, path));
    }

    @Test
    public void tunnelPointOverAndUnderBreak() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.AddIntersection(h, jd("A", 0, 0, 0, 0), -1);
        southRoadLib.AddIntersection(h, jd("B", 100, 0, 0, 0), -1);
        vc(h, 0, 100, 0);
        vc(h, 100, 100, 0);
        southRoadLib.DesignRoad(h);
        // Outline 0, module 0: from (-5, 0) clockwise over the crown to (5, 0) about (0, 0).
        assertTrue(southRoadLib.AddOutLine(h, 0));
        assertTrue(southRoadLib.AddOutLineMoudle(h, 0, 0));
        TunnelElement e = new TunnelElement();
        e.setXBeginPoint(-5);
        southRoadLib.AddTunnelElement(h, 0, 0, 0);
        southRoadLib.SetTunnelElement(h, 0, 0, 0, e);
        e.setXBeginPoint(5);
        e.setRadius(5);
        southRoadLib.AddTunnelElement(h, 0, 0, 1);
        southRoadLib.SetTunnelElement(h, 0, 0, 1, e);

        TunnelCoordinate point = new TunnelCoordinate();
        point.setNorth(50);
        point.setEast(0);
        point.setHeight(105.3);
        TunnelResult result = new TunnelResult();
        assertTrue(southRoadLib.GetTunnelTestPointOutLineResult(h, point, result));
        assertEquals(0.3, result.getRLen(), 1e-3);
        assertEquals(0.0, result.getTunnelX(), 1e-3);
        assertEquals(5.0, result.getTunnelY(), 1e-3);

        // 45 degrees up to the right, 0.2 m inside the outline: under-break.
        point.setEast(4.8 * Math.sqrt(0.5));
        point.setHeight(100 + 4.8 * Math.sqrt(0.5));
        assertTrue(southRoadLib.GetTunnelTestPointOutLineResult(h, point, result));
        assertEquals(-0.2, result.getRLen(), 1e-3);
        assertEquals(50.0, point.getMileage(), 1e-9);
        southRoadLib.EndRoadDesign(h);
    }

    private static Element element(Element.ElementType type, double length, double startRadius, double endRadius) {
        Element e = new Element();
        e.setType(type);
        e.setLength(length);
        e.setStartRadius(startRadius);
        e.setEndRadius(endRadius);
        e.setDirection(true);
        return e;
    }

    /**
     * The same road as elements, the first point added the way its dialog adds it (no type):
     * line, spiral from infinity (-1) to R 500, arc, spiral back, line. It must end on JD2.
     */
    @Test
    public void elementRoadEndsWhereTheIntersectionRoadDoes() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.SetRoadDesignMode(h, DesignMode.DESIGN_MODE_ELEMENT);
        Element start = new Element();
        start.setNorth(0);
        start.setEast(0);
        start.setAzimuth(0);
        southRoadLib.AddElement(h, start, -1);
        southRoadLib.AddElement(h, element(Element.ElementType.ELEMENT_TYPE_LINE, 449.183627, 0, 0), -1);
        southRoadLib.AddElement(h, element(Element.ElementType.ELEMENT_TYPE_EASE, 100, -1, 500), -1);
        southRoadLib.AddElement(h, element(Element.ElementType.ELEMENT_TYPE_CIRCLE, 685.398163, 500, 500), -1);
        southRoadLib.AddElement(h, element(Element.ElementType.ELEMENT_TYPE_EASE, 100, 500, -1), -1);
        southRoadLib.AddElement(h, element(Element.ElementType.ELEMENT_TYPE_LINE, 449.183627, 0, 0), -1);
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, southRoadLib.DesignRoad(h));

        Element e = new Element();
        assertTrue(southRoadLib.GetElement(h, 0, e));
        assertEquals(Element.ElementType.ELEMENT_TYPE_POINT, e.getType());
        // Each element row ends at its end point: the spiral at HY, the last line at JD2.
        assertTrue(southRoadLib.GetElement(h, 2, e));
        assertEquals(549.083673, e.getNorth(), 1e-4);
        assertEquals(3.330952, e.getEast(), 1e-4);
        assertTrue(southRoadLib.GetElement(h, 5, e));
        assertEquals(1783.765417, e.getMileage(), 1e-4);
        assertEquals(1000.0, e.getNorth(), 1e-4);
        assertEquals(1000.0, e.getEast(), 1e-4);
        assertEquals(90.0, e.getAzimuth(), 1e-6);

        // An arc without a radius is refused.
        southRoadLib.SetElement(h, 3, element(Element.ElementType.ELEMENT_TYPE_CIRCLE, 685.398163, 0, 0));
        assertEquals(RoadError.ERROR_INVALID_RADIUS, southRoadLib.DesignRoad(h));
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void sectionTakesSuperelevationAndWideningOnTheirMileages() {
        RoadHandle h = road();
        southRoadLib.DesignRoad(h);
        Plate lane = new Plate();
        lane.setName("lane");
        lane.setWidth(3.5);
        lane.setSlopeRatio(-2);
        southRoadLib.AddStandardSectionPlate(h, lane, SectionDirection.SECTION_DIRECTION_LEFT, 0);
        VectorDouble slope = new VectorDouble();
        slope.add(-2);
        southRoadLib.AddChangeSection(h, 100, SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, slope, 0);
        slope.set(0, 4);
        southRoadLib.AddChangeSection(h, 300, SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, slope, 0);
        VectorDouble width = new VectorDouble();
        width.add(4.5);
        southRoadLib.AddChangeSection(h, 250, SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, width, 0);

        VectorPlate plates = new VectorPlate();
        // Side 2 is the left road: before the widening, half way through the run-in of the
        // superelevation from -2 % to +4 %.
        assertTrue(southRoadLib.GetRoadSide(h, 200, 2, plates, 0));
        assertEquals(1, plates.size());
        assertEquals(3.5, plates.get(0).getWidth(), 1e-9);
        assertEquals(1.0, plates.get(0).getSlopeRatio(), 1e-9);
        assertEquals(104.0 + 0.035, plates.get(0).getHeight(), 1e-9);
        assertEquals(200.0, plates.get(0).getNorth(), 1e-9);
        assertEquals(-3.5, plates.get(0).getEast(), 1e-9);
        assertTrue(southRoadLib.GetRoadSide(h, 400, 2, plates, 0));
        assertEquals(4.5, plates.get(0).getWidth(), 1e-9);
        assertEquals(4.0, plates.get(0).getSlopeRatio(), 1e-9);
        // No right section was given.
        assertFalse(southRoadLib.GetRoadSide(h, 200, 1, plates, 0));
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void stakeoutTargetsAStakeByMileageAndOffset() {
        RoadHandle h = road();
        southRoadLib.DesignRoad(h);
        SettingOutHandle so = southRoadLib.StartSettingOut();
        assertTrue(southRoadLib.SetRoad(so, h));
        assertEquals(southRoadLib.GetStakeCoordinateCount(h), southRoadLib.GetStakeCount(so));
        southRoadLib.SetTarget(so, SettingOutMode.SETTING_OUT_MODE_STAKE, 300, 5, 90, 0);
        SettingOutResult result = new SettingOutResult();
        assertEquals(RoadError.SETTING_OUT_SUCCEED, southRoadLib.RoadSettingOut(so, 290, 1, 100, result));
        assertEquals(290.0, result.getMileage(), 1e-9);
        assertEquals(1.0, result.getOffset(), 1e-9);
        assertEquals(10.0, result.getMileageDiff(), 1e-9);
        assertEquals(10.0, result.getDN(), 1e-9);
        assertEquals(4.0, result.getDE(), 1e-9);
        // Design height 100 + 0.02 * 300 = 106 on the plain grade.
        assertEquals(6.0, result.getDH(), 1e-9);
        // A road limited to K0+400 - K0+500 refuses a point outside it.
        MileageLimit limit = new MileageLimit();
        limit.setUsed(true);
        limit.setMin(400);
        limit.setMax(500);
        southRoadLib.SetMileageLimit(so, limit);
        assertEquals(RoadError.ERROR_OVERSTEP, southRoadLib.RoadSettingOut(so, 290, 1, 100, result));
        southRoadLib.EndSettingOut(so);
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void tunnelArcElementFromAngleAndRadius() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        TunnelParam param = new TunnelParam();
        // From (-5, 0) straight up, clockwise through 90 degrees on R 5: the crown (0, 5).
        param.setType(1);
        param.setXBegin(-5);
        param.setAzimuth(0);
        param.setRadius(5);
        param.setCircleAngle(90);
        assertTrue(southRoadLib.AddTunnelParam(h, 0, param));
        TunnelParam arc = new TunnelParam();
        assertTrue(southRoadLib.GetTunnelTransformResult(h, 0, arc, 0, 0, 0, 0, 0));
        assertEquals(0.0, arc.getXCircle(), 1e-9);
        assertEquals(0.0, arc.getYCircle(), 1e-9);
        assertEquals(0.0, arc.getXPoints(), 1e-9);
        assertEquals(5.0, arc.getYPoints(), 1e-9);
        // The next element starts level, heading right.
        TunnelElement element = new TunnelElement();
        element.setXBeginPoint(arc.getXPoints());
        element.setYBeginPoint(arc.getYPoints());
        element.setXCircleCenter(arc.getXCircle());
        element.setYCircleCenter(arc.getYCircle());
        element.setRadius(arc.getRadius());
        double[] azimuth = new double[1];
        assertTrue(southRoadLib.GetTunnelAzimuth(h, -5, 0, element, azimuth));
        assertEquals(90.0, azimuth[0], 1e-9);
        southRoadLib.EndRoadDesign(h);
    }

    /**
     * A fill template (a 2 m berm, then 1:1.5 down) on the right side from K0+000: the slope
     * plates follow the 3.75 m lane, and heights carry on down them.
     */
    @Test
    public void sideSlopeTemplateExtendsTheSection() {
        RoadHandle h = road();
        southRoadLib.DesignRoad(h);
        Plate lane = new Plate();
        lane.setWidth(3.75);
        lane.setSlopeRatio(-2);
        southRoadLib.AddStandardSectionPlate(h, lane, SectionDirection.SECTION_DIRECTION_RIGHT, 0);
        Plate berm = new Plate();
        berm.setType("platform");
        berm.setWidth(2);
        assertTrue(southRoadLib.AddSideSlopMoudle(h, SideSlopeMark.SIDESLOPE_MARK_FILL, 0, "fill", berm));
        Plate slope = new Plate();
        slope.setType("heightOfSlope");
        slope.setWidth(6);
        slope.setSlopeRatio(-100 / 1.5);
        assertTrue(southRoadLib.AddSideSlopMoudle(h, SideSlopeMark.SIDESLOPE_MARK_FILL, 0, "fill", slope));
        assertEquals(1, southRoadLib.GetMoudleCount(h, SideSlopeMark.SIDESLOPE_MARK_FILL));
        SideSlope use = new SideSlope();
        use.setMoudleIndex(0);
        assertTrue(southRoadLib.AddSideSlope(h, 0, SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_FILL, use, 0));

        VectorPlate plates = new VectorPlate();
        // Side 3 is the right side slope.
        assertTrue(southRoadLib.GetRoadSide(h, 200, 3, plates, 0));
        assertEquals(2, plates.size());
        assertEquals(5.75, plates.get(0).getDistance(), 1e-9);
        assertEquals(11.75, plates.get(1).getDistance(), 1e-9);
        assertEquals(104.0 - 0.075 - 4.0, plates.get(1).getHeight(), 1e-9);
        double[] z = new double[1];
        assertTrue(southRoadLib.GetHeight(h, 200, 8.75, 90, z, 0));
        assertEquals(104.0 - 0.075 - 2.0, z[0], 1e-9);
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void blastHoleOutlinePointsAtTheirSpacing() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.AddOutLine(h, 0);
        southRoadLib.AddOutLineMoudle(h, 0, 0);
        // A straight floor from (-3, 0) to (3, 0).
        TunnelElement e = new TunnelElement();
        e.setXBeginPoint(-3);
        southRoadLib.AddTunnelElement(h, 0, 0, 0);
        southRoadLib.SetTunnelElement(h, 0, 0, 0, e);
        e.setXBeginPoint(3);
        southRoadLib.AddTunnelElement(h, 0, 0, 1);
        southRoadLib.SetTunnelElement(h, 0, 0, 1, e);
        assertEquals(7, southRoadLib.GetHeadHoleCoordsCount(h, 0, 0, 2, 1.0));
        HeadHole hole = new HeadHole();
        assertTrue(southRoadLib.GetHeadHoleCoords(h, 0, 0, 4, 2, 1.0, hole));
        assertEquals(1.0, hole.getLength(), 1e-9);
        assertEquals(0.0, hole.getHeight(), 1e-9);
        assertFalse(southRoadLib.GetHeadHoleCoords(h, 0, 0, 7, 2, 1.0, hole));
        southRoadLib.EndRoadDesign(h);
    }

    /**
     * A cone slope at the bridge end: apex (100, 0), axis north, swept 90 degrees to the left
     * with semi-axes 10 along and 5 across: its foot runs from (110, 0) to (100, -5).
     */
    @Test
    public void bridgeEndSlopeFootLine() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        assertTrue(southRoadLib.SetBridgeSlop(h, 0, SectionDirection.SECTION_DIRECTION_LEFT, 100, 0, 0, 90));
        BridgeSlopData data = new BridgeSlopData();
        data.setXParam(10);
        data.setYParam(5);
        assertTrue(southRoadLib.AddBridgeSlopData(h, 0, 0, SectionDirection.SECTION_DIRECTION_LEFT, data));
        BridgePoint point = new BridgePoint();
        int count = 0;
        while (southRoadLib.GetBridgeSlopePoint(h, 0, 0, SectionDirection.SECTION_DIRECTION_LEFT, count, point))
            count++;
        assertEquals(11, count);
        southRoadLib.GetBridgeSlopePoint(h, 0, 0, SectionDirection.SECTION_DIRECTION_LEFT, 0, point);
        assertEquals(110.0, point.getNorth(), 1e-9);
        assertEquals(0.0, point.getEast(), 1e-9);
        southRoadLib.GetBridgeSlopePoint(h, 0, 0, SectionDirection.SECTION_DIRECTION_LEFT, 10, point);
        assertEquals(100.0, point.getNorth(), 1e-9);
        assertEquals(-5.0, point.getEast(), 1e-9);
        southRoadLib.EndRoadDesign(h);
    }

    @Test
    public void pierModulePointsInWorldCoordinates() {
        RoadHandle h = southRoadLib.StartRoadDesign();
        southRoadLib.AddIntersection(h, jd("A", 0, 0, 0, 0), -1);
        southRoadLib.AddIntersection(h, jd("B", 1000, 0, 0, 0), -1);
        southRoadLib.DesignRoad(h);
        assertTrue(southRoadLib.AddBridgePierMoudle(h, 0));
        BridgeBase base = new BridgeBase();
        base.setName("1");
        base.setDN(2);
        base.setDE(3);
        assertTrue(southRoadLib.AddBridgePierMoudlePoint(h, 0, 0, base));
        BridgePier pier = new BridgePier();
        pier.setBridgeBaseIndex(0);
        pier.setMileage(100);
        pier.setAngle(90);
        assertTrue(southRoadLib.AddBridgePier(h, 0, pier));

        BridgeBase out = new BridgeBase();
        assertTrue(southRoadLib.GetBridgePierMoudlePointResult(h, 0, 0, out));
        assertEquals(102.0, out.getNorth(), 1e-9);
        assertEquals(3.0, out.getEast(), 1e-9);

        // A 60 degree crossing angle turns the module: X at -30, Y at 60 degrees.
        pier.setAngle(60);
        pier.setOffset(1);
        southRoadLib.SetBridgePier(h, 0, pier);
        assertTrue(southRoadLib.GetBridgePierMoudlePointResult(h, 0, 0, out));
        assertEquals(100 + 2 * Math.cos(Math.toRadians(30)) + 1.5, out.getNorth(), 1e-9);
        assertEquals(1 - 1 + 3 * Math.sin(Math.toRadians(60)), out.getEast(), 1e-9);
        // No point 1 in the module.
        assertFalse(southRoadLib.GetBridgePierMoudlePointResult(h, 0, 1, out));
        southRoadLib.EndRoadDesign(h);
    }
}
