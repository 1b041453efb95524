/*
 * Checks two Decrypt2013 calls under Robolectric: DecryptAuthSN must turn away every sample key,
 * returning neither 1 nor 2 and leaving its output untouched, and EncodeBase64MSG must write the
 * message's standard Base64 text ended by a zero byte, cut to fit a short buffer.
 */
package com.garnovex.prase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The registration-key check stays in force: RegisterManage.Register accepts only 1 or 2. */
@RunWith(RobolectricTestRunner.class)
public class Decrypt2013Test {

    @Test
    public void noKeyIsValid() {
        Decrypt2013 check = new Decrypt2013();
        String[] keys = {"", "0000-0000-0000-0000", "ABCDEFGHIJKLMNOPQRSTUVWXYZ012345", "20991231"};
        for (String key : keys) {
            byte[] output = new byte[128];
            int code = check.DecryptAuthSN("123456789012345", "12345678", "0123456789ABCDEF", key, output);
            assertNotEquals(1, code);
            assertNotEquals(2, code);
            // A fresh 128-byte array is all zeros, so any byte the check wrote would fail this.
            assertArrayEquals(new byte[128], output);
        }
    }

    /** The online registration request: Base64, ended by a 0 byte, cut to fit the buffer. */
    @Test
    public void requestIsBase64() {
        Decrypt2013 coder = new Decrypt2013();
        String msg = "SN123|RoadEdition|113.12345678|22.12345678|OEM||";
        byte[] out = new byte[512];
        coder.EncodeBase64MSG(msg, msg.length(), out);
        // No length comes back, so the text is taken to end at the first zero byte.
        int n = 0;
        while (out[n] != 0) {
            n++;
        }
        String base64 = Base64.getEncoder().encodeToString(msg.getBytes(StandardCharsets.UTF_8));
        assertEquals(base64, new String(out, 0, n, StandardCharsets.US_ASCII));

        // Nine bytes hold eight Base64 characters plus the ending zero, so only the first eight
        // characters fit.
        byte[] small = new byte[9];
        coder.EncodeBase64MSG(msg, msg.length(), small);
        assertEquals(base64.substring(0, 8), new String(small, 0, 8, StandardCharsets.US_ASCII));
        assertEquals(0, small[8]);
    }
}
