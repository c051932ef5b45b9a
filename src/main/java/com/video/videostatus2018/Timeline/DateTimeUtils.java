package com.video.videostatus2018.Timeline;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String parseDateTime(String inputDateTime, String mInputFormat, String mOutputFormat) {
        // Reformats the input from mInputFormat to mOutputFormat; returns "" if it cannot be parsed.
        SimpleDateFormat inputFormat = new SimpleDateFormat(mInputFormat, Locale.US);

        Date date = null;
        String outputDateStr = "";
        try {
            // A null input throws NullPointerException here, and the ParseException catch does not
            // handle it.
            date = inputFormat.parse(inputDateTime);

            SimpleDateFormat outputFormat = new SimpleDateFormat(mOutputFormat, Locale.US);
            outputDateStr = outputFormat.format(date);

        } catch (ParseException e) {
            // A parse failure is only logged, so callers see an empty string as the failure
            // signal.
            e.printStackTrace();
        }
        return outputDateStr;
    }

    public static String getRelativeTimeSpan(String inputDateTime, String mInputFormat) {
        // Returns a span relative to now, e.g. "2 days ago"; returns "" if the input cannot be parsed.

        SimpleDateFormat inputFormat = new SimpleDateFormat(mInputFormat, Locale.US);

        Date date = null;
        String outputDateStr = "";
        try {
            date = inputFormat.parse(inputDateTime);
            // The span is measured from the current time, so repeated calls on the same input can
            // return different text.
            outputDateStr = DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }

}
