/*
 * Holds one process-wide logger driven by start and close. start opens the serial device, fixes
 * the output path from the project data directory and the current strFileName, then runs a thread
 * that polls the port and appends what it reads. close interrupts that thread, closes the port and
 * clears the connected flag. Both methods are synchronized on the instance, so their steps do not
 * interleave.
 */
package com.peldeno.ui.activity.custom.gps.comman;

import android.app.Activity;
import android.content.Context;

import com.garnovex.project.ProjectManage;

import android_serialport_api.SerialPortDevice;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static logging on the GNSS board: the board's serial port (ttyMT1 at 115200, as the board
 * control uses it) is read on a thread and its raw data appended to the file strFileName in the
 * project's data folder.
 */
public class SouthSerial {
    private static final String DEVICE_PATH = "/dev/ttyMT1";
    private static final int BAUDRATE = 115200;
    private static SouthSerial instance;

    private String strFileName = "";
    private boolean mbConnectSucced = false;
    private SerialPortDevice portDevice;
    private Thread readThread;

    private SouthSerial() {
    }

    /**
     * The single instance is created on first use; the class lock keeps two first callers from
     * creating two.
     */
    public static synchronized SouthSerial GetInstance(Context context) {
        if (instance == null) {
            instance = new SouthSerial();
        }
        return instance;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public boolean isMbConnectSucced() {
        return mbConnectSucced;
    }

    public synchronized void start(Activity activity) {
        // A start while logging is already running does nothing, so at most one reader thread
        // exists.
        if (mbConnectSucced) {
            return;
        }
        portDevice = new SerialPortDevice(DEVICE_PATH, BAUDRATE, 0);
        // If the port does not open, the flag stays false and start can simply be called again.
        if (!portDevice.connect()) {
            portDevice = null;
            return;
        }
        final InputStream input = portDevice.getInputStream();
        // The name is read here, so setStrFileName must come before start; a later change only
        // affects the next start. For example, a name of base01 writes base01.dat in the data
        // folder.
        final String path = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + strFileName + ".dat";
        mbConnectSucced = true;
        readThread = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                // The file opens in append mode, so a restart with the same name adds to it;
                // try-with-resources closes it when the loop ends.
                try (FileOutputStream output = new FileOutputStream(path, true)) {
                    while (!isInterrupted()) {
                        // Polling with available() and a 200 ms sleep lets close stop the loop:
                        // the sleep throws on interrupt, and the loop condition checks the flag
                        // between reads.
                        if (input.available() <= 0) {
                            Thread.sleep(200);
                            continue;
                        }
                        int count = input.read(buffer);
                        // A negative count is end of stream and ends logging.
                        if (count < 0) {
                            break;
                        }
                        output.write(buffer, 0, count);
                    }
                } catch (IOException | InterruptedException e) {
                    // the port was closed or the file cannot be written: logging ends
                }
            }
        };
        readThread.start();
    }

    public synchronized void close(Activity activity) {
        if (readThread != null) {
            // The interrupt stops the reader at its next check or sleep; close does not wait for
            // the thread to end.
            readThread.interrupt();
            readThread = null;
        }
        if (portDevice != null) {
            portDevice.close();
            portDevice = null;
        }
        mbConnectSucced = false;
    }
}
