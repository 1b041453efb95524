/*
 * Builds drawing databases through the liboda wrapper and writes them to DWG files. copyDwg copies
 * the valid entities of an existing file's default block table into a newly created database.
 * Before copying, it maps the source text styles to styles in the new database, so cloned
 * single-line text gets a matching target style. exprot turns a list of OdaDataBean records into
 * new entities, choosing the kind by a switch on each bean's entity type, and fills their geometry
 * and colour from the bean. In both methods the order is: create the database, open its tables,
 * append entities, then write the file; no state is kept between calls.
 */
package com.garnovex.oda.south;

import com.garnovex.liboda.OdaDataBean;
import com.garnovex.liboda.data.AppServices;
import com.garnovex.liboda.data.BlockTable;
import com.garnovex.liboda.data.Database;
import com.garnovex.liboda.data.DbObjectId;
import com.garnovex.liboda.data.TextStyleRecord;
import com.garnovex.liboda.data.TextStyleTable;
import com.garnovex.liboda.entity.Db2dPolylineEntity;
import com.garnovex.liboda.entity.Db3dPolylineEntity;
import com.garnovex.liboda.entity.DbArcEntity;
import com.garnovex.liboda.entity.DbCircleEntity;
import com.garnovex.liboda.entity.DbEllipseEntity;
import com.garnovex.liboda.entity.DbLineEntity;
import com.garnovex.liboda.entity.DbMTextEntity;
import com.garnovex.liboda.entity.DbPointEntity;
import com.garnovex.liboda.entity.DbPolylineEntity;
import com.garnovex.liboda.entity.DbSplineEntity;
import com.garnovex.liboda.entity.DbTextEntity;
import com.garnovex.liboda.entity.DbVertex2dEntity;
import com.garnovex.liboda.entity.DbVertex3dEntity;
import com.garnovex.liboda.entity.Entity;
import com.garnovex.liboda.entity.EntityColor;
import com.garnovex.liboda.entity.EntityFactory;
import com.garnovex.liboda.entity.EntityType;
import com.garnovex.liboda.geom.Point2d;
import com.garnovex.liboda.geom.Point3d;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static helpers; each call creates and owns its own Database instances.
 */
public class DwgTool {

