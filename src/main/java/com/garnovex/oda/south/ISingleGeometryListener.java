/*
 * Callback interface whose implementer receives one OdaDataBean per onSingleGeometry call.
 */
package com.garnovex.oda.south;

import com.garnovex.liboda.OdaDataBean;

public interface ISingleGeometryListener {
    void onSingleGeometry(OdaDataBean bean);
}
