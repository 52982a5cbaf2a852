package com.dallevex.sdknavigation;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SceneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One test per job of the navigation SDK (N1 to N9), through MpMainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MpMainActivityTest extends NavigationHost {

    private static long count(GraphicsOverlay overlay, String key) {
        return overlay.getGraphics().stream().filter(g -> g.getAttributes().containsKey(key)).count();
    }

    @Test
    public void n1ShowsTheHikeOnTheScene() {
        start(model());
        SceneView scene = view(R.id.sceneView);
        List<GraphicsOverlay> overlays = scene.getGraphicsOverlays();
        GraphicsOverlay points = overlays.get(0), pins = overlays.get(1);
        // whole trace, the dangerous stretch, and direction arrows
        assertEquals(2, points.getGraphics().stream().filter(g -> g.getAttributes().isEmpty()).count());
        assertTrue(count(points, "ArrowIndex") > 0);
        assertEquals(2, count(pins, "POI index position"));
        assertEquals(1, count(pins, "partners index position"));
        assertEquals(2, count(pins, "start end index position"));
        assertEquals(LAT0 + 100 / METRES_PER_DEGREE, scene.getCurrentViewpointCamera().getLocation().getY(), 1e-6);
        assertEquals(2, ((android.widget.ListView) view(R.id.poi_list_view)).getAdapter().getCount());
    }
}
