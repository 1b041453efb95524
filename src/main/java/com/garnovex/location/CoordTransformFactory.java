/*
 * Builds a coordinate transformer from a coordinate-system parameter set, and reads the central
 * meridian of its projection. GetInstance picks a projection-specific transformer by projection
 * type and hands it the matching block of projection parameters. It then applies the ellipsoid,
 * seven-parameter, four-parameter, correction, height-fitting, vertical-balancing and elevation
 * settings shared by all types. getCentMerd uses the same type switch to choose which parameter
 * block holds the central meridian. GetInstance also reads the coordinate-system data directory
 * from the project manager singleton to locate parameter and grid files.
 */
package com.garnovex.location;

import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordTransformDualLat;
import com.garnovex.coordtransform.CCoordTransformDualStereo;
import com.garnovex.coordtransform.CCoordTransformGauss;
import com.garnovex.coordtransform.CCoordTransformLambert;
import com.garnovex.coordtransform.CCoordTransformMktCut;
import com.garnovex.coordtransform.CCoordTransformMktRso;
import com.garnovex.coordtransform.CCoordTransformMktTang;
import com.garnovex.coordtransform.CCoordTransformMktTwo;
import com.garnovex.coordtransform.CCoordTransformStereo;
import com.garnovex.coordtransform.CCoordTransformStereo30;
import com.garnovex.coordtransform.CCoordTransformStereo70;
import com.garnovex.coordtransform.CCoordTransformUTM;
import com.garnovex.coordtransform.CoordTransformObliMKT;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

/**
 * 坐标系参数解析工厂
 */

public class CoordTransformFactory {
    /**
     * Returns a new transformer on each call. Projection types without a case fall to the default
     * branch, which creates a base transformer with no projection parameters but still receives
     * all the shared settings below.
     */
    public static CCoordTransform GetInstance(CoordinateSystemParameter pCoordSysParam) {
        CCoordTransform pCoordTransform = null;
        // The switch dereferences the projection type directly, so neither the parameter set nor
        // its type may be null.
        switch (pCoordSysParam.getNProjType()) {
            case PT_GAUSS: {
                pCoordTransform = new CCoordTransformGauss();
                ((CCoordTransformGauss) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDptm());
                break;
            }
            case PT_UTM: {
                pCoordTransform = new CCoordTransformUTM();
                ((CCoordTransformUTM) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDptm());
            }
            break;
            case PT_MKT_TANG: {
                pCoordTransform = new CCoordTransformMktTang();
                ((CCoordTransformMktTang) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpm());
            }
            break;
            case PT_MKT_CUT: {
                pCoordTransform = new CCoordTransformMktCut();
                ((CCoordTransformMktCut) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpm());
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO: {
                pCoordTransform = new CCoordTransformMktRso();
                ((CCoordTransformMktRso) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpmr());
            }
            break;
            case PT_OBLIQUE_MERCATOR_TWO: {
                pCoordTransform = new CCoordTransformMktTwo();
                ((CCoordTransformMktTwo) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpmt());
            }
            break;
            case PT_STEREO_GRAPHIC: {
                pCoordTransform = new CCoordTransformStereo();
                ((CCoordTransformStereo) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDptm());
            }
            break;
            case PT_DUAL_STEREO: {
                pCoordTransform = new CCoordTransformDualStereo();
                ((CCoordTransformDualStereo) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDptm());
            }
            break;
            case PT_LAMBERT: {
                pCoordTransform = new CCoordTransformLambert();
                ((CCoordTransformLambert) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpl());
            }
            break;
            case PT_LAMBERT_DUAL_LAT: {
                pCoordTransform = new CCoordTransformDualLat();
                ((CCoordTransformDualLat) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpl());
            }
            break;
            case PT_STEREO_GRAPHIC_70: {
                pCoordTransform = new CCoordTransformStereo70();
                ((CCoordTransformStereo70) pCoordTransform).setParameterFilePath(ProjectManage.GetInstance().GetCoordSysDataDirectory());
            }
            break;
            case PT_STEREO_GRAPHIC_30: {
                pCoordTransform = new CCoordTransformStereo30();
                ((CCoordTransformStereo30) pCoordTransform).setParameterFilePath(ProjectManage.GetInstance().GetCoordSysDataDirectory());
            }
            break;
            // Both oblique Mercator types share one transformer class and the getDpom block.
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE: {
                pCoordTransform = new CoordTransformObliMKT();
                ((CoordTransformObliMKT) pCoordTransform).SetProjectionPar(pCoordSysParam.getProjPar().getDpom());
            }
            break;
            default: {
                pCoordTransform = new CCoordTransform();
            }
            break;
        }
        // The target ellipsoid always comes from the parameter set. The source ellipsoid is set to
        // that same ellipsoid only when the project-wide flag asks for it and the seven-parameter
        // set is not valid; otherwise SetSouceEllipsoidPar is not called here.
        pCoordTransform.SetDestEllipsoidPar(pCoordSysParam.getEllipPar());
        if (ProjectCoordSystemManage.GetInstance().isUseDestEllipsoidPar() && !pCoordSysParam.getSevenPar().getBValid())
            pCoordTransform.SetSouceEllipsoidPar(pCoordSysParam.getEllipPar());
        pCoordTransform.SetSevenPar(pCoordSysParam.getSevenPar());
        pCoordTransform.SetFourPar(pCoordSysParam.getFourPar());
        pCoordTransform.SetCorrectPar(pCoordSysParam.getCorrectPar());
        pCoordTransform.SetHeightFittingPar(pCoordSysParam.getHFitPar());
        pCoordTransform.SetVerBalancingPar(pCoordSysParam.getVerBalanPar());
        pCoordTransform.SetElvCalcType(pCoordSysParam.getElvCalcType());
        // A height-model grid file is loaded only when an elevation calculation type is chosen.
        // Its path is the data directory, a "/", then the configured file name, so directory D and
        // name F give D/F.
        if (ElvCalcType.ECT_NULL != pCoordSysParam.getElvCalcType()) {
            pCoordTransform.LoadGridFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + pCoordSysParam.getStrElvModeFileName());
        }
        return pCoordTransform;
    }

