/*
 * Returns the chosen alias and isyKey as an OK result under the extras "alias" and "isyKey" to the
 * activity that started the dialogue, then closes the dialogue.
 */
package app.portal.check;

import android.app.Activity;
import android.content.Intent;

import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

public class SetResultRunnable implements Runnable {
    public final CheckPortalConnectionDialogueActivity _activity;
    public final String _alias;
    public final String _isyKey;

    public SetResultRunnable(CheckPortalConnectionDialogueActivity activity, String alias, String isyKey) {
        _activity = activity;
        _alias = alias;
        _isyKey = isyKey;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("alias", _alias);
        intent.putExtra("isyKey", _isyKey);
        // The result must be set before finish so that it is delivered to the caller.
        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }
}
