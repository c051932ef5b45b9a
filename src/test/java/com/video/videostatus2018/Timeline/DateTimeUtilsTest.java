/*
 * Checks DateTimeUtils under Robolectric: a stamp in FORMAT is rewritten into another pattern, a
 * moment two days before the clock reads back as "2 days ago", and text that does not match FORMAT
 * makes both methods return an empty string.
 */
package com.video.videostatus2018.Timeline;

import static org.junit.Assert.assertEquals;

import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {
    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** getRelativeTimeSpan measures from Robolectric's clock, which ShadowSystem reads. */
    @Test
    public void reformatsDatesAndSpansAndGivesEmptyForInputThatDoesNotParse() {
        assertEquals("12/05/2026 14:30", DateTimeUtils.parseDateTime("2026-05-12 14:30:00", FORMAT, "dd/MM/yyyy HH:mm"));
        // The moment is formatted with FORMAT itself so that getRelativeTimeSpan can parse it
        // back; the pattern keeps only whole seconds, so the milliseconds are dropped.
        String twoDaysAgo = new SimpleDateFormat(FORMAT, Locale.US).format(new Date(ShadowSystem.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS));
        assertEquals("2 days ago", DateTimeUtils.getRelativeTimeSpan(twoDaysAgo, FORMAT));
        assertEquals("", DateTimeUtils.parseDateTime("12 May", FORMAT, "dd/MM/yyyy"));
        assertEquals("", DateTimeUtils.getRelativeTimeSpan("12 May", FORMAT));
    }
}
