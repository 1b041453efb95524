/*
 * Lazily created singleton that keeps one text document per project in a .cloud file under the
 * software storage directory's ProjectData folder. readJsonData and writeJsonData both call
 * initConfig first, which builds the path and creates an empty file if none exists. Both store the
 * result in mConfigFilePath, so the field holds the most recent lookup, possibly null. Failures
 * are printed and reported as an empty string or false rather than thrown.
 */
package com.garnovex.project;

import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ProjectCloudServiceConfig {
	private static ProjectCloudServiceConfig mCloudServiceConfig = null;
	private String mConfigFilePath;

    public static ProjectCloudServiceConfig getInstance(){
    	if (mCloudServiceConfig == null) {
            synchronized (ProjectManage.class) {
                if (mCloudServiceConfig == null) {
                    mCloudServiceConfig = new ProjectCloudServiceConfig();
                }
            }
        }
        return mCloudServiceConfig;
    }

    private ProjectCloudServiceConfig(){
    	
    }
    
    /**
     * The path is storage directory, software directory name, ProjectData, the project name, then
     * the name plus .cloud; project Site1 gives .../ProjectData/Site1/Site1.cloud. Returns null if
     * creation fails, for example when the Site1 folder is absent, because createNewFile makes no
     * parent directories.
     */
    private String initConfig(String projectName)
    {
    	String strProjectFilePathName = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
   	 	strProjectFilePathName+=File.separator+ProjectManage.strSoftwareDirectoryName;
    	 strProjectFilePathName+= File.separator+"ProjectData"+ File.separator+projectName;
    	 
    	 String cfgName =String.format("%s.cloud", projectName);
    	 strProjectFilePathName+= File.separator+cfgName;
    	 File newProjectFile = new File(strProjectFilePathName);
    	 if(!newProjectFile.exists())
    	 {
    		try {
   				newProjectFile.createNewFile();
   			} catch (IOException e) {
   				e.printStackTrace();
   				return null;
   				
   				}
    	 }
    	 
    	 return newProjectFile.getPath();

    }
    
    public String readJsonData(String projectName)
    {
    	mConfigFilePath = initConfig(projectName);
    	
    	if(mConfigFilePath == null || mConfigFilePath.isEmpty())
    		return "";
    	
    	String content = ""; // 文件内容字符串
        
        try {
                BufferedReader buffreader = new BufferedReader(new FileReader(mConfigFilePath));
                String line;
                //分行读取
                while (( line = buffreader.readLine()) != null) {
                    // Lines are joined without separators, so line breaks in the file are dropped,
                    // including the trailing CRLF that writeJsonData appends.
                    content += line;
                }                
                buffreader.close();
          }
          catch (java.io.FileNotFoundException e)
            {
            	e.printStackTrace();
            	return "";
            } catch (IOException e) {
          	e.printStackTrace();
          	return "";
			}
    	
        return content;
    }
    
    public boolean writeJsonData(String projectName,String jsonData)
    {
    	mConfigFilePath = initConfig(projectName);
    	
    	if(mConfigFilePath == null || mConfigFilePath.isEmpty())
    		return false;
    	
    	 /**
         * 写入文件
         */
     	 
		try {
			FileWriter fileWriter = new FileWriter(mConfigFilePath, false); // "false"  覆盖文件原有内容， 文件不存在创建文件 
			BufferedWriter bufferWriter = new BufferedWriter(fileWriter);
			bufferWriter.write(jsonData);
			bufferWriter.write("\r\n");
			bufferWriter.flush();
			bufferWriter.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    
}
