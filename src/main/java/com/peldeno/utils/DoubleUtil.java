/*
 * Converts user-entered text to numbers: parse reads a plain double, while valueOf reads a length
 * in the current distance unit from ControlGlobalConstant.p and converts it to meters through
 * BaseCalculateManager.
 */
package com.peldeno.utils;

import android.text.TextUtils;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.utils.caculate.BaseCalculateManager;

public class DoubleUtil {

    /**
     * Empty, null or unparsable text gives 0 instead of throwing.
     */
    public static  double parse(String str)
    {
        if(TextUtils.isEmpty(str))
        {
            return 0f;
        }
        try
        {
            return Double.valueOf(str);
        }
        catch (Exception e)
        {
            return 0f;
        }
    }

    public static  double valueOf(String str)
    {
        Parmas parmas = ControlGlobalConstant.p;
        Double dRet = 0.0;

        try{
            if(!TextUtils.isEmpty(str)) {
                // Distance units 3 and 4 are parsed by BaseCalculateManager's own string parser
                // rather than by Double.valueOf.
                if(parmas.DistanceUnit == 3 || parmas.DistanceUnit ==4)
                {
                    dRet = BaseCalculateManager.getInstance().lenghtStringToDouble(str);
                }
                else {
                    dRet = Double.valueOf(str);
                }
            }
            else {
                dRet = 0.0;
            }

            // Empty text still passes through this conversion as 0. Any exception, including a
            // null global, yields 0.
            dRet = BaseCalculateManager.getInstance().otherToMeter(dRet, parmas.DistanceUnit);

        }
        catch (Exception e)
        {
            dRet = 0.0;
        }

        return dRet;
    }
}
