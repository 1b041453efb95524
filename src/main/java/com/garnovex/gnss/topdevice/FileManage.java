/*
 * Provides one lazily created shared instance that owns a single output stream. Create closes any
 * previous stream and opens the named file, truncating it; Write passes raw bytes on while the
 * stream is open; Close releases it. IO errors are swallowed, so a failed open leaves IsOpen false
 * and later writes do nothing.
 */
package com.garnovex.gnss.topdevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileManage
{
    private static FileManage mDebugFile;
    public static FileManage GetInstance()
    {
        if(mDebugFile == null)
        {
            mDebugFile=new FileManage();
        }
        return mDebugFile;
    }

    private String strPathName="";
    FileOutputStream moutStream=null;
    public void Create(String strFileName)
    {
        Close();
        strPathName=strFileName;

        File originFile = new File(strFileName);
        try
        {
            moutStream=new FileOutputStream(originFile);
        } catch (FileNotFoundException e)
        {
        }
    }

    public void Close()
    {
        if(moutStream!=null)
        {
            try {
                moutStream.close();
            } catch (IOException e) {
            }
            moutStream=null;
        }
    }

    public boolean IsOpen()
    {
        return moutStream!=null;
    }

    public void Write(byte[] data, int nLen)
    {
        if(!IsOpen())return;
        try {
            moutStream.write(data, 0, nLen);
        } catch (IOException e) {
        }
    }

    /**
     * Opens a separate FileWriter in append mode on the path last given to Create, writes the text
     * and closes it; if Create was never called, opening fails and nothing is written.
     */
    public void writeData( String strPath, String content)
    {
        FileWriter fw = null;
        try
        {
            //如果文件存在，则追加内容；如果文件不存在，则创建文件
            fw = new FileWriter(strPathName, true);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        if (fw != null)
        {
            try
            {
                fw.write(content);
            } catch (IOException e)
            {
            }

            try
            {
                fw.close();
            } catch (IOException e)
            {
            }
        }
    }
}
