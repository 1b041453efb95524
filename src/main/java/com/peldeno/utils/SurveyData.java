/*
 * Plain data holders for survey values: station and backsight points, measured and stored points,
 * raw observations, resection results, stakeout differences, X0/Y0/Scale/Ro parameter sets, and
 * two payload carriers. None of the nested classes computes anything. Each exposes public fields,
 * mostly mirrored by getters, and any field left unset keeps its Java default. ResectionResult
 * combines a RecResectionResult with a RemainBrg array. SurveyRecive holds one of several payload
 * groups, depending on which constructor built it.
 */
package com.peldeno.utils;

import android.content.ContentValues;

import com.garnovex.road.TunnelResult;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Placed on the outer class, this also covers the nested classes, so SurveyPoint, which is
 * Serializable without a serialVersionUID, raises no warning.
 */
@SuppressWarnings("serial")
public class SurveyData {

	/**
	 * Its only state is the unit code given to the constructor, and there is no no-argument
	 * constructor, so a unit must always be supplied.
	 */
	public static class surfaceParmsAfStation{
		public int surfaceUnit;
		public surfaceParmsAfStation(int unit){
			surfaceUnit = unit;
		}
	}

	/**
	 * Has no constructor, so all three values start at 0 until assigned;
	 * ResectionResult.otherResult stores an array of these.
	 */
	public static class RemainBrg{
		public double dV;
		public double dH;
		public double dS;
		public double getdH() { return dH; }
		public double getdV() { return dV; }
		public double getdS() { return dS; }
	}

	/**
	 * Without a constructor, coorResult and otherResult stay null and error stays 0 until a caller
	 * fills them.
	 */
	public static class ResectionResult{
		public int error;
		public RecResectionResult coorResult;
		public RemainBrg[] otherResult;
	}

	public static class BackSignPoint{
		public String pointName;
		public String pointCode;
		public double N;
		public double E;
		public double Z;
		public double amuazimuth;
		public double targetHigh;

		/**
		 * SurfaceUnit has no getter, unlike the other fields, so readers use the public field
		 * directly.
		 */
		public int SurfaceUnit;
		public String getPointName() {
			return pointName;
		}

		public String getPointCode() {
			return pointCode;
		}

		public double getN() {
			return N;
		}

		public double getE() {
			return E;
		}

		public double getZ() {
			return Z;
		}

		public double getAmuazimuth() {
			return amuazimuth;
		}

		public double getTargetHigh() {
			return targetHigh;
		}
	}

	/**
	 * Like BackSignPoint, but deviceHigh takes the place of the azimuth and target height, and
	 * SurfaceUnit again has no getter.
	 */
	public static class SurveyFrontPoint{
		public String pointName;
		public String pointCode;
		public double N;
		public double E;
		public double Z;
		public int SurfaceUnit;
		public double deviceHigh;
		public String getPointName() {
			return pointName;
		}
		public String getPointCode() {
			return pointCode;
		}
		public double getN() {
			return N;
		}
		public double getE() {
			return E;
		}
		public double getZ() {
			return Z;
		}
		public double getDeviceHigh() {
			return deviceHigh;
		}
	}

	public static class SurveyInfo{
		public String pointName;
		public String pointCode;
		public SurveyInfo(String pointName,String pointCode){
			this.pointName =  pointName;
			this.pointCode =  pointCode;
		}
	}

	/**
	 * Only some fields have getters: angel and targetHeight are reached through the public fields.
	 * vd is a separate value from vDistance, although both have getters.
	 */
	public static class inputParmas{
		public double angel;    //水平角
		public double hDistance;   //水平距离
		public double vDistance;    // 垂直距离
		public double targetHeight;    // 目标偏心高度

		public double fb;
		public double lr;
		public double ud;

		public double vd;

		public double getFb() {
			return fb;
		}
		public double getLr() {
			return lr;
		}
		public double getUd() {
			return ud;
		}
		public double gethDistance() {
			return hDistance;
		}
		public double getvDistance() {
			return vDistance;
		}
		public double getVd() {
			return vd;
		}

	}


	public static class SurveyAngle{
		public int SurfaceUnit;
		public int Ha;
		public int Va;
	}


