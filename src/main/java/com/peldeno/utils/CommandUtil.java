/*
 * Sends short text commands to a camera device over UDP. Each public method passes a fixed command
 * word to sendCommand. sendCommand then encodes it with the platform default charset, sends one
 * datagram to a fixed host and port on a new thread, and closes the socket. No reply is read.
 */
package com.peldeno.utils;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 设备命令控制
 */

public class CommandUtil {

    public static void switchCamera() {
        sendCommand("switchCamera");
    }

    public static void zoomIn() {
        sendCommand("zoomIn");
    }

    public static void zoomOut() {
        sendCommand("zoomOut");
    }

    public static void shutDownCamera(){
        sendCommand("shutDownCamera");
    }

    public static void startCamera(){
        sendCommand("startCamera");
    }

    private static void sendCommand(final String command) {
        // A separate thread is needed because Android throws NetworkOnMainThreadException for
        // network calls on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buffer = command.getBytes();
                    DatagramSocket mSocket = new DatagramSocket(null);
                    InetAddress inetAddress = InetAddress.getByName("192.168.43.1");
                    DatagramPacket mPacket = new DatagramPacket(buffer, buffer.length, inetAddress, 9528);
                    mSocket.send(mPacket);
                    mSocket.close();
                } catch (Exception e) {
                    Log.e("bao", "sendCommand: " + e.toString());
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
