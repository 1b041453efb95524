/*
 * Callbacks from OdaDwgReader, called as onStart, then onSuccess or onFailure, then onCompleted.
 */
package com.garnovex.oda.south;

import com.garnovex.liboda.OdaDataBean;

import java.util.List;

public interface OnOdaReadListener {

    void onStart();

    void onSuccess(List<OdaDataBean> data);

    void onFailure(String message);

    void onCompleted();
}
