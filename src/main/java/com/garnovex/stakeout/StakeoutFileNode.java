/*
 * Holds one stakeout file entry: its data type, file name and display flag, which default to the
 * null type, an empty name and not displayed.
 */
package com.garnovex.stakeout;

import com.garnovex.curvelib.eDataType;

public class StakeoutFileNode {
    public eDataType nStakeoutType;
    public String strFileName;
    public boolean bDisplay;

    public StakeoutFileNode() {
        nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_NULL;
        strFileName = "";
        bDisplay = false;
    }
}
