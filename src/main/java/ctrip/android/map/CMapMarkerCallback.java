package ctrip.android.map;

/**
 * Taps and drags on a map marker. Override the events of interest.
 */
public abstract class CMapMarkerCallback<T extends CMapMarker> {

    public CMapMarkerCallback() {
    }

    public void onMarkerClick(T marker) {
    }

    public void onMarkerDragStart(T marker) {
    }

    public void onMarkerDrag(T marker) {
    }

    public void onMarkerDragEnd(T marker) {
    }
}
