/*
 * Splits an incoming byte stream into binary frames that start with the bytes AA 44 12 and reads a
 * little-endian log type at offsets 4–5 and a body length at offsets 8–9. Process keeps the raw
 * bytes in m_Buffer, while Process1 keeps them as hex text in strByte and rebuilds m_Buffer from
 * that text on each pass. Both send log type 911 to Parse40H, which builds a Satellite list for
 * OnGpsSatellitesChinge. Process also passes types 140, 71, 723 and 1122 raw to the subclass
 * callbacks. Both methods are synchronized and share the same buffers.
 */
package com.garnovex.gnss.devicepar;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CGPSParseOEM {

    /**
     * Staging copy of one frame; it starts at 1024 bytes and is only ever replaced by a larger
     * buffer, so its capacity never shrinks.
     */
    private ByteBuffer TemByteArray = ByteBuffer.allocate(1024);
    private Byte ByteFirst;
    private Byte ByteSecond;
    private Byte ByteThird;
    private int ByteFour;
    private int ByteContentLength;
    private int nTotalLength;

    /**
     * Process keeps its backlog of unparsed bytes here; Process1 clears this list and refills it
     * from strByte on each pass.
     */
    private List<Byte> m_Buffer = new ArrayList<>();
    /**
     * Hex text of received bytes, three characters per byte ("AA "), used only by Process1.
     */
    String strByte = "";

    /**
     * Appends nLen bytes and then parses as many whole frames as the backlog holds, keeping any
     * partial frame for the next call.
     */
    public synchronized void Process(byte[] buf, int nLen) {
        try {
            // Caps the backlog at 8192 bytes; the incoming chunk and everything already buffered
            // are discarded together.
            if ((m_Buffer.size() + nLen) > 8192) {
                m_Buffer.clear();
                return;
            }
            for (int i = 0; i < nLen; i++) {
                m_Buffer.add(buf[i]);
            }
            if (m_Buffer.size() < 6) {
                return;
            }
            for (; ; ) {

                if (m_Buffer.size() > 9) {
                    ByteFirst = m_Buffer.get(0);
                    ByteSecond = m_Buffer.get(1);
                    ByteThird = m_Buffer.get(2);
                    // Reads bytes 8 and 9 only once at least 10 bytes are buffered; shorter
                    // buffers wait for more data.
                    ByteFour = toInt(new byte[]{m_Buffer.get(8), m_Buffer.get(9)});
                    // toInt returns a signed short, so a type or length above 32767 comes out
                    // negative.
                    int logtype = toInt(new byte[]{m_Buffer.get(4), m_Buffer.get(5)});
                    if (byteto16(ByteFirst).compareTo("AA") == 0 && byteto16(ByteSecond).compareTo("44") == 0 && byteto16(ByteThird).compareTo("12") == 0) {

                        ByteContentLength = ByteFour;
                        // The body length plus a 28-byte header; for example, a length of 100
                        // gives a 128-byte frame.
                        nTotalLength = ByteContentLength + 28;
                        // The check is strictly greater, so a 128-byte frame is handled only once
                        // at least 129 bytes are buffered.
                        if (m_Buffer.size() > nTotalLength) {
                            if (logtype == 911 || logtype == 140 || logtype == 71 || logtype == 723 || logtype == 1122) {
                                TemByteArray.clear();
                                // Capacity is at least 1024 here, so a new buffer is needed only
                                // for larger frames.
                                if (nTotalLength > 1024) {
                                    TemByteArray = ByteBuffer.allocate(nTotalLength);
                                }
                                for (int i = 0; i < (nTotalLength); i++) {
                                    TemByteArray.put(m_Buffer.get(i));
                                }
                                if (logtype == 911) {
                                    Parse40H(TemByteArray, nTotalLength);
                                } else if (logtype == 140 || logtype == 71 || logtype == 723 || logtype == 1122) {
                                    // Passes the whole backing array, which can be longer than the
                                    // frame; only the first nTotalLength bytes belong to it.
                                    OnCallBackDifferenceData(TemByteArray.array(), nTotalLength);
                                    OnCallBackType(logtype);
                                }
                            }

                            // The frame is removed even when its type is ignored, so unknown types
                            // are skipped whole.
                            m_Buffer.subList(0, nTotalLength).clear();
                            continue;
                        }
                        return;
                    } else {
                        // Without a sync match, drops one byte and tests the next offset.
                        m_Buffer.remove(0);
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a negative length reaching subList, discards the entire
            // backlog.
            m_Buffer.clear();
        }
    }

    /**
     * Finds the sync sequence in the hex text, parses one frame, cuts it from the text and then
     * searches again.
     */
    public synchronized void Process1(byte[] buf, int nLen) {
        try {
            if ((m_Buffer.size() + nLen) > 8192) {
                m_Buffer.clear();
                return;
            }
            if (strByte.length() > 8192) {
                strByte = "";
            }
            // byteto16 gives three characters per byte, so character offsets in strByte are three
            // times byte offsets.
            strByte = strByte + byteto16(Arrays.copyOf(buf, nLen));
            while (strByte.contains("AA 44 12")) {
                m_Buffer.clear();
                int nStartIndex = strByte.indexOf("AA 44 12");
                strByte = strByte.substring(nStartIndex);
                // split drops the trailing empty token left by the final space, so every token
                // parses as one hex byte.
                String[] bytes = strByte.split(" ");
                for (int i = 0; i < bytes.length; i++) {
                    m_Buffer.add((byte) Integer.parseInt(bytes[i], 16));
                }

                if (m_Buffer.size() < 6) {
                    return;
                }
                for (; ; ) {
                    ByteFirst = m_Buffer.get(0);
                    ByteSecond = m_Buffer.get(1);
                    ByteThird = m_Buffer.get(2);
                    // With fewer than 10 bytes these reads throw; the catch clears only m_Buffer,
                    // strByte keeps the text, and a later call rebuilds the list.
                    ByteFour = toInt(new byte[]{m_Buffer.get(8), m_Buffer.get(9)});
                    int logtype = toInt(new byte[]{m_Buffer.get(4), m_Buffer.get(5)});
                    if (byteto16(ByteFirst).compareTo("AA") == 0 && byteto16(ByteSecond).compareTo("44") == 0 && byteto16(ByteThird).compareTo("12") == 0) {
                        ByteContentLength = ByteFour;
                        if (logtype == 911 || logtype == 140 || logtype == 71 || logtype == 723 || logtype == 1122) {
                            // Adds four more bytes than Process does, which is why Parse40H
                            // receives nTotalLength - 4.
                            nTotalLength = ByteContentLength + 28 + 4;
                        } else {
                            m_Buffer.clear();
                            // Cuts the first byte of the sync (three characters), so the outer
                            // while searches for the next sync after it.
                            strByte = strByte.substring(3);
                            break;
                        }
                        if (m_Buffer.size() > nTotalLength) {
                            if (logtype == 911 || logtype == 140 || logtype == 71 || logtype == 723 || logtype == 1122) {
                                TemByteArray.clear();
                                if (nTotalLength > 1024) {
                                    TemByteArray = ByteBuffer.allocate(nTotalLength);
                                }

                                for (int j = 0; j < (nTotalLength); j++) {
                                    TemByteArray.put(m_Buffer.get(j));
                                }
                                if (logtype == 911) {
                                    Parse40H(TemByteArray, nTotalLength - 4);

                                }
                                m_Buffer.clear();
                                // Substring counts characters, three per byte, so this removes
                                // the whole frame from the string.
                                strByte = strByte.substring(nTotalLength * 3);
                                break;
                            }
                        } else {
                            // The frame is incomplete, so this waits for more input with strByte
                            // still starting at its sync.
                            return;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_Buffer.clear();
        }
    }

    /**
     * Reads satellite records with absolute get calls, so the buffer's position after filling does
     * not matter.
     */
    private void Parse40H(ByteBuffer data, int len) {
        int i, nSatAllCount, nSig;
        final int UCMT_HED = 28; // message header length
        final int UCMT_OBSBASEL = 4; // fixed part of each satellite record
        Satellite gpsSatellites;
        List<Satellite> satellites = new ArrayList<>();
        // Byte 5 of the body holds signal flags: bit 1 marks L2 and bit 2 marks L5.
        int nSigFlags = (data.get(UCMT_HED + 5) & 0x00FF);
        int nL2Flag = nSigFlags & 0x00000002;
        int nL5Flag = nSigFlags & 0x00000004;
        // Adds one 4-byte block per signal to each satellite record; e.g. flags 0x07 give
        // 3 signals and a 16-byte record.
        nSig = (nL2Flag >> 1) + 1 + (nL5Flag >> 2);

        // The first body byte is the satellite count, read as unsigned from 0 to 255.
        nSatAllCount = (data.get(UCMT_HED) & 0x00FF);
        satellites.clear();
        for (i = 0; i < nSatAllCount; i++) {
            gpsSatellites = new Satellite();


            // Each record starts at offset UCMT_HED + 6 + nSatUnit * i; for example, flags 0x02
            // give a 12-byte unit, and satellite 3 starts at 70 and is kept only if len is at
            // least 82.
            int nSatUnit = UCMT_OBSBASEL + 4 * nSig;
            // skip satellite records that lie beyond the message length
            if (len < (nSatUnit * i + UCMT_HED + 6 + nSatUnit)) {
                continue;
            }
            gpsSatellites.nPRN = data.get(UCMT_HED + 6 + nSatUnit * i) & 0x00FF;
            // Assigns a system letter by PRN range; any PRN outside the listed ranges, such as 40,
            // falls through to "R".
            if (gpsSatellites.nPRN <= 32) {
                gpsSatellites.nSVSystem = "G";
            } else if (gpsSatellites.nPRN >= 120 && gpsSatellites.nPRN <= 138) {
                gpsSatellites.nSVSystem = "S";
            } else if (gpsSatellites.nPRN >= 141 && gpsSatellites.nPRN <= 177) {
                gpsSatellites.nSVSystem = "C";
            } else if (gpsSatellites.nPRN >= 65 && gpsSatellites.nPRN <= 100) {
                gpsSatellites.nSVSystem = "E";
            } else {
                gpsSatellites.nSVSystem = "R";
            }
            data.get(UCMT_HED + nSatUnit * i + 8);
            data.get(UCMT_HED + nSatUnit * i + 7);

            // Record bytes 1–2 form a little-endian signed azimuth, and record byte 3 is a signed
            // elevation.
            gpsSatellites.nAzimuth = (short) toInt(new byte[]{data.get(UCMT_HED + nSatUnit * i + 7), data.get(UCMT_HED + nSatUnit * i + 8)});
            gpsSatellites.nElevation_Signed = data.get(UCMT_HED + nSatUnit * i + 6 + 4 - 1);

            gpsSatellites.nStatus = data.get(UCMT_HED + nSatUnit * i + 6 + 4) & 0x00FF;
            // Keeps only bit 0 of record byte 4 and moves it to bit 14, so nStatus is either 0 or
            // 16384.
            gpsSatellites.nStatus = (gpsSatellites.nStatus & 0x00000001) << 14;
            gpsSatellites.nSNRL1_4 = data.get(UCMT_HED + nSatUnit * i + 6 + 4 + 1) & 0x00FF;

            // The L2 and L5 SNRs are read at record offsets 9 and 13; when a flag is clear, its
            // SNR is 0.
            if (nL2Flag != 0) {
                gpsSatellites.nSNRL2_4 = data.get(UCMT_HED + nSatUnit * i + 6 + 4 + 5) & 0x00FF;
            } else {
                gpsSatellites.nSNRL2_4 = 0;
            }
            if (nL5Flag != 0) {
                gpsSatellites.nSNRL5_4 = data.get(UCMT_HED + nSatUnit * i + 6 + 4 + 9) & 0x00FF;
            } else {
                gpsSatellites.nSNRL5_4 = 0;
            }
            satellites.add(gpsSatellites);
        }

        // Called once per 911 frame, with an empty list if the count is zero or every record is
        // skipped.
        OnGpsSatellitesChinge(satellites);
    }

    // true for each bit of the byte that is not set
    public boolean[] getMask(byte aByte) {
        // Index 0 is the least significant bit, the reverse of getBooleanArray.
        boolean[] flags = new boolean[8];
        for (int i = 0; i < 8; i++) {
            flags[i] = getMask(aByte, i);
        }
        return flags;
    }

    // bits of the byte, most significant first
    public static byte[] getBooleanArray(byte b) {
        // Fills from the last index, so 0x05 gives {0,0,0,0,0,1,0,1}.
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    // bits of the byte as a string of 0 and 1
    public static String byteToBit(byte b) {
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    /**
     * Little-endian, accepting only 2 or 4 bytes; {0x34, 0x12} gives 4660, and other lengths
     * return -1, the same value a 4-byte all-0xFF input gives.
     */
    public static int bytesToInt(byte[] src) {
        if (src.length == 4) {
            int value = (src[0] & 0xFF)
                    | ((src[1] << 8) & 0xFF00)
                    | ((src[2] << 16) & 0xFF0000)
                    | ((src[3] << 24) & 0xFF000000);
            return value;
        } else if (src.length == 2) {
            int value = (src[0] & 0xFF)
                    | ((src[1] << 8) & 0xFF00);
            return value;
        }
        return -1;
    }

    /**
     * Uses only the first two elements, read little-endian; {0x10, 0x01} gives 272, while {0xFF,
     * 0xFF} gives 65535, which the short cast turns into -1.
     */
    public static int toInt(byte[] bRefArr) {
        int first = (bRefArr[1] >= 0) ? (bRefArr[1] + 0) : (bRefArr[1] + 256);
        first *= 256;
        first = first + ((bRefArr[0] >= 0) ? bRefArr[0] : 256 + bRefArr[0]);
        return (short) first;
    }

    public static String byteto16(byte b) {
        String[] V = new String[]{
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"
        };
        // Masking after the shift removes sign extension, so (byte) 0xAA yields "AA".
        return V[(b >> 4) & 0xF] + V[b & 0xF];
    }

    /**
     * Each byte is written as two uppercase digits and a space, so an empty array gives "" and
     * three bytes give nine characters.
     */
    public static String byteto16(byte[] d) {
        String[] V = new String[16];
        V[0] = "0";
        V[1] = "1";
        V[2] = "2";
        V[3] = "3";
        V[4] = "4";
        V[5] = "5";
        V[6] = "6";
        V[7] = "7";
        V[8] = "8";
        V[9] = "9";
        V[10] = "A";
        V[11] = "B";
        V[12] = "C";
        V[13] = "D";
        V[14] = "E";
        V[15] = "F";
        String lstr = "";
        for (byte b : d) {
            lstr = lstr + V[(b >> 4) & 0xF] + V[b & 0xF];
            lstr = lstr + " ";
        }
        return lstr;
    }


    private boolean getMask(byte aByte, int i) {
        byte mask = (byte) (1 << i);
        return (mask & aByte) == 0;
    }

    protected abstract void OnGpsPosizationChinge(double latitude, double longitude, double height);

    protected abstract void OnGpsStatusChinge(long Time, int nUsedSatCount, byte cPosMode,
                                              byte cSatMode, byte Age);

    /**
     * Receives the satellites decoded from one 911 frame.
     */
    protected abstract void OnGpsSatellitesChinge(List<Satellite> satellites);

    /**
     * Receives raw frames of types 140, 71, 723 and 1122 from Process; the array may be refilled
     * by the next frame.
     */
    protected abstract void OnCallBackDifferenceData(byte[] arr, int Length);

    /**
     * Called right after OnCallBackDifferenceData with the same frame's log type.
     */
    protected abstract void OnCallBackType(int Type);
}
