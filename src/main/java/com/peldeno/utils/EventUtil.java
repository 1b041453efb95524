/*
 * Carries a HashMap message; getMsg returns the same map the constructor received.
 */
package com.peldeno.utils;

import java.util.HashMap;

public class EventUtil {

    private HashMap msg;//发送的字段

    public EventUtil(HashMap msg) {
        this.msg = msg;
    }

    public HashMap getMsg() {
        return msg;
    }

}
