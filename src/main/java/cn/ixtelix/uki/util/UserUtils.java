/*
 * Derives profile text from a birth date string in yyyy/MM/dd form: an age in years, an entry from
 * the astrology_array resource, and a phrase for how long ago a user was active.
 */
package cn.ixtelix.uki.util;

import android.content.Context;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.bean.UserBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserUtils {

    public static int getAgeByBirthdate(String birthday) {
        // 20 is returned when the birth date cannot be parsed; because the finally block returns,
        // any other exception thrown in the try is discarded as well.
        int result = 20;
        try {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd");
                String currentTime = formatDate.format(calendar.getTime());
                Date today = formatDate.parse(currentTime);
                Date birthDate = formatDate.parse(birthday);
                // Only calendar years are compared: a birthday of 2000/12/31 yields 24 on
                // 2024/01/01.
                result = today.getYear() - birthDate.getYear();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } finally {

            return result;
        }
    }

    public static String getConstellations(Context context, String birthday) {
        String[] astrologyArray = context.getResources().getStringArray(R.array.astrology_array);
        String[] data = birthday.split("/");
        String result;
        int month = Integer.parseInt(data[1]);
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Dates on or after the month's cutoff take the next entry: 1995/03/25 (cutoff 21) gives
        // index 3, 1995/03/10 gives index 2; late December reaches index 12, so the array needs 13
        // entries.
        int compareDay = days[month - 1];
        if (Integer.parseInt(data[2]) >= compareDay) {
            result = astrologyArray[month];
        } else {
            result = astrologyArray[month - 1];
        }
        return result;
    }

    public static String getOffLineTime(int minutes) {
        String result = "";
        // Thresholds are strict and divisions truncate: 1500 minutes gives 1 day, while exactly 60
        // gives the minutes form.
        if (minutes > 365 * 24 * 60) {
            result = minutes / (365 * 24 * 60) + "年前活跃";
        } else if (minutes > 24 * 60) {
            result = minutes / (24 * 60) + "天前活跃";
        } else if (minutes > 1 * 60) {
            result = minutes / 60 + "小时前活跃";
        } else {
            result = minutes + "分钟前活跃";

        }
        return result;
    }

    public static String getUserDesc(Context context, UserBean userBean) {
        String result = "";
        result += getAgeByBirthdate(userBean.getBirth()) + " ";
        result += getConstellations(context, userBean.getBirth());
        return result;
    }
}
