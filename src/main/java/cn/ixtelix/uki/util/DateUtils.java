/*
 * Turns timestamps into Calendar objects, date strings, relative "time ago" labels and a countdown
 * to the next 06:00, all in the device's default time zone. The units differ by method:
 * getCalendar(long), isTimeToday and getTimeLong take seconds and multiply by 1000, while getDate,
 * getTimeLong2, getTimeLong3 and the 06:00 helpers take milliseconds. The relative labels are
 * built from the ONE_MINUTE/ONE_HOUR thresholds, the truncating toSeconds/toMinutes/toHours chain
 * and the suffix constants. getNextSixAClockDelta feeds getCountDownTimeStr to produce an "HH : mm
 * : ss" countdown.
 */
package cn.ixtelix.uki.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    /**
     * Durations are in milliseconds; each suffix string is appended after a count to form a label
     * such as "5" followed by the minutes-ago suffix.
     */
    private static final long ONE_HOUR=60*60*1000;
    private static final String ONE_HOUR_AGO="小时前";
    private static final long ONE_MINUTE=60*1000;
    private static final String ONE_MINUTE_AGO="分钟前";
    private static final String ONE_SECOND_AGO="秒前";
    public static Calendar getCalendar(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date.getTime());
        return calendar;
    }

    /**
     * The argument is in seconds, so 1 becomes 1000 ms after the epoch.
     */
    public static Calendar getCalendar(long timestamp) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp * 1000L);
        return calendar;
    }

    public static Calendar getCalendar() {
        return new GregorianCalendar();
    }

    public static int getYearNow() {
        return DateUtils.getCalendar().get(Calendar.YEAR);
    }

    /**
     * The input is in seconds. Only year, month and day-of-month are compared in the default zone,
     * so 23:59 yesterday returns false even when it was one minute ago.
     */
    public static boolean isTimeToday(long time) {
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time * 1000L);
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    /**
     * Takes milliseconds and builds a new formatter on each call, so no formatter is shared
     * between threads.
     */
    public static String getDate(long time) {
        String date="";
        Date d=new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        date=sf.format(d);
        return date;
    }

    /**
     * The input is in seconds; 0 is treated as "no time" and yields today's month-day instead of a
     * relative label.
     */
    public static String getTimeLong(long seconds) {
        String date="";
        if (seconds==0) {
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
            date=sf.format(new Date());
        }else {
            Date d=new Date(seconds*1000);
            Date now = new Date();
            // Elapsed milliseconds; a timestamp in the future gives a negative value, lands in the
            // first branch and is shown as 1 second ago through the clamp.
            long longTime=  now.getTime()-d.getTime();
            // Branches: under 1 minute shows seconds, under 45 minutes shows minutes, under 24
            // hours shows hours, under 48 hours shows the yesterday label, and anything older
            // shows the month-day. For example, 50 minutes (3,000,000 ms) passes the 45-minute
            // test, toHours gives 0, and the clamp shows 1 hour.
            if (longTime < ONE_MINUTE) {
                long secondTo=toSeconds(longTime);
                date=(secondTo>0?secondTo:1) + ONE_SECOND_AGO;
            }else if (longTime < 45 * ONE_MINUTE) {
                long minTime=toMinutes(longTime);
                date=(minTime>0?minTime:1) + ONE_MINUTE_AGO;
            }else if (longTime < 24 * ONE_HOUR) {
                long hourTime=toHours(longTime);
                date=(hourTime>0?hourTime:1 )+ ONE_HOUR_AGO;
            }else if (longTime < 48 * ONE_HOUR) {
                date="昨天";
            }else {
                SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
                date=sf.format(d);
            }
        }
        return date;
    }
    /**
     * 时间过久格式化
     * @param time 毫秒时戳
     */
    public static String getTimeLong2(long time) {
        String date="";
        Date d=new Date(time);
        Date now = new Date();
        // Tests for the same calendar day; today's times show only HH:mm, and other days add the
        // month and day.
        if (d.getYear()==now.getYear() && d.getMonth()==now.getMonth() && d.getDate()==now.getDate()) {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            date=sf.format(d);
        }else {
            SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm");
            date=sf.format(d);
        }
        return date;
    }
    /**
     * 时间过久格式化
     * @param time 毫秒时戳
     */
    public static String getTimeLong3(long time) {
        // Uses the same thresholds as getTimeLong but takes milliseconds and has neither the zero
        // case nor the yesterday case, so anything 24 hours or older shows the month, day and
        // time.
        String date="";
        Date d=new Date(time);
        Date now = new Date();
        long longTime=  now.getTime()-d.getTime();
        if (longTime < ONE_MINUTE) {
            long secondTo=toSeconds(longTime);
            date=(secondTo>0?secondTo:1) + ONE_SECOND_AGO;
        }else if (longTime < 45 * ONE_MINUTE) {
            long minTime=toMinutes(longTime);
            date=(minTime>0?minTime:1) + ONE_MINUTE_AGO;
        }else if (longTime < 24 * ONE_HOUR) {
            long hourTime=toHours(longTime);
            date=(hourTime>0?hourTime:1 )+ ONE_HOUR_AGO;
        } else {
            SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm");
            date=sf.format(d);
        }
        return date;
    }
    /**
     * These are chained integer divisions that truncate, so 119,999 ms gives 119 s and then 1
     * minute.
     */
    private static long toSeconds(long date){
        return date/1000L;
    }
    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }
    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }
    private static long toDays(long date) {
        return toHours(date) / 24L;
    }
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }
    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

    /**
     * 返回下一个凌晨6:00点时戳
     */
    public static long getNextSixAClock(long nowTimestamp) {
        Calendar cal =  Calendar.getInstance();
        cal.setTime(new Date(nowTimestamp));

        // Moves the calendar to 06:00:00.000 on the same day. If that moment has already passed,
        // one day is added, so 07:30 yields tomorrow's 06:00. Exactly 06:00:00.000 returns the
        // input itself, because the test is a strict less-than.
        cal.set(Calendar.HOUR_OF_DAY, 6);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (cal.getTime().getTime() < nowTimestamp) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            return cal.getTime().getTime();
        }else{
            return cal.getTime().getTime();
        }
    }
    /**
     * 返回当前天凌晨6:00点时戳
     */
    public static long getTodaySixAClock(long nowTimestamp) {
        Calendar cal =  Calendar.getInstance();
        cal.setTime(new Date(nowTimestamp));

        cal.set(Calendar.HOUR_OF_DAY, 6);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    /**
     * 获取距离下一个6:00的时戳差
     * @param nowTimestamp 现在的时刻
     * @return sixTimestamp - nowTimestamp;
     */
    public static long getNextSixAClockDelta(long nowTimestamp) {
        // The result is never negative, because getNextSixAClock never returns a time before
        // nowTimestamp.
        long sixTimestamp = getNextSixAClock(nowTimestamp);
        return sixTimestamp - nowTimestamp;
    }

    public static String getCountDownTimeStr(long timesDelta) {
        // Splits milliseconds into hours, minutes and seconds; hours do not wrap at 24. For
        // example, 3,723,000 ms gives 1, 2 and 3, formatted as "01 : 02 : 03".
        int h = (int) (timesDelta / 1000L / 60L / 60L);
        int m = (int) (timesDelta / 1000L / 60L % 60L);
        int s = (int) (timesDelta / 1000L % 60L);
        return getFormatCountDownTimeStr(h, m, s);
    }

    private static String getFormatCountDownTimeStr(int h, int m, int s) {
        String hStr = "";
        // A value whose integer division by 10 is 0 (0 to 9) gets a leading zero; values of 10 or
        // more are printed as they are.
        hStr = h / 10 > 0 ? h + "" : "0" + h;
        String mStr = "";
        mStr = m / 10 > 0 ? m + "" : "0" + m;
        String sStr = "";
        sStr = s / 10 > 0 ? s + "" : "0" + s;
        return hStr + " : " + mStr + " : " + sStr;
    }
}
