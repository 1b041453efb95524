/*
 * Keeps the project's list of WireSurvey objects in memory and mirrors it to wire.json in the
 * project config directory as a Gson JSON array. One shared instance loads the file when first
 * requested, and clear() drops it so the next getInstance reads the file again. save appends,
 * update replaces by index and delete removes by index, and each rewrites the whole file from the
 * in-memory list. When the config directory does not exist, changes stay only in memory and a load
 * returns an empty list.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.garnovex.project.ProjectManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WireDataManager {
    private Context context;

    private static final String WIRE_FILE_NAME = "wire.json";
    private static WireDataManager wireDataManager;

    private WireDataManager(Context context) {
        this.context = context;
        // Loading happens in the constructor, so a missing directory or file gives an empty list
        // from the start.
        this.wireSurveys = loadWireSurveys();
    }

    public static void clear(){
        wireDataManager = null;
    }

    /**
     * The context from the first call is kept, and later calls return that same instance whatever
     * context they pass, until clear() runs.
     */
    public static WireDataManager getInstance(Context context) {
        if (wireDataManager == null) {
            wireDataManager = new WireDataManager(context);
        }
        return wireDataManager;
    }

    private List<WireSurvey> wireSurveys;

    /**
     * Returns the held list itself, so a caller's change to it shows up in the next file write.
     */
    public List<WireSurvey> getWireSurveys() {
        return wireSurveys;
    }

    public WireSurvey getWireSurvey(String wireName) {
        // The first survey whose name equals wireName exactly wins, and null comes back when none
        // matches.
        for (WireSurvey save : wireSurveys) {
            if (save.getWireName().equals(wireName)) {
                return save;
            }
        }
        return null;
    }

    public void save(WireSurvey entity) {
        // The entity is added before the directory check, so it stays in memory for this instance
        // even when nothing is written.
        wireSurveys.add(entity);
        File configDir = new File(ProjectManage.GetInstance().GetProjectConfigDirectory());
        if (!configDir.exists()) {
            return;
        }
        File wireFile = new File(configDir, WIRE_FILE_NAME);
        if (wireFile.exists()) {
            wireFile.delete();
        }
        // The whole list is written each time, not just the new entry.
        String json = new Gson().toJson(wireSurveys);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(wireFile);
            // getBytes uses the platform default charset, and loadWireSurveys reads through an
            // InputStreamReader with the default charset too, so both sides agree.
            fileOutputStream.write(json.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void update(WireSurvey entity,int index){
        // The index must lie within the list, or ArrayList throws IndexOutOfBoundsException before
        // the file is touched.
        wireSurveys.set(index,entity);
        updateFile();
    }

    public void delete(int index){
        // Later entries shift down by one, so any stored index past the removed one now points one
        // further along.
        wireSurveys.remove(index);
        updateFile();
    }

    /**
     * The same full rewrite as save but without adding, which makes it usable after changing a
     * survey from getWireSurvey in place.
     */
    public void updateFile(){
        File configDir = new File(ProjectManage.GetInstance().GetProjectConfigDirectory());
        if (!configDir.exists()) {
            return;
        }
        File wireFile = new File(configDir, WIRE_FILE_NAME);
        String json = new Gson().toJson(wireSurveys);
        if (wireFile.exists()) {
            wireFile.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(wireFile);
            fileOutputStream.write(json.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private List<WireSurvey> loadWireSurveys() {
        List<WireSurvey> list = new ArrayList<>();
        File configDir = new File(ProjectManage.GetInstance().GetProjectConfigDirectory());
        if (!configDir.exists()) {
            return list;
        }
        File wireFile = new File(configDir, WIRE_FILE_NAME);
        // Lines are joined without separators; whitespace between JSON tokens has no meaning to
        // Gson, so the parsed result is unchanged.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // A missing wire.json throws FileNotFoundException, which is caught below and leaves
            // the empty list.
            FileInputStream inputStream = new FileInputStream(wireFile);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            String line = bf.readLine();
            while (line != null) {
                stringBuffer.append(line);
                line = bf.readLine();
            }
            // The TypeToken carries the generic ArrayList<WireSurvey> type, so Gson builds
            // WireSurvey objects instead of generic maps.
            list = new Gson().fromJson(stringBuffer.toString(),new TypeToken<ArrayList<WireSurvey>>(){}.getType());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    public ArrayList<String> getWireNames(){
        // Names follow list order, so position i here is the same index that update and delete
        // take.
        ArrayList<String> names = new ArrayList<>();
        for (WireSurvey wireSurvey : wireSurveys) {
            names.add(wireSurvey.getWireName());
        }
        return names;
    }

}
