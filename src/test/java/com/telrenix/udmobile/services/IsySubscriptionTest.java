/*
 * Checks that the subscription service copies hub statuses into node_status_relations and recovers
 * when the hub drops out. setUp syncs a stored hub and marks it for a persistent socket. It then
 * opens MainActivity and starts, by hand, the IsySubscriptionService intent that MainActivity
 * queued. The tests send commands over the hub's REST API and poll the database. Hubs.await idles
 * the main looper between checks, and awaitClock also moves the looper's clock forward so delayed
 * reconnects fire.
 */
package com.telrenix.udmobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Job A2: while MainActivity is visible the subscription keeps the database in step with the hub. */
@RunWith(RobolectricTestRunner.class)
public class IsySubscriptionTest {

    /**
     * Selects the ST row of the device at node address 1A 2B 3D 1; the tests append a formatted
     * value to it.
     */
    private static final String PORCH = "action_string = 'ST' AND device_id = (SELECT _id FROM devices WHERE node_address = '1A 2B 3D 1')";

    private HubStandIn hub;
    private long hubId;

    @Before
    public void setUp() throws Exception {
        hub = Hubs.start();
        hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        ContentValues keep = new ContentValues();
        keep.put("socket_persistence_status", 1);
        // This is done before MainActivity is built, so the activity already sees the hub marked
        // for a persistent socket.
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "hubs"), keep, "_id = " + hubId, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service;
        // MainActivity may start other services first, so started intents are drained until the
        // subscription service's intent appears.
        do {
            service = shadowOf(activity.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(IsySubscriptionService.class.getName()));
        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and given one start command.
        Robolectric.buildService(IsySubscriptionService.class, service).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void aStatusChangedOnTheHubReachesTheDatabase() {
        // Before any command is sent, the synced Off state must already be in the table.
        assertTrue(Hubs.await(() -> Hubs.count("node_status_relations", PORCH + " AND formatted = 'Off'") == 1, 10));
        // The spaces in 1A 2B 3D 1 are encoded as %20 in the path.
        assertEquals(200, cmd(hub, "/rest/nodes/1A%202B%203D%201/cmd/DON"));
        assertTrue(Hubs.await(() -> Hubs.count("node_status_relations", PORCH + " AND formatted = 'On'") == 1, 10));
    }

    @Test
    public void aDroppedHubShowsItsErrorAndIsResubscribed() {
        // Both ports are kept so that the hub can come back on the same ports after it stops.
        int port = hub.httpPort();
        int events = hub.eventPort();
        assertEquals(200, cmd(hub, "/rest/nodes/1A%202B%203D%201/cmd/DON"));
        assertTrue(Hubs.await(() -> Hubs.count("node_status_relations", PORCH + " AND formatted = 'On'") == 1, 10));
        hub.stop();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The error notification is posted under the negated hub id, so hub 3 posts under -3.
        assertTrue(awaitClock(() -> shadowOf(nm).getNotification((int) -hubId) != null, 20));
        Notification error = shadowOf(nm).getNotification((int) -hubId);
        assertEquals("UD Subscription Status - Stand-in", error.extras.getString(Notification.EXTRA_TITLE));
        hub = HubStandIn.start(port, events);
        // The notification is cleared once the service has reconnected to the returning hub.
        assertTrue(awaitClock(() -> shadowOf(nm).getNotification((int) -hubId) == null, 20));
        // The returned hub (all off) sends its statuses on the new subscription.
        assertTrue(Hubs.await(() -> Hubs.count("node_status_relations", PORCH + " AND formatted = 'Off'") == 1, 10));
    }

    /** As Hubs.await, letting the main looper's clock run so the service's 3 s reconnect fires. */
    private static boolean awaitClock(java.util.function.BooleanSupplier condition, int seconds) {
        return Hubs.await(() -> {
            // Each pass moves the looper's clock forward 500 ms, so the real-time limit covers
            // many steps of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        }, seconds);
    }

    /** GET on the stand-in's REST API as admin; returns the HTTP status. */
    static int cmd(HubStandIn hub, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + hub.httpPort() + path).openConnection();
            // The Basic credentials are admin:admin in Base64, the same user that Hubs.add stores.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
            // getResponseCode sends the request; an IOException is rethrown unchecked so that
            // lambdas and asserts need no throws clause.
            return c.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
