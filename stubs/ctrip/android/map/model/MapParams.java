// Stand-in for the map module's page parameters (ctrip.android.map.model.MapParams): the JSON a caller passes to the
// map screen (markers, initial zoom, action items, navigation), read with fastjson.
package ctrip.android.map.model;

import ctrip.android.map.CtripMapMarkerModel;

import java.util.List;

public class MapParams {
    private List<Annotation> annotationlist;
    private double initZoomLevel = -1;
    private List<ActionItem> mapActionItem;
    private Navigate navigate;

    public List<Annotation> getAnnotationlist() { return annotationlist; }
    public void setAnnotationlist(List<Annotation> annotationlist) { this.annotationlist = annotationlist; }
    public double getInitZoomLevel() { return initZoomLevel; }
    public void setInitZoomLevel(double initZoomLevel) { this.initZoomLevel = initZoomLevel; }
    public List<ActionItem> getMapActionItem() { return mapActionItem; }
    public void setMapActionItem(List<ActionItem> mapActionItem) { this.mapActionItem = mapActionItem; }
    public Navigate getNavigate() { return navigate; }
    public void setNavigate(Navigate navigate) { this.navigate = navigate; }

    /** A point: latitude, longitude and its system ("wgs84", "gcj02" or "bd09"). */
    public static class Coordinate {
        private double latitude;
        private double longitude;
        private String type;

        public double getLatitude() { return latitude; }
        public void setLatitude(double latitude) { this.latitude = latitude; }
        public double getLongitude() { return longitude; }
        public void setLongitude(double longitude) { this.longitude = longitude; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }

    /** One marker: type ("icon" or "card"; the coordinate system name for the first one), texts, styles. */
    public static class Annotation {
        private Coordinate coordinate;
        private String type;
        private String title;
        private String subtitle;
        private int calloutOnIndex = -1;
        private CtripMapMarkerModel.MarkerCardType cardtype;
        private CtripMapMarkerModel.MarkerIconType icontype;
        private CtripMapMarkerModel.MarkerIconStyle iconstyle;
        private transient boolean added;

        public Coordinate getCoordinate() { return coordinate; }
        public void setCoordinate(Coordinate coordinate) { this.coordinate = coordinate; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getSubtitle() { return subtitle; }
        public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
        public int getCalloutOnIndex() { return calloutOnIndex; }
        public void setCalloutOnIndex(int calloutOnIndex) { this.calloutOnIndex = calloutOnIndex; }
        public CtripMapMarkerModel.MarkerCardType getCardtype() { return cardtype; }
        public void setCardtype(CtripMapMarkerModel.MarkerCardType cardtype) { this.cardtype = cardtype; }
        public CtripMapMarkerModel.MarkerIconType getIcontype() { return icontype; }
        public void setIcontype(CtripMapMarkerModel.MarkerIconType icontype) { this.icontype = icontype; }
        public CtripMapMarkerModel.MarkerIconStyle getIconstyle() { return iconstyle; }
        public void setIconstyle(CtripMapMarkerModel.MarkerIconStyle iconstyle) { this.iconstyle = iconstyle; }
        public boolean hasAdded() { return added; }
        public void setHasAdded(boolean added) { this.added = added; }
    }

    /** Whether to offer navigation ("yes") and its mode (e.g. "driving", "walking"). */
    public static class Navigate {
        private String show;
        private String mode;

        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
        public String getMode() { return mode; }
        public void setMode(String mode) { this.mode = mode; }
    }

    /** A button shown over the map: its title and the URL it opens. */
    public static class ActionItem {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
