/*
 * Maps days of the week to short weekday labels, either for now via a switch on the calendar field
 * or for a given date via an array lookup.
 */
package app.tools;

import java.util.Calendar;
import java.util.Date;

public class WeekUtils {

    public static String currentWeekday() {
        // Starts with the Sunday label so a value outside the seven cases still returns a label.
        String weekday = "周日";
        Calendar instance = Calendar.getInstance();
        switch (instance.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekday = "周日";
                break;
            case Calendar.MONDAY:
                weekday = "周一";
                break;
            case Calendar.TUESDAY:
                weekday = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekday = "周三";
                break;
            case Calendar.THURSDAY:
                weekday = "周四";
                break;
            case Calendar.FRIDAY:
                weekday = "周五";
                break;
            case Calendar.SATURDAY:
                weekday = "周六";
                break;
        }
        return weekday;
    }

    public static String weekdayOf(Date date) {
        int number = 0;
        String dayNames[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        Calendar instance = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so the result is today's label.
        if (date != null) {
            instance.setTime(date);
        }

        number = instance.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one indexes the array;
        // Monday gives 2, which maps to index 1.
        if (number > 0) {
            number -= 1;
        }
        return dayNames[number];
    }
}
