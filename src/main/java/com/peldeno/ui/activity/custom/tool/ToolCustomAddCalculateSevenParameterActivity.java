/*
 * Gives two ways to open the inherited point-pair entry screen for a result. One sets only the
 * IsAddPointSever flag and passes no point values. The other copies the source B/L/H and known
 * N/E/H of an existing ControlCoordPar into the ItemResult extras.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.content.Intent;

import com.peldeno.ui.activity.tool.ToolCalculateSevenParameterCalculateAddActivity;
import com.garnovex.coordtransform.ControlCoordPar;

/**
 * Entry of one seven-parameter point pair for the custom calculation screens: the point-pair
 * screen of the calculation tools, started with the "ItemResult..." extras it reads and returns.
 */
public class ToolCustomAddCalculateSevenParameterActivity extends ToolCalculateSevenParameterCalculateAddActivity {

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ToolCustomAddCalculateSevenParameterActivity.class);
        intent.putExtra("IsAddPointSever", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the six coordinate values are sent, and the IsAddPointSever flag is left unset here.
     * The caller gets the outcome in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, ControlCoordPar coordPar) {
        Intent intent = new Intent(activity, ToolCustomAddCalculateSevenParameterActivity.class);
        intent.putExtra("ItemResultSourceB", coordPar.getDSourceB());
        intent.putExtra("ItemResultSourceL", coordPar.getDSourceL());
        intent.putExtra("ItemResultSourceH", coordPar.getDSourceH());
        intent.putExtra("ItemResultKnownN", coordPar.getDKnownN());
        intent.putExtra("ItemResultKnownE", coordPar.getDKnownE());
        intent.putExtra("ItemResultKnownH", coordPar.getDKnownH());
        activity.startActivityForResult(intent, requestCode);
    }
}
