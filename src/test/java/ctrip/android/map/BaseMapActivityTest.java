/*
 * Opens BaseMapActivity with a JSON "map_params" extra and checks how the annotation list becomes
 * markers on the CMapView. Annotations without a coordinate are left out. A card annotation shows
 * as the bubble of the marker at the index given by its calloutOnIndex. The initial zoom comes
 * from initZoomLevel. openMap builds the screen, runs the queued main-thread work and returns the
 * map view.
 */
package ctrip.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X5: the map screen reads its parameters, places the annotations as markers and card bubbles, and zooms. */
@RunWith(RobolectricTestRunner.class)
public class BaseMapActivityTest {

    @Test
    public void placesAnnotationsAndCardBubbleFromTheParameters() {
        // Three annotations: an icon with a coordinate, a card at the same place pointing at index
        // 0, and an icon with no coordinate.
        String params = "{\"annotationlist\":["
                + "{\"coordinate\":{\"latitude\":39.915,\"longitude\":116.404,\"type\":\"GCJ02\"},\"type\":\"icon\",\"title\":\"Sea view house\"},"
                + "{\"coordinate\":{\"latitude\":39.915,\"longitude\":116.404,\"type\":\"GCJ02\"},\"type\":\"card\",\"title\":\"Sea view house\",\"subtitle\":\"2 rooms free\",\"calloutOnIndex\":0},"
                + "{\"type\":\"icon\",\"title\":\"no place\"}],"
                + "\"initZoomLevel\":15,\"navigate\":{\"show\":\"yes\",\"mode\":\"drive\"}}";
        CMapView map = openMap(params);
        // A delta of 0 requires the zoom to be exactly 15, as set by initZoomLevel.
        assertEquals(15, map.getZoomLevel(), 0);
        List<CMapMarker> markers = map.getMarkers();
        assertEquals(1, markers.size()); // the card rides on the icon; the one without coordinate is left out
        CMapMarker house = markers.get(0);
        assertEquals(39.915, house.getParamsModel().mCoordinate.getLatitude(), 0);
        // The card's calloutOnIndex of 0 makes its bubble show on the first marker, which carries
        // the card's subtitle.
        assertTrue(house.isBubbleShown());
        assertEquals("2 rooms free", house.getBubble().getParamsModel().mSubTitle);
    }

    @Test
    public void opensWhenTheFirstAnnotationHasNoCoordinate() {
        String params = "{\"annotationlist\":["
                + "{\"type\":\"icon\",\"title\":\"no place\"},"
                + "{\"coordinate\":{\"latitude\":39.915,\"longitude\":116.404,\"type\":\"GCJ02\"},\"type\":\"icon\",\"title\":\"Sea view house\"}],"
                + "\"initZoomLevel\":15,\"navigate\":{\"show\":\"yes\",\"mode\":\"drive\"}}";
        // The coordinate-less first entry is skipped without stopping the screen, and the second
        // is still placed.
        assertEquals(1, openMap(params).getMarkers().size());
    }

    @Test
    public void opensWithAnEmptyAnnotationList() {
        String params = "{\"annotationlist\":[],\"initZoomLevel\":15}";
        assertEquals(0, openMap(params).getMarkers().size());
    }

    private static CMapView openMap(String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseMapActivity.class).putExtra("map_params", params);
        BaseMapActivity activity = Robolectric.buildActivity(BaseMapActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting, so the markers exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the map view to be the first child of the map container.
        return (CMapView) ((ViewGroup) activity.findViewById(R.id.ctrip_map_container)).getChildAt(0);
    }
}
