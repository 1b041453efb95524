package standins;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app update server that com.peldeno.utils.sysn.UpdateManager asks over HTTP (its
 * address is the one of ControlDataSourceGlobalUtil.url_downfile, which a setting points at
 * {@link #getDownFileUrl()}), listening on loopback only. It knows of no newer version: the
 * "getNeedUpdateInfo" query gets the version it was asked about with no files, the newer
 * "app/latest_version" query gets status 1, anything else 404. (The update query of
 * ui/activity/custom/update/UpdateHelp goes to the registration server: RegisterServerStandIn.)
 */
public class UpdateServerStandIn extends LoopbackServerStandIn {
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

    public UpdateServerStandIn() throws IOException {
        start("update-server-standin");
    }

    /** The download address in the form of ControlDataSourceGlobalUtil.url_downfile. */
    public String getDownFileUrl() {
        return "http://127.0.0.1:" + getPort()
                + "/p4/index.php?s=/home/addons/execute/_addons/AppUpdateControl/_controller/AppUpdateControl/_action/downFile";
    }

    /** The request lines received so far ("GET /... HTTP/1.1"). */
    public List<String> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<String>(mRequests);
        }
    }

    @Override
    protected void serve(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String request = readLine(in);
        if (request == null) {
            return;
        }
        mRequests.add(request);
        int contentLength = 0;
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                contentLength = Integer.parseInt(header.substring(15).trim());
            }
        }
        for (int i = 0; i < contentLength && in.read() >= 0; i++) {
            // the form body is not needed
        }
        String path = request.split(" ").length > 1 ? request.split(" ")[1] : "";
        String body;
        int status = 200;
        if (path.contains("/_action/getNeedUpdateInfo")) {
            String version = "";
            int at = path.indexOf("/app_version/");
            if (at >= 0) {
                version = path.substring(at + "/app_version/".length());
            }
            body = "{\"version\":\"" + version.replace("\"", "") + "\",\"description\":\"\",\"files\":[]}";
        } else if (path.endsWith("app/latest_version")) {
            body = "{\"status\":1}";
        } else {
            status = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(bytes);
        out.flush();
    }
}
