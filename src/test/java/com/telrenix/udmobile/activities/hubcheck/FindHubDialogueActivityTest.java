/*
 * Tests that FindHubDialogueActivity finishes with RESULT_OK and the hub's address after an SSDP
 * search. The search is aimed at a local HubStandIn through the ssdp.address and ssdp.port
 * properties. The test creates FindLocalIsyService itself and registers its binder for the service
 * component before the activity starts, so the activity's bind request succeeds. The finally block
 * clears the JVM-wide properties and stops the hub even when an assertion fails.
 */
package com.telrenix.udmobile.activities.hubcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.services.findIsy.FindLocalIsyService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubs.hub.HubStandIn;

/** Job H6: "Find" searches the local network by SSDP and returns the hub's address. */
@RunWith(RobolectricTestRunner.class)
public class FindHubDialogueActivityTest {

    @Test
    public void searchReturnsTheStandInAddress() throws Exception {
        HubStandIn hub = HubStandIn.start(0, 0, "127.0.0.1", 0);
        System.setProperty("ssdp.address", "127.0.0.1");
        System.setProperty("ssdp.port", String.valueOf(hub.ssdpPort()));
        try {
            // The host binds the service the activity asks for, as Android would.
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), FindLocalIsyService.class);
            FindLocalIsyService service = Robolectric.buildService(FindLocalIsyService.class, bind).create().get();
            // This must happen before the activity is built, because the binder is handed out when
            // the activity binds during setup.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), FindLocalIsyService.class), service.onBind(bind));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindHubDialogueActivity.class);
            intent.putExtra("Connection Type", 1);
            FindHubDialogueActivity activity = Robolectric.buildActivity(FindHubDialogueActivity.class, intent).setup().get();
            // Waits up to about 10 seconds, idling the main looper between sleeps so the search
            // result posted back can finish the activity.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ShadowActivity shadow = shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("http://127.0.0.1", shadow.getResultIntent().getStringExtra("address"));
        } finally {
            System.clearProperty("ssdp.address");
            System.clearProperty("ssdp.port");
            hub.stop();
        }
    }
}
