/*
 * Receives the result of an asynchronous FCM token request and logs either the token or the
 * failure when the task did not succeed. If a listener was supplied, the token is also logged
 * under the TAG of the HomeFragmentCallback's owner. That cast requires any non-null listener to
 * be a HomeFragmentCallback.
 */
package app.push;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.home.controller.HomeFragmentCallback;

public class TokenCallback implements OnCompleteListener<String> {
    public final FcmMessagingService.TokenListener listener;

    public TokenCallback(FcmMessagingService.TokenListener tokenListener) {
        listener = tokenListener;
    }


    @Override
    public void onComplete(Task<String> task) {
        // When isSuccessful() reports false, only getException() is logged and no token is read.
        if (!task.isSuccessful()) {
            Log.w(FcmMessagingService.TAG, "Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        String token = task.getResult();

        if (listener != null) {
            Log.d(((HomeFragmentCallback) listener).owner.TAG, "firebase token is: " + token);
        }

        Log.d(FcmMessagingService.TAG, "Token is: " + token);
    }
}
