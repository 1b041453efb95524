/*
 * Holds the data of one drawing entity read from a DWG database: its kind, a vertex list, arc and
 * ellipse parameters, text, multiline text fragments, color, visibility and extents. A constructor
 * fixes the kind from an ordinal of OdDbEntityEnum, and the setters and add methods fill in
 * whatever that kind needs. TeighaDWGJni builds one bean per supported entity and hands it to
 * callers, who read it back through the getters.
 */
package com.garnovex.liboda;

import com.garnovex.liboda.geom.Envelope;
import com.garnovex.liboda.geom.Point3d;

import java.util.ArrayList;
import java.util.List;

public class OdaDataBean {
    /**
     * Vertices in insertion order; addPoint drops consecutive duplicates, but list returned by
     * getPoints is live and can be changed directly.
     */
    private List<OdGePoint3d> points = new ArrayList<>();
    private String text;
    private double radius;
    private double startAngle;
    private double endAngle;
    private double radiusRatio;
    private OdDbEntityEnum entityType;
    private boolean isClosed;
    /**
     * Defaults to 1.0 for beans whose text height is never set.
     */
    private double textHeight = 1.0;
    private List<OdText> multiText = new ArrayList<>();
    private OdColor color;

    private Envelope extents;

    private boolean isVisiable;

    /**
     * The int is an ordinal into OdDbEntityEnum.values(), so it must lie in 0..19; any other value
     * throws ArrayIndexOutOfBoundsException in every constructor.
     */
    public OdaDataBean(int entityType) {
        this.entityType = OdDbEntityEnum.values()[entityType];
    }

    public OdaDataBean(int entityType, double radius) {
        this.entityType = OdDbEntityEnum.values()[entityType];
        this.radius = radius;
    }

    public OdaDataBean(int entityType, double radius, double startAngle, double endAngle) {
        this.entityType = OdDbEntityEnum.values()[entityType];
        this.radius = radius;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public OdaDataBean(int entityType, String text) {
        this.entityType = OdDbEntityEnum.values()[entityType];
        this.text = text;
    }

    public OdaDataBean(int entityType, boolean isClosed) {
        this.entityType = OdDbEntityEnum.values()[entityType];
        this.isClosed = isClosed;
    }

    public OdaDataBean(int entityType, boolean isClosed, double startAngle, double endAngle, double radiusRatio) {
        this.entityType = OdDbEntityEnum.values()[entityType];
        this.isClosed = isClosed;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radiusRatio = radiusRatio;
    }

    /**
     * Each fragment keeps its own location and text; fragments are appended in call order and are
     * separate from the main text field.
     */
    public void addMultilineText(double x, double y, double z, String text) {
        OdText txt = new OdText();
        // OdGePoint3d and OdText are inner classes, so they can only be created here through an
        // existing bean.
        txt.location = new OdGePoint3d();
        txt.location.x = x;
        txt.location.y = y;
        txt.location.z = z;
        txt.text = text;
        multiText.add(txt);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
    }

    public void setEndAngle(double endAngle) {
        this.endAngle = endAngle;
    }

    public void setRadiusRatio(double radiusRatio) {
        this.radiusRatio = radiusRatio;
    }


    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    /**
     * Delegates to the coordinate overload, so the same duplicate check applies.
     */
    public void addPoint(Point3d p) {
        this.addPoint(p.x, p.y, p.z);
    }

    public void addPoint(double x, double y, double z) {
        OdGePoint3d p = new OdGePoint3d();
        p.x = x;
        p.y = y;
        p.z = z;
        // A point is dropped when its x and y exactly equal those of the last stored point,
        // whatever its z. Adding (1,2,0) then (1,2,5) keeps only the first. A repeat that is not
        // adjacent, such as a closing vertex equal to the first, is kept.
        if (points.size() > 0) {
            OdGePoint3d tmp = points.get(points.size() - 1);
            if (equals2D(p, tmp)) {
                return;
            }
        }
        points.add(p);
    }

    public enum OdDbEntityEnum {
        OdDbPoint,
        OdDbLine,
        OdDbArc,
        OdDbCircle,
        OdDbEllipse,
        OdDbPolyline,
        OdDb2dPolyline,
        OdDb3dPolyline,
        OdDbSpline,
        OdDbText,
        OdDbMText,
        OdDbLeader,
        OdDbBlockReference,
        OdDbOrdinateDimension,
        OdDb2LineAngularDimension,
        OdDbDiametricDimension,
        OdDbRotatedDimension,
        OdDbRadialDimension,
        OdDbAlignedDimension,
        OdDbHatch
    }

    public class OdGePoint3d {
        public double x, y, z;
    }

    public OdDbEntityEnum getEntityType() {
        return entityType;
    }

    public List<OdGePoint3d> getPoints() {
        return points;
    }

    public double getRadius() {
        return radius;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public double getEndAngle() {
        return endAngle;
    }

    public double getRadiusRatio() {
        return radiusRatio;
    }

    public String getText() {
        return text;
    }

    public List<OdText> multilineText() {
        return multiText;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setTextHeight(double textHeight) {
        this.textHeight = textHeight;
    }

    public double textHeight() {
        return textHeight;
    }


    public void setColor(OdColor color) {
        this.color = color;
    }

    /**
     * Reuses the existing color object when one is set, so a color passed earlier to
     * setColor(OdColor) is changed in place rather than replaced.
     */
    public void setColor(char r, char g, char b) {
        if (color == null) {
            color = new OdColor();
        }
        color.r = r;
        color.g = g;
        color.b = b;
    }

    public OdColor getColor() {
        return color;
    }

    public class OdText {
        public OdGePoint3d location;
        public String text;
    }


    public class OdColor {
        public char r, g, b;
    }


    /**
     * Arguments follow minx, maxx, miny, maxy order, not the min-corner-then-max-corner order, and
     * are passed to Envelope in that same order.
     */
    public void setExtents(double minx, double maxx, double miny, double maxy) {
        extents = new Envelope(minx, maxx, miny, maxy);
    }


    public Envelope getExtents() {
        return extents;
    }


    /**
     * Uses exact double comparison with no tolerance; z is ignored.
     */
    private boolean equals2D(OdGePoint3d p1, OdGePoint3d p2) {
        if (p1.x != p2.x) {
            return false;
        }
        if (p1.y != p2.y) {
            return false;
        }
        return true;
    }


    private boolean equals3D(OdGePoint3d p1, OdGePoint3d p2) {
        if (p1.x != p2.x) {
            return false;
        }
        if (p1.y != p2.y) {
            return false;
        }
        if (p1.z != p2.z) {
            return false;
        }
        return true;
    }


    public void setVisiable(boolean visiable) {
        this.isVisiable = visiable;
    }

    public boolean visiable() {
        return isVisiable;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
