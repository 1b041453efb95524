package com.umeng.message.proguard;

/**
 * Push service stand-in: receives the messages and errors of one message pull (AbsMessage).
 */
public interface MessageListener {
    void onHandleMessage(String message);

    void onHandleError(String error);
}
