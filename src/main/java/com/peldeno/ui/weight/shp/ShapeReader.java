/*
 * Loads a shapefile on a background thread. It reads the optional .prj beside it to build a
 * coordinate transform for the file's own system, streams each shape into a list and to a
 * callback, and then opens the matching .dbf attribute table. LoadFile does the work from
 * doInBackground, and onPostExecute reports the result to the callback on the UI thread. The
 * header bounding box, the shape list, the file's transform and the dbf reader are shared state,
 * so range, conversion and attribute methods give meaningful results only after a load.
 * Conversions pass through latitude/longitude/height, pairing the file's transform with the
 * project transform from ProjectManage.
 */
package com.peldeno.ui.weight.shp;

import android.os.AsyncTask;
import android.util.Log;

import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordTransformDualLat;
import com.garnovex.coordtransform.CCoordTransformGauss;
import com.garnovex.coordtransform.CCoordTransformLambert;
import com.garnovex.coordtransform.CCoordTransformMktTang;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.project.ProjectManage;
import com.garnovex.southshapelib.CDbfReader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.gdal.osr.SpatialReference;
import org.nocrala.tools.gis.data.esri.shapefile.ShapeFileReader;
import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;

/**
 * Takes no parameters, reports no progress and produces a Boolean that is LoadFile's result.
 */
public class ShapeReader extends AsyncTask<Void,Void,Boolean> {

    private String mstrFileName;
    /**
     * Transform for the shapefile's own coordinate system. It stays null until LoadFile,
     * ReadPROJParameter or getCoord sets it; while null, both conversion helpers return their
     * input unchanged and getCoordTranform reports no conversion.
     */
    CCoordTransform mshpCoordTransform = null;
    private IShapeCallBack iShapeCallBack;
    /**
     * Bounding box copied from the shapefile header by LoadFile: E comes from the header's X
     * values and N from its Y values.
     */
    private double mdMinE;
    private double mdMaxE;
    private double mdMinN;
    private double mdMaxN;
    /**
     * Holds shapes in read order; each LoadFile call replaces it with a new list.
     */
    protected LinkedList<AbstractShape> shapeLinkList;

    public ShapeReader(IShapeCallBack iShapeCallBack, String strFileName) {
        mstrFileName = "";
        mdbfReader = null;
        this.iShapeCallBack = iShapeCallBack;
        mstrFileName = strFileName;
    }


    public boolean LoadFile() {
        // An empty name closes any open dbf reader through Clear and fails without touching the
        // disk.
        if (mstrFileName.length() == 0) {
            Clear();
            return false;
        }

        shapeLinkList = new LinkedList<AbstractShape>();
        // Drops the last four characters so the .prj and .dbf siblings share the base name, e.g.
        // /data/roads.shp gives /data/roads; a name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String strFileName = mstrFileName.substring(0, mstrFileName.length() - 4);
        PrjFileManage prjFileManage;

        String prjFileName = strFileName + ".prj";
        prjFileManage = new PrjFileManage();
        // When the .prj imports, its projection picks the transform subclass; otherwise a plain
        // CCoordTransform is used, the same class ReadPROJParameter picks for a geographic system.
        if (prjFileManage.ImportFromFile(prjFileName)) {
            ReadPROJParameter(prjFileManage);

        } else {
            mshpCoordTransform = new CCoordTransform();
        }

        FileInputStream fis;
        try {
            // A missing .shp returns false, but the transform chosen above stays set.
            fis = new FileInputStream(mstrFileName);
        } catch (FileNotFoundException e) {
            return false;
        }

        ShapeFileReader r;
        try {
            r = new ShapeFileReader(fis);
        } catch (InvalidShapeFileException e) {
            return false;
        } catch (IOException e) {
            return false;
        }


        // Only the header box is kept; later range queries use these values instead of scanning
        // the shapes.
        ShapeFileHeader h = r.getHeader();
        mdMinE = h.getBoxMinX();
        mdMaxE = h.getBoxMaxX();
        mdMinN = h.getBoxMinY();
        mdMaxN = h.getBoxMaxY();


        AbstractShape s;
        try {
            // Reads until next returns null. Cancelling breaks out of the loop but still falls
            // through to closing the stream, opening the dbf and returning true, so the list can
            // hold only part of the file.
            while ((s = r.next()) != null) {
                if (isCancelled())
                    break;
                shapeLinkList.add(s);
                if (iShapeCallBack != null) {
                    // Runs on the worker thread for each record as it is read, before
                    // onPostExecute, and passes this reader so the callback can convert
                    // coordinates or reach attributes.
                    iShapeCallBack.onSingleSahpeListnenr(s, ShapeReader.this);
                }
            }

        } catch (IOException e) {
            return false;
        } catch (InvalidShapeFileException e) {
            return false;
        }
        // A close failure is ignored because every record read is already in the list.
        try {
            fis.close();
        } catch (IOException ex) {

        }

        // A missing or unopenable .dbf leaves mdbfReader null, which loadTextString treats as
        // empty labels; the load still counts as successful.
        mdbfReader = new CDbfReader();
        String strDbfName = strFileName + ".dbf";
        if (!mdbfReader.OpenFile(strDbfName))
            mdbfReader = null;

        return true;
    }


