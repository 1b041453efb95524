/*
 * Checks that rounding seconds to four places carries into the minutes, in form 1 with degree,
 * minute and second signs and in form 2 with colons.
 */
package com.garnovex.gnss.devicepar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Angles written as degrees, minutes and seconds (devicepar/CommonFunction). */
public class CommonFunctionTest {

    @Test
    public void secondsThatRoundToSixtyCarryIntoMinutes() {
        // 30°14′59.99998″ shows with four decimals of a second
        double angle = 30 + 14 / 60.0 + 59.99998 / 3600.0;
        // 59.99998″ rounds to 60.0000, so 14′ becomes 15′ and the seconds restart at 00.0000.
        assertEquals("30°15′00.0000″", CommonFunction.getStrDegreeFromDecimalDegree(angle, 1, 8));
        assertEquals("30:15:00.0000", CommonFunction.getStrDegreeFromDecimalDegree(angle, 2, 8));
    }
}