	public static class SurveyPoint implements Serializable {
		/**
		 * This constructor leaves every field at its default. The ten-argument one sets all fields
		 * except SurfaceUnit and error, which stay 0 unless assigned later.
		 */
		public SurveyPoint() {}
		public String pointName;
		public int Ha;
		public int Va;
		public String pointCode;
		public double N;
		public double E;
		public double Z;
		public double Hd;
		public double Sd;
		public double Vd;
		public int SurfaceUnit;
		public int error;

		public SurveyPoint(String pointName, String pointCode, int ha, int va, double n, double e, double z, double hd, double sd, double vd) {

			this.pointName = pointName;
			this.pointCode = pointCode;
			Ha = ha;
			Va = va;
			N = n;
			E = e;
			Z = z;
			Hd = hd;
			Sd = sd;
			Vd = vd;
		}

		public String getPointName() {
			return pointName;
		}

		/**
		 * Ha and Va are stored as int but returned as long, widened without any change in value.
		 */
		public long getHa() {
			return Ha;
		}

		public long getVa() {
			return Va;
		}

		public double getN() {
			return N;
		}

		public double getE() {
			return E;
		}

		public double getZ() {
			return Z;
		}

		public double getHd() {
			return Hd;
		}

		public double getSd() {
			return Sd;
		}

		public double getVd() {
			return Vd;
		}
	}

	/**
	 * The fields are package-private, so code outside this package reads them only through the
	 * getters.
	 */
	public static class TunnelResultEvent{
        TunnelResult result;
		/**
		 * Stays at -1 when the one-argument constructor is used, so getMileage returns -1 when no
		 * mileage was supplied.
		 */
		double mileage = -1;

        public TunnelResultEvent(TunnelResult result){
            this.result = result;
        }

		public TunnelResultEvent(TunnelResult result, double mileage){
			this.result = result;
			this.mileage  = mileage;
		}

		public TunnelResult getResult() { return result; }
		public double getMileage() { return mileage; }
	}

	/**
	 * The constructor chooses the payload: describe with data, a single point, ContentValues, a
	 * point with a point list and a flag, a count with a nested list and a flag, or two
	 * coordinates. Fields that are not filled keep their initial empty string, null, -1 or false,
	 * so a reader must check the fields that match how the instance was built. Only data,
	 * describe, point, surveyIndex, values and statue have setters. The other fields are fixed
	 * after construction.
	 */
	public static class SurveyRecive{
		String describe = "";
		double[] data = null;
		SurveyPoint point = null;
		/**
		 * No constructor sets surveyIndex, so it stays -1 unless setSurveyIndex is called.
		 */
		int surveyIndex = -1;
		ContentValues values = null;
		ArrayList<ArrayList<Double>> opList = null;
		List<SurveyPoint> pointList = null;
		int numS = -1;
		boolean statue = false;

		/**
		 * star and end have no initializer and are null unless the two-coordinate constructor is
		 * used.
		 */
		Coordinate star;
		Coordinate end;

		public SurveyRecive() { }
		public SurveyRecive(String describe, double[] data){
			this.describe = describe;
			this.data = data;
		}

		public SurveyRecive(SurveyPoint point){
			this.point = point;
		}

		public SurveyRecive(ContentValues values){

			this.values = values;
		}

		/**
		 * statue is set here and in the numS/opList constructor, and setStatue can change it
		 * later.
		 */
		public SurveyRecive(SurveyPoint point,List<SurveyPoint> pointList,boolean statue){
			this.point = point;
			this.pointList = pointList;
			this.statue = statue;
		}

		public SurveyRecive(int numS,ArrayList<ArrayList<Double>> opList,boolean statue){
			this.numS = numS;
			this.opList = opList;
			this.statue = statue;
		}

		public SurveyRecive(Coordinate star,Coordinate end){
			this.star = star;
			this.end = end;
		}


		public double[] getData() {
			return data;
		}
		public String getDescribe() {
			return describe;
		}
		public SurveyPoint getPoint() {
			return point;
		}
		public void setData(double[] data) {
			this.data = data;
		}
		public void setDescribe(String describe) {
			this.describe = describe;
		}
		public void setPoint(SurveyPoint point) {
			this.point = point;
		}
		public void setSurveyIndex(int surveyIndex) {
			this.surveyIndex = surveyIndex;
		}
		public int getSurveyIndex() {
			return surveyIndex;
		}

