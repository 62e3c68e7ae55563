/*
 * Answers questions about stored hotels: whether the current one is overseas or in the listed city
 * and province ids, which hotels are selected, and their codes and belong-to groups. Every method
 * reads Storage directly and keeps no state. The belong-to helpers all start from getChooseHotels,
 * which returns the full stored list when choose-all is set and otherwise a one-element list.
 */
package com.ctrip.minotro.aphone.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.model.Hotel;
import com.ctrip.minotro.common.storage.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EbkHotelInfoHelper {
    public static boolean isOverseasHotel() {
        return isOverseasHotel(EbkAppGlobal.getApplicationContext());
    }

    public static boolean isOverseasHotel(@NonNull Context context) {
        // Any stored country id above 1 (EbkConstantValues.COUNTRY_ID) counts as overseas; 1, 0 or
        // a negative id does not.
        return Storage.getHotelCountry(context) > 1;
    }

    public static int getMasterHotelId() {
        return Storage.getMasterHotelId();
    }

    public static boolean isHongKongOrMacaoOrTaiwan() {
        // True if the stored city equals either city id or the stored province equals the province
        // id, e.g. city 58 gives true whatever the province.
        return EbkConstantValues.CITY_HONG_KONG == Storage.readIntFromApp("Hotel_City")
                || EbkConstantValues.CITY_AOMEN == Storage.readIntFromApp("Hotel_City")
                || EbkConstantValues.PROVINCE_TAI_WAN == Storage.readIntFromApp("Hotel_Province");
    }

    public static List<Hotel> getChooseHotels() {
        boolean isAll = Storage.isChooseAll(EbkApplicationImpl.getContext());
        if (isAll) {
            return Storage.getHotelList(EbkApplicationImpl.getContext(), false);
        }

        List<Hotel> hotels = new ArrayList<>();
        // Without choose-all the result always has exactly one element; the filters below still
        // skip null entries.
        hotels.add(Storage.getHotel(EbkApplicationImpl.getContext()));
        return hotels;
    }

    public static List<Integer> getChooseHotelIds() {
        return Storage.getHotelCodesOrDefault(EbkAppGlobal.getApplicationContext());
    }

    public static List<String> getHotelCodesForH(@NonNull Context context) {
        List<Hotel> hotels = Storage.getHotelList(context, true);
        // Keeps only non-blank codes, in list order; the list here is fetched with true, unlike
        // the false in getChooseHotels.
        return Stream.of(hotels)
                .filter(hotel -> hotel != null && !StringUtils.isNullOrWhiteSpace(hotel.HotelCode))
                .map(hotel -> hotel.HotelCode)
                .toList();
    }

    public static List<Integer> getChooseHotelIdsForHotelBelongTo(String... hotelBelongTos) {
        List<Hotel> hotels = getChooseHotelsForHotelBelongTo(hotelBelongTos);
        return Stream.of(hotels)
                .map(hotel -> NumberUtils.parseInt(hotel.HotelCode))
                .toList();
    }

    public static List<Hotel> getChooseHotelsForHotelBelongTo(String... hotelBelongTos) {
        if (hotelBelongTos == null || hotelBelongTos.length == 0) {
            return new ArrayList<>();
        }

        List<Hotel> hotels = getChooseHotels();
        if (hotels.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> belongTos = Arrays.asList(hotelBelongTos);
        if (belongTos.isEmpty()) {
            return new ArrayList<>();
        }

        return Stream.of(hotels)
                .filter(hotel -> hotel != null && belongTos.contains(hotel.HotelBelongTo))
                .toList();
    }

    public static List<String> getChooseHotelBelongTo() {
        List<String> belongTos = new ArrayList<>();
        Stream.of(getChooseHotels())
                .filter(hotel -> hotel != null && !StringUtils.isNullOrWhiteSpace(hotel.HotelBelongTo))
                .forEach(hotel -> {
                    // Keeps values unique in first-seen order, e.g. groups A, B, A give [A, B].
                    if (!belongTos.contains(hotel.HotelBelongTo)) {
                        belongTos.add(hotel.HotelBelongTo);
                    }
                });
        return belongTos;
    }

    public static List<Hotel> getChooseHotelForHotelBelongTo() {
        List<Hotel> hotels = new ArrayList<>();
        List<String> hotelBelongs = new ArrayList<>();
        Stream.of(getChooseHotels())
                .filter(hotel -> hotel != null && !StringUtils.isNullOrWhiteSpace(hotel.HotelBelongTo)
                        && !StringUtils.isNullOrWhiteSpace(hotel.HotelBelongToName))
                .forEach(hotel -> {
                    // Keeps the first hotel seen for each group, giving one Hotel per group; a
                    // hotel with a blank belong-to name is skipped even when its group is set.
                    if (!hotelBelongs.contains(hotel.HotelBelongTo)) {
                        hotelBelongs.add(hotel.HotelBelongTo);
                        hotels.add(hotel);
                    }
                });
        return hotels;
    }
}
