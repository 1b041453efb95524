/*
 * Sends power commands to a device by writing text strings to a control file that the constructor
 * opens. PowerOnGPS writes three commands in order, and PowerOffGPS writes one. The radio methods
 * have empty bodies.
 */
package com.peldeno.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceControl {
	private String gpsBitPath = "/sys/devices/virtual/gpsdrv/gps/UpControlGps";
	private String open = "1";
	private String close = "0";
	private BufferedWriter CtrlFile;
	public DeviceControl(String path){
		File DeviceName = new File(path);
		try{
			// Opening with append set to false empties the file. If opening fails, CtrlFile stays
			// null, so later writes throw and their catch blocks print the error.
			CtrlFile = new BufferedWriter(new FileWriter(DeviceName, false));// open
																			// file
																			
		}catch(IOException e){
			e.printStackTrace();
		}

	}
	public void PowerOnGPS(){
		try{
			CtrlFile.write("-wmode88 0"); // open gpio
			// Each command is flushed before the next is written, so the commands reach the file
			// as separate writes in order: mode, direction, then level.
			CtrlFile.flush();
			CtrlFile.write("-wdir88 1");// open IO output
			CtrlFile.flush();
			CtrlFile.write("-wdout88 1");// set high
			CtrlFile.flush();

		}catch( Exception e ){
			e.printStackTrace();
		}
	}

	public void PowerOffGPS(){
		// isRegister always returns false, so this check never skips the power-off write.
		if(isRegister())
			return;
		try{
			CtrlFile.write("-wdout88 0");// set low
			CtrlFile.flush();
		}catch( Exception e ){
			e.printStackTrace();
		}

	}

	public void PowerOnRadioStation(){


	}

	public void PowerOffRadioStation(){


	}
	
	public void PowerOnRadioCommand(){

	}

	public void PowerOnRadioData(){

	}
	
	public boolean isRegister(){
		boolean isRegister = false;
		return isRegister;
	
	}
}
