/*
 * Shared coordinate-system manager that extends CCoordinateSystemManage. It tracks which system
 * file is open and whether that file is usable and decrypted. It also persists one project flag,
 * useDestEllipsoidPar, as ProjectConfig.xml in the project config directory through XStream.
 * OpenSystemFile loads through the base class and then reloads that flag. A failed load calls
 * setChcekPar(true), which recomputes the central meridian from the current parameters. Save
 * writes back only a usable, unencrypted system to its recorded path.
 */
package com.garnovex.project;

import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.location.CoordTransformFactory;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ProjectCoordSystemManage extends CCoordinateSystemManage{

	private static ProjectCoordSystemManage m_CoordSystemManage =null;
	
	public static ProjectCoordSystemManage GetInstance()
	{
		if (m_CoordSystemManage == null){
			m_CoordSystemManage = new ProjectCoordSystemManage();
		}
	    return m_CoordSystemManage;
	}
	
	private double mdbCentMerd = 1e10;
	private boolean mbChcekPar = false;
	private boolean mbUseable = false;
	private boolean mbUnEncrypt = false;
	private String mstrCoordSystemPathName = "";
	public boolean OpenSystemFile(String strSysFilePathName)
	{		
		// Reopening the same path while usable returns true without reloading. Any other call
		// resets all three flags before loading.
		if(true == mbUseable)
		{		
			if(0 == strSysFilePathName.compareTo(mstrCoordSystemPathName))
				return true;
		}
		mbChcekPar = false;
		mbUseable = false;
		mbUnEncrypt = false;
		if(LoadformFile(strSysFilePathName)){
			
			loadConfig();
			
			mbUseable = true;
			if(!isEncrypt())
				mbUnEncrypt = true;
			mstrCoordSystemPathName = strSysFilePathName;
			return true;
		}
		else
		{
			setChcekPar(true);
			mstrCoordSystemPathName = "";
			return false;
		}
	}
		
	public boolean Save()
	{
		if(isUseable()&& !isEncrypt())
		{
			if(SaveasFile(mstrCoordSystemPathName))
				return true;
			else
				return false;
		}
		else
			return false;
	}
	/**
	 * Returns 0 when no decryption is needed or it succeeded. Returns 1 when the base unEncrypt
	 * with the licence path returns false. Returns 2 when the system is not usable for the given
	 * file afterwards; in that case the manager is reset and the path is cleared.
	 */
	public int unEncrypt(String strLicencePathName, String strSysFilePathName)
	{
		if(!isEncrypt())
			return 0;
		if(!unEncrypt(strLicencePathName))
			return 1;
		if(!isUseable(strSysFilePathName))
		{
			initManage();
			mbUseable = false;
			mbUnEncrypt = false;
			mstrCoordSystemPathName = "";
			return 2;
		}

		mbUnEncrypt = true;
		return 0;
	}
	public boolean isUnEncrypt()
	{
		return mbUnEncrypt;
	}
	public boolean isUseable()
	{
		return mbUseable;
	}

	@Override
	public void initManage()
	{
		mbUseable = false;
		mbUnEncrypt = false;
		mstrCoordSystemPathName = "";
		super.initManage();
	}
	public void setChcekPar(boolean bChcekPar)
	{
		mbChcekPar = bChcekPar;
		// Only switching on recomputes mdbCentMerd; otherwise it keeps its previous value, which
		// is 1e10 before any computation.
		if(mbChcekPar)
			mdbCentMerd = CoordTransformFactory.getCentMerd(GetCoordinateSystemPar());
	}
	public boolean getChcekPar()
	{
		return mbChcekPar;
	}
	public double getCentMerd()
	{
		return mdbCentMerd;
	}
	
	public ProjectCoordSystemManage() {
		
	}
	
	
	private boolean useDestEllipsoidPar = false;


	
	
	public void loadConfig()
	{
		// The permissions admit only null and primitive types, so the file may hold just the
		// boolean aliased as ProjectConfig. A missing file resets the flag to false, while a read
		// error leaves it unchanged.
		XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		Class[] classes = new Class[] { Boolean.TYPE };
		xstream.alias("ProjectConfig",classes[0]);
		xstream.autodetectAnnotations(true);
		
		try {
			File configFile = new File(ProjectManage.GetInstance().GetProjectConfigDirectory(),"ProjectConfig.xml");
			if (configFile.exists()) {
				FileInputStream input_stream = new FileInputStream(configFile);
				useDestEllipsoidPar = (Boolean) xstream.fromXML(input_stream);
			}else {
				useDestEllipsoidPar = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveConfig()
	{
		FileOutputStream fos;
		// Writes the flag as a ProjectConfig element and replaces any existing file; if the
		// directory does not exist, the error is printed and nothing is saved.
		XStream xstream = new XStream();
		Class[] classes = new Class[] { Boolean.TYPE };
		xstream.alias("ProjectConfig",classes[0]);
		xstream.autodetectAnnotations(true);
		
		try {
			fos = new FileOutputStream(new File(ProjectManage.GetInstance().GetProjectConfigDirectory(),"ProjectConfig.xml"));
			xstream.toXML(useDestEllipsoidPar,fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isUseDestEllipsoidPar() {
		return useDestEllipsoidPar;
	}

	public void setUseDestEllipsoidPar(boolean bUseDestEllipsoidPar) {
		this.useDestEllipsoidPar = bUseDestEllipsoidPar;
	}
}
