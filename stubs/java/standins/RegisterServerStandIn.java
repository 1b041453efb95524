package standins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the registration server that com.garnovex.register.RegisterManage and
 * OnlineRegisterCode reach at the address of RegisterManage.getSoftwareUpdateAddress() (the
 * "UpdateAddress" of RegConfig.xml), listening on loopback only. It is a licence server: it
 * ALWAYS refuses. Every "#sic,,online.regi..." line gets the answer REFUSAL, an authorization
 * message that carries no registration code, no expiry date and no new version (the update query
 * of UpdateHelp, code "0099", goes to the same server and so learns of no new version). The lines
 * are kept as received (not decoded).
 * The connection stays open until the client closes it (RegisterManage's reader spins on a
 * connection closed by the server).
 */
public class RegisterServerStandIn extends LoopbackServerStandIn {
    public static final String REFUSAL = "@SIC,,ONLINE.REGI,AUTHORIZATION,REFUSED|||Registration refused||";

    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

    public RegisterServerStandIn() throws IOException {
        start("register-server-standin");
    }

    /** "127.0.0.1:port", the form of RegisterManage's address setting. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /** The request lines received so far. */
    public List<String> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<String>(mRequests);
        }
    }

    @Override
    protected void serve(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        OutputStream out = client.getOutputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b != '\n') {
                line.write(b);
                continue;
            }
            mRequests.add(new String(line.toByteArray(), "ISO-8859-1").trim());
            line.reset();
            out.write((REFUSAL + "\r\n").getBytes("ISO-8859-1"));
            out.flush();
        }
    }
}
