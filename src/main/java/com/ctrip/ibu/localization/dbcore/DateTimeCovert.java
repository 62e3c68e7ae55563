/*
 * Lets greenDAO store Joda DateTime properties as epoch-millisecond Long columns, using
 * DateTime(long) on read and getMillis() on write.
 */
package com.ctrip.ibu.localization.dbcore;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

public class DateTimeCovert implements PropertyConverter<DateTime, Long> {
    @Override
    public DateTime convertToEntityProperty(Long databaseValue) {
        return toDateTime(databaseValue);
    }

    @Override
    public Long convertToDatabaseValue(DateTime entityProperty) {
        return toMillis(entityProperty);
    }

    public DateTime toDateTime(Long dateTime) {
        // The millis are read into a DateTime in the default time zone.
        return new DateTime(dateTime);
    }

    public Long toMillis(DateTime dateTime) {
        return dateTime.getMillis();
    }
}
