/*
 * Reads a DXF text file line by line and collects its geometry as lists of raw strings. The
 * constructor only stores the path; parseDxf opens the file, runs readSections and closes the
 * reader, reporting success as a boolean. readSections takes the $ANGDIR value from the header,
 * fills layerMap from TABLES, and then, in ENTITIES, builds one list per point, line, polyline,
 * circle or arc. Entity colors are looked up in layerMap, so the TABLES section must come before
 * ENTITIES. The getters hand out the same lists the parser appends to, and nothing clears them
 * between parses.
 */
package com.peldeno.ui.weight.dxf;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DxfReader {
    /**
     * Set by parseDxf and read by readSections and readString; it is valid only during one
     * parseDxf call.
     */
    private BufferedReader reader;
    private String fileName;
    /**
     * Stays "0" unless a parse meets $ANGDIR, which replaces it with the trimmed value line.
     */
    private String rotationDirection = "0";

    private ArrayList pointList;
    private ArrayList lineList;
    private ArrayList linesList;
    private ArrayList planeList;
    private ArrayList circleList;
    private ArrayList arcList;
    private ArrayList ellipseList;
    /**
     * Keys are the layer names exactly as read after group code "  2"; values are the untrimmed
     * line after " 62", which callers trim before parsing.
     */
    private Map<String,String> layerMap;

    public String getRotationDirection() {
        return rotationDirection;
    }

    /**
     * No file access happens here; a missing or unreadable file shows up only as false from
     * parseDxf.
     */
    public DxfReader(String fileName) {
        pointList = new ArrayList();
        lineList = new ArrayList();
        linesList = new ArrayList();
        planeList = new ArrayList();
        circleList = new ArrayList();
        arcList = new ArrayList();
        ellipseList = new ArrayList();
        layerMap = new HashMap<String, String>();
        this.fileName = fileName;
    }

    /**
     * These getters return the live lists, which are empty until parseDxf has run; each entry is
     * itself an ArrayList of strings.
     */
    public ArrayList getPointList() {
        return pointList;
    }

    public ArrayList getLineList() {
        return lineList;
    }

    public ArrayList getLinesList() {
        return linesList;
    }

    public ArrayList getPlaneList() {
        return planeList;
    }

    public ArrayList getCircleList() {
        return circleList;
    }

    public ArrayList getArcList() {
        return arcList;
    }

    public ArrayList getEllipseList() {
        return ellipseList;
    }

    /**
     * Scratch fields shared by every step of readSections; temp5 carries a group code read ahead
     * inside LWPOLYLINE so it can be reused on the next pass.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String temp4;
    private String temp5;
    private String temp6;

    /**
     * Name of the last layer an entity referred to; LWPOLYLINE stores it trimmed, while LINE,
     * CIRCLE and ARC store it untrimmed.
     */
    private String layer;
    /**
     * Element color number of the polyline currently being read, as a string.
     */
    private String color;
    int blue = -16776961;
    /**
     * Returns false when the file does not exist or cannot be opened, or when parsing throws a
     * RuntimeException, such as readString's IllegalStateException at end of input, a
     * NumberFormatException from a color, or a NullPointerException when a layer is absent from
     * layerMap.
     */
    public boolean parseDxf(){

        File file = new File(fileName);
        if(!file.exists()) return false;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        reader = new BufferedReader(fileReader);
        try {
            readSections();
        } catch (RuntimeException e) {
            Log.e("dxfError", "parse failed");
            e.printStackTrace();
            return false;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Group codes are compared as exact strings with their leading spaces, such as "  8" or " 70",
     * so a file whose codes are not padded to three characters matches none of these branches.
     */
    private void readSections() {
        temp1 = readString(reader);
        // Only a line equal to "EOF" ends the loop; if the file runs out first, readString throws
        // and parseDxf returns false.
        while(!temp1.equals("EOF")){
            temp1 = readString(reader);
            // The loop skips ahead to the " 70" code, checking the line after the name first.
            // rotationDirection keeps the trimmed value line that follows it.
            if(temp1.equals("$ANGDIR")){// angle direction flag, value follows group code 70
                temp2 = readString(reader);
                while(!temp2.equals(" 70")) {
                    temp2 = readString(reader);
                }
                // The trim drops the padding, so a value line "     1" becomes "1".
                temp3 = readString(reader).trim();
                rotationDirection = temp3;
            }
            if(temp1.equals("TABLES")){
                do {
                    temp2 = readString(reader);
                    if(temp2.equals("LAYER")) {
                        // Local name shadowing the field; it stays "" if " 62" comes before any "
                        // 2", and a later "  2" overwrites an earlier one.
                        String layer = "";
                        do {
                            temp3 = readString(reader);
                            if (temp3.equals("  2"))
                                layer = readString(reader);
                        } while(!temp3.equals(" 62"));
                        // The line after " 62" is stored as the layer's color, and a second LAYER
                        // with the same name replaces the first.
                        String colorString = readString(reader);
                        layerMap.put(layer, colorString);
                    }
                } while (!temp2.equals("ENDSEC"));
            }
            if(temp1.equals("ENTITIES")) {
                // The line right after ENTITIES is read and discarded before the entity loop
                // begins.
                temp2 = readString(reader);
                do {
                    temp2 = readString(reader);
                    // Every " 10" value is kept until " 20" is seen, then the line after it is
                    // added, so codes 10 "1.5" and 20 "2.0" give ["1.5", "2.0"], with no color.
                    if(temp2.equals("POINT") || temp2.equals("TEXT") || temp2.equals("MTEXT")){
                        ArrayList points = new ArrayList();
                        do {
                            temp3 = readString(reader);
                            if(temp3.equals(" 10")) {
                                temp4 = readString(reader);
                                points.add(temp4);
                            }
                        } while(!temp3.equals(" 20"));
                        temp4 = readString(reader);
                        points.add(temp4);
                        pointList.add(points);
                    }

                    // Entries follow file order: the color is added when " 70" is met, and then x,
                    // y and a bulge for each vertex. For example, 70, 10 "0", 20 "0", 42 "0.5", 10
                    // "1", 20 "0", 0 gives [color, "0", "0", "0.5", "1", "0", "0"].
                    if(temp2.equals("LWPOLYLINE")){
                        boolean isFilled = false;// polyline OR plane
                        boolean alreadyBack = false;// temp5 already holds the next group code
                        ArrayList lwPolyline = new ArrayList();
                        // Reset for each polyline, so one without " 62" falls back to its layer's
                        // color.
                        color = "0";
                        do {
                            if(alreadyBack) {
                                temp3 = temp5;
                                alreadyBack = false;
                            } else{
                                temp3 = readString(reader);
                            }
                            // The color is resolved when " 70" is read, so a " 62" or "  8" that
                            // comes after " 70" no longer changes it.
                            if(temp3.equals(" 62")) {
                                color = readString(reader).trim();
                            }
                            if(temp3.equals("  8"))
                                layer = readString(reader).trim();
                            if(temp3.equals(" 70")) {
                                temp4 = readString(reader).trim();
                                if (temp4.equals("0"))// flag 0: stored as polyline
                                    isFilled = true;
                                // add color
                                int colorNumber = Integer.parseInt(color); // layer color(false) OR element color(true)
                                int layerColorNumber;
                                // Values 256 and 0 take the layer's color: with color "256" and a
                                // layer mapped to "  5", the index is 5, while color "1" is used
                                // directly. An unknown layer makes get return null, and trim then
                                // throws.
                                if (colorNumber == 256 || colorNumber == 0) {// use layer color
                                    layerColorNumber = Integer.parseInt(layerMap.get(layer).trim());
                                } else
                                    layerColorNumber = colorNumber;
                                String colorString = new CADColor().getColor(layerColorNumber);
                                lwPolyline.add(colorString);
                            }
                            if(temp3.equals(" 10")) {
                                temp4 = readString(reader);
                                lwPolyline.add(temp4);
                            }
                            if(temp3.equals(" 20")) {
                                temp4 = readString(reader);
                                lwPolyline.add(temp4);
                                // Reads one line ahead to look for a bulge. If it is not " 42",
                                // that line is a group code, so alreadyBack makes the next pass
                                // handle it instead of losing it, and "0" keeps three entries per
                                // vertex.
                                temp5 = readString(reader);
                                if(temp5.equals(" 42")){
                                    temp6 = readString(reader);
                                    lwPolyline.add(temp6);
                                } else {
                                    lwPolyline.add("0");
                                 }
                                alreadyBack = true;
                            }
                        } while(!temp3.equals("  0"));
                        // Flag "0" sends the list to linesList, while any other flag, or no " 70"
                        // at all, sends it to planeList.
                        if(isFilled)
                            linesList.add(lwPolyline);
                        else
                            planeList.add(lwPolyline);
                    }

                    // The color comes only from the layer, looked up by the untrimmed name. For
                    // codes in the order 8, 10, 20, 11, 21 the list is [color, x1, y1, x2, y2],
                    // and codes after " 21" are skipped by the outer loop.
                    if(temp2.equals("LINE")){
                        ArrayList line = new ArrayList();
                        do {
                            temp3 = readString(reader);
                            if(temp3.equals("  8")) {
                                layer = readString(reader);
                                // add color
                                int layerColorNumber = Integer.parseInt(layerMap.get(layer).trim());
                                String colorString = new CADColor().getColor(layerColorNumber);
                                line.add(colorString);
                            }
                            if(temp3.equals(" 10")){
                                temp4 = readString(reader);
                                line.add(temp4);
                            }
                            if(temp3.equals(" 20")){
                                temp4 = readString(reader);
                                line.add(temp4);
                            }
                            if(temp3.equals(" 11")){
                                temp4 = readString(reader);
                                line.add(temp4);
                            }
                        } while(!temp3.equals(" 21"));
                        temp4 = readString(reader);
                        line.add(temp4);
                        lineList.add(line);
                    }

                    // With codes in the order 8, 10, 20, 40 the list is [color, cx, cy, radius],
                    // and the radius is the line after " 40".
                    if(temp2.equals("CIRCLE")){
                        ArrayList circle = new ArrayList();
                        do {
                            temp3 = readString(reader);
                            if(temp3.equals("  8")) {
                                layer = readString(reader);
                                // add color
                                int layerColorNumber = Integer.parseInt(layerMap.get(layer).trim());
                                String colorString = new CADColor().getColor(layerColorNumber);
                                circle.add(colorString);
                            }
                            if(temp3.equals(" 10")){
                                temp4 = readString(reader);
                                circle.add(temp4);
                            }
                            if(temp3.equals(" 20")){
                                temp4 = readString(reader);
                                circle.add(temp4);
                            }
                         } while(!temp3.equals(" 40"));
                        temp4 = readString(reader);
                        circle.add(temp4);
                        circleList.add(circle);
                    }
                    // With codes in the order 8, 10, 20, 40, 50, 51 the list is [color, cx, cy,
                    // radius, start, end], and the last value is the line after " 51".
                    if(temp2.equals("ARC")){
                        ArrayList arc =  new ArrayList();
                        do {
                            temp3 = readString(reader);
                            if(temp3.equals("  8")) {
                                layer = readString(reader);
                                // add color
                                int layerColorNumber = Integer.parseInt(layerMap.get(layer).trim());
                                String colorString = new CADColor().getColor(layerColorNumber);
                                arc.add(colorString);
                            }
                            if(temp3.equals(" 10")){
                                temp4 = readString(reader);
                                arc.add(temp4);
                                Log.e("Arc", "y" + temp4);
                            }
                            if(temp3.equals(" 20")){
                                temp4 = readString(reader);
                                arc.add(temp4);
                                Log.e("Arc", "x" + temp4);
                            }
                            if(temp3.equals(" 40")){
                                temp4 = readString(reader);
                                arc.add(temp4);
                                Log.e("Arc", "radius" + temp4);
                            }
                            if(temp3.equals(" 50")){
                                temp4 = readString(reader);
                                arc.add(temp4);
                                Log.e("Arc", "start" + temp4);
                            }
                        } while(!temp3.equals(" 51"));
                        temp4 = readString(reader);
                        arc.add(temp4);
                        Log.e("Arc", "end" + temp4);
                        arcList.add(arc);
                    }
                } while(!temp2.equals("ENDSEC"));
            }
        }
    }

    /**
     * Applies the same rule as the polyline branch: colors 0 and 256 resolve through the layer's
     * entry, and any other number is used directly, so addColor("A", "3") returns getColor(3).
     */
    private String addColor(String layer, String colorString1){
        int colorNumber = Integer.parseInt(colorString1);
        int layerColorNumber;
        if(colorNumber == 256 || colorNumber == 0) {
            layerColorNumber = Integer.parseInt(layerMap.get(layer).trim());
        } else
            layerColorNumber = colorNumber;
        String colorString = new CADColor().getColor(layerColorNumber);
        return colorString;
    }
    /**
     * A failed read is logged and leaves str null, so an I/O error and the end of the stream both
     * become an IllegalStateException that parseDxf catches.
     */
    private String readString(BufferedReader reader){
        String str = null;
        try {
            str = reader.readLine();
        } catch (IOException e) {
            Log.e("dxfError", "read failed");
            e.printStackTrace();
        }
        if (str == null) {
            throw new IllegalStateException("unexpected end of dxf file");
        }
        ChangeCharSet changeCharSet= new ChangeCharSet();
        try {
            // If the conversion throws UnsupportedEncodingException, str keeps the line as read
            // and is returned unchanged.
            str = changeCharSet.toUTF_8(str);
        } catch (UnsupportedEncodingException e) {
            Log.e("dxfError", "change failed");
            e.printStackTrace();
        }
        return str;
    }

}
