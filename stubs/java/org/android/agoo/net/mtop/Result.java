package org.android.agoo.net.mtop;

/**
 * Push service stand-in: one parsed gateway response (success flag, return code, data).
 */
public class Result {
    private boolean success;
    private String retCode;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