    /**
     * Clears the name and closes the dbf reader; the shape list, box and transform are left as
     * they are.
     */
    public void Clear() {
        mstrFileName = "";
        if (mdbfReader != null) {
            mdbfReader.Close();
            mdbfReader = null;
        }
    }

    public String getFileName() {
        return mstrFileName;
    }

    /**
     * Converts one point {N, E, H} from the shapefile's system into the current project system. If
     * the file's project type is not PT_NULL, the file's transform first inverts the point to
     * latitude/longitude/height; with PT_NULL, the first three entries are taken as latitude,
     * longitude and height. The project transform then projects the point to north/east/height.
     * The result has the input's length, but only slots 0 to 2 are filled and any extra slots stay
     * 0.
     */
    public double[] getCurCoordSystem(double[] dNEArray) {
        if (mshpCoordTransform == null)
            return dNEArray;

        double[] dCoord;
        dCoord = new double[dNEArray.length];
        double[] dLat = new double[1];
        double[] dLon = new double[1];
        double[] dhig = new double[1];
        double[] dNorth = new double[1];
        double[] dEast = new double[1];
        double[] hig = new double[1];

        if (mshpCoordTransform.GetProjectType() != ProjectType.PT_NULL) {
            //投影系统或融合，需要转为BLH
            mshpCoordTransform.xyhtoBLH(dNEArray[0], dNEArray[1], dNEArray[2], dLat, dLon, dhig);
        } else {
            dLat[0] = dNEArray[0];
            dLon[0] = dNEArray[1];
            dhig[0] = dNEArray[2];
        }

        //转为当前工程坐标系统
        ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(dLat[0], dLon[0], dhig[0], dNorth, dEast, hig);

        dCoord[0] = dNorth[0];
        dCoord[1] = dEast[0];
        dCoord[2] = hig[0];
        return dCoord;

    }


    /**
     * Returns true when shapefile coordinates must be converted into the project system. A
     * different project type, or an ellipsoid whose semi-major axis or inverse flattening differs
     * by more than 1e-8, means true. Otherwise the sample point (dN, dE) is inverted by both
     * transforms, and a latitude or longitude gap above 1e-11 means true. A null file transform
     * returns false.
     */
    public boolean getCoordTranform(double dN, double dE) {


        if (mshpCoordTransform != null) {

            if (mshpCoordTransform.GetProjectType() != ProjectManage.GetInstance().getCoordTransform().GetProjectType()) {
                return true;
            } else {

                EllipsoidPar shpellipsoidPar = mshpCoordTransform.GetDestEllipsoidPar();
                EllipsoidPar proellipsoidPar = ProjectManage.GetInstance().getCoordTransform().GetDestEllipsoidPar();


                // For example, semi-major axes of 6378137 and 6378140 differ by 3, far above 1e-8,
                // so conversion is needed without comparing any points.
                if (Math.abs(shpellipsoidPar.getDbA() - proellipsoidPar.getDbA()) > 0.00000001
                        || Math.abs(shpellipsoidPar.getDbReFlat() - proellipsoidPar.getDbReFlat()) > 0.00000001) {
                    return true;

                } else {

                    double dLatshp[] = new double[1];
                    double dLatproject[] = new double[1];
                    double dLonshp[] = new double[1];
                    double dLonproject[] = new double[1];
                    double dhshp[] = new double[1];
                    double dhproject[] = new double[1];

                    // Height 0 is enough because only latitude and longitude are compared; this
                    // step catches projections of the same type and ellipsoid whose parameters,
                    // such as the central meridian or false easting, differ.
                    mshpCoordTransform.xyhtoBLH(dN, dE, 0, dLatshp, dLonshp, dhshp);
                    ProjectManage.GetInstance()
                            .getCoordTransform().xyhtoBLH(dN, dE, 0, dLatproject, dLonproject, dhproject);


                    if (Math.abs(dLatshp[0] - dLatproject[0]) > 0.00000000001
                            || Math.abs(dLonshp[0] - dLonproject[0]) > 0.00000000001) {
                        return true;
                    } else {
                        return false;
                    }
                }


            }

        } else {
            return false;
        }

    }


