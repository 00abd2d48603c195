package com.rennovan.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhFileUtils {

    /**
     * @param filePath full path, or file name
     * @return file name (with extension)
     */
    public static String getFileName(String filePath) {
        // A null, empty or whitespace-only input is returned unchanged.
        if (filePath == null || filePath.trim().length() == 0) {
            return filePath;
        }

        // Only '/' counts as a separator; "dir/" gives "".
        int lastIndex = filePath.lastIndexOf('/');
        if (lastIndex >= 0) {
            lastIndex++;
            filePath = filePath.substring(lastIndex);
        }

        return filePath;
    }

    /**
     * 파일명에서 확장자를 반환한다
     *
     * @param filePath 파일 전체 경로
     * @return 확장자
     */
    public static String getFileExt(String filePath) {
        String fileName = getFileName(filePath);
        if (fileName == null) {
            return null;
        }

        // The last dot wins: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", "name." gives "".
        int pos = fileName.lastIndexOf('.');
        if (pos == -1) {
            return null;
        }

        pos++;
        return fileName.substring(pos);
    }

    /**
     * 파일명에서 확장자를 제외한 파일명을 반환한다
     *
     * @param filePath 파일 전체 경로이거나 파일명
     * @return 확장자를 제외한 파일
     */
    public static String getFileNameWithoutExt(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return filePath;
        }

        // "a.tar.gz" gives "a.tar"; whitespace-only input is not treated as empty here. A dot in a
        // folder name ("/a.b/c") is no extension.
        int pos = filePath.lastIndexOf(".");
        if (pos == -1 || pos < filePath.lastIndexOf('/')) {
            return filePath;
        }

        return filePath.substring(0, pos);
    }

    /**
     * @param size 단위가 byte 인 정수
     * @return 파일 크기를 문자열로 변환. 3개의 숫자(유효자릿수)를 보여준다.
     * <p/>
     * B, KB, MB, GB 로 뒷부분에 자동으로 붙인다.
     * 1KB 이상일 때 값이 10 미만이면 소숫점 2째자리까지, 100 미만이면 소수점 1째자리까지, 그 이상은 정수로만 표시
     */
    public static String getSizeString(long size) {
        // Negative sizes return null.
        if (size < 0) {
            return null;
        }

        float convertedSize = size;
        String unit = null;

        if (convertedSize >= (1024 * 1024 * 1024)) {
            convertedSize /= (1024 * 1024 * 1024);
            unit = "GB";
        } else if (convertedSize >= (1024 * 1024)) {
            convertedSize /= (1024 * 1024);
            unit = "MB";
        } else if (convertedSize >= (1024)) {
            convertedSize /= (1024);
            unit = "KB";
        } else {
            // Values under 1024 always take the integer branch below; only 0 and 1 use the
            // singular.
            unit = (size < 2) ? "Byte" : "Bytes";
        }

        // Counts the digits of the integer part: 1536 is 1.5KB with one digit, giving "1.50KB",
        // and 51200 is 50.0KB, giving "50.0KB".
        int digitCount = (size >= (1024)) ? Integer.toString((int) convertedSize).length() : -1;
        String formatString = null;
        switch (digitCount) {
            case 1: // under 10
                formatString = "%.2f%s";
                break;
            case 2: // under 100
                formatString = "%.1f%s";
                break;
            default:
                formatString = "%d%s";
                // Three or more digits, and plain bytes, are cut off rather than rounded: 150.7MB
                // prints as "150MB".
                return String.format(formatString, (int) convertedSize, unit);
        }

        return String.format(formatString, convertedSize, unit);
    }

    public static String getTimeString(Context context, long time) {
        // Date only, in the format the device settings choose, with no time of day.
        return DateFormat.getDateFormat(context).format(new Date(time));
    }

    public static String getHomeStoragePath() {
        return Environment.getExternalStorageDirectory().toString() + File.separator;
    }

    public static String getRootStoragePath() {
        String homePath = Environment.getExternalStorageDirectory().toString();
        // The search starts at index 2 to skip the leading slash: "/storage/emulated/0" gives
        // "/storage/".
        int pos = homePath.indexOf('/', 2);
        return homePath.substring(0, pos + 1);
    }

    public static String getTempFileName() {
        // Uses the default time zone and has one-second resolution, so two calls in the same
        // second return the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return formatter.format(new Date());
    }
}
