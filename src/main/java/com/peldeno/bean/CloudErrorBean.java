package com.peldeno.bean;

/**
 * Error answer of the cloud service (Gson bean): a status code and a message.
 */
public class CloudErrorBean {
    /**
     * The status the service gives when the sign-in token has expired.
     */
    private static final int STATUS_TOKEN_EXPIRED = 40004;

    /**
     * Gson fills the fields by name, so they must keep the JSON key names.
     */
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public boolean isTokenExpired() {
        // Only status 40004 counts as an expired token.
        return status == STATUS_TOKEN_EXPIRED;
    }
}
