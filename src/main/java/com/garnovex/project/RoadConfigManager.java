/*
 * Holds the road design settings for the current project in one ConfigBean and stores them as
 * roadConfig.json in that project's Config folder through Gson. The shared instance reads the file
 * when first built, so its values follow whichever project ProjectManage pointed at then. Setters
 * only change memory; saveConfig must be called to write them. The design mode is stored as an
 * integer and translated to and from DesignMode by a matching pair of switches.
 */
package com.garnovex.project;

import android.support.annotation.Keep;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnovex.road.DesignMode;
import com.garnovex.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RoadConfigManager {
	
	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	static private volatile RoadConfigManager manager;
	
	private ConfigBean configBean;
	
	public static RoadConfigManager getInstance(){
		if(manager == null){
			synchronized (RoadConfigManager.class){
				if(manager == null){
					manager = new RoadConfigManager();
				}
			}
		}
		return manager;
	}
	
	
	@Keep
	public class ConfigBean{
		private boolean isVali;
		/**
		 * Defaults to the current date formatted yyyyMMdd followed by ".road".
		 */
		private String roadName = StringUtil.getCurrentDataTime("yyyyMMdd")+".road";
		private String nameExt = "K0";
		private double startMileage = 0;
		private double mileageInterval = 100;
		/**
		 * Stored form of DesignMode: 0 intersection, 1 element, 2 coordinate.
		 */
		private int designMode = 0;
		
		public ConfigBean(){
		}

		public void setRoadName(String roadName) {
			this.roadName = roadName;
		}

		public void setNameExt(String nameExt) {
			this.nameExt = nameExt;
		}

		public void setDesignMode(int designMode) {
			this.designMode = designMode;
		}

		public void setStartMileage(double startMileage) {
			this.startMileage = startMileage;
		}

		public void setMileageInterval(double mileageInterval) {
			this.mileageInterval = mileageInterval;
		}
		
		public int getDesignMode(){
			return designMode;
		}

		public double getMileageInterval() {
			return mileageInterval;
		}

		public double getStartMileage() {
			return startMileage;
		}

		public String getNameExt() {
			return nameExt;
		}

		public String getRoadName() {
			return roadName;
		}

		public boolean isVail() {
			return isVali;
		}

		public void setVali(boolean isVail) {
			this.isVali = isVail;
		}
		
	}
	
	
	/**
	 * Public, so callers can also build separate instances; each reads the current project's file
	 * at construction.
	 */
	public RoadConfigManager(){
		readConfig();
	}
	
	public void setRoadName(String roadName) {
		configBean.setRoadName(roadName);
	}

	public void setNameExt(String nameExt) {
		configBean.setNameExt(nameExt);
	}


	/**
	 * Any mode not listed falls back to 0, which getDesignMode reads back as intersection; both
	 * switches must change together.
	 */
	public void setDesignMode(DesignMode designMode) {
		switch (designMode) {
		case DESIGN_MODE_COORDINATE:
			configBean.setDesignMode(2);
			break;
		case DESIGN_MODE_INTERSECTION:
			configBean.setDesignMode(0);
			break;
		case DESIGN_MODE_ELEMENT:
			configBean.setDesignMode(1);
			break;		
		default:
			configBean.setDesignMode(0);
			break;
		}
	}

	public void setStartMileage(double startMileage) {
		configBean.setStartMileage(startMileage);
	}

	public void setMileageInterval(double mileageInterval) {
		configBean.setMileageInterval(mileageInterval);
	}

	/**
	 * Unknown stored values, for example from a hand-edited file, map to intersection.
	 */
	public DesignMode getDesignMode(){
		DesignMode designMode;
		switch (configBean.getDesignMode()) {
			case 0:
				designMode = DesignMode.DESIGN_MODE_INTERSECTION;
				break;
			case 1:
				designMode = DesignMode.DESIGN_MODE_ELEMENT;
				break;	
			case 2:
				designMode = DesignMode.DESIGN_MODE_COORDINATE;
				break;	
			default:
				designMode = DesignMode.DESIGN_MODE_INTERSECTION;
				break;	
		}
		return designMode;
	}
	
	public double getMileageInterval() {
		return configBean.getMileageInterval();
	}

	public double getStartMileage() {
		return configBean.getStartMileage();
	}

	public String getNameExt() {
		return configBean.getNameExt();
	}

	public String getRoadName() {
		return configBean.getRoadName();
	}
	
	public boolean isVail() {
		return configBean.isVail();
	}
	
	public void setVali(boolean isVail) {
		configBean.setVali(isVail);
	}

	public void readConfig(){
		File file = new File(ProjectManage.GetInstance().GetProjectConfigDirectory());
		Log.d("test",ProjectManage.GetInstance().GetProjectConfigDirectory());
		
		// If the Config folder or the file in it does not exist, defaults are used.
		if(!file.exists()){
			// No Config folder means no file can exist, so defaults are used without reading.
			configBean = new ConfigBean();
			return ;
		}
		
		File configFile = new File(file,"roadConfig.json");
		StringBuffer stringBuffer = new StringBuffer();
		try {
			FileInputStream fileInputStream = new FileInputStream(configFile);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			String line = bufferedReader.readLine();
			// Lines are joined without separators, which is harmless for JSON between tokens.
			while(line!=null){
				stringBuffer.append(line);
				line = bufferedReader.readLine();
			}
			Gson gson = new Gson();
			configBean = gson.fromJson(stringBuffer.toString(), new TypeToken<ConfigBean>(){}.getType());
			// Gson returns null for an empty file, so defaults replace it.
			if (configBean == null) {
				configBean = new ConfigBean();
			}
		} catch (FileNotFoundException e) {
			configBean = new ConfigBean();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as readConfig but reads roadConfig.json from the given folder.
	 */
	public void readConfig(String path){
		File file = new File(path);
		Log.d("test",ProjectManage.GetInstance().GetProjectConfigDirectory());
		
		if(!file.exists()){
			configBean = new ConfigBean();
			// In this branch the default road name has no ".road" suffix.
			configBean.roadName = StringUtil.getCurrentDataTime("yyyyMMdd");
			configBean.nameExt = "K0";
			configBean.startMileage = 0;
			configBean.mileageInterval = 100;
			configBean.designMode = 0;
			return ;
		}
		
		File configFile = new File(file,"roadConfig.json");
		StringBuffer stringBuffer = new StringBuffer();
		try {
			FileInputStream fileInputStream = new FileInputStream(configFile);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			String line = bufferedReader.readLine();
			while(line!=null){
				stringBuffer.append(line);
				line = bufferedReader.readLine();
			}
			Gson gson = new Gson();
			configBean = gson.fromJson(stringBuffer.toString(), new TypeToken<ConfigBean>(){}.getType());
			if (configBean == null) {
				configBean = new ConfigBean();
			}
		} catch (FileNotFoundException e) {
			configBean = new ConfigBean();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes to the current project's Config folder and does nothing if that folder does not
	 * exist.
	 */
	public void saveConfig(){
		File file = new File(ProjectManage.GetInstance().GetProjectConfigDirectory());
		if(!file.exists()){
			return ;
		}
		
		File configFile = new File(file,"roadConfig.json");
		// The old file is removed first, so a failed write can leave no file at all.
		if(configFile.exists()){
			configFile.delete();
		}
		Gson gson = new Gson();
		String jsonText = gson.toJson(configBean);
		
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(configFile);
			// getBytes uses the platform default charset, so non-ASCII road names are stored in
			// that encoding.
			fileOutputStream.write(jsonText.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as saveConfig but targets the given folder.
	 */
	public void saveConfig(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}

		File configFile = new File(file, "roadConfig.json");
		if (configFile.exists()) {
			configFile.delete();
		}
		Gson gson = new Gson();
		String jsonText = gson.toJson(configBean);

		try {
			FileOutputStream fileOutputStream = new FileOutputStream(configFile);
			fileOutputStream.write(jsonText.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
