package app.networkresource.ui;

import android.util.Log;
import android.view.View;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

/**
 * Click listener shared by a network resource row and its buttons; each carries the row's Quad as
 * its tag. The rows are read-only (the screen is not mapped yet), so a click is only logged.
 */
public final class NetworkResourceObserver implements View.OnClickListener {
    public final NetworkResourceFragment fragment;

    public NetworkResourceObserver(NetworkResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.v(fragment.logTag, "onClick: " + view.getTag());
    }
}
