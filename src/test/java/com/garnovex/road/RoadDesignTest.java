package com.garnovex.road;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Road, tunnel and bridge design through RoadDesignManage, the way the design and stakeout
 * screens use it (and through southRoadLib and RoadIO where the program calls them directly): the
 * road from intersection points with transition spirals or from elements, its stake list,
 * chainage and offset to coordinates and back, broken chains, the vertical curve, cross sections
 * and side slopes, stakeout, the .road file, tunnel outlines and over-break, pier modules and
 * bridge-end slopes. Expected values are hand computed (clothoid series, the parabola of the
 * vertical curve, plain trigonometry).
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RoadDesignManage m;

    @Before
    public void newRoad() {
        // RoadDesignManage is a singleton, so it is cleared and restarted before each test;
        // otherwise roads, profiles and tunnel data would carry over.
        m = RoadDesignManage.GetInstance();
        m.clear();
        m.startRoadDesign();
    }

    /**
     * Both spiral lengths are set to ls. The start and end points use radius 0 and ls 0.
     */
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

    /**
     * Adds a grade point at this mileage and height. Radius 0 puts no vertical curve at the point.
     */
    private void vc(double mileage, double height, double radius) {
        VerticalCurve v = new VerticalCurve();
        v.setMileage(mileage);
        v.setHeight(height);
        v.setRadius(radius);
        m.addVerticalCurve(v);
    }

    /**
     * A straight road due north from (0, 0), with no profile.
     */
    private void straight(double length) {
        m.addIntersection(jd("A", 0, 0, 0, 0));
        m.addIntersection(jd("B", length, 0, 0, 0));
    }

    /**
     * JD0 (0, 0), JD1 (1000, 0) with R 500 and 100 m spirals, JD2 (1000, 1000): a 90 degree right
     * turn. By hand: p = 0.833035, q = 49.983338, T = (R + p) tan 45 + q = 550.816373, so ZH is at
     * K0+449.184; Lc = R (pi/2 - 0.2) = 685.398163. Profile: 100 m at K0, 110 m at K0+500 (R
     * 10000), 105 m at K1+000.
     */
    private void road() {
        m.setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        m.setStartMileage(0);
        m.setMileageInterval(20);
        m.setMakeStakeType(MakeStakeType.MAKE_STAKE_TYPE_MARK);
        m.addIntersection(jd("JD0", 0, 0, 0, 0));
        m.addIntersection(jd("JD1", 1000, 0, 500, 100));
        m.addIntersection(jd("JD2", 1000, 1000, 0, 0));
        vc(0, 100, 0);
        vc(500, 110, 10000);
        vc(1000, 105, 0);
    }

    /**
     * Linear search by mark. Throws if the design made no such stake.
     */
    private StakeCoordinate stake(String mark) {
        StakeCoordinate s = new StakeCoordinate();
        for (int i = 0; i < m.getStakeCoordinateCount(); i++) {
            m.getStakeCoordinate(i, s);
            if (mark.equals(s.getMark()))
                return s;
        }
        throw new AssertionError("no stake " + mark);
    }

    @Test
    public void intersectionRoadGivesKeyPointsAndChainageOffsetBothWays() {
        road();
        assertEquals(RoadError.ROAD_DESIGN_SUCCEED, m.designRoad());

        StakeCoordinate zh = stake("ZH");
        // ZH lies on the first tangent, which runs north from (0, 0), so its north equals its
        // mileage.
        assertEquals(449.183627, zh.getMileage(), 1e-4);
        assertEquals(449.183627, zh.getNorth(), 1e-4);
        StakeCoordinate hy = stake("HY");
        // Spiral end in the spiral's frame: x = 99.900046, y = 3.330952.
        assertEquals(549.083673, hy.getNorth(), 1e-4);
        assertEquals(3.330952, hy.getEast(), 1e-4);
        StakeCoordinate hz = stake("HZ");
        // ZH + 2 * 100 + Lc = 449.183627 + 200 + 685.398163 = 1334.581790.
        assertEquals(1334.581790, hz.getMileage(), 1e-4);
        assertEquals(1000.0, hz.getNorth(), 1e-4);
        // HZ is T = 550.816373 east of JD1 along the second tangent.
        assertEquals(550.816373, hz.getEast(), 1e-4);
        // ZD = HZ + (1000 - T) = 1334.581790 + 449.183627 = 1783.765417.
        assertEquals(1783.765416, stake("ZD").getMileage(), 1e-4);

        // Mid curve QZ lies on the bisector, E = (R + p) sec 45 - R = 208.28491 from JD1; 10 m
        // to the left of it (outside the curve) is 7.0711 m further towards JD1 in both axes.
        double qz = 891.882709;
        double[] n = new double[1], e = new double[1], az = new double[1];
        // With angle 90, a negative offset is to the left of the road.
        assertTrue(m.getPositionAndAzimuth(qz, -10, 90, n, e, az, 0));
        assertEquals(859.791423, n[0], 1e-4);
        assertEquals(140.208578, e[0], 1e-4);
        assertEquals(45.0, az[0], 1e-6);

        double[] mileage = new double[1], offset = new double[1];
        int[] later = new int[1];
        // The reverse computation returns the same mileage and offset.
        assertTrue(m.getMileageAndOffset(n[0], e[0], mileage, offset, later));
        assertEquals(qz, mileage[0], 1e-4);
        assertEquals(-10.0, offset[0], 1e-4);

        double[] start = new double[1];
        // Gives the road's length in chainage; its start mileage comes back through start.
        assertEquals(1783.765416, m.getRoadMileage(start), 1e-4);
        assertEquals(0.0, start[0], 1e-9);
    }

    @Test
    public void verticalCurveGivesParabolaElevations() {
        road();
        m.designRoad();
        double[] z = new double[1];
        // g1 = +2 %, g2 = -1 %, T = 10000 * 0.03 / 2 = 150; at the grade point 110 - 150^2 / 20000.
        assertTrue(m.getHeight(500, z));
        assertEquals(108.875, z[0], 1e-9);
        // 50 m into the curve: 108 - 50^2 / 20000.
        assertTrue(m.getHeight(400, z));
        assertEquals(107.875, z[0], 1e-9);
        // On the plain grades.
        assertTrue(m.getHeight(200, z));
        // Both lie outside the curve (K0+350 - K0+650): 100 + 0.02 * 200 = 104 and 110 - 0.01 *
        // 400 = 106.
        assertEquals(104.0, z[0], 1e-9);
        assertTrue(m.getHeight(900, z));
        assertEquals(106.0, z[0], 1e-9);
        // Past the last grade point there is no design height.
        assertFalse(m.getHeight(1200, z));
        // The grade after each point, as a ratio.
        VerticalCurve v = new VerticalCurve();
        assertTrue(m.getVerticalCurve(1, v));
        // Index 1 is the point at K0+500: (105 - 110) / 500 = -0.01.
        assertEquals(-0.01, v.getSlope(), 1e-12);
    }

    @Test
    public void roadWithoutProfileStillDesignsButReportsIt() {
        straight(100);
        // The error code only reports the missing profile; plan positions still work.
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, m.designRoad());
        double[] n = new double[1], e = new double[1], az = new double[1];
        assertTrue(m.getPositionAndAzimuth(50, 2, 90, n, e, az, 0));
        assertEquals(50.0, n[0], 1e-9);
        assertEquals(2.0, e[0], 1e-9);
        // Outside the alignment no position is given.
        assertFalse(m.getPositionAndAzimuth(150, 0, 90, n, e, az, 0));
    }

    @Test
    public void curvesThatDoNotFitAreRejected() {
        m.addIntersection(jd("A", 0, 0, 0, 0));
        // A 10 degree turn cannot hold two 200 m spirals at R 300 (each turns 19.1 degrees).
        m.addIntersection(jd("B", 1000, 0, 300, 200));
        // 176.327 / 1000 = tan 10 degrees, so the turn at B is 10 degrees. One spiral turns 200 /
        // (2 * 300) rad.
        m.addIntersection(jd("C", 2000, 176.327, 0, 0));
        assertEquals(RoadError.ERROR_INVALID_RADIUS, m.designRoad());
        // Two 90 degree curves of R 500 need 500 m tangents each, but their points are 600 m
        // apart: the curves overlap.
        m.setIntersection(1, jd("B", 1000, 0, 500, 0));
        m.setIntersection(2, jd("C", 1000, 600, 500, 0));
        // D gives C a following point, so C is an intersection that can carry a curve.
        m.addIntersection(jd("D", 0, 600, 0, 0));
        assertEquals(RoadError.ERROR_INTERSECTION_CALCULATE, m.designRoad());
    }

    /**
     * A broken chain from K0+200 back to K0+150 makes mileages 150 - 200 occur twice; the flag
     * tells the later occurrence, both ways.
     */
    @Test
    public void brokenChainRepeatsMileagesBehindIt() {
        straight(300);
        BrokenChain chain = new BrokenChain();
        chain.setBeforMileage(200);
        chain.setAfterMileage(150);
        m.addBrokenChain(chain);
        m.designRoad();
        double[] mileage = new double[1], offset = new double[1];
        int[] later = new int[1];
        // North 230 lies 30 m past the break, which reads 150 + 30 = 180 for the second time, so
        // the flag is 1.
        assertTrue(m.getMileageAndOffset(230, 0, mileage, offset, later));
        assertEquals(180.0, mileage[0], 1e-9);
        assertEquals(1, later[0]);
        assertTrue(m.getMileageAndOffset(180, 0, mileage, offset, later));
        assertEquals(180.0, mileage[0], 1e-9);
        assertEquals(0, later[0]);
        double[] n = new double[1], e = new double[1], az = new double[1];
        // The last argument 1 asks for the later occurrence of K0+180.
        assertTrue(m.getPositionAndAzimuth(180, 0, 90, n, e, az, 1));
        assertEquals(230.0, n[0], 1e-9);
        double[] start = new double[1];
        // 300 m of alignment less the 50 m repeated by the break gives 250.
        assertEquals(250.0, m.getRoadMileage(start), 1e-9);
    }

    @Test
    public void roadFileKeepsTheDesign() throws Exception {
        road();
        Plate lane = new Plate();
        lane.setName("lane");
        lane.setWidth(3.75);
        lane.setSlopeRatio(-2);
        m.addStandardSectionPlate(lane, SectionDirection.SECTION_DIRECTION_RIGHT, 0);
        // A road designed anew has no setting-out yet; saving it saves no extra stakes.
        String path = new File(tmp.getRoot(), "a.road").getPath();
        m.setFilePath(path);
        // Writes the .road file at the path set above. With no extra stakes it still succeeds.
        assertTrue(m.saveExtraStakeToProject());

        // Opened again the way openRoadFile opens it.
        RoadIO io = new RoadIO();
        // A handle of its own, opened from the file apart from the singleton's road.
        RoadHandle back = southRoadLib.StartRoadDesign();
        assertEquals(RoadError.IO_SUCCEED, io.openProject(back, path));
        assertEquals(RoadError.ROAD_DESIGN_SUCCEED, southRoadLib.DesignRoad(back));
        assertEquals(3, southRoadLib.GetIntersectionCount(back));
        SettingOutHandle settingOut = southRoadLib.StartSettingOut();
        southRoadLib.SetRoad(settingOut, back);
        assertEquals(RoadError.IO_SUCCEED, io.openExtraStakeFromProject(settingOut, path));
        StakeCoordinate zh = new StakeCoordinate();
        for (int i = 0; i < southRoadLib.GetStakeCount(settingOut); i++) {
            southRoadLib.GetStake(settingOut, i, zh);
            if ("ZH".equals(zh.getMark()))
                break;
        }
        assertEquals(449.183627, zh.getMileage(), 1e-4);
        // The cross fall of the kept section: 3.75 m at -2 % right of the centre line.
        double[] z = new double[1];
        assertTrue(southRoadLib.GetHeight(back, 200, 3.75, 90, z, 0));
        // 104 at K0+200 on the plain grade, less 3.75 * 0.02 = 0.075 of cross fall.
        assertEquals(104.0 - 0.075, z[0], 1e-9);
        // A missing file is an IO error, while an empty file opens.
        assertEquals(RoadError.ERROR_IO_FAILED, io.openProject(back, new File(tmp.getRoot(), "none.road").getPath()));
        // The project form makes a new road as an empty file: it opens as a road with no points.
        assertEquals(RoadError.IO_SUCCEED, io.openProject(back, tmp.newFile("new.road").getPath()));
        assertEquals(0, southRoadLib.GetIntersectionCount(back));
        southRoadLib.EndSettingOut(settingOut);
        southRoadLib.EndRoadDesign(back);
        // RoadStakeManage.clear clears the handles that RoadDesignManage has ended on opening another road.
        southRoadLib.ClearSettingOut(settingOut);
        southRoadLib.ClearRoad(back);
        assertEquals(0, southRoadLib.GetStakeCount(settingOut));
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
        m.setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
        // No type is set on this first element; the design stores it as a point.
        Element start = new Element();
        start.setNorth(0);
        start.setEast(0);
        start.setAzimuth(0);
        m.addElement(start);
        m.addElement(element(Element.ElementType.ELEMENT_TYPE_LINE, 449.183627, 0, 0));
        m.addElement(element(Element.ElementType.ELEMENT_TYPE_EASE, 100, -1, 500));
        m.addElement(element(Element.ElementType.ELEMENT_TYPE_CIRCLE, 685.398163, 500, 500));
        m.addElement(element(Element.ElementType.ELEMENT_TYPE_EASE, 100, 500, -1));
        m.addElement(element(Element.ElementType.ELEMENT_TYPE_LINE, 449.183627, 0, 0));
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, m.designRoad());

        Element e = new Element();
        assertTrue(m.getElement(0, e));
        assertEquals(Element.ElementType.ELEMENT_TYPE_POINT, e.getType());
        // Each element row ends at its end point: the spiral at HY, the last line at JD2.
        assertTrue(m.getElement(2, e));
        assertEquals(549.083673, e.getNorth(), 1e-4);
        assertEquals(3.330952, e.getEast(), 1e-4);
        assertTrue(m.getElement(5, e));
        // Agrees with ZD of the intersection road within 1e-4.
        assertEquals(1783.765417, e.getMileage(), 1e-4);
        assertEquals(1000.0, e.getNorth(), 1e-4);
        assertEquals(1000.0, e.getEast(), 1e-4);
        // Azimuth 90: heading east after the right turn.
        assertEquals(90.0, e.getAzimuth(), 1e-6);

        // An arc without a radius is refused.
        m.setElement(3, element(Element.ElementType.ELEMENT_TYPE_CIRCLE, 685.398163, 0, 0));
        assertEquals(RoadError.ERROR_INVALID_RADIUS, m.designRoad());
    }

    @Test
    public void sectionTakesSuperelevationAndWideningOnTheirMileages() {
        road();
        m.designRoad();
        Plate lane = new Plate();
        lane.setName("lane");
        lane.setWidth(3.5);
        lane.setSlopeRatio(-2);
        m.addStandardSectionPlate(lane, SectionDirection.SECTION_DIRECTION_LEFT, 0);
        VectorDouble slope = new VectorDouble();
        slope.add(-2);
        // -2 % at K0+100 and +4 % at K0+300. At K0+200, half way: -2 + 0.5 * 6 = +1 %.
        m.addChangeSection(100, SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, slope);
        slope.set(0, 4);
        m.addChangeSection(300, SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, slope);
        VectorDouble width = new VectorDouble();
        width.add(4.5);
        // The widening to 4.5 m takes effect at K0+250, between the two checks below.
        m.addChangeSection(250, SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, width);

        VectorPlate plates = new VectorPlate();
        // Side 2 is the left road: before the widening, half way through the run-in of the
        // superelevation from -2 % to +4 %.
        assertTrue(m.getRoadSide(200, 2, plates));
        assertEquals(1, plates.size());
        assertEquals(3.5, plates.get(0).getWidth(), 1e-9);
        assertEquals(1.0, plates.get(0).getSlopeRatio(), 1e-9);
        // 104 at K0+200 plus 3.5 m at +1 %, which is 0.035.
        assertEquals(104.0 + 0.035, plates.get(0).getHeight(), 1e-9);
        assertEquals(200.0, plates.get(0).getNorth(), 1e-9);
        // East -3.5 is the left side of the first tangent, which runs north.
        assertEquals(-3.5, plates.get(0).getEast(), 1e-9);
        assertTrue(m.getRoadSide(400, 2, plates));
        assertEquals(4.5, plates.get(0).getWidth(), 1e-9);
        assertEquals(4.0, plates.get(0).getSlopeRatio(), 1e-9);
        // No right section was given.
        assertFalse(m.getRoadSide(200, 1, plates));
    }

    /**
     * A fill template (a 2 m berm, then 4 m down at 1:1.5) on the right side from K0+000: the
     * slope plates follow the 3.75 m lane, and heights carry on down them.
     */
    @Test
    public void sideSlopeTemplateExtendsTheSection() {
        road();
        m.designRoad();
        Plate lane = new Plate();
        lane.setWidth(3.75);
        lane.setSlopeRatio(-2);
        m.addStandardSectionPlate(lane, SectionDirection.SECTION_DIRECTION_RIGHT, 0);
        SideSlopItem berm = new SideSlopItem();
        berm.setType(RoadDesignManage.platform);
        berm.setWidth(2);
        // Both items go into the same module "fill" at index 0, so only one module exists.
        assertTrue(m.addSideSlopMoudle(SideSlopeMark.SIDESLOPE_MARK_FILL, berm, "fill", 0));
        SideSlopItem slope = new SideSlopItem();
        slope.setType(RoadDesignManage.heightOfSlope);
        slope.setInHeight(4);
        slope.setSlopeRatio(1.5);
        assertTrue(m.addSideSlopMoudle(SideSlopeMark.SIDESLOPE_MARK_FILL, slope, "fill", 0));
        assertEquals(1, m.getMoudleCount(SideSlopeMark.SIDESLOPE_MARK_FILL));
        SideSlope use = new SideSlope();
        use.setMoudleIndex(0);
        assertTrue(m.addSideSlope(0, SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_FILL, use));

        VectorPlate plates = new VectorPlate();
        // Side 3 is the right side slope.
        assertTrue(m.getRoadSide(200, 3, plates));
        assertEquals(2, plates.size());
        // 3.75 lane + 2 berm = 5.75. A 4 m drop at 1:1.5 runs 6 m more: 11.75.
        assertEquals(5.75, plates.get(0).getDistance(), 1e-9);
        assertEquals(11.75, plates.get(1).getDistance(), 1e-9);
        // The lane edge is at 104 - 0.075. The berm is level, then the slope falls 4 m.
        assertEquals(104.0 - 0.075 - 4.0, plates.get(1).getHeight(), 1e-9);
        double[] z = new double[1];
        assertTrue(m.getHeight(200, 8.75, 90, z, 0));
        // 8.75 m is 3 m into the slope: 3 / 1.5 = 2 m below the berm.
        assertEquals(104.0 - 0.075 - 2.0, z[0], 1e-9);
    }

    /**
     * Stakeout the way RoadStakeManage does it, on the setting-out that openRoadFile links to the
     * road.
     */
    @Test
    public void stakeoutTargetsAStakeByMileageAndOffset() {
        road();
        m.designRoad();
        SettingOutHandle so = southRoadLib.StartSettingOut();
        assertTrue(southRoadLib.SetRoad(so, m.getRoadHandle()));
        m.setSettingOutHandle(so);
        // Once linked to the road, the setting-out has the same stakes as the design.
        assertEquals(m.getStakeCoordinateCount(), southRoadLib.GetStakeCount(so));
        // Target: K0+300, offset 5, angle 90.
        southRoadLib.SetTarget(so, SettingOutMode.SETTING_OUT_MODE_STAKE, 300, 5, 90, 0);
        SettingOutResult result = new SettingOutResult();
        // The measured point is N 290, E 1, height 100. The differences are 10 to go along, 5 - 1
        // = 4 across, and 106 - 100 in height.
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
        // The same point, at K0+290, now lies outside the allowed 400 - 500 range.
        assertEquals(RoadError.ERROR_OVERSTEP, southRoadLib.RoadSettingOut(so, 290, 1, 100, result));
    }

    /**
     * Outline 0, module 0, the right half as the outline screen stores it: the arch from the crown
     * (0, 5) clockwise to (5, 0) about (0, 0), the floor back to the axis; the left half mirrors it.
     * On a straight road north with its grade line level at 100 m.
     */
    @Test
    public void tunnelPointOverAndUnderBreak() {
        straight(100);
        // Equal heights at both ends make the grade line level at 100 m.
        vc(0, 100, 0);
        vc(100, 100, 0);
        m.designRoad();
        assertTrue(m.addOutLine(0));
        assertTrue(m.addOutLineMoudle(0, 0));
        TunnelElement e = new TunnelElement();
        e.setXBeginPoint(5);
        e.setRadius(5);
        // Each element is added empty, then filled. The arc ends at (5, 0) with radius 5, and the
        // floor ends on the axis at (0, 0).
        m.addTunnelElement(0, 0, 0);
        m.setTunnelElement(0, 0, 0, e);
        e.setXBeginPoint(0);
        e.setRadius(0);
        m.addTunnelElement(0, 0, 1);
        m.setTunnelElement(0, 0, 1, e);

        TunnelCoordinate point = new TunnelCoordinate();
        point.setNorth(50);
        point.setEast(0);
        point.setHeight(105.3);
        TunnelResult result = new TunnelResult();
        assertTrue(m.getTunnelTestPointOutLineResult(point, result));
        // On the axis, 5.3 m above the grade line, is 0.3 m outside the 5 m crown. Over-break is
        // positive.
        assertEquals(0.3, result.getRLen(), 1e-3);
        assertEquals(0.0, result.getTunnelX(), 1e-3);
        assertEquals(5.3, result.getTunnelY(), 1e-3);

        // 45 degrees up to the left, 0.2 m inside the mirrored arch: under-break.
        point.setEast(-4.8 * Math.sqrt(0.5));
        point.setHeight(100 + 4.8 * Math.sqrt(0.5));
        assertTrue(m.getTunnelTestPointOutLineResult(point, result));
        assertEquals(-0.2, result.getRLen(), 1e-3);
        // The call also fills in the point's mileage: north 50 on a road running north from 0.
        assertEquals(50.0, point.getMileage(), 1e-9);
    }

    @Test
    public void tunnelArcElementFromAngleAndRadius() {
        TunnelParam param = new TunnelParam();
        // From (-5, 0) straight up, clockwise through 90 degrees on R 5: the crown (0, 5).
        param.setType(1);
        param.setXBegin(-5);
        param.setAzimuth(0);
        param.setRadius(5);
        param.setCircleAngle(90);
        assertTrue(m.addTunnelParam(0, param));
        TunnelParam arc = new TunnelParam();
        // Starting at (-5, 0) heading up and turning clockwise on R 5 puts the centre 5 m to the
        // right, at (0, 0).
        assertTrue(m.getTunnelTransformResult(0, arc, -5, 0, 0, 0, 0));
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
        assertTrue(m.getTunnelAzimuth(-5, 0, element, azimuth));
        // At the crown of a clockwise arc centred below it, the tangent points along +x, azimuth
        // 90.
        assertEquals(90.0, azimuth[0], 1e-9);
    }

    @Test
    public void blastHoleOutlinePointsAtTheirSpacing() {
        m.addOutLine(0);
        m.addOutLineMoudle(0, 0);
        // A 6 m by 3 m box by its right half: the roof from the axis at height 3 to (3, 3), the
        // wall down to (3, 0), the floor back to the axis.
        double[][] ends = {{3, 3}, {3, 0}, {0, 0}};
        for (int i = 0; i < ends.length; i++) {
            TunnelElement e = new TunnelElement();
            e.setXBeginPoint(ends[i][0]);
            e.setYBeginPoint(ends[i][1]);
            m.addTunnelElement(0, 0, i);
            m.setTunnelElement(0, 0, i, e);
        }
        // Every metre round both halves, the start on the axis once.
        assertEquals(18, m.getHeadHoleCoordsCount(0, 0, 2, 1.0));
        HeadHole hole = new HeadHole();
        assertTrue(m.getHeadHoleCoords(0, 0, 4, 2, 1.0, hole));
        // Index 4 is 4 m from the axis: 3 m of roof, then 1 m down the wall, giving (3, 2).
        assertEquals(3.0, hole.getLength(), 1e-9);
        assertEquals(2.0, hole.getHeight(), 1e-9);
        // Index 14: 9 m for the right half, 3 m along the left floor to (-3, 0), then 2 m up the
        // wall.
        assertTrue(m.getHeadHoleCoords(0, 0, 14, 2, 1.0, hole));
        assertEquals(-3.0, hole.getLength(), 1e-9);
        assertEquals(2.0, hole.getHeight(), 1e-9);
        assertFalse(m.getHeadHoleCoords(0, 0, 18, 2, 1.0, hole));
    }

    /**
     * A cone slope at the bridge end: apex (100, 0), axis north, swept 90 degrees to the left
     * with semi-axes 10 along and 5 across: its foot runs from (110, 0) to (100, -5).
     */
    @Test
    public void bridgeEndSlopeFootLine() {
        assertTrue(m.setBridgeSlop(0, SectionDirection.SECTION_DIRECTION_LEFT, 100, 0, 0, 90));
        BridgeSlopData data = new BridgeSlopData();
        data.setXParam(10);
        data.setYParam(5);
        assertTrue(m.addBridgeSlopData(0, 0, SectionDirection.SECTION_DIRECTION_LEFT, data));
        BridgePoint point = new BridgePoint();
        int count = 0;
        while (m.getBridgeSlopePoint(0, 0, SectionDirection.SECTION_DIRECTION_LEFT, count, point))
            count++;
        // 11 foot points. The first is at the end of the 10 m semi-axis and the last at the end of
        // the 5 m one.
        assertEquals(11, count);
        m.getBridgeSlopePoint(0, 0, SectionDirection.SECTION_DIRECTION_LEFT, 0, point);
        assertEquals(110.0, point.getNorth(), 1e-9);
        assertEquals(0.0, point.getEast(), 1e-9);
        m.getBridgeSlopePoint(0, 0, SectionDirection.SECTION_DIRECTION_LEFT, 10, point);
        assertEquals(100.0, point.getNorth(), 1e-9);
        assertEquals(-5.0, point.getEast(), 1e-9);
    }

    @Test
    public void pierModulePointsInWorldCoordinates() {
        straight(1000);
        m.designRoad();
        assertTrue(m.addBridgePierMoudle(0));
        BridgeBase base = new BridgeBase();
        base.setName("1");
        base.setDN(2);
        base.setDE(3);
        assertTrue(m.addBridgePierMoudlePoint(0, 0, base));
        BridgePier pier = new BridgePier();
        pier.setBridgeBaseIndex(0);
        pier.setMileage(100);
        pier.setAngle(90);
        assertTrue(m.addBridgePier(0, pier));

        BridgeBase out = new BridgeBase();
        assertTrue(m.getBridgePierMoudlePointResult(0, 0, out));
        // At K0+100 on a road running north with angle 90, dN 2 is along the road and dE 3 across
        // it: (102, 3).
        assertEquals(102.0, out.getNorth(), 1e-9);
        assertEquals(3.0, out.getEast(), 1e-9);

        // A 60 degree crossing angle turns the module: X at -30, Y at 60 degrees.
        pier.setAngle(60);
        pier.setOffset(1);
        m.setBridgePier(0, pier);
        assertTrue(m.getBridgePierMoudlePointResult(0, 0, out));
        // North: 100 + 2 cos 30 + 3 cos 60. East: 1 (the offset) - 2 sin 30 + 3 sin 60.
        assertEquals(100 + 2 * Math.cos(Math.toRadians(30)) + 1.5, out.getNorth(), 1e-9);
        assertEquals(1 - 1 + 3 * Math.sin(Math.toRadians(60)), out.getEast(), 1e-9);
        // No point 1 in the module.
        assertFalse(m.getBridgePierMoudlePointResult(0, 1, out));
    }
}