    /**
     * Reverse direction for a flat array of N,E pairs in the project system. Each pair is inverted
     * by the project transform, then projected by the file's transform, or kept as
     * latitude/longitude when the file's type is PT_NULL. Heights are not carried and 0 is passed
     * instead.
     */
    private double[] getShpCoordSystem(double[] dCoodArray) {
        double[] dCoord;
        if (mshpCoordTransform == null) {
            return dCoodArray;
        }
        dCoord = new double[dCoodArray.length];

        double[] dLat = new double[1];
        double[] dLon = new double[1];
        double[] dhig = new double[1];
        double[] dNorth = new double[1];
        double[] dEast = new double[1];

        for (int i = 0; i < dCoodArray.length - 1; i++) {
            ProjectManage.GetInstance().getCoordTransform()
                    .xyhtoBLH(dCoodArray[i], dCoodArray[i + 1], 0, dLat, dLon, dhig);

            if (mshpCoordTransform.GetProjectType() != ProjectType.PT_NULL) {
                //如果是投影数据，由经纬度坐标转为投影坐标
                mshpCoordTransform.BLHtoxyh(dLat[0], dLon[0], 0, dNorth, dEast, dhig);

            } else {

                dNorth[0] = dLat[0];
                dEast[0] = dLon[0];
            }

            dCoord[i] = dNorth[0];
            dCoord[i + 1] = dEast[0];
            // Together with the loop's own increment, this steps by two, so the pairs are (0,1),
            // (2,3) and so on; with an odd length such as 5, element 4 is never visited and stays
            // 0 in the output.
            i++;
        }


        return dCoord;
    }


