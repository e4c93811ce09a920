package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds one timestamp string and turns it into a short display form.
 */
public class DateHelper {

    public final String tag = DateHelper.class.getSimpleName();

    public String formatted;

    public static DateHelper fromMillis(Long millis, boolean isUtc) {

        DateHelper helper = new DateHelper();

        TimeZone tz = TimeZone.getDefault();
        // This is the negated default-zone offset at millis. At UTC+2
        // it is -7,200,000 ms.
        Long offsetFromUtc = Long.valueOf (tz.getOffset(millis) * -1);

        // A null millis throws NullPointerException on unboxing.
        long totalSeconds     = millis + offsetFromUtc;
        Date date = new Date(totalSeconds);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);

        // At UTC+2 with millis at 12:00Z, isUtc=false gives "...T12:00:00Z" and isUtc=true gives
        // "...T10:00:00Z".
        if (isUtc) {

            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        helper.formatted = dateFormat.format(date);

        return helper;
    }

    /**
     * Tries three patterns in turn, the first two read as UTC and the third by its zone offset.
     * If none parses, it returns the stored text unchanged.
     */
    public String toDisplayDate() {

        Date date = null;

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = dateFormat.parse(formatted);

        } catch (ParseException e) {

            try {

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);

                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = dateFormat.parse(formatted);

            } catch (ParseException e2) {

                try {

                    // A zone offset suffix is applied: "...10:00:00+02:00" is 08:00 UTC.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH);

                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    date = dateFormat.parse(formatted);

                } catch(ParseException e3) {

                    Log.v(tag, "ParseException: " + e3);
                }
            }
        }

        // No zone is set here, so output is in the device's default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.ENGLISH);
        String finalValue = formatted;

        if (date != null) {

            finalValue = simpleDateFormat.format(date);
        }

        return finalValue;
    }
}
