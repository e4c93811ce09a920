package com.telrenix.udmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.hub.HubStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;

/**
 * The start (README): Robolectric hosts MainActivity as a device would. Starts the stand-ins, taps
 * each bottom-navigation tab as a user would, prints the text each screen shows and saves a PNG of
 * it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AndroidKeyStoreStandIn.install();
        HubStandIn hub = HubStandIn.start(0, 0);
        System.out.println("hub stand-in on 127.0.0.1:" + hub.httpPort() + " (events " + hub.eventPort() + ")");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The host starts the service that MainActivity asks for, as Android would.
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            Robolectric.buildService(IsySubscriptionService.class, service).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
            System.out.println("IsySubscriptionService opened: " + (opened == null ? "nothing" : opened.getComponent().getShortClassName() + " " + opened.getData()));
            String[] names = {"home", "favorites", "admin", "settings"};
            int[] tabs = {R.id.navigation_home, R.id.navigation_favorites, R.id.navigation_dashboard, R.id.navigation_settings};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                View root = activity.getWindow().getDecorView();
                StringBuilder text = new StringBuilder();
                collect(root, text);
                System.out.println("== " + names[i] + " tab: " + activity.getSupportActionBar().getTitle() + "\n" + text);
                save(root, new File("target/start/" + names[i] + ".png"));
            }
        } finally {
            hub.stop();
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
