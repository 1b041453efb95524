/*
 * Declares native calls that read and change drawing entities, each taking the entity as a long id
 * as its first argument. Methods are grouped by a name prefix for the entity kind, such as curve_,
 * arc_, text_ or spline_, with getters returning values or Point3d objects and setters taking
 * them. The class loads no library itself, so these natives link only once a library providing
 * them is loaded, as AppServicesJni's static block does.
 */
package com.garnovex.liboda.jni;

import com.garnovex.liboda.entity.DbMTextExplodeFragmentsCallback;
import com.garnovex.liboda.entity.EntityColor;
import com.garnovex.liboda.geom.Envelope;
import com.garnovex.liboda.geom.Point2d;
import com.garnovex.liboda.geom.Point3d;

@SuppressWarnings("ALL")
public class DbEntityJni {

    //common
    public static native void setColor(long enityId, EntityColor entityColor);

    /**
     * These common calls take an entity id of any kind, unlike the prefixed groups below.
     */
    public static native void setVisible(long entityId, boolean visible);

    public static native boolean visible(long enityId);

    public static native String entityType(long enityId);

    public static native Envelope extents(long enityId);

    /**
     * Returns the same EntityColor type that setColor takes, so a color that is read can be passed
     * back unchanged.
     */
    public static native EntityColor entityColor(long enityId);

    //curve
    public static native Point3d curve_EndPoint(long id);

    public static native Point3d curve_StartPoint(long id);

    public static native boolean curve_IsClosed(long id);

    public static native boolean curve_IsPeriodic(long id);

    //Line
    public static native void line_SetEndPoint(long id, Point3d point3d);

    public static native void line_SetStartPoint(long id, Point3d point3d);

    //Arc
    public static native Point3d arc_Center(long id);

    /**
     * Arc angles and radius are plain doubles, one value per call, so changing an arc's span takes
     * two setter calls.
     */
    public static native double arc_EndAngle(long id);

    public static native double arc_Radius(long id);

    public static native double arc_StartAngle(long id);

    public static native void arc_SetCenter(long id, Point3d point3d);

    public static native void arc_SetEndAngle(long id, double angle);

    public static native void arc_SetRadius(long id, double radius);

    public static native void arc_SetStartAngle(long id, double angle);

    //Ellipse
    public static native Point3d ellipse_Center(long id);

    public static native double ellipse_EndAngle(long id);

    /**
     * The ellipse group exposes only the center, the angles and the radius ratio; no call here
     * sets an axis.
     */
    public static native double ellipse_RadiusRatio(long id);

    public static native double ellipse_StartAngle(long id);

    public static native void ellipse_SetCenter(long id, Point3d point3d);

    public static native void ellipse_SetEndAngle(long id, double angle);

    public static native void ellipse_SetRadiusRatio(long id, double radiusRatio);

    public static native void ellipse_SetStartAngle(long id, double angle);

    //Circle
    public static native Point3d circle_Center(long id);

    public static native double circle_Radius(long id);

    public static native void circle_SetCenter(long id, Point3d point3d);

    public static native void circle_SetRadius(long id, double radius);

    //Point
    public static native Point3d point_Position(long id);

    public static native void point_SetPosition(long id, Point3d point3d);

    //Text
    public static native Point3d text_Location(long id);

    /**
     * The text style is held as a long id, the same type that DatabaseJni.textStyleTableId returns
     * and text_SetTextStyleId accepts.
     */
    public static native long text_TextStyleId(long id);

    public static native double text_Rotation(long id);

    public static native double text_TextHeight(long id);

    public static native double text_WidthFactor(long id);

    public static native String text_Contents(long id);

    /**
     * The setters for rotation, height and width factor are spelled text_set, while those for
     * contents, location and style use text_Set.
     */
    public static native void text_setRotation(long id, double value);

    public static native void text_setTextHeight(long id, double value);

    public static native void text_setWidthFactor(long id, double value);

    public static native void text_SetContents(long id, String value);

    public static native void text_SetLocation(long id, Point3d point3d);

    public static native void text_SetTextStyleId(long id, long textStyleId);

    //DbVertex
    public static native Point3d db2dvertex_Position(long id);

    /**
     * Vertex type is passed as a plain int; the 3d vertex calls below mirror the 2d ones.
     */
    public static native int db2dvertex_VertexType(long id);

    public static native void db2dvertex_SetPosition(long id, Point3d point3d);

    public static native void db2dvertex_SetVertexType(long id, int vertexType);

    public static native Point3d db3dvertex_Position(long id);

    public static native int db3dvertex_VertexType(long id);

    public static native void db3dvertex_SetPosition(long id, Point3d point3d);

    public static native void db3dvertex_SetVertexType(long id, int vertexType);

    //Entity creation
    public static native long newEntity(String typeName);
    //Polyline
    public static native void polyline_AddVertexAt(long dbEntityId,
                                       long index, Point2d vertex, double bulge,
                                       double startWidth, double endWidth, int vertexType);

    /**
     * Polyline indices and the vertex count are long, while spline indices are int. Reads return
     * Point3d, but polyline_SetVertexAt and polyline_AddVertexAt take Point2d, so a point that is
     * read goes back through Point3d.to2d, which drops z.
     */
    public static native Point3d polyline_GetPointAt(long dbEntityId, long i);

    public static native long polyline_NumVerts(long dbEntityId);

    public static native void polyline_RemoveVertexAt(long dbEntityId, long index);

    public static native void polyline_SetClosed(long dbEntityId, boolean closed);

    public static native void polyline_SetVertexAt(long dbEntityId, long index, Point2d point2d);

    /**
     * Both polyline iterators return a long id, the same type that CommonJni's
     * dbObjectIterator_hasNext and dbObjectIterator_next take.
     */
    public static native long db2dpolyline_NewIterator(long dbEntityId);

    public static native long db3dpolyline_NewIterator(long dbEntityId);

    //Spline
    public static native Point3d spline_GetControlPointAt(long id, int value);

    public static native Point3d spline_GetFitPointAt(long id, int value);

    /**
     * Unlike spline_InsertFitPointAt, inserting a control point takes no index argument, only a
     * weight, a point and a knot.
     */
    public static native void spline_InsertControlPointAt(long id, double weight, Point3d point3d, double knot);

    public static native void spline_InsertFitPointAt(long id, int value, Point3d point3d);

    public static native int spline_NumControlPoints(long id);

    public static native int spline_NumFitPoints(long id);

    public static native void spline_RemoveControlPointAt(long id, int value);

    public static native void spline_RemoveFitPointAt(long id, int value);

    public static native void spline_SetControlPointAt(long id, int value, Point3d point3d);

    public static native void spline_SetFitPointAt(long id, int value, Point3d point3d);

    //MText
    public static native void mtext_ExplodeFragments(long id, DbMTextExplodeFragmentsCallback callback);

    /**
     * mtext_ExplodeFragments returns void and is given a DbMTextExplodeFragmentsCallback object,
     * so any fragment output goes through that object rather than a return value.
     */
    public static native Point3d mtext_Location(long id);

    public static native String mtext_Contents(long id);

    public static native void mtext_SetContents(long id, String value);

    public static native void mtext_SetLocation(long id, Point3d point3d);
}
