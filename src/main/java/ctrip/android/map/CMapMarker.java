package ctrip.android.map;

/**
 * A marker on the map: its model (position, look), an optional bubble marker shown with it, and
 * the callback for its taps and drags.
 */
public class CMapMarker {
    protected CtripMapMarkerModel mParamsModel;
    protected CMapMarkerCallback<CMapMarker> mMarkerCallback;
    private CMapMarker mBubble;
    private boolean bubbleShown;

    public CMapMarker(CtripMapMarkerModel model, CMapMarkerCallback<CMapMarker> callback) {
        this.mParamsModel = model;
        this.mMarkerCallback = callback;
    }

    public CtripMapMarkerModel getParamsModel() {
        return mParamsModel;
    }

    public CMapMarker getBubble() {
        return mBubble;
    }

    public void setBubble(CMapMarker bubble) {
        this.mBubble = bubble;
    }

    public void showBubble() {
        bubbleShown = mBubble != null;
    }

    public void hideBubble() {
        bubbleShown = false;
    }

    public boolean isBubbleShown() {
        return bubbleShown;
    }
}
