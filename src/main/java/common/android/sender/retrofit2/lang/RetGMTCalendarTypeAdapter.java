/*
 * Gson adapter that writes RetGMTCalendar values as strings and reads /Date(millis±offset)/
 * strings back into them. Writing uses the value's toString, which formats through RetUtils,
 * instead of rebuilding the /Date(...)/ form that read expects. Reading never returns null: a JSON
 * null or an unparsable string gives a RetGMTCalendar whose calendar is null.
 */
package common.android.sender.retrofit2.lang;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.android.sender.retrofit2.utils.RetUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * <pre>
 * @describe : GMT to Calendar , Calendar to GMT
 * *
 *
 * </pre>
 */
public class RetGMTCalendarTypeAdapter extends TypeAdapter<RetGMTCalendar> {

    @Override
    public void write(JsonWriter out, RetGMTCalendar value) throws IOException {
        if (value != null && value.calendar != null) {
            out.value(value.toString());
        } else {
            out.nullValue();
        }
    }

    @Override
    public RetGMTCalendar read(JsonReader in) throws IOException {
        // The null token must be consumed so that the reader moves past it before returning.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return new RetGMTCalendar();
        }
        String gmtDate = in.nextString();
        return new RetGMTCalendar(convertCalendarFromGMTDate(gmtDate));
    }

    /**
     * Convert specific dates to Calendar Examples: "/Date(1552609852436+0000)/" "/Date(1552609852436)/"
     *
     * @param gmtDate date string
     * @return Calendar
     */
    private Calendar convertCalendarFromGMTDate(String gmtDate) {
        if (RetUtils.isNullOrWhiteSpace(gmtDate)) {
            return null;
        }
        // Any string not wrapped as /Date(...)/ yields a null calendar.
        if (gmtDate.startsWith("/Date(") && gmtDate.endsWith(")/")) {
            try {
                gmtDate = gmtDate.replace("/Date(", "").replace(")/", "");
                TimeZone timeZone = TimeZone.getDefault();
                // Example: "/Date(1552609852436+0000)/" is stripped to "1552609852436+0000" and
                // split at '+' into millis 1552609852436 and zone "GMT+0000". A '-' counts as an
                // offset only past index 0, so a leading minus on negative millis stays part of
                // the number.
                if (gmtDate.contains("+")) {
                    String tmp = gmtDate.substring(0, gmtDate.indexOf("+"));
                    timeZone = TimeZone.getTimeZone("GMT" + gmtDate.substring(gmtDate.indexOf("+")));
                    gmtDate = tmp;
                } else if (gmtDate.lastIndexOf("-") > 0) {
                    String tmp = gmtDate.substring(0, gmtDate.lastIndexOf("-"));
                    timeZone = TimeZone.getTimeZone("GMT" + gmtDate.substring(gmtDate.lastIndexOf("-")));
                    gmtDate = tmp;
                }
                Calendar calendar = Calendar.getInstance();
                // The zone set below changes only how calendar fields are read; the instant comes
                // from the millisecond value alone. Without an offset, the device default zone is
                // kept.
                long dataTime = RetUtils.parseLong(gmtDate, 0L);
                calendar.setTimeInMillis(dataTime);
                calendar.setTimeZone(timeZone);
                return calendar;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