    /**
     * Builds the file's transform from a parsed projection definition and returns a code for the
     * branch taken: 0 geographic, 1 Lambert 1SP, 2 Lambert 2SP, 3 Transverse_Mercator, 4
     * Mercator_Auxiliary_Sphere, 5 any other projection name handled by the Gauss transform, and
     * -1 for null input with a plain transform. The ellipsoid for branches 0 to 5 is built from
     * the SPHEROID name, the semi-major axis and the inverse flattening.
     */
    public int ReadPROJParameter(SpatialReference prjfileManage) {
        int nProjectType = 0;
        if (prjfileManage != null) {
            prjfileManage.ExportToWkt();

            prjfileManage.ExportToPrettyWkt();
            EllipsoidPar ellipsoidPar = new EllipsoidPar();
            ellipsoidPar.setStrName(prjfileManage.GetAttrValue("SPHEROID"));
            ellipsoidPar.setDbA(prjfileManage.GetSemiMajor());


            ellipsoidPar.setDbReFlat(prjfileManage.GetInvFlattening());
            String strProjectName = prjfileManage.GetAttrValue("PROJECTION");

            Log.d("test", ellipsoidPar.getStrName() + "..." + ellipsoidPar.getDbA() + "..." + ellipsoidPar.getDbReFlat() + "..." + strProjectName);

            // An absent or empty PROJECTION means a geographic system, so only the ellipsoid is
            // set and no projection parameters are read.
            if (strProjectName == null || strProjectName.compareToIgnoreCase("") == 0) {
                //地理坐标系统
                mshpCoordTransform = new CCoordTransform();
                mshpCoordTransform.SetDestEllipsoidPar(ellipsoidPar);
                nProjectType = 0;
            } else if (strProjectName.compareToIgnoreCase("Lambert_Conformal_Conic_1SP") == 0) {
                DataProjLambert prolambert = new DataProjLambert();
                prolambert.setDbCentMerd(prjfileManage.GetNormProjParm("central_meridian"));
                prolambert.setDbBaseLat(prjfileManage.GetNormProjParm("latitude_of_origin"));
                prolambert.setDbN(prjfileManage.GetNormProjParm("false_northing"));
                prolambert.setDbE(prjfileManage.GetNormProjParm("false_easting"));
                prolambert.setDbScale(prjfileManage.GetNormProjParm("scale_factor"));
                prolambert.setDbStdParallel1(prjfileManage.GetNormProjParm("standard_parallel_1"));
                prolambert.setDbStdParallel2(prjfileManage.GetNormProjParm("standard_parallel_2"));
                mshpCoordTransform = new CCoordTransformLambert();
                mshpCoordTransform.SetDestEllipsoidPar(ellipsoidPar);
                ((CCoordTransformLambert) mshpCoordTransform).SetProjectionPar(prolambert);
                nProjectType = 1;
            } else if (strProjectName.compareToIgnoreCase("Lambert_Conformal_Conic_2SP") == 0) {
                DataProjLambert prolambert = new DataProjLambert();
                prolambert.setDbCentMerd(prjfileManage.GetNormProjParm("central_meridian"));
                prolambert.setDbBaseLat(prjfileManage.GetNormProjParm("latitude_of_origin"));
                prolambert.setDbN(prjfileManage.GetNormProjParm("false_northing"));
                prolambert.setDbE(prjfileManage.GetNormProjParm("false_easting"));
                prolambert.setDbScale(prjfileManage.GetNormProjParm("scale_factor"));
                prolambert.setDbStdParallel1(prjfileManage.GetNormProjParm("standard_parallel_1"));
                prolambert.setDbStdParallel2(prjfileManage.GetNormProjParm("standard_parallel_2"));
                mshpCoordTransform = new CCoordTransformDualLat();
                mshpCoordTransform.SetDestEllipsoidPar(ellipsoidPar);
                ((CCoordTransformDualLat) mshpCoordTransform).SetProjectionPar(prolambert);
                nProjectType = 2;
            } else if (strProjectName.compareToIgnoreCase("Transverse_Mercator") == 0) {
                DataProjTranMctor protrans = new DataProjTranMctor();

                protrans.setDbCentMerd(prjfileManage.GetNormProjParm("central_meridian"));
                protrans.setDbN(prjfileManage.GetNormProjParm("false_northing"));
                protrans.setDbE(prjfileManage.GetNormProjParm("false_easting"));
                protrans.setDbScale(prjfileManage.GetNormProjParm("scale_factor"));
                protrans.setDbBaseLat(prjfileManage.GetNormProjParm("latitude_of_origin"));

                mshpCoordTransform = new CCoordTransformGauss();
                mshpCoordTransform.SetDestEllipsoidPar(ellipsoidPar);
                ((CCoordTransformGauss) mshpCoordTransform).SetProjectionPar(protrans);
                nProjectType = 3;
            } else if (strProjectName.compareToIgnoreCase("Mercator_Auxiliary_Sphere") == 0) {

                // Unlike the transverse Mercator branches, no scale factor is read here.
                DataProjMKT projMKT = new DataProjMKT();

                projMKT.setDbCentMerd(prjfileManage.GetNormProjParm("central_meridian"));
                projMKT.setDbN(prjfileManage.GetNormProjParm("false_northing"));
                projMKT.setDbE(prjfileManage.GetNormProjParm("false_easting"));
                projMKT.setDbBaseLat(prjfileManage.GetNormProjParm("latitude_of_origin"));

                mshpCoordTransform = new CCoordTransformMktTang();
                mshpCoordTransform.SetDestEllipsoidPar(ellipsoidPar);
                ((CCoordTransformMktTang) mshpCoordTransform).SetProjectionPar(projMKT);
                nProjectType = 4;
            } else {
                // Any unrecognised projection name falls back to Gauss with transverse Mercator
                // parameters, the same setup as code 3.
                DataProjTranMctor protrans = new DataProjTranMctor();

                protrans.setDbCentMerd(prjfileManage.GetNormProjParm("central_meridian"));
                protrans.setDbN(prjfileManage.GetNormProjParm("false_northing"));
                protrans.setDbE(prjfileManage.GetNormProjParm("false_easting"));
                protrans.setDbScale(prjfileManage.GetNormProjParm("scale_factor"));
                protrans.setDbBaseLat(prjfileManage.GetNormProjParm("latitude_of_origin"));
                Log.d("test2", protrans.getDbCentMerd() + "..." + protrans.getDbN() + "..." + protrans.getDbE() + "..." + protrans.getDbScale() + "..." + protrans.getDbBaseLat());

                mshpCoordTransform = new CCoordTransformGauss();
                mshpCoordTransform.SetDestEllipsoidPar(ellipsoidPar);
                ((CCoordTransformGauss) mshpCoordTransform).SetProjectionPar(protrans);
                nProjectType = 5;
            }


        } else {
            nProjectType = -1;
            mshpCoordTransform = new CCoordTransform();
        }
        return nProjectType;
    }


