package es.jalbelor.aft.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers for the dates the API sends ("yyyy-MM-dd'T'HH:mm:ss").
 */
public class DateUtil {

    public static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Reformats an API date with the given pattern; an unreadable date is returned as it came.
     */
    public static String formatDate(String date, String pattern) {
        if (StringUtil.isNullOrEmpty(date)) {
            return "";
        }

        try {
            return new SimpleDateFormat(pattern, Locale.getDefault())
                    .format(new SimpleDateFormat(API_DATE_FORMAT, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
