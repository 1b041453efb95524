package standins;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the stand-ins that listen on loopback (the GNSS receiver, the NTRIP caster, the
 * registration and update servers): a server socket on 127.0.0.1 at a free port, each connection
 * served on a thread of its own and closed when it has been served; close ends them all.
 */
public abstract class LoopbackServerStandIn implements Closeable {
    protected final ServerSocket mServer;
    protected final List<Socket> mClients = Collections.synchronizedList(new ArrayList<Socket>());
    protected volatile boolean mClosed = false;

    protected LoopbackServerStandIn() throws IOException {
        mServer = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts taking connections: the last step of a stand-in's constructor. */
    protected void start(final String name) {
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop(name);
            }
        }, name);
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        mClosed = true;
        mServer.close();
        synchronized (mClients) {
            for (Socket client : mClients) {
                client.close();
            }
        }
    }

    /** Serves one connection; it is closed when this returns. */
    protected abstract void serve(Socket client) throws IOException;

    private void acceptLoop(String name) {
        while (!mClosed) {
            final Socket client;
            try {
                client = mServer.accept();
            } catch (IOException e) {
                return;
            }
            mClients.add(client);
            Thread serve = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(client);
                    } catch (IOException e) {
                        // client gone
                    } finally {
                        mClients.remove(client);
                        try {
                            client.close();
                        } catch (IOException e) {
                            // already closed
                        }
                    }
                }
            }, name + "-client");
            serve.setDaemon(true);
            serve.start();
        }
    }

    /** A line up to its '\n', without CR; null at the end of the stream. */
    protected static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                return new String(line.toByteArray(), "ISO-8859-1").replace("\r", "");
            }
            line.write(b);
        }
        return line.size() > 0 ? new String(line.toByteArray(), "ISO-8859-1") : null;
    }
}
