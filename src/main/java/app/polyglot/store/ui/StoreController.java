/*
 * Loads the store list for a fragment and keeps its view in step with it. Construction registers
 * two observers on the activity's subscription view model and marks getStoreList as pending. It
 * then starts a fetch thread whose MessageListener reports back into that model. storeChanged
 * swaps in the new list and clears the pending flag named by the list's source, and errorReceived
 * shows the error as a message. Construction needs the fragment's view to exist, because it uses
 * the view lifecycle owner.
 */
package app.polyglot.store.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.mqtt.MessageListener;
import app.task.StoreListFetchTask;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.StoreFragment;

import portal.ingress.IngressList;

public class StoreController {
    public StoreFragment fragment;

    public StoreController(StoreFragment fragment) {
        this.fragment = fragment;
        observeStore(true);
    }

    public void observeStore(boolean register) {
        if (register) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            MainActivity activity = (MainActivity) fragment.requireActivity();
            // The observers are bound to the view lifecycle owner, so LiveData drops them when
            // that view is destroyed, as well as when observeStore(false) is called.
            fragment.cloudSubscriber = activity.subscriptionController.viewModel;

            fragment.cloudSubscriber.errorData.observe(owner, errorObserver);

            fragment.cloudSubscriber.nodeSubscriptionData.observe(owner, storeObserver);

            // The flag is set before the thread starts, so StoreClickListener ignores taps until a
            // list whose source is getStoreList clears it.
            fragment.progressLoader.setFlagDeferred("getStoreList", true);
            new Thread(new StoreListFetchTask(
                    "getStoreList",
                    fragment.portalUserId,
                    new MessageListener(fragment.cloudSubscriber)
            )).start();
        } else {
            // This is null if observeStore(true) never ran, and in that case unregistering does
            // nothing.
            if (fragment.cloudSubscriber != null) {
                fragment.cloudSubscriber.errorData.removeObserver(errorObserver);
                fragment.cloudSubscriber.nodeSubscriptionData.removeObserver(storeObserver);
            }
        }
    }

    public final Observer<IngressList> storeObserver = new StoreListObserver(this);

    /**
     * Null updates are ignored. Otherwise the adapter is told to recount, and its getItemCount
     * rebuilds the row index from the new storeItems.
     */
    void storeChanged(IngressList sl) {
        if (sl != null) {
            fragment.storeItems = sl.ingresses;
            fragment.storeAdapter.notifyDataSetChanged();
            fragment.progressLoader.setFlagDeferred(sl.source, false);
        }
    }

    public final Observer<ErrorResponse> errorObserver = new StoreErrorObserver(this);

    void errorReceived(ErrorResponse res) {
        if (res != null) {
            // The text begins with what builderOf makes from the progress loader, then the error
            // joined by ". ", and ends with the status code.
            StringBuilder msg = StringUtils.builderOf(fragment.progressLoader);
            StringUtils.appendPair(res.error, msg, ". ");
            MainThreadRunner.runOnMainWithListener(
                    msg.append(res.statusCode).toString(), fragment.requireContext(), null
            );
        }
    }

}
