/*
 * Keeps an in-memory list of RadarBLHBean records for the current project and mirrors it to an
 * AES-encrypted JSON file named "hah" in the project's Config folder. The single instance loads
 * that file with the project password when it is created. save and remove change the list and then
 * rewrite the whole file. loadData replaces the list only after reading, decrypting and parsing
 * all succeed.
 */
package com.peldeno.utils.radar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldeno.utils.aes.legacy.Aes256;
import com.garnovex.project.ProjectManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class RadarBLHManager {
    private static RadarBLHManager radarBLHManager;
    private ArrayList<RadarBLHBean> radarBLHBeans;

    private RadarBLHManager() {
        radarBLHBeans = new ArrayList<>();
        loadData(ProjectPwdUtil.getProjectPassword());
    }

    /**
     * Locks on the class so only one instance is built; the first call also runs loadData through
     * the constructor, so it reads and decrypts the file.
     */
    public static RadarBLHManager getInstance() {
        synchronized (RadarBLHManager.class) {
            if (radarBLHManager == null) {
                radarBLHManager = new RadarBLHManager();
            }
            return radarBLHManager;
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the file only when a later
     * save or remove rewrites it.
     */
    public ArrayList<RadarBLHBean> getRadarBLHBeans() {
        return radarBLHBeans;
    }

    public void save(RadarBLHBean radarBLHBean) {
        if (radarBLHBean == null) {
            return;
        }
        radarBLHBeans.add(radarBLHBean);
        saveToFile();
    }

    /**
     * Removes only the first record whose fid matches. The loop breaks right after the removal, so
     * the for-each iterator never steps on past a changed list. The file is rewritten only when
     * something was removed.
     */
    public void remove(long fid) {
        RadarBLHBean radarBLHBean = null;
        for (RadarBLHBean r : radarBLHBeans) {
            if (r.getFid() == fid) {
                radarBLHBeans.remove(r);
                radarBLHBean = r;
                break;
            }
        }
        if (radarBLHBean != null) {
            saveToFile();
        }
    }

    private void saveToFile() {
        String private_projectFilePath = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + ProjectManage.GetInstance().GetProjectName() + "/Config";
        File configFileParentDirectory = new File(private_projectFilePath);
        // If the Config directory does not exist, nothing is written and the in-memory change
        // stays unsaved.
        if (!configFileParentDirectory.exists()) {
            return;
        }

        File radarBLFile = new File(configFileParentDirectory, "hah");
        // The whole list is written each time, and the old file is deleted before encryption
        // starts, so an exception in the try block leaves no file behind.
        if (radarBLFile.exists()) {
            radarBLFile.delete();
        }
        String json = new Gson().toJson(radarBLHBeans);
        try {
            json = Aes256.encrypt(json, ProjectPwdUtil.getProjectPassword());
            FileOutputStream fileOutputStream = new FileOutputStream(radarBLFile);
            fileOutputStream.write(json.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //0 成功， 1 没有数据， 2 读取失败， 3 解密失败， 4 解析失败
    public int loadData(String pwd) {
        String private_projectFilePath = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + ProjectManage.GetInstance().GetProjectName() + "/Config";
        File configFileParentDirectory = new File(private_projectFilePath);
        if (!configFileParentDirectory.exists()) {
            return 1;
        }

        File radarBLFile = new File(configFileParentDirectory, "hah");
        if (!radarBLFile.exists()) {
            return 1;
        }
        StringBuffer stringBuffer = new StringBuffer();

        try {
            FileInputStream fileInputStream = new FileInputStream(radarBLFile);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = bufferedReader.readLine();
            while (line != null) {
                // Lines are joined without their line breaks, so any newlines in the stored text
                // are dropped before decryption.
                stringBuffer.append(line);
                line = bufferedReader.readLine();
            }
        } catch (Exception e) {
            return 2;
        }

        String json = null;
        try {
            // Decrypts with the pwd argument, which can differ from the project password that the
            // constructor and saveToFile use.
            json = Aes256.decrypt(stringBuffer.toString(), pwd);
        } catch (Exception e) {
            return 3;
        }
        try {
            // The field is assigned only here, so on any nonzero return code the earlier list
            // stays in place.
            radarBLHBeans = new Gson().fromJson(json, new TypeToken<ArrayList<RadarBLHBean>>() {
            }.getType());
        } catch (Exception e) {
            return 4;
        }
        return 0;
    }
}
