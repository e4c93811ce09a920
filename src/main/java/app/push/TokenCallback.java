package app.push;

import android.util.Log;

import c.b.a.b.l.c_2;
import c.b.a.b.l.g;

import app.home.controller.HomeFragmentCallback;

/**
 * Handles the outcome of a token request; when a listener is set it must be a
 * HomeFragmentCallback, or the cast below throws.
 */
public class TokenCallback implements c_2<String> {
    public final FcmMessagingService.TokenListener listener;

    public TokenCallback(FcmMessagingService.TokenListener tokenListener) {
        listener = tokenListener;
    }


    @Override
    public void a(g<String> task) {
        // When m() reports false, only h() is logged and no token is read.
        if (!task.m()) {
            Log.w(FcmMessagingService.TAG, "Fetching FCM registration token failed", task.h());
            return;
        }

        // Get new FCM registration token
        String token = task.i();

        if (listener != null) {
            // Any non-null listener is cast, so passing another TokenListener type throws
            // ClassCastException.
            Log.d(((HomeFragmentCallback) listener).fragment.tag, "firebase token is: " + token);
        }

        Log.d(FcmMessagingService.TAG, "Token is: " + token);
    }
}
