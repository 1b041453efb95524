/*
 * Keeps the current survey station setup (station point, back sight point, instrument and target
 * heights, azimuth, side and build type) in shared static fields, mirrored in SharedPreferences
 * and in a per-project Config.xml. GetInstance builds the singleton once. It loads every value
 * from preferences into a shared StationData, pushes the station, back sight, heights and azimuth
 * to the service, and hands the instrument height to SouthLocation. The setters commit preferences
 * at once; the name and code getters return cached strings, while the numeric getters re-read
 * preferences on each call. readXmlLayerConfig and writeXmlLayerConfig move StationData, the build
 * type and the station time between memory and Config.xml, whose path and creation come from
 * getConfigXml. GetInstance must run before any instance method, since it alone assigns the
 * preferences.
 */
package com.peldeno.utils.methods;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldeno.utils.StationData;
import com.peldeno.utils.SurveyData;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class SurveyPointInfoManager {
	
	/**
	 * Text of the last station set-up time; the literal string "null" marks none and is written to
	 * and read back from Config.xml as is.
	 */
	private static String stationTime = "null";
	private static XStream xStream;

	/**
	 * Cached names and codes, returned by the name and code getters; GetInstance replaces these
	 * defaults with the stored values, and getConfigXml uses them when seeding a new file.
	 */
	private static String mstPtCode = "up";
	private static String mstPtName = "pt1";
	
	private static String mstBackPtCode = "back";
	private static String mstBackPtName = "backSign";
	
	private float mdBackEast = 0.0f;
	private double[] mdAngleHV = null;
	private double[] mdCoorAndDis = null;
	
	/**
	 * When false, clearSP leaves the preferences untouched; loaded from the "refreshFile" key and
	 * changed through readyreFreshData.
	 */
	private static boolean mbRereshFile = true;
	
	private static SurveyPointInfoManager mSurveryPoint = null;
	
	private static Context mContext;
	
	/**
	 * Null until GetInstance runs; every instance setter and getter that touches preferences
	 * dereferences it.
	 */
	private static SharedPreferences mPreferences = null;

	/**
	 * Station build type, shared by getBuildStationType and the buildStationType tag in
	 * Config.xml; it can differ from the CurrentSelectBackType preference, because
	 * setBuildStationType and readXmlLayerConfig change only this field.
	 */
	private static int mnType;

	/**
	 * Replaced wholesale by GetInstance, readXmlLayerConfig and getConfigXml, so a reference a
	 * caller keeps stops tracking the shared state after any of these runs.
	 */
	private static StationData stationData;
	
	/**
	 * Only the first call does any work; later calls ignore their context and do not re-read
	 * stored values. Doubles are stored as strings and parsed with Double.valueOf, so a stored
	 * value that is not a number throws NumberFormatException here.
	 */
	public static SurveyPointInfoManager GetInstance(Context context){
		if (mSurveryPoint == null){
			mSurveryPoint = new SurveyPointInfoManager();
			
			mPreferences = context.getSharedPreferences("Perference", Context.MODE_PRIVATE);
			stationData = new StationData();
			
			SurveyData.SurveyFrontPoint surveyFrontPoint = new SurveyData.SurveyFrontPoint();
			SurveyData.BackSignPoint backSightPoint = new SurveyData.BackSignPoint();
			surveyFrontPoint.pointName = mPreferences.getString("SurveryPtName", mstPtName);
			surveyFrontPoint.pointCode = mPreferences.getString("SurveryPtCode", mstPtName);
			surveyFrontPoint.N = Double.valueOf(mPreferences.getString("SurveryPtNorth", "0"));
			surveyFrontPoint.E = Double.valueOf(mPreferences.getString("SurveryPtEast", "0"));
			surveyFrontPoint.Z = Double.valueOf(mPreferences.getString("SurveryPtHight", "0"));
			surveyFrontPoint.deviceHigh = Double.valueOf(mPreferences.getString("SurveryDeviceHight", "0"));
			surveyFrontPoint.SurfaceUnit = mPreferences.getInt("SurveySide", 1);
			
			backSightPoint.pointName = mPreferences.getString("SurveryBackPtName", mstBackPtName);
			backSightPoint.pointCode = mPreferences.getString("SurveryBackPtCode", mstBackPtCode);
			backSightPoint.N = Double.valueOf(mPreferences.getString("SurveryBackPtNorth", "0"));
			backSightPoint.E = Double.valueOf(mPreferences.getString("SurveryBackPtEast", "0"));
			backSightPoint.Z = Double.valueOf(mPreferences.getString("SurveryBackPtHight", "0"));
			backSightPoint.targetHigh = Double.valueOf(mPreferences.getString("SurveryBackTargetHight", "0"));
			backSightPoint.amuazimuth = Double.valueOf(mPreferences.getString("SurveryBackAzimuth", "0"));
			// Both points take their side from the same SurveySide key, default 1, which
			// setSurveySide also writes for both.
			backSightPoint.SurfaceUnit = mPreferences.getInt("SurveySide", 1);
			
			stationData.setSurveyFrontPoint(surveyFrontPoint);
			stationData.setBackSignPoint(backSightPoint);
			
			// Hands the loaded setup to the service, so it starts with the same station, back
			// sight, target and instrument heights and azimuth.
			SurveyDataRefreshManager.getInstance(mContext).getServiceAIDL().setStationPoint(surveyFrontPoint);
			SurveyDataRefreshManager.getInstance(mContext).getServiceAIDL().setBackSight(backSightPoint);
			SurveyDataRefreshManager.getInstance(mContext).getServiceAIDL().setTargetHight(backSightPoint.targetHigh);
			SurveyDataRefreshManager.getInstance(mContext).getServiceAIDL().setDeviceHight(surveyFrontPoint.deviceHigh);
			SurveyDataRefreshManager.getInstance(mContext).getServiceAIDL().setAzimuth(backSightPoint.amuazimuth);
			
			// Refreshes the name and code caches from the loaded points, so the getters return the
			// stored values rather than the field defaults.
			mstPtName = stationData.surveyFrontPoint.pointName;
			mstPtCode = stationData.surveyFrontPoint.pointCode;
			mstBackPtName = stationData.backSignPoint.pointName;
			mstBackPtCode = stationData.backSignPoint.pointCode;
			mnType = mPreferences.getInt("CurrentSelectBackType", 0);
			mbRereshFile = mPreferences.getBoolean("refreshFile", true);
			
			// The instrument height is also given to SouthLocation as its antenna height;
			// setSurveryDeviceHeight and getSurveryDeviceHeight repeat this.
			SouthLocation.GetInstance().setMdAntennaH(stationData.surveyFrontPoint.deviceHigh);
			
			mContext = context;
		}
		return mSurveryPoint;
	}
	
	/**
	 * Writes the preference and the cache together, and commit writes synchronously; the front
	 * point name inside stationData is not changed here.
	 */
	public void setSurveryPtName(String ptName){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryPtName", ptName);
		mstPtName = ptName;
		editor.commit();
	}
	
	public String getSurveryPtName(){
		return mstPtName;
	}
	
	public void setSurveryPtCode(String ptCode){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryPtCode", ptCode);
		mstPtCode = ptCode;
		editor.commit();
	}
	
	public String getSurveryPtCode(){
		return mstPtCode;
	}
	
	/**
	 * Unlike the coordinate setters, this also updates stationData and the SouthLocation antenna
	 * height, so both follow the new value without a reload.
	 */
	public void setSurveryDeviceHeight(double height){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryDeviceHight", String.valueOf(height));
		editor.commit();
		stationData.surveyFrontPoint.deviceHigh = height;
		
		SouthLocation.GetInstance().setMdAntennaH(stationData.surveyFrontPoint.deviceHigh);
	}
	
	/**
	 * Returns the stored preference but pushes the in-memory stationData value to SouthLocation;
	 * the two agree after setSurveryDeviceHeight, but after readXmlLayerConfig stationData may
	 * hold the file's value instead.
	 */
	public double getSurveryDeviceHeight(){
	    double ret =  Double.valueOf(mPreferences.getString("SurveryDeviceHight", "0"));
        SouthLocation.GetInstance().setMdAntennaH(stationData.surveyFrontPoint.deviceHigh);
        return ret;
	}
	
	/**
	 * Stores the String.valueOf text, e.g. 12.5 becomes "12.5", which getSurveryPtNorth parses
	 * back; stationData is left as it is.
	 */
	public void setSurveryPtNorth(double north){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryPtNorth", String.valueOf(north));
		editor.commit();
	}
	
	/**
	 * Reads the preference on every call, default "0", so it reflects the last setter even where
	 * stationData holds another value.
	 */
	public double getSurveryPtNorth(){
		return Double.valueOf(mPreferences.getString("SurveryPtNorth", "0"));
	}
	
	public void setSurveryPtEast(double east){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryPtEast", String.valueOf(east));
		editor.commit();
	}
	
	public double getSurveryPtEast(){
		return Double.valueOf(mPreferences.getString("SurveryPtEast", "0"));
	}
	
	public void setSurveryPtHight(double hight){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryPtHight", String.valueOf(hight));
		editor.commit();
	}
	
	public double getSurveryPHight(){
		return Double.valueOf(mPreferences.getString("SurveryPtHight", "0"));
	}
	
	public void setSurveryBackPtName(String backPtName){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackPtName", backPtName);
		mstBackPtName = backPtName;
		editor.commit();
	}
	
	public String getSurveryBackPtName(){
		return mstBackPtName;
	}
	
	public void setSurveryBackPtCode(String backPtCode){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackPtCode", backPtCode);
		mstBackPtCode = backPtCode;
		editor.commit();
	}
	
	public String getSurveryBackPtCode(){
		return mstBackPtCode;
	}
	
	public void setSurveryBackPtNorth(double north){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackPtNorth", String.valueOf(north));
		editor.commit();
	}
	
	public double getSurveryBackPtNorth(){
		return Double.valueOf(mPreferences.getString("SurveryBackPtNorth", "0"));
	}
	
	public void setSurveryBackPtEast(double east){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackPtEast", String.valueOf(east));
		editor.commit();
	}
	
	public double getSurveryBackPtEast(){
		return Double.valueOf(mPreferences.getString("SurveryBackPtEast", "0"));
	}
	
	public void setSurveryBackTargetHeight(double height){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackTargetHight", String.valueOf(height));
		editor.commit();
		
	}
	
	public double getSurveryBackTargetHeight(){
		return Double.valueOf(mPreferences.getString("SurveryBackTargetHight", "0"));
	}
	
	/**
	 * Stored only in preferences; within this class the azimuth reaches the service only when
	 * GetInstance first loads it.
	 */
	public void setAzimuth(double azimuth){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackAzimuth", String.valueOf(azimuth));
		editor.commit();
	}
	
	public double getAzimuth(){
		return Double.valueOf(mPreferences.getString("SurveryBackAzimuth", "0"));
	}

	public void setSurveryBackPtHight(double hight){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SurveryBackPtHight", String.valueOf(hight));
		editor.commit();
	}
	
	public double getSurveryBackPtHight(){
		return Double.valueOf(mPreferences.getString("SurveryBackPtHight", "0"));
	}
	
	/**
	 * Persists the side and applies it to both points in memory, so the front and back points
	 * leave this call with the same side.
	 */
	public void setSurveySide(int side){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("SurveySide", side);
		editor.commit();
		
		stationData.surveyFrontPoint.SurfaceUnit = side;
		stationData.backSignPoint.SurfaceUnit = side;
	}
	
	public int getSurveySide(){
		return mPreferences.getInt("SurveySide", 1);
	}
	
	/**
	 * Writes both the preference and mnType, whereas setBuildStationType changes only mnType.
	 */
	public void setCurrentSelectBackType(int type){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("CurrentSelectBackType", type);
		mnType = type;
		editor.commit();
	}
	
	/**
	 * Reads the preference rather than mnType, so it can differ from getBuildStationType after
	 * setBuildStationType or readXmlLayerConfig.
	 */
	public int getCurrentSelectBackType(){
		return mPreferences.getInt("CurrentSelectBackType", 0);
	}
	
	
	public String getStationTime(){		
		return stationTime;
	}
	
	/**
	 * Formats SouthLocation's UTC time as yyyy-MM-dd HH:mm:ss rendered in the default time zone;
	 * the text stays in memory until writeXmlLayerConfig saves it.
	 */
	public void setStationTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getDefault());
		stationTime = sdf.format(SouthLocation.GetInstance().getUtcTime());
	}
	
	/**
	 * Removes every key, including "refreshFile", so the next first GetInstance falls back to the
	 * defaults and to a true refresh flag; the cached names, codes and stationData keep their
	 * current values.
	 */
	public void clearSP(){
		if (mbRereshFile) {
			mPreferences.edit().clear().commit();
		}
	}
	
	/**
	 * Sets and stores the flag that clearSP checks; with true, the next clearSP also erases this
	 * key.
	 */
	public void readyreFreshData(boolean refresh) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("refreshFile", refresh);
		mbRereshFile = refresh;
		editor.commit();
	}
	
	/**
	 * Fills the shared stationData, mnType and stationTime from Config.xml; getConfigXml runs
	 * first, so a missing file is created and filled with defaults before parsing.
	 */
	public static void readXmlLayerConfig(){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Rejecting DOCTYPE declarations stops the parser from processing document type
			// definitions and external entities in the file.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// parser does not support this feature; keep its defaults
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {
			// Without a builder nothing is loaded, and stationData keeps whatever it held.
			return;
		}
		
		File configXml = getConfigXml();
		Document document;

		try {
			document = builder.parse(configXml);
		} catch (Exception e1) {
			e1.printStackTrace();
			
			// On any parse failure, such as an empty or malformed file, stationData becomes fixed
			// default points; mnType, stationTime and the name caches are left alone.
			stationData = new StationData();

			SurveyData.SurveyFrontPoint surveyFrontPoint = new SurveyData.SurveyFrontPoint();
			SurveyData.BackSignPoint backSightPoint = new SurveyData.BackSignPoint();
			
			surveyFrontPoint.pointName = "FrontStation";
			surveyFrontPoint.pointCode = "fronCode";
			surveyFrontPoint.N = 0;
			surveyFrontPoint.E = 0;
			surveyFrontPoint.Z = 0;
			
			surveyFrontPoint.deviceHigh = 0;
			surveyFrontPoint.SurfaceUnit = 1;
			
			backSightPoint.pointName = "BackSign";
			backSightPoint.pointCode = "baskSignCode";
			
			backSightPoint.N = 0;
			backSightPoint.E = 0;
			backSightPoint.Z = 0;
			backSightPoint.targetHigh = 0;
			backSightPoint.amuazimuth = 0;
			backSightPoint.SurfaceUnit = 1;
			
			stationData.setSurveyFrontPoint(surveyFrontPoint);
			stationData.setBackSignPoint(backSightPoint);
			return;
		}

		Element element = document.getDocumentElement();
		// getElementsByTagName matches descendants at any depth, and the per-tag checks below need
		// exactly one match; with zero or several matches most fields take a default, while
		// PointCode stays as the constructor left it.
		NodeList nodeList_1 = element.getElementsByTagName("Item");
		
		// A new StationData is made even when no Item exists, in which case both points keep
		// whatever their constructors set.
		stationData = new StationData();

		SurveyData.SurveyFrontPoint surveyFrontPoint = new SurveyData.SurveyFrontPoint();
		SurveyData.BackSignPoint backSightPoint = new SurveyData.BackSignPoint();
		
		// the first Item is the station point, the following one the back sight point
		for (int i = 0; i < nodeList_1.getLength(); i++){
			// Every Item after the first writes the back point, so with more than two Items the
			// last one wins.
			Element node_1 = (Element) nodeList_1.item(i);
			
			NodeList nameNodes = node_1.getElementsByTagName("PointName");
			if (nameNodes.getLength()==1){
				Text text = (Text) nameNodes.item(0).getFirstChild();
				if(i == 0){
					surveyFrontPoint.pointName = text.getNodeValue();
				}else{
					backSightPoint.pointName = text.getNodeValue();
				}
			}else{
				if(i == 0){
					surveyFrontPoint.pointName = "FrontStation";
				}else{
					backSightPoint.pointName = "BackSign";
				}
			}
			
			NodeList codeNodes = node_1.getElementsByTagName("PointCode");
			if (codeNodes.getLength()==1){
				Text text = (Text) codeNodes.item(0).getFirstChild();
				// An empty PointCode element has no child text, so the code falls back to its
				// default.
				if (text!=null){
					if(i == 0){
						surveyFrontPoint.pointCode = text.getNodeValue();
					}else{
						backSightPoint.pointCode = text.getNodeValue();
					}
				}else {
					if(i == 0){
						surveyFrontPoint.pointCode = "fronCode";
					}else{
						backSightPoint.pointCode = "baskSignCode";
					}
				}
			}
			
			NodeList nNodes = node_1.getElementsByTagName("N");
			if (nNodes.getLength()==1){
				Text nText = (Text) nNodes.item(0).getFirstChild();
				if(i == 0){
					// Non-numeric text throws NumberFormatException out of this method;
					// stationData has already been replaced by then, but its points are not yet
					// attached.
					surveyFrontPoint.N = Double.valueOf(nText.getNodeValue());
				}else{
					backSightPoint.N = Double.valueOf(nText.getNodeValue());
				}
			}else{
				if(i == 0){
					surveyFrontPoint.N = 0;
				}else{
					backSightPoint.N = 0;
				}
			}
			
			NodeList eNodes = node_1.getElementsByTagName("E");
			if (eNodes.getLength()==1){
				Text eText = (Text) eNodes.item(0).getFirstChild();
				if(i == 0){
					surveyFrontPoint.E = Double.valueOf(eText.getNodeValue());
				}else{
					backSightPoint.E = Double.valueOf(eText.getNodeValue());
				}
			}else{
				if(i == 0){
					surveyFrontPoint.E = 0;
				}else{
					backSightPoint.E = 0;
				}
			}
			
			NodeList zNodes = node_1.getElementsByTagName("Z");
			if (zNodes.getLength()==1){
				Text zText = (Text) zNodes.item(0).getFirstChild();
				if(i == 0){
					surveyFrontPoint.Z = Double.valueOf(zText.getNodeValue());
				}else{
					backSightPoint.Z = Double.valueOf(zText.getNodeValue());
				}
			}else{
				if(i == 0){
					surveyFrontPoint.Z = 0;
				}else{
					backSightPoint.Z = 0;
				}
			}
			
			NodeList sNodes = node_1.getElementsByTagName("High");
			if (sNodes.getLength()==1){
				Text sText = (Text) sNodes.item(0).getFirstChild();
				if(i == 0){
					surveyFrontPoint.deviceHigh = Double.valueOf(sText.getNodeValue());
				}else{
					backSightPoint.targetHigh = Double.valueOf(sText.getNodeValue());
				}
			}else{
				// A missing High defaults to 1, unlike the coordinates, which default to 0.
				if(i == 0){
					surveyFrontPoint.deviceHigh = 1;
				}else{
					backSightPoint.targetHigh = 1;
				}
			}
			
			NodeList typeNodes = node_1.getElementsByTagName("SurfaceUnit");
			if (typeNodes.getLength()==1){
				Text typeText = (Text) typeNodes.item(0).getFirstChild();
				if(i == 0){
					surveyFrontPoint.SurfaceUnit = Integer.valueOf(typeText.getNodeValue());
				}else{
					backSightPoint.SurfaceUnit = Integer.valueOf(typeText.getNodeValue());
				}
			}else{
				if(i == 0){
					surveyFrontPoint.SurfaceUnit = 1;
				}else{
					backSightPoint.SurfaceUnit = 1;
				}
			}
			
			// Read from every Item into the back point, so the station Item's value, written as
			// "0", is overwritten by the back sight Item that follows it.
			NodeList cNodes = node_1.getElementsByTagName("amuazimuth");
			if (cNodes.getLength()==1){
				Text cText = (Text) cNodes.item(0).getFirstChild();
				backSightPoint.amuazimuth = Double.valueOf(cText.getNodeValue());
			}else{
				backSightPoint.amuazimuth = 0;
			}
			
			// The build type and time are repeated in each Item, so the last Item's values are
			// kept; writeXmlLayerConfig writes the same values into both.
			NodeList buildType = node_1.getElementsByTagName("buildStationType");
			if (buildType.getLength()==1){
				Text cText = (Text) buildType.item(0).getFirstChild();
				mnType = Integer.valueOf(cText.getNodeValue());
			}else{
				mnType = 0;
			}
			
			NodeList buildTime = node_1.getElementsByTagName("buildStationTime");
			if (buildTime.getLength()==1){
				Text cText = (Text) buildTime.item(0).getFirstChild();
				// An empty buildStationTime tag has no text child and maps to the "null" marker.
				if(cText != null){
					stationTime = cText.getNodeValue();
				} else {
					stationTime = "null";
				}
			}else{
				stationTime = "null";
			}
			
		}
		stationData.setSurveyFrontPoint(surveyFrontPoint);
        stationData.setBackSignPoint(backSightPoint);
	}
	
	/**
	 * Serialises stationData, mnType and stationTime into Config.xml: a ConfigManage root, a
	 * version element and two Items laid out as readXmlLayerConfig expects. stationData and both
	 * of its points must be set, or building the Items throws NullPointerException.
	 */
	public static void writeXmlLayerConfig(){
		// If Config.xml does not exist yet, getConfigXml replaces stationData with defaults and
		// writes them before this call continues, so the in-memory values are lost and the
		// defaults are written a second time.
		File configXml = getConfigXml();
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {
			return;
		}

		Document document = builder.newDocument();
		
		Element element = document.createElement("ConfigManage");
		document.appendChild(element);

		Element cellTowerVer = document.createElement("Edition");
		element.appendChild(cellTowerVer);
		  
		Element verNub = document.createElement("Var");
		cellTowerVer.appendChild(verNub);
		  
		Text text = document.createTextNode("1.1.0.1");
		verNub.appendChild(text);
		  
		// Item 0 holds the station point, Item 1 the back sight point
		for(int i = 0; i < 2; i++){
			Element cellTowertype = document.createElement("Item");
			element.appendChild(cellTowertype);
			
			Element cellTowerName = document.createElement("PointName");
			cellTowertype.appendChild(cellTowerName);
			Text textName;
			if(i == 0){
				// TextUtils.isEmpty covers null and "", and either is written as the same default
				// that readXmlLayerConfig uses, so a written PointName is never empty.
				if(!TextUtils.isEmpty(stationData.surveyFrontPoint.pointName)){
					textName = document.createTextNode(stationData.surveyFrontPoint.pointName);
				}else{
					textName = document.createTextNode("FrontStation");
				}
			}else{
				if(!TextUtils.isEmpty(stationData.backSignPoint.pointName)){
					textName = document.createTextNode(stationData.backSignPoint.pointName);
				}else{
					textName = document.createTextNode("BackSign");
				}
			}
			cellTowerName.appendChild(textName);
			
			Element cellTowerCode = document.createElement("PointCode");
			cellTowertype.appendChild(cellTowerCode);
			Text textCode;
			if(i == 0){
				if(!TextUtils.isEmpty(stationData.surveyFrontPoint.pointCode)){
					textCode = document.createTextNode(stationData.surveyFrontPoint.pointCode);
				}else{
					textCode = document.createTextNode("fronCode");
				}
			}else{
				if(!TextUtils.isEmpty(stationData.backSignPoint.pointCode)){
					textCode = document.createTextNode(stationData.backSignPoint.pointCode);
				}else{
					textCode = document.createTextNode("baskSignCode");
				}
			}
			cellTowerCode.appendChild(textCode);
			
			Element cellTowerNorth = document.createElement("N");
			cellTowertype.appendChild(cellTowerNorth);
			Text nText;
			if(i == 0){
				// Doubles are written with String.valueOf, e.g. 0 as "0.0", which Double.valueOf
				// reads back unchanged.
				nText = document.createTextNode(String.valueOf(stationData.surveyFrontPoint.N));
			}else{
				nText = document.createTextNode(String.valueOf(stationData.backSignPoint.N));
			}
			cellTowerNorth.appendChild(nText);

			Element cellTowerEast = document.createElement("E");
			cellTowertype.appendChild(cellTowerEast);
			Text eText;
			if(i == 0){
				eText = document.createTextNode(String.valueOf(stationData.surveyFrontPoint.E));
			}else{
				eText = document.createTextNode(String.valueOf(stationData.backSignPoint.E));
			}
			cellTowerEast.appendChild(eText);
			
			Element cellTowerHight = document.createElement("Z");
			cellTowertype.appendChild(cellTowerHight);
			Text zText;
			if(i == 0){
				zText = document.createTextNode(String.valueOf(stationData.surveyFrontPoint.Z));
			}else{
				zText = document.createTextNode(String.valueOf(stationData.backSignPoint.Z));
			}
			cellTowerHight.appendChild(zText);
			
			Element cellTowerSHight = document.createElement("High");
			cellTowertype.appendChild(cellTowerSHight);
			Text sText;
			if(i == 0){
				sText = document.createTextNode(String.valueOf(stationData.surveyFrontPoint.deviceHigh));
			}else{
				sText = document.createTextNode(String.valueOf(stationData.backSignPoint.targetHigh));
			}
			cellTowerSHight.appendChild(sText);
			  
			Element cellTowerType = document.createElement("SurfaceUnit");
			cellTowertype.appendChild(cellTowerType);
			Text typeText;
			if(i == 0){
				typeText = document.createTextNode(String.valueOf(stationData.surveyFrontPoint.SurfaceUnit));
			}else{
				typeText = document.createTextNode(String.valueOf(stationData.backSignPoint.SurfaceUnit));
			}
			cellTowerType.appendChild(typeText);
			
			Element cellTowerAmuazimuth = document.createElement("amuazimuth");
			cellTowertype.appendChild(cellTowerAmuazimuth);
			Text amuazimuthText;
			if(i == 0){
				// The station Item always carries azimuth "0"; only the back sight value matters
				// on reading.
				amuazimuthText = document.createTextNode("0");
			}else{
				amuazimuthText = document.createTextNode(String.valueOf(stationData.backSignPoint.amuazimuth));
			}
			cellTowerAmuazimuth.appendChild(amuazimuthText);
			
			Element cellTowerSType = document.createElement("buildStationType");
			cellTowertype.appendChild(cellTowerSType);
			Text sTypeText;
			sTypeText = document.createTextNode(mnType + "");
			cellTowerSType.appendChild(sTypeText);
			
		    Element cellTowerSTime = document.createElement("buildStationTime");
	        cellTowertype.appendChild(cellTowerSTime);
	        Text sTimeText;
	        sTimeText = document.createTextNode(stationTime);
	        cellTowerSTime.appendChild(sTimeText);
		}
		
		// Transform failures and an unopenable file are only printed, so the caller gets no sign
		// that the file was not written.
		try {
			TransformerFactory transFormerFactory = TransformerFactory.newInstance();
			Transformer transFormer = transFormerFactory.newTransformer();
			transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource domSource = new DOMSource(document);
			File file = configXml;
			StreamResult xmlResult = new StreamResult(new FileOutputStream(file.getAbsolutePath()));
			transFormer.transform(domSource, xmlResult);
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves Config.xml in the current project's config directory. When it is missing, the file
	 * is created empty, stationData is reset to zero coordinates with the cached names and codes,
	 * and writeXmlLayerConfig fills the file; that nested call finds the file already present, so
	 * the recursion stops after one level.
	 */
	public static File getConfigXml(){
		
		String fileName = ProjectManage.GetInstance().GetProjectConfigDirectory();		
		File configXml = new File(fileName + "/Config.xml/");
		if (!configXml.exists()) {
			try {
				// If creation throws IOException, the error is printed, stationData is not reset,
				// and the still-missing file is returned, which readXmlLayerConfig then fails to
				// parse.
				configXml.createNewFile();
				
				stationData = new StationData();

				SurveyData.SurveyFrontPoint surveyFrontPoint = new SurveyData.SurveyFrontPoint();
				surveyFrontPoint.pointName = mstPtName;
				surveyFrontPoint.pointCode = mstPtCode;
				surveyFrontPoint.N = 0;
				surveyFrontPoint.E = 0;
				surveyFrontPoint.Z = 0;
				surveyFrontPoint.deviceHigh = 0;
				surveyFrontPoint.SurfaceUnit = 1;
				
				SurveyData.BackSignPoint backSightPoint = new SurveyData.BackSignPoint();
				backSightPoint.pointName = mstBackPtName;
				backSightPoint.pointCode = mstBackPtCode;
				backSightPoint.N = 0;
				backSightPoint.E = 0;
				backSightPoint.Z = 0;
				backSightPoint.targetHigh = 0;
				backSightPoint.amuazimuth = 0;
				backSightPoint.SurfaceUnit = 1;
				
				stationData.setSurveyFrontPoint(surveyFrontPoint);
				stationData.setBackSignPoint(backSightPoint);
				
				writeXmlLayerConfig();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return configXml;
	}

	/**
	 * A separate station height kept only in memory, never in preferences or Config.xml; with no
	 * stationData the value is dropped, and the getter then returns 0.
	 */
	public void setStationHigh(double hight) {
		if (stationData != null) {
			stationData.hight = hight;
		}
	}
	
	public double getStationHigh() {
		if (stationData != null) {
			return stationData.hight;
		}
		return 0;
	}
	
	/**
	 * Changes only the in-memory type; it reaches disk through the next writeXmlLayerConfig, not
	 * through preferences.
	 */
	public void setBuildStationType(int type) {
		mnType = type;
	}
	
	public int getBuildStationType() {
		return mnType;
	}
	
	/**
	 * Null until GetInstance, readXmlLayerConfig or getConfigXml has set it; callers receive the
	 * shared object itself.
	 */
	public static StationData getStationData() {
		return stationData;
	}
}
