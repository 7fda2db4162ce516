package com.lanrotia.did_lib.utils;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class SerialNumberUtil {

    /** The time to the millisecond, then six random digits. */
    public static String genRandomWithTime() {
        return DateFormatUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmssSSS") + RandomStringUtils.randomNumeric(6);
    }
}