    /**
     * Starts at 10e9 and returns it unchanged for types without a case here, such as
     * PT_OBLIQUE_MERCATOR_TWO, PT_STEREO_GRAPHIC_70, PT_STEREO_GRAPHIC_30 and any other unlisted
     * type, so a result of 10e9 means no meridian was read.
     */
    public static double getCentMerd(CoordinateSystemParameter pCoordSysParam) {
        double dbCentMerd = 10e9;
        switch (pCoordSysParam.getNProjType()) {
            case PT_GAUSS: {
                dbCentMerd = pCoordSysParam.getProjPar().getDptm().getDbCentMerd();
                break;
            }
            case PT_UTM: {
                dbCentMerd = pCoordSysParam.getProjPar().getDptm().getDbCentMerd();
            }
            break;
            case PT_MKT_TANG: {
                dbCentMerd = pCoordSysParam.getProjPar().getDpm().getDbCentMerd();
            }
            break;
            case PT_MKT_CUT: {
                dbCentMerd = pCoordSysParam.getProjPar().getDpm().getDbCentMerd();
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO: {
                dbCentMerd = pCoordSysParam.getProjPar().getDpmr().getDbCentMerd();
            }
            break;
            case PT_STEREO_GRAPHIC: {
                dbCentMerd = pCoordSysParam.getProjPar().getDptm().getDbCentMerd();
            }
            break;
            case PT_DUAL_STEREO: {
                dbCentMerd = pCoordSysParam.getProjPar().getDptm().getDbCentMerd();
            }
            break;
            case PT_LAMBERT: {
                dbCentMerd = pCoordSysParam.getProjPar().getDpl().getDbCentMerd();
            }
            break;
            case PT_LAMBERT_DUAL_LAT: {
                dbCentMerd = pCoordSysParam.getProjPar().getDpl().getDbCentMerd();
            }
            break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE: {
                // The oblique Mercator block is read through getDbCentLng rather than
                // getDbCentMerd.
                dbCentMerd = pCoordSysParam.getProjPar().getDpom().getDbCentLng();
            }
            break;
            default:
                break;
        }
        return dbCentMerd;
    }
}
