package standins;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for an NTRIP caster (the one com.garnovex.gnss.network.CorsClientManage logs in to),
 * listening on loopback only. "GET /" answers the source table with one STR line per mount point;
 * "GET /MOUNT" with the right Basic authorization answers "ICY 200 OK" and then streams the
 * correction bytes it was given (read from a file by the caller) in chunks, once a second, and
 * keeps the lines the client sends up (GGA). A wrong user or password gets "401 Unauthorized", an
 * unknown mount point the source table.
 */
public class NtripCasterStandIn extends LoopbackServerStandIn {
    private final String[] mMountPoints;
    private final String mAuthorization;
    private final byte[] mCorrections;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mUplink = Collections.synchronizedList(new ArrayList<String>());

    /**
     * @param authorization the expected "Basic ..." value of the Authorization header
     * @param corrections   the correction stream sent to a client that logged in
     */
    public NtripCasterStandIn(String[] mountPoints, String authorization, byte[] corrections) throws IOException {
        mMountPoints = mountPoints.clone();
        mAuthorization = authorization;
        mCorrections = corrections.clone();
        start("ntrip-caster-standin");
    }

    /** The request lines ("GET /... HTTP/1.0") received so far. */
    public List<String> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<String>(mRequests);
        }
    }

    /** The lines that logged-in clients sent up (their GGA). */
    public List<String> getUplink() {
        synchronized (mUplink) {
            return new ArrayList<String>(mUplink);
        }
    }

    public String sourceTable() {
        StringBuilder body = new StringBuilder();
        for (String mount : mMountPoints) {
            body.append("STR;").append(mount).append(";").append(mount)
                    .append(";RTCM 3.2;1004(1),1012(1);2;GPS+GLO;SNIP;XXX;0.00;0.00;1;0;sNTRIP;none;B;N;0;\r\n");
        }
        body.append("ENDSOURCETABLE\r\n");
        return "SOURCETABLE 200 OK\r\nServer: NTRIP caster stand-in\r\nContent-Type: text/plain\r\nContent-Length: "
                + body.length() + "\r\n\r\n" + body;
    }

    @Override
    protected void serve(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        OutputStream out = client.getOutputStream();
        String request = readLine(in);
        if (request == null) {
            return;
        }
        mRequests.add(request);
        String authorization = null;
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Authorization")) {
                authorization = header.substring(colon + 1).trim();
            }
        }
        String[] parts = request.split(" ");
        String mount = parts.length > 1 && parts[1].startsWith("/") ? parts[1].substring(1) : "";
        if (!mount.isEmpty() && !isMountPoint(mount)) {
            mount = "";
        }
        if (mount.isEmpty()) {
            out.write(sourceTable().getBytes("ISO-8859-1"));
            out.flush();
            return;
        }
        if (mAuthorization == null || !mAuthorization.equals(authorization)) {
            out.write("HTTP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"/".concat(mount)
                    .concat("\"\r\n\r\n").getBytes("ISO-8859-1"));
            out.flush();
            return;
        }
        out.write("ICY 200 OK\r\n".getBytes("ISO-8859-1"));
        out.flush();
        Thread uplink = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String line = readLine(in); line != null; line = readLine(in)) {
                        if (!line.isEmpty()) {
                            mUplink.add(line);
                        }
                    }
                } catch (IOException e) {
                    // client gone
                }
            }
        }, "ntrip-caster-standin-uplink");
        uplink.setDaemon(true);
        uplink.start();
        // The given bytes repeat without end, 512 a second, where a live caster streams fresh
        // corrections.
        int chunk = 512;
        while (!mClosed && !client.isClosed()) {
            for (int offset = 0; offset < mCorrections.length && !mClosed; offset += chunk) {
                out.write(mCorrections, offset, Math.min(chunk, mCorrections.length - offset));
                out.flush();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (mCorrections.length == 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private boolean isMountPoint(String mount) {
        for (String known : mMountPoints) {
            if (known.equals(mount)) {
                return true;
            }
        }
        return false;
    }
}
