package com.garnovex.gnss.network;

import com.garnovex.gnss.topdevice.ReceiverListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Receiver discovery on the local network: a broadcast question out, the receivers' UDP replies in.
 */
public class UdpHelper {
    private ReceiverListener mReceiverListener;

    public UdpHelper(ReceiverListener receiverListener) {
        mReceiverListener = receiverListener;
    }

    /**
     * Passes every datagram arriving on nPort to the listener; blocks until the socket fails.
     */
    public void StartListen(int nPort) {
        // One buffer serves every datagram, so the listener must copy the first len bytes before
        // returning. Datagrams over 1024 bytes are cut to 1024.
        byte[] buffer = new byte[1024];
        try (DatagramSocket socket = new DatagramSocket(nPort)) {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (mReceiverListener != null) {
                    mReceiverListener.OnReceiverCallBack(packet.getLength(), packet.getData());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the message to nPort.
     */
    public static void SendMessage(int nPort, String strMessage) {
        // Uses the platform default charset.
        byte[] data = strMessage.getBytes();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // The limited broadcast address reaches only the local subnet, and routers do not
            // forward it.
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("255.255.255.255"), nPort));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
