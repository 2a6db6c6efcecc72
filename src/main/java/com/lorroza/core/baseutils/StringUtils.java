/*
 * Static string helpers: blank checks, lenient number and boolean parsing that returns a default
 * instead of throwing, and lowercase MD5 hex digests. Distance helpers are built on the platform's
 * Location.distanceBetween. The Location overload of friendlyDistance chains gps2m into the meters
 * formatter.
 */
package com.lorroza.core.baseutils;

import android.location.Location;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isEmpty(CharSequence input) {
        if (input == null || input.length() == 0) {
            return true;
        }
        // Scans every char. Example: "  \t" returns true, while " a " returns false at the 'a'.
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isWhitespace(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 转为 int，失败时返回 defValue
     */
    public static int toInt(String str, int defValue) {
        try {
            // A null str throws inside the try and yields defValue. " 42 " gives 42 after trim;
            // "4.2" or "99999999999", which is beyond int range, give defValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 对象转 int，失败时返回 0
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        // Goes through toString, so Integer 7 gives 7 but Double 7.0 becomes "7.0" and gives 0.
        return toInt(obj.toString(), 0);
    }

    /**
     * 转为 long，失败时返回 0
     */
    public static long toLong(String str) {
        try {
            // Null, blank or out-of-range text gives 0, the same value as a parsed "0".
            return Long.parseLong(str.trim());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 转为 double，失败时返回 0
     */
    public static double toDouble(String str) {
        // Accepts any form Double.parseDouble takes after trim, for example "1e3" gives 1000.0.
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * "true"（不分大小写）为 true，其他为 false
     */
    public static boolean toBool(String str) {
        // Only "true" in any letter case counts; "1" or "yes" give false.
        return str != null && Boolean.parseBoolean(str.trim());
    }

    /**
     * 32 位小写 MD5
     */
    public static String MD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff stops sign extension, so byte -1 prints as "ff". Two digits for each of
                // the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures are rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 两个经纬度之间的距离，单位米
     */
    public static double gps2m(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters to results[0]; one slot is enough because
        // no bearings are read.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * 距离（米）转为友好显示：1000 米以下为“xx m”，以上为“x.x km”
     */
    public static String friendlyDistance(double meters) {
        if (meters < 1000) {
            // Truncates rather than rounds: 999.9 gives "999m".
            return (int) meters + "m";
        }
        // Example: 1234 m gives "1.2km". String.format uses the default locale, so the decimal
        // separator may be a comma.
        return String.format("%.1fkm", meters / 1000);
    }

    /**
     * from 到 (lat, lng) 的友好距离；from 为空或任一经纬度为 0（未知）时返回空串
     */
    public static String friendlyDistance(Location from, double lat, double lng) {
        // A zero coordinate is read as unknown, so a real point on the equator or the prime
        // meridian also gives an empty string.
        if (from == null || from.getLatitude() == 0 || from.getLongitude() == 0 || lat == 0 || lng == 0) {
            return "";
        }
        return friendlyDistance(gps2m(from.getLatitude(), from.getLongitude(), lat, lng));
    }
}