    public CDbfReader getDbfReader() {
        return mdbfReader;
    }

    private CDbfReader mdbfReader;


    /**
     * Returns the text of field nFlag for record curIndex. The result is empty when no dbf is
     * open, when nFlag is outside 0 to GetFieldCount()-1, or when decoding fails. Type code 1 is
     * formatted as an integer, 2 as a double, and any other code as raw bytes decoded with the
     * GB2312 charset.
     */
    private String loadTextString(int curIndex, int nFlag) {
        String sLabel = "";
        if (mdbfReader == null)
            return sLabel;

        if (nFlag >= 0 && nFlag < mdbfReader.GetFieldCount()) {
            try {
                switch (mdbfReader.GetFieldType(nFlag)) {
                    case 1:
                        sLabel = Integer.toString(mdbfReader.GetAttributeInteger(curIndex, nFlag));
                        break;
                    case 2:
                        sLabel = Double.toString(mdbfReader.GetAttributeDouble(curIndex, nFlag));
                        break;
                    default:
                        byte[] temp = mdbfReader.GetAttributeString(curIndex, nFlag);
                        sLabel = new String(temp, "gb2312");
                        break;
                }
            } catch (UnsupportedEncodingException e) {

            }

        }

        return sLabel;
    }


    /**
     * Fills the four one-element arrays with the header box, converted into the project system
     * when getCoordTranform reports a difference at the minimum corner and copied unchanged
     * otherwise. Only the two stored corners are converted, and the method always returns true.
     */
    public boolean getRange(double[] dMinN, double[] dMaxN, double[] dMinE, double[] dMaxE) {

        //先判断shp坐标是否和当前工程坐标一致，不一致转为当前工程坐标，
        if ((getCoordTranform(mdMinN, mdMinE))) {

            // each call converts a single N/E/H point
            double[] dMinCord = getCurCoordSystem(new double[]{mdMinN, mdMinE, 0});
            double[] dMaxCord = getCurCoordSystem(new double[]{mdMaxN, mdMaxE, 0});
            dMinN[0] = dMinCord[0];
            dMaxN[0] = dMaxCord[0];
            dMinE[0] = dMinCord[1];
            dMaxE[0] = dMaxCord[1];
        } else {
            dMinN[0] = mdMinN;
            dMaxN[0] = mdMaxN;
            dMinE[0] = mdMinE;
            dMaxE[0] = mdMaxE;

        }

        return true;
    }


    /**
     * Creates a plain transform on demand, so callers get a non-null transform even before any
     * load.
     */
    public CCoordTransform getCoord() {
        if (mshpCoordTransform == null)
            mshpCoordTransform = new CCoordTransform();
        return mshpCoordTransform;
    }



    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs the whole load on the worker thread, so the per-shape callbacks run there too.
        return LoadFile();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Delivered on the UI thread after doInBackground finishes; a cancelled task gets
        // onCancelled from AsyncTask instead, so this report is skipped.
        if (iShapeCallBack != null)
            iShapeCallBack.onFileOpenListener(aBoolean);
    }

    /**
     * onSingleSahpeListnenr fires once per shape on the worker thread; onFileOpenListener fires
     * once with LoadFile's result on the UI thread.
     */
    public interface IShapeCallBack {
        void onFileOpenListener(boolean bSucess);
        void onSingleSahpeListnenr(AbstractShape shape,ShapeReader shapeRead);
    }
}
