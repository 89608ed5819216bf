// Stand-in for the Zenlevik core's date parser (text to Calendar by date patterns).
package org.zenlevik.common.util.date;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateParser
{
    private static final String[] DEFAULT_PATTERNS = { "MM/dd/yy HH:mm:ss", "MM/dd/yy HH:mm", "MM/dd/yy",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss", "HH:mm" };

    /** Parses the whole text with the given patterns, then the default ones; null text gives null, unparsable text an IllegalArgumentException. */
    public static Calendar convertToCalendar(String text, TimeZone timeZone, String[] patterns)
    {
        if (text == null)
        {
            return null;
        }
        List<String> all = new ArrayList<String>();
        if (patterns != null)
        {
            all.addAll(Arrays.asList(patterns));
        }
        all.addAll(Arrays.asList(DEFAULT_PATTERNS));
        for (String pattern : all)
        {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            if (timeZone != null)
            {
                format.setTimeZone(timeZone);
            }
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text.trim(), position);
            if (date != null && position.getIndex() == text.trim().length())
            {
                Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
                calendar.setTime(date);
                return calendar;
            }
        }
        throw new IllegalArgumentException("Unparsable date: " + text);
    }
}
