/*
 * Turns timestamps given in seconds into short display strings for chats, posts, ages, birthdays
 * and month ranges. Each parse method first rejects values below AGE_NULL by returning null. It
 * then compares the timestamp with the current time, by day offset, minute offset or calendar
 * fields, to choose one of the SimpleDateFormat helpers at the bottom. The helpers take seconds
 * and multiply by 1000 because format works in milliseconds.
 */
package cn.ixtelix.uki.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParser {
    /**
     * Lower bound for valid timestamps in seconds; every parse method returns null for anything
     * smaller.
     */
    public static long AGE_NULL = -2209017600L; // seconds

    /**
     * parse seconds to simple chat date
     */
    public static String parseSimpleChatDate(long seconds) {
        if (seconds < AGE_NULL) {
            return null;
        }
        long now = new Date().getTime() / 1000;
        // Whole days since the epoch by integer division, so day boundaries fall at UTC midnight
        // rather than local midnight.
        int dateDay = (int) (seconds / 60 / 60 / 24);
        int nowDay = (int) (now / 60 / 60 / 24);

        int dayOffset = nowDay - dateDay;

        String dateStr;
        // An offset of 0 gives the time, 1 gives 昨天, and 2 to 7 give N天前, e.g. 5天前. Beyond a week
        // the date is shown, with the year only when it differs from the current one.
        if (dayOffset <= 7) {
            switch (dayOffset) {
                case 0:
                    dateStr = getTime(seconds);
                    break;
                case 1:
                    dateStr = "昨天";
                    break;
                default:
                    dateStr = dayOffset + "天前";
                    break;
            }
        } else {
            // The year check here uses calendars rather than the UTC day count above.
            Calendar dateCalendar = DateUtils.getCalendar(seconds);
            Calendar nowCalendar = DateUtils.getCalendar(now);

            if (nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
                dateStr = getDate(seconds);
            } else {
                dateStr = getFullDate(seconds);
            }
        }
        return dateStr;
    }

    public static String parseChatDate(long seconds) {
        if (seconds < AGE_NULL) {
            return null;
        }
        // The same day shows HH:mm, another day in the current year shows M-d HH:mm, and any other
        // year shows only yyyy-M-d.
        Calendar dateCalendar = DateUtils.getCalendar(seconds);
        Calendar nowCalendar = DateUtils.getCalendar();

        String dateStr;
        if (dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            if (dateCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                dateStr = getTime(seconds);
            } else {
                dateStr = getDateTime(seconds);
            }
        } else {
            dateStr = getFullDate(seconds);
        }
        return dateStr;
    }

    /**
     * 检查一个帖子多久前添加的
     */
    public static String parseSimplePostDate(long seconds) {
        if (seconds < AGE_NULL) {
            return null;
        }
        long now = new Date().getTime() / 1000;
        // Whole minutes elapsed, truncated. Up to 9 minutes, including any future timestamp,
        // counts as 刚刚.
        int minuteOffset = (int) ((now - seconds) / 60);

        String dateStr;
        if (minuteOffset <= 9) {
            dateStr = "刚刚";
        } else {
            Calendar dateCalendar = DateUtils.getCalendar(seconds);
            Calendar nowCalendar = DateUtils.getCalendar(now);

            if (dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {

                if (dateCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar
                        .DAY_OF_YEAR)) {
                    // On the same calendar day, 10 to 59 minutes show minutes, and longer spans
                    // show whole hours rounded down, e.g. 135 minutes gives 2小时前.
                    if (minuteOffset <= 59) {
                        dateStr = minuteOffset + "分钟前";
                    } else {
                        int hourOffset = minuteOffset / 60;
                        dateStr = hourOffset + "小时前";
                    }
                } else {
                    dateStr = getDate(seconds);
                }
            } else {
                dateStr = getFullDate(seconds);
            }
        }
        return dateStr;
    }

    /**
     * format 2016-3-20 17:33
     */
    public static String parsePostDate(long seconds) {
        if (seconds < AGE_NULL) {
            return null;
        }
        long now = new Date().getTime() / 1000;
        Calendar dateCalendar = DateUtils.getCalendar(seconds);
        Calendar nowCalendar = DateUtils.getCalendar(now);

        String dateStr;
        // Adds the year only when it differs from the current one, as yyyy-M-d HH:mm.
        if (dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            dateStr = getDateTime(seconds);
        } else {
            dateStr = getFullDateTime(seconds);
        }
        return dateStr;
    }

    public static String parseAge(long seconds) {
        String ageString = parseSimpleAge(seconds);
        // Appends 岁 only when an age was computed.
        return ageString != null ? ageString + "岁" : null;
    }

    public static String parseSimpleAge(long seconds) {
        if (seconds < AGE_NULL) {
            return null;
        }
        Calendar birth = DateUtils.getCalendar(seconds);
        Calendar now = DateUtils.getCalendar();

        int birthYear = birth.get(Calendar.YEAR);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        // The year difference is reduced by one until the birthday is reached in the current year.
        // If the birthday is day 20 of this month and today is the 19th, the difference drops by
        // one; on the 20th it stands.
        int age =  nowYear - birthYear;
        if (nowMonth < birthMonth) {
            age--;
        } else {
            int birthDayOfMonth = birth.get(Calendar.DAY_OF_MONTH);
            int nowDayOfMonth = now.get(Calendar.DAY_OF_MONTH);
            if (nowMonth == birthMonth && nowDayOfMonth < birthDayOfMonth) {
                age--;
            }
        }

        return String.valueOf(age);
    }

    public static String parseBirth(long seconds) {
        if (seconds < AGE_NULL) return null;
        return getFullDate(seconds);
    }

    /**
     * The current year gives M-d, otherwise only yyyy. The Secondary variant below goes one step
     * finer, giving HH:mm or M-d.
     */
    public static String parsePersonalPostDatePrimary(long date) {
        if (date < AGE_NULL) {
            return null;
        } else {
            String dateStr;

            Calendar calendar = DateUtils.getCalendar(date);
            Calendar now = DateUtils.getCalendar();

            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                dateStr = getDate(date);
            } else {
                dateStr = getYear(date);
            }

            return dateStr;
        }
    }

    public static String parsePersonalPostDateSecondary(long date) {
        if (date < AGE_NULL) {
            return null;
        } else {
            String dateStr;

            Calendar calendar = DateUtils.getCalendar(date);
            Calendar now = DateUtils.getCalendar();

            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                dateStr = getTime(date);
            } else {
                dateStr = getDate(date);
            }

            return dateStr;
        }
    }

    /**
     * 获取日期，格式 M-d
     */
    private static String getDate(long seconds) {
        // Each helper builds a new SimpleDateFormat, which formats in the default time zone and
        // locale.
        return new SimpleDateFormat("M-d").format(seconds * 1000);
    }

    public static String getFullDate(long seconds) {
        return new SimpleDateFormat("yyyy-M-d").format(seconds * 1000);
    }

    private static String getYear(long seconds) {
        return new SimpleDateFormat("yyyy").format(seconds * 1000);
    }

    public static String getTime(long seconds) {
        return new SimpleDateFormat("HH:mm").format(seconds * 1000);
    }

    private static String getDateTime(long seconds) {
        return new SimpleDateFormat("M-d HH:mm").format(seconds * 1000);
    }

    public static String getFullDateTime(long seconds) {
        return new SimpleDateFormat("yyyy-M-d HH:mm").format(seconds * 1000);
    }
    public static String getFullDateTimeMDY(long seconds) {
        return new SimpleDateFormat("MM-dd-yyyy HH:mm").format(seconds * 1000);
    }

    public static String getDateChinese(long seconds) {
        return new SimpleDateFormat("yyyy年M月").format(seconds * 1000);
    }

    public static String getMonth(long seconds) {
        // Zero is treated as no date and gives null.
        return seconds == 0 ? null : new SimpleDateFormat("yyyy.M").format(seconds * 1000);
    }

    /**
     * 根据时间点计算时间段
     */
    public static String getMonthRange(long from, long to) {
        // Either end being 0 means the range is unset.
        if (from == 0 || to == 0) {
            return null;
        } else {
            Calendar fromCal = DateUtils.getCalendar(from);
            Calendar toCal = DateUtils.getCalendar(to);

            int fromYear = fromCal.get(Calendar.YEAR);
            int toYear = toCal.get(Calendar.YEAR);

            if (fromYear == toYear) {
                // 年份相同
                int fromMonth = fromCal.get(Calendar.MONTH) + 1;
                // Calendar.MONTH counts from 0, hence the +1. Months 3 and 7 of one year give
                // year.3-7, the same month gives year.3, and different years give only
                // fromYear-toYear.
                int toMonth = toCal.get(Calendar.MONTH) + 1;
                if (fromMonth == toMonth) {
                    // 月份也相同
                    return fromYear + "." + fromMonth;
                } else {
                    return fromYear + "." + fromMonth + "-" + toMonth;
                }
            } else {
                return fromYear + "-" + toYear;
            }
        }
    }
}
