/*
 * Manages the app's storage folder and file I/O. A lazily created shared instance fixes the base
 * path, creates its CoordSys, debug and Log subfolders, and its getters build paths under it.
 * Static helpers find files by name suffix and copy assets, streams and files. Instance methods
 * append to log files and hold one output stream, which Create opens, Write fills and Close
 * releases.
 */
package com.peldeno.common;

import android.content.res.AssetManager;
import android.os.Environment;

import com.garnovex.project.ProjectManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileManage
{

	private static FileManage mDebugFile=null;
	String mstrFilePathString = "";
	/**
	 * The first call builds the instance, sets the base path to external storage plus the software
	 * folder name, and creates the base folder before its subfolders. mkdir makes only one level,
	 * so the subfolders need the base folder to exist first. Later calls return the same instance.
	 */
	public static FileManage GetInstance()
	{
		if (mDebugFile == null) {
			mDebugFile = new FileManage();
			mDebugFile.mstrFilePathString = Environment.getExternalStorageDirectory().getPath() + "/" + ProjectManage.strSoftwareDirectoryName;
			File FileSdDriverDir = new File(mDebugFile.mstrFilePathString);
			if (FileSdDriverDir.exists() == false)
				FileSdDriverDir.mkdir();
			
			String mstrFilePath = mDebugFile.mstrFilePathString+"/CoordSys";
			File FileSdDir = new File(mstrFilePath);
			if (FileSdDir.exists() == false)
				FileSdDir.mkdir();
			
			mstrFilePath = mDebugFile.mstrFilePathString+"/debug";
			FileSdDir = new File(mstrFilePath);
			if (FileSdDir.exists() == false)
				FileSdDir.mkdir();
			
			mstrFilePath = mDebugFile.mstrFilePathString+"/Log";
			FileSdDir = new File(mstrFilePath);
			if (FileSdDir.exists() == false)
				FileSdDir.mkdir();
		}
		return mDebugFile;
	}
	FileOutputStream moutStream;// 文件流
	
	public FileManage(){
		moutStream = null;
	}
	public String getFilePathString(){
		return mstrFilePathString;
	}
	
	public String GetCoordSysDataDirectory(){
		// This reads the shared instance's path rather than this object's, so GetInstance must
		// have run before it is called.
		return mDebugFile.mstrFilePathString + "/CoordSys";
	}
	
	public String GetLogDirectory(){
		return mDebugFile.mstrFilePathString + "/Log";
	}
	public String GetDebugDirectory(){
		return mDebugFile.mstrFilePathString + "/debug";
	}
	
	/**
	 * Returns the path of the first regular file, in listFiles order, whose name ends in suffix
	 * ignoring case. A missing folder or an empty suffix gives null. For example, with suffix
	 * ".txt", the name "a.TXT" gives nStart 5-4=1, and its tail ".TXT" matches.
	 */
	public static String getChildFilePathName(String strPath, String suffix)  
    {  
      ArrayList<File> fileList = new ArrayList();  
      File[] fileArray = (new File(strPath)).listFiles();  
      if (fileArray != null) {  
        if (suffix.length() != 0)  
        {  
          for (int i = 0; i < fileArray.length; i++)  
          {  
            if (!fileArray[i].isFile()) {  
              continue;  
            }  
            String strFileAbsolutePath = fileArray[i].getName();  
            int nStart = strFileAbsolutePath.length() - suffix.length();  
            // names shorter than the suffix cannot match
            if (nStart < 0) {  
              continue;  
            }  
            String strTemp = strFileAbsolutePath.substring(nStart);  
            if (strTemp.compareToIgnoreCase(suffix) == 0) {  
              fileList.add(fileArray[i]);  
            }  
          }  
        }  
    }  
    
      if (fileList.size() > 0) {  
        return fileList.get(0).getPath();  
      }  
      return null;  
    } 

    /**
     * Uses the same matching as getChildFilePathName but returns every match, and an empty list
     * where that method returns null.
     */
    public static ArrayList<File> getFilePathName(String strPath, String suffix) {  
      ArrayList<File> fileList = new ArrayList<File>();  
      File[] fileArray = (new File(strPath)).listFiles();  
      if (fileArray != null) {  
        if (suffix.length() != 0)  
        {  
          for (int i = 0; i < fileArray.length; i++)  
          {  
            if (!fileArray[i].isFile()) {  
              continue;  
            }  
            String strFileAbsolutePath = fileArray[i].getName();  
            int nStart = strFileAbsolutePath.length() - suffix.length();  
            // names shorter than the suffix cannot match
            if (nStart < 0) {  
              continue;  
            }  
            String strTemp = strFileAbsolutePath.substring(nStart);  
            if (strTemp.compareToIgnoreCase(suffix) == 0) {  
              fileList.add(fileArray[i]);  
            }  
          }  
        }  
    }  
      return fileList;  
    } 
    
	public void writeLog(String fileName,String message){
		
		// getFilePathString uses this instance's path, which is set only on the instance built by
		// GetInstance.
		String filePath=""+getFilePathString()+"/Log"+"/"+fileName;
		FileWriter logWriter = null;
		try {
			 logWriter =new FileWriter(filePath, true); 
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		if(logWriter != null){
		 try {
			// The message is written as given, with no newline added, and write or close failures
			// are ignored.
			logWriter.write(message);
		} catch (IOException e) {
			
		}
		 
		 try {
			logWriter.close();
		} catch (IOException e) {
			
		}
		 
		}
	}
	
	/**
	   * 
	   * @desc 通过输出流创建一个指定路径的文件
	   * @param Path
	   */
	   public void  Create(String Path)
	   {			Close();
			   // Close has just released any earlier stream. The new stream empties an existing
			   // file, and if it cannot be opened, moutStream stays null, so IsOpen reports false
			   // and Write does nothing.
			   File file = new File(Path);
			   try {
				   moutStream = new FileOutputStream(file);
			   } catch (FileNotFoundException e) {
				   
			   }
	   }
		
	   /**
	   * 
	   * @desc 关闭输出流 
	   */
	   public void Close()
	   {
			   if(moutStream != null){
				   try {
					   moutStream.close();
				   } catch (IOException e) {
					   
				   }
				   moutStream = null;
			   }
	   }
		
	   /**
	   * 
	   * @desc 判断输出流是否正常创建
	   */
	   public boolean IsOpen()
	   {
			   return moutStream != null;
	   }
		
	   /**
	   * 
	   * @desc 把数据写入到通过输出流写入到文件中
	   * @param Buffer
	   * @param iLen
	   */
	   public void Write(byte []Buffer,int iLen)
	   {
			   if( !IsOpen() )
			   {
					   return;
			   }
			   try {
				   // Writes bytes 0 to iLen-1 of Buffer and drops any IOException.
				   moutStream.write(Buffer, 0, iLen);
			   } catch (IOException e) {
				   
			   }
	   }
	   
	   
	   public static void copyAssetsFiletoDirectory(AssetManager assets,String assetsFile,String desDir){  
   	    try {  
   	        String[] list = assets.list(assetsFile);       
   	        InputStream inputStream;  
   	        String absPath;  
  
   	        // Each listed entry is copied into desDir under the same name. The first IOException
   	        // ends the loop, so the remaining entries are not copied.
   	        for (int i = 0; i < list.length; i++) {  
   	            inputStream = assets.open(assetsFile + "/" + list[i]);  
   	            absPath = desDir + "/" + list[i];  
   	            copyFile(inputStream, absPath);  
   	            inputStream.close();  
   	        }  
   	    } catch (IOException e) {  
   	    	e.printStackTrace();  
   	    }  
   	}  
       
   	public static boolean copyFile(InputStream pDataIns,String destPath){  
   	    File file = new File(destPath);  
   	    // An existing destination is left as it is and reported as false, so repeated asset copies
   	    // do not overwrite files.
   	    if(pDataIns==null || file.exists()){  
   	        return false;  
   	    }  
   	    int byteCount;
		try {
			FileOutputStream fos = new FileOutputStream(file);  
			byte[] buffer = new byte[1024];  
			// Copies in 1024-byte chunks until read returns -1; the caller closes the input
			// stream.
			while ((byteCount = pDataIns.read(buffer)) != -1) {  
				fos.write(buffer, 0, byteCount);  
			}  
			fos.close();  
			return true;  
		} catch (Exception e) {
			return false;
		}  
   	      
   	} 
   	
    // 复制文件
	public static void copyNio(String oldPath, String newPath) {
		copyNio(new File(oldPath), new File(newPath));
	}

	public static void copyNio(File oldFile, File newFile) {
		// Copying a file onto itself is skipped, because opening the output stream would empty the
		// source before it is read.
		if (oldFile.equals(newFile)) {
			return;
		}
		try {
			FileChannel inputChannel = new FileInputStream(oldFile).getChannel();
			FileChannel outputChannel = new FileOutputStream(newFile).getChannel();
			// Moves inputChannel.size() bytes from position 0 in one call, into a file that its
			// output stream has just created or emptied.
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			inputChannel.close();
			outputChannel.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
