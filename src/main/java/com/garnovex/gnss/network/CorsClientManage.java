/*
 * Keeps one NTRIP session for the whole program. onCorsLogin snapshots the parameters, builds an
 * HTTP GET with Basic credentials and starts a thread that runs either ReadSourceTable or
 * ReadCorrections. ReadSourceTable gathers the reply up to ENDSOURCETABLE and reports the parsed
 * mount points. ReadCorrections checks the status line, publishes the socket and its output
 * stream, and copies every received byte to the diff link. SetGGACommand writes through that
 * shared stream on the ThreadPoolManager worker. Close, reachable from both paths, clears the
 * shared state and closes the socket, which ends the read loop.
 */
package com.garnovex.gnss.network;

import android.util.Base64;

import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.customs.ThreadPoolManager;
import com.garnovex.gnss.glue.NetConfigNtripNotify;
import com.garnovex.gnss.topdevice.TopDataIOInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The handset's NTRIP client. Without a mount point it reads the caster's source table; with one it
 * logs in, sends the receiver's GGA up and writes the corrections it receives to the receiver
 * through the data link set by SetDiffIOInterface.
 */
public class CorsClientManage {
    private static CorsClientManage mCorsClientManage = null;

    private String mstrIP = "";
    private int mnPort = 0;
    private String mstrUserName = "";
    private String mstrPassword = "";
    private String mstrMountPoint = "";

    /**
     * Marks the live session: the read loop keeps going only while this still holds its own
     * socket.
     */
    private Socket mSocket = null;
    private OutputStream mOutputStream = null;
    private TopDataIOInterface mDiffIOInterface = null;
    /**
     * Volatile because the reader thread sets it and SetGGACommand reads it on callers' threads.
     */
    private volatile boolean mbConnect = false;
    private volatile boolean mbLogInCors = false;
    private SourecTableManage mSourecTableManage = new SourecTableManage();

    public static synchronized CorsClientManage GetInstance() {
        if (mCorsClientManage == null) {
            mCorsClientManage = new CorsClientManage();
        }
        return mCorsClientManage;
    }

    public void setNetworkParameter(String strIP, Integer nPort, String strUserName, String strPassword, String strMountPoint) {
        mstrIP = strIP;
        mnPort = nPort;
        mstrUserName = strUserName;
        mstrPassword = strPassword;
        mstrMountPoint = strMountPoint;
    }

    public SourecTableManage getSourecTableManage() {
        return mSourecTableManage;
    }

    public ArrayList<String> GetMountPointList() {
        return mSourecTableManage.GetMountPointList();
    }

    public boolean IsConnected() {
        return mbConnect;
    }

    public void setIsConnect(boolean bConnect) {
        mbConnect = bConnect;
    }

    public boolean isMbLogInCors() {
        return mbLogInCors;
    }

    public void setLogInCors(boolean bLogIn) {
        mbLogInCors = bLogIn;
    }

    /**
     * The data link the corrections are written to; null drops them.
     */
    public void SetDiffIOInterface(TopDataIOInterface diffIOInterface) {
        mDiffIOInterface = diffIOInterface;
    }

