/*
 * Drives the map screen that Main's location icon opens, from both the promotion tab and the
 * restaurant tab, and checks its markers, camera, circles, tabs, info windows and filter dialog.
 * The helpers must run in order. loadedTab signs in, loads the promotions and opens Main. openMap
 * grants location, taps the icon, builds the screen and captures its GoogleMap. markerTitles and
 * infoWindow then read that map. The fields carry this state from the helpers to each test.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.PromotionLocation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 32: the map of promotions or restaurants around the device's position. */
public class MapJobsTest extends JobTest {

    /**
     * Filled only by the onMapReady callback, so it stays null until openMap's request is
     * answered.
     */
    private GoogleMap map;
    private Main main;
    /**
     * Kept so a test can move the screen through pause, stop, restart and resume.
     */
    private ActivityController<PromotionLocation> screen;

    /** A signed-in user with the promotions and restaurants loaded, on the tab given. */
    private void loadedTab(String tag) throws Exception {
        signIn();
        CommonHelper.getPromotionList();
        // Waits until all four promotions are stored before Main opens, so the tab has them to
        // show.
        waitFor(() -> new DatabaseHandler().getPromotionList().size() == 4);
        main = openTab(tag);
    }

    /** Grants location at the given place and opens the map from the tab's location icon. */
    private PromotionLocation openMap(double latitude, double longitude) throws Exception {
        // Location must be granted and a last position set before the tap. The restaurant test
        // shows that without them the icon starts nothing.
        locate(latitude, longitude);
        main.findViewById(R.id.icon_location).performClick();
        // started skips intents that have no component, such as permission requests, and gives the
        // first real screen.
        Intent intent = started(main);
        assertEquals(PromotionLocation.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(PromotionLocation.class, intent).setup();
        PromotionLocation act = screen.get();
        ((MapFragment) act.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        // Waits until the map holds more than a single marker before the asserts read it.
        waitFor(() -> map.getMarkers().size() > 1);
        return act;
    }

    private List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        // Sorting makes the order the markers were created in irrelevant. Duplicates stay, which
        // is how the promotion map's two "Cloud Cup Le Loi" pins are counted.
        Collections.sort(titles);
        return titles;
    }

    /** Taps the marker with the title and gives the info window's texts. */
    private String infoWindow(PromotionLocation act, String title) {
        // Every marker with the title is clicked. The returned text is every visible TextView
        // under the map fragment's view joined with "|", so an info window with a name and an
        // address reads "name|address|".
        for (Marker marker : map.getMarkers())
            if (marker.getTitle().equals(title)) map.clickMarker(marker);
        return texts(act.getFragmentManager().findFragmentById(R.id.map).getView());
    }

    private static TextView tab(PromotionLocation act, int position) {
        // Reads the label of the tab row laid out at that child index.
        return ((RecyclerView) act.findViewById(R.id.tab_list)).getChildAt(position).findViewById(R.id.tab);
    }

    @Test
    public void promotionMapShowsThePositionPinsTabsInfoWindowsAndFilter() throws Exception {
        loadedTab("tabPromotion");
        // Opened at latitude 10.7769, the camera is expected at 10.7719, with two circles on the
        // map and four promotions in the list.
        PromotionLocation act = openMap(10.7769, 106.7009);
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Le Loi", "Cloud Cup Nguyen Hue", "Current Location",
                "Red River Noodles Ben Thanh", "Rice Field Kitchen District 3"), markerTitles());
        assertEquals(10.7719, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(2, map.getCircles().size());
        assertEquals(4, ((RecyclerView) act.findViewById(R.id.promotion_list)).getAdapter().getItemCount());

        // Tapping a place's pin moves the camera to latitude 10.7820, and the current-location
        // button brings it back to 10.7719.
        assertEquals("Rice Field Kitchen District 3|District 3|", infoWindow(act, "Rice Field Kitchen District 3"));
        assertEquals(10.7820, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("Current Location|", infoWindow(act, "Current Location"));
        act.findViewById(R.id.current_location).performClick();
        assertEquals(10.7719, map.getCameraPosition().target.latitude, 1e-9);

        // The selected tab's label is white and the others are black. The tap goes to the label's
        // parent row.
        assertEquals(Color.WHITE, tab(act, 0).getCurrentTextColor());
        ((View) tab(act, 2).getParent()).performClick();
        assertEquals(Color.WHITE, tab(act, 2).getCurrentTextColor());
        assertEquals(Color.BLACK, tab(act, 0).getCurrentTextColor());

        act.findViewById(R.id.filter).performClick();
        idle();
        DialogFragment filter = dialog(act, "FilterDialogFragment");
        filter.getDialog().findViewById(R.id.apply).performClick();
        idle();
        assertNull(dialog(act, "FilterDialogFragment"));

        // Left and come back to, the map shows the position, its circles and the pins once each.
        screen.pause().stop().restart().start().resume();
        idle();
        // After the restart, the same six titles and two circles show that nothing was added
        // twice.
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Le Loi", "Cloud Cup Nguyen Hue", "Current Location",
                "Red River Noodles Ben Thanh", "Rice Field Kitchen District 3"), markerTitles());
        assertEquals(2, map.getCircles().size());
    }

    @Test
    public void restaurantMapNeedsTheLocationPermissionAndPinsEachRestaurant() throws Exception {
        loadedTab("tabRestaurant");
        main.findViewById(R.id.icon_location).performClick();
        // Without location granted, the icon starts no screen.
        assertNull(started(main));

        PromotionLocation act = openMap(10.7820, 106.6880);
        // Here each restaurant has one pin, the list still has four entries, and the info window
        // adds the address.
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Nguyen Hue", "Current Location",
                "Red River Noodles Ben Thanh", "Rice Field Kitchen District 3"), markerTitles());
        assertEquals(4, ((RecyclerView) act.findViewById(R.id.promotion_list)).getAdapter().getItemCount());
        assertEquals("Cloud Cup Le Loi|55 Le Loi, District 1|", infoWindow(act, "Cloud Cup Le Loi"));
        assertTrue(act.findViewById(R.id.tab_list).isShown());
    }
}