    /**
     * The target database and its tables are set up before the source is opened, so the style
     * table is ready when source styles are mapped into it.
     */
    public static void copyDwg(String srcDwg, String tarDwg) {
        Database dbTr = AppServices.instance().create();
        // Target tables are opened with mode 1 and receive appends and styles, while source tables
        // below are opened with 0 and are only read.
        BlockTable blkTrTbl = dbTr.openDefaultBlockTable(1);
        TextStyleTable styleTrTbl = dbTr.openTextStyleTable(1);
        // Keys are style ids from the source database and values are ids in the target database;
        // only valid target ids are stored, so a later lookup either finds a usable id or misses.
        HashMap<DbObjectId, DbObjectId> styleMap = new HashMap<DbObjectId, DbObjectId>();

        Database dbSrc = AppServices.instance().open(srcDwg, 64);
        {
            TextStyleTable styleSrcTable = dbSrc.openTextStyleTable(0);
            Iterator<TextStyleRecord> it = styleSrcTable.getRecordIterator();
            while (it.hasNext()) {
                TextStyleRecord record = it.next();
                String name = record.fontName();
                String fileName = record.fontFileName();
                DbObjectId id = record.objectId();
                // A style with both an empty font name and an empty font file name is skipped, as
                // is one whose own id is invalid; text that refers to such a style keeps its
                // cloned style id unchanged.
                if ((name.isEmpty() && fileName.isEmpty()) || !id.isValid())
                    continue;

                DbObjectId tid = styleTrTbl.getOrCreateTextStyleId(name, fileName);
                // An invalid returned id leaves that source style unmapped rather than storing an
                // unusable target id.
                if (tid.isValid())
                    styleMap.put(id, tid);
            }
        }

        BlockTable blkSrcTbl = dbSrc.openDefaultBlockTable(0);
        Iterator<Entity> it = blkSrcTbl.entityIterator();
        while (it.hasNext()) {
            Entity entity = it.next();
            // Null or invalid entities from the iterator are dropped and never reach the target
            // database.
            if (entity == null || !entity.isValid())
                continue;

            // The clone is what gets appended, so the source entity itself is never modified.
            Entity entitySrc = entity.clone();
            // Only single-line text is remapped; multiline text and every other type keep whatever
            // style reference the clone carried over.
            if(entitySrc.entityType() == EntityType.OdDbText){
                DbTextEntity te = entitySrc.CastTo(DbTextEntity.class, false);
                DbTextEntity teSrc = entity.CastTo(DbTextEntity.class, false);
                // The style id is read from the original entity, and the mapped target id is
                // written onto the clone; when the map has no entry, the clone is appended with
                // its cloned style id.
                DbObjectId textStyleSrcId = teSrc.textStyleId();
                if (styleMap.containsKey(textStyleSrcId))
                    te.setTextStyleId(styleMap.get(textStyleSrcId));
            }

            blkTrTbl.appendEntity(entitySrc);

        }

        // The same write arguments are used at the end of exprot.
        dbTr.writeFile(tarDwg, 0, 25);
    }
    /**
     * Every exception is caught below, so the caller gets no failure signal. A bean that throws
     * part-way through the list stops the loop, and the file is then never written, because
     * writeFile is only reached after the loop.
     */
    public static void exprot(List<OdaDataBean> beanList,String dwgPath){
        try {
            Database db = AppServices.instance().create();
            db.isValid();
            BlockTable blkRecord = db.openDefaultBlockTable(1);
            TextStyleTable styleTable = db.openTextStyleTable(1);
            // One style id is fetched before the loop and shared by every text entity created
            // below.
            DbObjectId textStyleSimHeiId = styleTable.getOrCreateSimHeiTextStyleId();
            //遍历
            Iterator<OdaDataBean> iterator = beanList.iterator();
            while (iterator.hasNext()){
                OdaDataBean data = iterator.next();
                // Bean types that have no case fall to default and are dropped without any notice.
                switch (data.getEntityType()){
                    case OdDbLine:{
                        DbLineEntity entity = EntityFactory.newEntity(EntityType.OdDbLine).CastTo(DbLineEntity.class);
                        // A line needs at least two points: index 0 is the start and index 1 the
                        // end, and any further points are ignored. With fewer than two points, get
                        // throws, and the outer catch ends the export.
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        OdaDataBean.OdGePoint3d point3d1 = data.getPoints().get(1);
                        entity.setStartPoint(new Point3d(point3d.x,point3d.y,point3d.z));
                        entity.setEndPoint(new Point3d(point3d1.x,point3d1.y,point3d1.z));
                        // Each case builds its colour from the bean colour's r, g and b fields, so
                        // a bean with a null colour throws here.
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDbArc:{
                        DbArcEntity entity = EntityFactory.newEntity(EntityType.OdDbArc).CastTo(DbArcEntity.class);
                        entity.setRadius(data.getRadius());
                        // For arcs, point 0 is the centre; radius and angles are copied exactly as
                        // the bean holds them, with no conversion.
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        Point3d center = new Point3d(point3d.x,point3d.y,point3d.z);
                        entity.setCenter(center);
                        entity.setStartAngle(data.getStartAngle());
                        entity.setEndAngle(data.getEndAngle());
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDbCircle:{
                        DbCircleEntity entity = EntityFactory.newEntity(EntityType.OdDbCircle).CastTo(DbCircleEntity.class);
                        // For circles, point 0 is the centre; points after it are ignored.
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        Point3d center = new Point3d(point3d.x,point3d.y,point3d.z);
                        entity.setCenter(center);
                        entity.setRadius(data.getRadius());
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDbEllipse:{
                        DbEllipseEntity entity = EntityFactory.newEntity(EntityType.OdDbEllipse).CastTo(DbEllipseEntity.class);
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        Point3d center = new Point3d(point3d.x,point3d.y,point3d.z);
                        entity.setCenter(center);
                        // Only the centre, radius ratio and the two angles come from the bean;
                        // every other ellipse property keeps the value the factory gave it.
                        entity.setRadiusRatio(data.getRadiusRatio());
                        entity.setStartAngle(data.getStartAngle());
                        entity.setEndAngle(data.getEndAngle());
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDbPolyline:{
                        DbPolylineEntity entity = EntityFactory.newEntity(EntityType.OdDbPolyline).CastTo(DbPolylineEntity.class);
                        List<OdaDataBean.OdGePoint3d> points = data.getPoints();
                        // Each bean point j is inserted at vertex index j, so vertex order follows
                        // the list, and z is dropped. For example, points (0,0,5) and (2,1,5)
                        // become vertices (0,0) and (2,1).
                        for (int j =0;j < points.size();j++){
                            entity.addPointAt(j,new Point2d(points.get(j).x,points.get(j).y));
                        }
                        // Here the closed flag is always set from the bean, whereas the 2d and 3d
                        // polyline cases only call makeClosed when the flag is true.
                        entity.setClosed(data.isClosed());
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDb2dPolyline:{
                        Db2dPolylineEntity entity = EntityFactory.newEntity(EntityType.OdDb2dPolyline).CastTo(Db2dPolylineEntity.class);
                        Iterator<OdaDataBean.OdGePoint3d> iterator1 = data.getPoints().iterator();
                        while (iterator1.hasNext()){
                            OdaDataBean.OdGePoint3d point3d = iterator1.next();
                            // Every bean point becomes its own vertex entity, with its full x, y,
                            // z position and vertex type 0, appended in list order.
                            DbVertex2dEntity v = new DbVertex2dEntity();
                            v.setPosition(new Point3d(point3d.x,point3d.y,point3d.z));
                            v.setVertexType(0);
                            entity.appendVertexAt(v);
                        }

                        // When the bean is not closed, the polyline is left in whatever open or
                        // closed state the factory created it with.
                        if(data.isClosed()){
                            entity.makeClosed();
                        }
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDb3dPolyline:{
                        Db3dPolylineEntity entity = EntityFactory.newEntity(EntityType.OdDb3dPolyline).CastTo(Db3dPolylineEntity.class);
                        Iterator<OdaDataBean.OdGePoint3d> iterator1 = data.getPoints().iterator();
                        while (iterator1.hasNext()){
                            OdaDataBean.OdGePoint3d point3d = iterator1.next();
                            // Same as the 2d case, but with 3d vertices; each point keeps its z
                            // value.
                            DbVertex3dEntity v = new DbVertex3dEntity();
                            v.setPosition(new Point3d(point3d.x,point3d.y,point3d.z));
                            v.setVertexType(0);
                            entity.appendVertexAt(v);
                        }
                        if(data.isClosed()){
                            entity.makeClosed();
                        }
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDbPoint:{
                        DbPointEntity entity = EntityFactory.newEntity(EntityType.OdDbPoint).CastTo(DbPointEntity.class);
                        // Only point 0 is used as the position.
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        entity.setPosition(new Point3d(point3d.x,point3d.y,point3d.z));
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    // Text always uses the shared style from before the loop and a fixed height of
                    // 1.0; the bean supplies no height.
                    case OdDbText:{
                        DbTextEntity entity = EntityFactory.newEntity(EntityType.OdDbText).CastTo(DbTextEntity.class);
                        entity.setContents(data.getText());
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        entity.setLocation(new Point3d(point3d.x,point3d.y,point3d.z));
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        entity.setTextStyleId(textStyleSimHeiId);
                        entity.setTextHeight(1.0);
                        blkRecord.appendEntity(entity);
                    }break;
                    // Unlike single-line text, multiline text gets no style id or height here, so
                    // it keeps the factory defaults.
                    case OdDbMText:{
                        DbMTextEntity entity = EntityFactory.newEntity(EntityType.OdDbMText).CastTo(DbMTextEntity.class);
                        entity.setContents(data.getText());
                        OdaDataBean.OdGePoint3d point3d = data.getPoints().get(0);
                        entity.setLocation(new Point3d(point3d.x,point3d.y,point3d.z));
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    case OdDbSpline:{
                        DbSplineEntity entity = EntityFactory.newEntity(EntityType.OdDbSpline).CastTo(DbSplineEntity.class);
                        List<OdaDataBean.OdGePoint3d> points = data.getPoints();
                        // Points become spline fit points at matching indices, keeping z; an empty
                        // point list inserts none.
                        for (int j = 0;j < points.size();j++){
                            entity.insertFitPointAt(j,new Point3d(points.get(j).x,points.get(j).y,points.get(j).z));
                        }
                        EntityColor color = new EntityColor(data.getColor().r,data.getColor().g,data.getColor().b);
                        entity.setColor(color);
                        blkRecord.appendEntity(entity);
                    }break;
                    default:
                        break;
                }
            }

            // The file is written only after every bean has been processed without an exception.
            db.writeFile(dwgPath, 0, 25);

        }catch (Exception e){
            // The stack trace is printed, and the method then returns normally.
            e.printStackTrace();
        }
    }
}
