/*
 * Gives static, single-file access to a DWG drawing. open loads a database through AppServices and
 * stores an entity iterator over its default block table in a shared static context. read or
 * readNext then walk that iterator, converting each valid, supported entity into an OdaDataBean
 * through dataBeanFromEntity. close drops the references. Only one file can be open at a time,
 * because all callers share the same context.
 */
package com.garnovex.liboda;

import com.garnovex.liboda.data.AppServices;
import com.garnovex.liboda.data.Database;
import com.garnovex.liboda.entity.Db2dPolylineEntity;
import com.garnovex.liboda.entity.Db3dPolylineEntity;
import com.garnovex.liboda.entity.DbArcEntity;
import com.garnovex.liboda.entity.DbCircleEntity;
import com.garnovex.liboda.entity.DbEllipseEntity;
import com.garnovex.liboda.entity.DbLineEntity;
import com.garnovex.liboda.entity.DbMTextEntity;
import com.garnovex.liboda.entity.DbMTextExplodeFragmentsCallback;
import com.garnovex.liboda.entity.DbMTextFragment;
import com.garnovex.liboda.entity.DbPointEntity;
import com.garnovex.liboda.entity.DbPolylineEntity;
import com.garnovex.liboda.entity.DbSplineEntity;
import com.garnovex.liboda.entity.DbTextEntity;
import com.garnovex.liboda.entity.DbVertex2dEntity;
import com.garnovex.liboda.entity.DbVertex3dEntity;
import com.garnovex.liboda.entity.Entity;
import com.garnovex.liboda.entity.EntityColor;
import com.garnovex.liboda.entity.EntityType;
import com.garnovex.liboda.geom.Envelope;
import com.garnovex.liboda.geom.Point3d;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TeighaDWGJni {

    /**
     * Shared state between open, read, readNext and close; the iterator is consumed as entities
     * are read.
     */
    static class DbContext {
        public Database database;
        public Iterator<Entity> iterator;
    }


    static DbContext context;


    static {

        AppServices.instance();
        context = new DbContext();
    }


    @Deprecated
    public static boolean init() {
        return true;
    }

    @Deprecated
    public static boolean finit() {
        return true;
    }

    /**
     * When the database is invalid, false is returned and the context keeps whatever database and
     * iterator were already there.
     */
    public static boolean open(String path) {
        Database database = AppServices.instance().open(path, 64);
        if (database.isValid()) {
            context.database = database;
            context.iterator = database.openDefaultBlockTable(0).entityIterator();
            return true;
        }
        return false;
    }


    /**
     * Only clears references; read needs a later successful open, while readNext returns null
     * after this.
     */
    public static boolean close() {
        context.database = null;
        context.iterator = null;
        return true;
    }


    /**
     * Drains the shared iterator to its end, so a following readNext returns null and a second
     * read returns an empty list until open is called again. Null, invalid and unconvertible
     * entities are left out.
     */
    public static List<OdaDataBean> read() {
        List<OdaDataBean> list = new LinkedList<>();
        context.database.openDefaultBlockTable(0).entityIterator();
        while (context.iterator.hasNext()) {
            Entity entity = context.iterator.next();
            if (entity != null && entity.isValid()) {
                OdaDataBean di = dataBeanFromEntity(entity);
                if (di != null) {
                    list.add(di);
                }
            }
        }

        return list;
    }


    /**
     * Returns the next entity that converts to a bean, skipping null, invalid and unsupported
     * ones; returns null when no file is open or the iterator is exhausted.
     */
    public static OdaDataBean readNext() {
        if (context.iterator != null) {
            while (context.iterator.hasNext()) {
                Entity entity = context.iterator.next();

                if (entity != null && entity.isValid()) {
                    OdaDataBean d = dataBeanFromEntity(entity);
                    if (d != null) {
                        return d;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns null for unsupported kinds and for any kind without a case below. Color, visibility
     * and extents are copied before the switch, so every returned bean has them.
     */
    public static OdaDataBean dataBeanFromEntity(Entity entity) {
        EntityType entityType = entity.entityType();
        if (entityType == EntityType.OdDbUnSupport) {
            return null;
        }
        EntityColor color = entity.color();
        boolean visible = entity.visible();
        Envelope envelope = entity.extents();
        // The bean kind is looked up by this index in OdDbEntityEnum, so the index must stay in
        // that enum's range.
        OdaDataBean dataBean = new OdaDataBean(entityType.index());
        dataBean.setColor(color.r, color.g, color.b);
        dataBean.setVisiable(visible);
        dataBean.setExtents(envelope.minx, envelope.maxx, envelope.miny, envelope.maxy);
        switch (entity.entityType()) {
            case OdDbPoint:
                DbPointEntity p = entity.CastTo(DbPointEntity.class);
                dataBean.addPoint(p.position());
                break;
            case OdDbLine:
                DbLineEntity l = entity.CastTo(DbLineEntity.class);
                dataBean.addPoint(l.startPoint());
                dataBean.addPoint(l.endPoint());
                break;
            case OdDbArc:
                // The point list holds only the center; the radius and angles carry the rest of
                // the arc.
                DbArcEntity a = entity.CastTo(DbArcEntity.class);
                dataBean.setRadius(a.radius());
                dataBean.setStartAngle(a.startAngle());
                dataBean.setEndAngle(a.endAngle());
                dataBean.addPoint(a.center());
                break;
            case OdDbCircle:
                DbCircleEntity c = entity.CastTo(DbCircleEntity.class);
                dataBean.setRadius(c.radius());
                dataBean.addPoint(c.center());
                break;
            case OdDbEllipse:
                // Points are stored as center, start, end. For an ellipse whose start and end
                // coincide in x and y, addPoint drops the end, so only two points remain.
                DbEllipseEntity e = entity.CastTo(DbEllipseEntity.class);
                dataBean.setRadiusRatio(e.radiusRatio());
                dataBean.setStartAngle(e.startAngle());
                dataBean.setEndAngle(e.endAngle());
                dataBean.setClosed(e.isClosed());
                dataBean.addPoint(e.center());
                dataBean.addPoint(e.startPoint());
                dataBean.addPoint(e.endPoint());
                break;
            // Closure is stored as a flag, not as a repeated first vertex; consecutive vertices
            // equal in x and y collapse to one.
            case OdDbPolyline:
                DbPolylineEntity pl = entity.CastTo(DbPolylineEntity.class);
                long numVerts = pl.numVerts();
                for (long i = 0; i < numVerts; i++) {
                    Point3d p3d = pl.getPointAt(i);
                    dataBean.addPoint(p3d);
                }
                dataBean.setClosed(pl.isClosed());
                break;
            case OdDb3dPolyline:
                Db3dPolylineEntity d3pl = entity.CastTo(Db3dPolylineEntity.class);
                Iterator<DbVertex3dEntity> it3dv = d3pl.vertexIterator();
                while (it3dv.hasNext()) {
                    DbVertex3dEntity v = it3dv.next();
                    // Only vertices of type 0 add their position; every other type is skipped, so
                    // the stored list can be shorter than the polyline's vertex count.
                    if (v.vertexType() == 0x00) {
                        dataBean.addPoint(v.position());
                    } else if (v.vertexType() == 0x02) {

                    } else {
                        v.vertexType(); //曲线顶点暂不添加
                    }
                }
                dataBean.setClosed(d3pl.isClosed());
                break;
            case OdDb2dPolyline:
                Db2dPolylineEntity d2pl = entity.CastTo(Db2dPolylineEntity.class);
                Iterator<DbVertex2dEntity> it2dv = d2pl.vertexIterator();
                while (it2dv.hasNext()) {
                    DbVertex2dEntity v = it2dv.next();
                    // As in the 3D case, only type 0 vertices are stored; types 1, 2 and all
                    // others add nothing.
                    if (v.vertexType() == 0) {
                        Point3d p3d = v.position();
                        dataBean.addPoint(p3d);
                    } else if (v.vertexType() == 2) {

                    } else if (v.vertexType() == 1) {

                    } else {
                        v.vertexType(); //曲线顶点暂不添加

                    }
                }
                dataBean.setClosed(d2pl.isClosed());
                break;
            // Control points, not points on the curve, are stored, so the bean holds the spline's
            // control polygon.
            case OdDbSpline:
                DbSplineEntity spl = entity.CastTo(DbSplineEntity.class);
                int numControlPoints = spl.numControlPoints();
                for (int i = 0; i < numControlPoints; i++) {
                    Point3d p3d = spl.getControlPointAt(i);
                    dataBean.addPoint(p3d);
                }
                dataBean.setClosed(spl.isClosed());
                break;


            // A single text entity stores its contents, its insertion location as the only point,
            // and its height.
            case OdDbText:
                DbTextEntity txt = entity.CastTo(DbTextEntity.class);
                dataBean.setText(txt.contents());
                dataBean.addPoint(txt.location());
                dataBean.setTextHeight(txt.textHeight());
                break;
            // The full contents and location are stored first, then each exploded fragment is
            // appended as a separate multiline text entry with its own location.
            case OdDbMText:
                DbMTextEntity mt = entity.CastTo(DbMTextEntity.class);
                dataBean.setText(mt.contents());
                dataBean.addPoint(mt.location());
                DbMTextExplodeFragmentsCallback callback = new DbMTextExplodeFragmentsCallback() {
                    @Override
                    public int explodeFragmentsCallback(DbMTextFragment fragment) {
                        Point3d p = fragment.location;
                        dataBean.addMultilineText(p.x, p.y, p.z, fragment.text);
                        return 1;
                    }
                };
                mt.explodeFragments(callback);
                break;
            default:
                return null;
        }
        return dataBean;
    }
}
