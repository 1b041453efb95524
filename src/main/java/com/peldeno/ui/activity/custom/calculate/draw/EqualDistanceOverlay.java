/*
 * Draws a list of survey coordinates as point symbols and reports their bounding box. onDraw
 * converts each north/east pair to screen space through surveyToScreen and labels the first point
 * A and the last point B. setBound scans the same list for its north and east extremes.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;

import com.garnovex.draw.SymbolPoint;
import com.garnovex.draw.SymbolText;
import com.garnovex.toolposition.ToolCoordinate;

import java.util.ArrayList;

public class EqualDistanceOverlay extends Overlay {

    /**
     * The caller's list is kept without copying and is read on every draw and bound pass, so it
     * needs at least one entry.
     */
    private ArrayList<ToolCoordinate> points;
	SymbolPoint symbolPoint;
	SymbolText symbolText;

    public EqualDistanceOverlay(CoordView coordView,ArrayList<ToolCoordinate> points) {
        super(coordView);
        this.points = points;
        symbolPoint = new SymbolPoint();
        symbolPoint.miType = 3;
        symbolPoint.mlColor = 0xFF0079FF;
        symbolPoint.miSize=4;
        symbolPoint.miSymbolSize=2;

        symbolText = new SymbolText();
		symbolText.miTextColor = 0xFF000000;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Reused for every point, with north at index 0 and east at index 1.
        double pCoord[] = new double[2];
        for (int i=0;i<points.size();i++){
            // end points A and B in blue, intermediate points in red
            if (i==0||i==points.size()-1){
                symbolPoint.mlColor = 0xFF0079FF;
            }else {
                symbolPoint.mlColor = 0xFFFF0000;
            }

            ToolCoordinate defaultModel =  points.get(i);
            pCoord[0] = defaultModel.getDCoorN();
            pCoord[1] = defaultModel.getDCoorE();
            float[] sCoord = surveyToScreen(pCoord);
            symbolPoint.OnDrawSymbol(canvas, sCoord);
            // With a single point, i is both 0 and size-1, so that point is drawn blue and
            // labelled only A.
            if (i==0){
                symbolText.OnDrawSymbol(canvas, "A", sCoord[0], sCoord[1], false);
            }else if (i==points.size()-1){
                symbolText.OnDrawSymbol(canvas, "B", sCoord[0], sCoord[1], false);
            }
        }
    }

    @Override
    public void setBound(double[] minN, double[] minE, double[] maxN, double[] maxE) {

        // Each bound is a one-element array used as an output slot; seeding from the first point
        // means an empty list throws here.
        minN[0] = maxN[0] = points.get(0).getDCoorN();
        minE[0] = maxE[0] = points.get(0).getDCoorE();
        for (ToolCoordinate lineStrings : points) {

            minN[0] = Math.min(minN[0], lineStrings.getDCoorN());
            minE[0] = Math.min(minE[0], lineStrings.getDCoorE());

            maxN[0] = Math.max(maxN[0], lineStrings.getDCoorN());
            maxE[0] = Math.max(maxE[0], lineStrings.getDCoorE());
        }
    }
}