    /**
     * Sends the receiver's position up to the caster (needed by network RTK mount points).
     */
    public void SetGGACommand(String strGGA) {
        // Nothing is queued before a login succeeds or after Close; an empty sentence is dropped.
        if (!mbConnect || strGGA == null || strGGA.isEmpty()) {
            return;
        }
        // Exactly one CRLF ends each sentence: a line without one gains "\r\n", and a line already
        // ending in "\r\n" is left as it is.
        final byte[] data = (strGGA.endsWith("\r\n") ? strGGA : strGGA + "\r\n").getBytes();
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read into a local because Close may null the field meanwhile; a null means
                    // the session ended and the sentence is dropped.
                    OutputStream outputStream = mOutputStream;
                    if (outputStream != null) {
                        outputStream.write(data);
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    // A failed write ends the session just as a dropped connection does.
                    Close();
                }
            }
        });
    }

    /**
     * Connects to the caster on a thread of its own, with the parameters last set or else the
     * stored ones, and reports the result through NetConfigNtripNotify.
     */
    public void onCorsLogin() {
        // The stored parameters are used only when no IP was set; without a configuration nothing
        // is tried and no event is reported.
        if (mstrIP == null || mstrIP.isEmpty()) {
            ProgramConfigGNSS config = ProgramConfigGNSS.GetInstance(null);
            if (config == null) {
                return;
            }
            setNetworkParameter(config.GetNTRIPParaIP(), config.GetNTRIPParaPort(), config.GetNTRIPParaUserName(),
                    config.GetNTRIPParaPassword(), config.GetNTRIPParaMountPoint());
        }
        // Snapshot taken so that a later setNetworkParameter cannot change a login already under
        // way.
        final String strIP = mstrIP;
        final int nPort = mnPort;
        final String strMountPoint = mstrMountPoint == null ? "" : mstrMountPoint;
        // With user "u" and password "p" the header carries "Basic dTpw", the Base64 of "u:p";
        // NO_WRAP keeps the value on one header line.
        final String strRequest = "GET /" + strMountPoint + " HTTP/1.0\r\n"
                + "User-Agent: NTRIP GNSSClient/1.0\r\n"
                + "Accept: */*\r\n"
                + "Connection: close\r\n"
                + "Authorization: Basic " + Base64.encodeToString((mstrUserName + ":" + mstrPassword).getBytes(), Base64.NO_WRAP) + "\r\n"
                + "\r\n";
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (strMountPoint.isEmpty()) {
                    ReadSourceTable(strIP, nPort, strRequest);
                } else {
                    ReadCorrections(strIP, nPort, strRequest);
                }
            }
        }).start();
    }

    public void Close() {
        // Only a Close that finds the session connected reports the disconnect, so a second Close
        // from the writer or the reader stays silent.
        boolean bWasConnected = mbConnect;
        mbConnect = false;
        mbLogInCors = false;
        // The field is cleared before closing, so the read loop sees mSocket != socket and does
        // not call Close a second time.
        Socket socket = mSocket;
        mSocket = null;
        mOutputStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bWasConnected) {
            NetConfigNtripNotify.eventNTRIPNetDisConnectResult(true);
        }
    }

    private Socket OpenSocket(String strIP, int nPort, String strRequest) throws IOException {
        Socket socket = new Socket();
        try {
            // A 10 s connect timeout; the request is written at once, so the reader's first read
            // is the caster's answer.
            socket.connect(new InetSocketAddress(strIP, nPort), 10000);
            socket.getOutputStream().write(strRequest.getBytes());
            socket.getOutputStream().flush();
        } catch (IOException e) {
            // Closed before rethrowing so that a failed connect or write leaves no open socket
            // behind.
            socket.close();
            throw e;
        }
        return socket;
    }

    private void ReadSourceTable(String strIP, int nPort, String strRequest) {
        StringBuilder table = new StringBuilder();
        try (Socket socket = OpenSocket(strIP, nPort, strRequest)) {
            // A silent caster ends the read with SocketTimeoutException after 10 s, which is
            // reported like any failure.
            socket.setSoTimeout(10000);
            InputStream inputStream = socket.getInputStream();
            byte[] buffer = new byte[4096];
            int nCount;
            while ((nCount = inputStream.read(buffer)) > 0) {
                table.append(new String(buffer, 0, nCount));
                // The whole gathered text is searched because the marker can be split across two
                // reads.
                if (table.indexOf("ENDSOURCETABLE") >= 0) {
                    break;
                }
            }
        } catch (IOException e) {
            NetConfigNtripNotify.eventNetAcceptPoint(false, true, null);
            return;
        }
        // Any reply lacking "200 OK" counts as a failure, with the same event as a network error.
        if (table.indexOf("200 OK") < 0) {
            NetConfigNtripNotify.eventNetAcceptPoint(false, true, null);
            return;
        }
        // parse swaps in a new list, and the notify call below passes that list itself.
        mSourecTableManage.parse(table.toString());
        NetConfigNtripNotify.eventNetAcceptPoint(true, true, GetMountPointList());
    }

    private void ReadCorrections(String strIP, int nPort, String strRequest) {
        Socket socket;
        InputStream inputStream;
        byte[] buffer = new byte[4096];
        int nCount;
        try {
            socket = OpenSocket(strIP, nPort, strRequest);
            inputStream = socket.getInputStream();
            // The first read is expected to hold the whole status line; its bytes are split below
            // into header and corrections.
            nCount = inputStream.read(buffer);
        } catch (IOException e) {
            NetConfigNtripNotify.eventNTRIPNetConnectResult(false);
            return;
        }
        // the caster answers "ICY 200 OK" (NTRIP 1) or "HTTP/1.1 200 OK" (NTRIP 2) to a valid login
        String strReply = nCount > 0 ? new String(buffer, 0, nCount) : "";
        // "ICY 200 OK\r\n" gives nLineEnd 10 and passes; "HTTP/1.1 401 Unauthorized\r\n" fails and
        // is reported as a login failure rather than a connection failure.
        int nLineEnd = strReply.indexOf("\r\n");
        if (nLineEnd < 0 || !strReply.substring(0, nLineEnd).contains("200 OK")) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            NetConfigNtripNotify.eventNTRIPNetLogInResult(false);
            return;
        }
        // The socket and stream are published before mbConnect is set, so a GGA accepted by
        // SetGGACommand finds the stream there.
        mSocket = socket;
        try {
            mOutputStream = socket.getOutputStream();
        } catch (IOException e) {
            Close();
            return;
        }
        mbConnect = true;
        mbLogInCors = true;
        NetConfigNtripNotify.eventNTRIPNetConnectResult(true);
        NetConfigNtripNotify.eventNTRIPNetLogInResult(true);

        // an HTTP reply ends its header with an empty line; data behind the header is corrections
        int nHeaderEnd = strReply.startsWith("ICY") ? nLineEnd + 2 : strReply.indexOf("\r\n\r\n") + 4;
        // Bytes are forwarded only when some remain after the header in this first read.
        if (nHeaderEnd >= 4 && nHeaderEnd < nCount) {
            WriteCorrections(buffer, nHeaderEnd, nCount - nHeaderEnd);
        }
        try {
            // Ends at end of stream, on an IOException, or once Close has cleared mSocket; a read
            // blocked in Close's socket.close() ends with an IOException.
            while (mSocket == socket && (nCount = inputStream.read(buffer)) > 0) {
                WriteCorrections(buffer, 0, nCount);
            }
        } catch (IOException e) {
            // closed by Close() or dropped by the caster
        }
        // Skipped when Close already ran, so a newer session stored in mSocket is not torn down.
        if (mSocket == socket) {
            Close();
        }
    }

    /**
     * Copied because the buffer is reused by the next read; SendData gets an array of exactly
     * nLength bytes.
     */
    private void WriteCorrections(byte[] buffer, int nOffset, int nLength) {
        TopDataIOInterface diffIOInterface = mDiffIOInterface;
        if (diffIOInterface != null) {
            byte[] data = new byte[nLength];
            System.arraycopy(buffer, nOffset, data, 0, nLength);
            diffIOInterface.SendData(nLength, data);
        }
    }

    /**
     * The mount points of a caster's source table: the second field of each "STR;" line.
     */
    public static class SourecTableManage {
        private ArrayList<String> mMountPointList = new ArrayList<String>();

        public void parse(String strSourceTable) {
            ArrayList<String> list = new ArrayList<String>();
            // Lines end in LF with an optional CR before it.
            for (String strLine : strSourceTable.split("\r?\n")) {
                String[] fields = strLine.split(";");
                // "STR;RTCM3;..." adds "RTCM3"; "CAS;..." or "NET;..." lines are ignored, and
                // "STR;;X" is skipped for its empty name.
                if (fields.length > 1 && fields[0].trim().equals("STR") && !fields[1].isEmpty()) {
                    list.add(fields[1]);
                }
            }
            // Replaced whole, so a list handed out earlier keeps the old mount points.
            mMountPointList = list;
        }

        public ArrayList<String> GetMountPointList() {
            return mMountPointList;
        }
    }
}
