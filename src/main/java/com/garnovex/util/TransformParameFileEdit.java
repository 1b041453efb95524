package com.garnovex.util;

import com.garnovex.coordtransform.CTransformParameterCalculate;

/**
 * The one point-pair list of the transform parameter calculation (TransformPar.ini) that the
 * screens edit.
 */
public class TransformParameFileEdit {
    private static CTransformParameterCalculate mParameterCalculate = null;

    public static synchronized CTransformParameterCalculate GetInstance() {
        // Created once on first use and then shared; synchronized so two callers never each make
        // one.
        if (mParameterCalculate == null) {
            mParameterCalculate = new CTransformParameterCalculate();
        }
        return mParameterCalculate;
    }
}
