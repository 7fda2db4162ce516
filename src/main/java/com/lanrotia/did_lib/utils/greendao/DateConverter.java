package com.lanrotia.did_lib.utils.greendao;

import com.lanrotia.did_lib.constants.Const;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Stores a Date as text that sorts in time order, so ordering on the column orders by time.
 */
public class DateConverter implements PropertyConverter<Date, String> {
    @Override
    public Date convertToEntityProperty(String databaseValue) {
        try {
            return DateUtils.parseDate(databaseValue, Const.FORMAT_TIME_MS);
        } catch (ParseException e) {
            throw new IllegalArgumentException(databaseValue, e);
        }
    }

    @Override
    public String convertToDatabaseValue(Date entityProperty) {
        return DateFormatUtils.format(entityProperty, Const.FORMAT_TIME_MS);
    }
}