		public ContentValues getValues() {
			return values;
		}

		public void setValues(ContentValues values) {
			this.values = values;
		}

		public ArrayList<ArrayList<Double>> getOpList() {
			return opList;
		}

		public List<SurveyPoint> getPointList() {
			return pointList;
		}

		public int getNumS() {
			return numS;
		}

		public void setStatue(boolean statue) {
			this.statue = statue;
		}

		public boolean isStatue() {
			return statue;
		}

		public Coordinate getStar() {
			return star;
		}

		public Coordinate getEnd() {
			return end;
		}
	}

	/**
	 * Eight doubles in x/y pairs, each with a getter; there is no constructor, so all start at 0.
	 */
	public static class convertfour{
		public double x;
		public double y;
		public double x1;
		public double y1;
		public double x_;
		public double y_;
		public double x1_;
		public double y1_;

		public double getx() { return x; }
		public double gety() { return y; }

		public double getx1() { return x1; }
		public double gety1() { return y1; }

		public double getx_() { return x_; }
		public double gety_() { return y_; }

		public double getx1_() { return x1_; }
		public double gety1_() { return y1_; }
	}

	public static class FOURPARA{
		public double X0;
		public double Y0;
		public double Scale;
		public double Ro;
		public double getScale() { return Scale; }
		public double getRo() { return Ro; }
		public double getX0() { return X0; }
		public double getY0() { return Y0; }
	}

	/**
	 * Getters cover most fields but not hd and vd, which are reached only through the public
	 * fields.
	 */
	public static class RawStruct{
		public int iResID;
		public String id;
		public int cI;
		public int bFlag;
		public double Prism;
		public double sd;
	    public double hd;
	    public double vd;
	    public int ha;
	    public int va;
		public int getbFlag() { return bFlag; }
		public int getcI() { return cI; }
		public String getid() { return id; }
		public double getPrism() { return Prism; }
		public int getha() { return ha; }
		public int getva() { return va; }
		public double getsd() { return sd; }
	    public int getiResID() { return iResID; }
	}

	public static class PointStruct{
		public int iResID;
		public String Pt;
		public int calcreslut;
		public String Cd;
		public double N;
		public double E;      
	    public double Z;
		public String  getPt() { return Pt; }
		public String  getCd() { return Cd; }
		public double getN() { return N; }
		public double getE() { return E; }
		public double getZ() { return Z; }
	    public int    getiResID() { return iResID; }
	    public int    getcalcreslut() { return calcreslut; }
	}

	/**
	 * Setters exist for the coordinates, for sN/sE/sZ, for iResID (setResID) and for calcreslut
	 * (setRescalcreslut). Pt and Cd have no setters and are assigned through the public fields.
	 */
	public static class RecResectionResult{
		public int iResID;
		public int calcreslut;
		public String Pt;
		public String Cd;
		public double N;
		public double E;
		public double Z;
		public double sN;
		public double sE;
		public double sZ;
		public String getPt() { return Pt; }
		public String getCd() { return Cd; }
		public double getN() { return N; }
		public double getE() { return E; }
		public double getZ() { return Z; }
		public int    getiResID() { return iResID; }
		public int    getcalcreslut() { return calcreslut; }
		public double getsN() { return sN; }
		public double getsE() { return sE; }
		public double getsZ() { return sZ; }
		public void setN(double n) { N = n; }
		public void setE(double e) { E = e; }
		public void setZ(double z) { Z = z; }

		public void setResID(int resID) { iResID = resID; }
		public void setRescalcreslut(int rescalcreslut) { calcreslut = rescalcreslut; }

		public void setsN(double n) { sN = n; }
		public void setsE(double e) { sE = e; }
		public void setsZ(double z) { sZ = z; }
	}

	/**
	 * Seven doubles with no accessors or constructor; all start at 0 and are read and written as
	 * public fields.
	 */
	public static class CalculateStakeoutPointResult{

		public double dn;
        public double de;

        public double dha;
        public double dlr;

        public double dz;
        public double dud;

        public double dfb;
    }
}
