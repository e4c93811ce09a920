package com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue [15], G1, G2, A7: against the portal and cloud stand-ins (CloudPages). */
@RunWith(RobolectricTestRunner.class)
public class PolyglotCloudListTest extends CloudPages {

    /** G1, G2, A7: Admin → Polyglot Cloud finds the portal's one hub, connects to the cloud and lists its node servers. */
    @Test
    public void polyglotCloudListsTheNodeServers() {
        PolyglotCloudFragment page = openPolyglotCloud();
        RecyclerView rv = list(page);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(text(rv, 0), text(rv, 0).contains("Weather"));
        assertTrue(text(rv, 1), text(rv, 1).contains("Lights"));
    }
}
