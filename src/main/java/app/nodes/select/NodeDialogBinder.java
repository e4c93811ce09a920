/*
 * Connects a NodeSelectDialog to a NodeDialogViewModel taken from a ViewModelProvider scoped to
 * the fragment. Each live data has an observer that copies the first non-null value into a
 * fragment field. Once hubId, parentAddress, deviceId, nodeType and pasteEnabled are all set,
 * loader 1 starts on the fragment. Values the fragment already holds are posted into the model on
 * the main thread, and nodeObserver shows error messages. The constructor starts observing right
 * away, so it needs the fragment's view to exist.
 */
package app.nodes.select;

import android.os.Handler;

import app.model.NodeType;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import common.text.StringUtils;

/**
 * Binds the observers of the node selection dialog to the live data of its view model.
 */
public class NodeDialogBinder {

    public final String TAG = NodeDialogBinder.class.getSimpleName();

    public NodeSelectDialog fragment;

    public NodeDialogBinder(NodeSelectDialog fragment) {

        this.fragment = fragment;
        setObserving(true);

    } // NodeDialogBinder()

    public void setObserving(boolean observing) {

        if (observing) {
            // getViewLifecycleOwner throws when the fragment has no view, so setObserving(true)
            // must be called between onCreateView and onDestroyView. LiveData drops these
            // observers when that owner is destroyed.
            final androidx.lifecycle.LifecycleOwner owner = fragment.getViewLifecycleOwner();

            // The fragment-scoped provider returns the same model for the fragment's lifetime,
            // including across configuration changes, and the field is overwritten with it on each
            // call.
            fragment.dataModel = new ViewModelProvider(fragment).get(NodeDialogViewModel.class);
            NodeDialogViewModel model = fragment.dataModel;
            model.nodeLiveData.observe(owner, nodeObserver);
            model.requestKeyLiveData.observe(owner, requestKeyObserver);
            model.layoutTypeLiveData.observe(owner, nodeIdObserver);
            model.parentAddressLiveData.observe(owner, parentAddressObserver);
            model.hubIdLiveData.observe(owner, hubIdObserver);
            model.statusLiveData.observe(owner, statusObserver);
            model.rawValueLiveData.observe(owner, rawValueObserver);

            // Hand the values the fragment already has to the view model on the main thread.
            if(fragment.nodeAddress != null) {
                if (model.application != null) {
                    // A value is posted only when the fragment holds it and the model has an
                    // application whose main looper can run the post.
                    new Handler(model.application.getMainLooper())
                            .post(new AddressPostRunnable(model, fragment.nodeAddress));
                }
            }

            if(fragment.hubId != null) {
                if (model.application != null) {
                    new Handler(model.application.getMainLooper())
                            .post(new DeviceIdPostRunnable(model, fragment.hubId));
                }
            }

            if(fragment.parentAddress != null) {
                if (model.application != null) {
                    new Handler(model.application.getMainLooper())
                            .post(new StringPostRunnable(model, fragment.parentAddress));
                }
            }

            if(fragment.deviceId != null) {
                if (model.application != null) {
                    new Handler(model.application.getMainLooper())
                            .post(new HubIdPostRunnable(model, fragment.deviceId));
                }
            }

            if (fragment.nodeType != null) {
                if (model.application != null) {
                    new Handler(model.application.getMainLooper())
                            .post(new NodeTypePostRunnable(model, fragment.nodeType));
                }
            }

            if (fragment.pasteEnabled != null) {
                if (model.application != null) {
                    new Handler(model.application.getMainLooper())
                            .post(new BooleanPostRunnable(model, fragment.pasteEnabled));
                }
            }
            // Values set by newInstance never pass the observers' null checks, so check here too.
            startLoaderIfReady();

        } else {
            // removeObserver matches by instance, so the same final observer fields used for
            // observe are passed here.
            NodeDialogViewModel model = fragment.dataModel;
            if((model) != null) {
                model.nodeLiveData.removeObserver(nodeObserver);
                model.requestKeyLiveData.removeObserver(requestKeyObserver);
                model.layoutTypeLiveData.removeObserver(nodeIdObserver);
                model.parentAddressLiveData.removeObserver(parentAddressObserver);
                model.hubIdLiveData.removeObserver(hubIdObserver);
                model.statusLiveData.removeObserver(statusObserver);
                model.rawValueLiveData.removeObserver(rawValueObserver);
            }
        }

    } // setObserving()

    /**
     * Needs all five fields non-null; nodeAddress is not checked. For example, with hubId and
     * parentAddress set but deviceId null, nothing starts. An existing loader 1 is reused, so
     * calls from several observers do not restart the query.
     */
    public final void startLoaderIfReady() {
        if(!(
                fragment.hubId == null
                        || fragment.parentAddress == null
                        || fragment.deviceId == null
                        || fragment.nodeType == null
                        || fragment.pasteEnabled == null
        )) {
            // Load the data only when we have everything we need.
            androidx.loader.app.LoaderManager.getInstance(fragment).initLoader(1, null, fragment);
        }
    }

    // Raw value
    public final Observer<Boolean> rawValueObserver = value -> {
        // Like every field observer below, only fills an empty field from a non-null value. The
        // first value wins and later ones are ignored.
        if (fragment.pasteEnabled == null && value != null) {
            fragment.pasteEnabled = value;
            startLoaderIfReady();
        }
    };

    // Hub Id
    public final Observer<Long> hubIdObserver  = value -> {
        if (fragment.hubId == null
                && value != null
        ) {
            fragment.hubId = value;
            startLoaderIfReady();
        }
    };

    // Node type
    public final Observer<NodeType> statusObserver = value -> {
        if (fragment.nodeType == null
                && value != null
        ) {
            fragment.nodeType = value;
            startLoaderIfReady();
        }
    };

    // Parent Address
    public final Observer<String> parentAddressObserver  = value -> {
        if (fragment.parentAddress == null
                && value != null
        ) {
            fragment.parentAddress = value;
            startLoaderIfReady();
        }
    };

    // Device Id
    public final Observer<Long> nodeIdObserver = value -> {
        if (fragment.deviceId == null && value != null) {
            fragment.deviceId = value;
            startLoaderIfReady();
        }
    };

    // Request Key
    public final Observer<String> requestKeyObserver = value -> {
        if (fragment.nodeAddress == null && value != null) {
            fragment.nodeAddress = value;
            startLoaderIfReady();
        }
    };

    // Node
    public final Observer<ErrorResponse> nodeObserver = value -> {

        // For Clear.
        if (value == null) {
            return;
        }

        // The message is the loading controller's text, then the error text if there is one, then the
        // status code.
        StringBuilder builder = StringUtils.builderFrom(fragment.loadingController);

        // Without an error text the message is just the loading controller's text followed by the
        // status code.
        if (value.error != null) {
            StringUtils.appendWithSeparator(value.error, builder, ". ");
        }

        builder.append(value.statusCode);

        MainThreadRunner.runOnMainWithListener(
                builder.toString(), fragment.requireContext(), null
        );

    };

} // NodeDialogBinder
