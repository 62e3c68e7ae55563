/*
 * Plain mutable data for one map marker. Every field is public and is set by the caller and read
 * by the code that draws the marker. Four fields start with defaults: an icon marker, default icon
 * style, default card type and normal colour. The rest stay null, 0 or false until set.
 */
package ctrip.android.map;

/**
 * What a map marker shows: an icon or a card, its style and colours, texts, price and count,
 * position, and whether it is highlighted or selected.
 */
public class CtripMapMarkerModel {

    public enum MarkerType {
        ICON, CARD
    }

    public enum MarkerIconStyle {
        DEFAULT, NUMBER
    }

    public enum MarkerCardType {
        DEFAULT, DESTINATION, GATHERING
    }

    public enum MarkerColorType {
        NORMAL, WHITE, HIGHLIGHT, GREY
    }

    public enum MarkerIconType {
        HOTEL, SHOPPING, PLAY, SCENIC, FOOD, TRAFFIC, CITY_CENTER, POI, START_POS, DEST_POS, MINSU
    }

    public enum MarkerActionType {
        ORANGE, GREY
    }

    public MarkerType mType = MarkerType.ICON;
    public MarkerIconStyle mIconStyle = MarkerIconStyle.DEFAULT;
    public MarkerCardType mCardType = MarkerCardType.DEFAULT;
    public MarkerColorType mMakerColorType = MarkerColorType.NORMAL;
    /**
     * This field has no default and stays null until set, so readers must handle a marker without
     * an icon type.
     */
    public MarkerIconType mIconType;
    public MarkerActionType mActionBtnBgColor;
    public CtripMapLatLng mCoordinate;
    public String mTitle;
    public String mSubTitle;
    public String mTag;
    public String mTitleIcon;
    public String mTagIcon1;
    public String mTagIcon2;
    public String mPrice;
    /**
     * This stays 0 when unset, so "no count" and a count of zero cannot be told apart.
     */
    public int mCount;
    public String mActionBtnTitle;
    public String markerBgColor;
    public int markerMarginGap;
    public boolean isHighlight;
    public boolean isSelected;

    public CtripMapMarkerModel() {
    }
}
