/*
 * Obtains the fragment-scoped HomeViewModel, stores it in fragment.dataSource and subscribes one
 * observer to each of its four LiveData streams. The observers use the fragment's view lifecycle
 * owner, so the subscriptions end with the view. The binder must be constructed after the
 * fragment's view exists, because getViewLifecycleOwner throws before that.
 */
package app.home.controller;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import c.c.app.isy.model.NodeSlot;
import app.node.address.NodeInfoRequest;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

/**
 * Bind observers into live data.
 */
public class HomeObserverBinder {

    public final String tag = HomeObserverBinder.class.getSimpleName();
    public boolean initialized = false;
    public HomeFragment fragment;

    /**
     * Field initializers run before the constructor body, so each observer is built while this
     * binder's fragment field is still null.
     */
    public final Observer<ErrorResponse> nodeObserver = new ErrorObserver(this);
    public final Observer<NodeInfoRequest> sceneObserver = new ConnectionObserver(this);
    public final Observer<NodeSlot> programObserver = new LoaderRefreshObserver(this);
    public Observer<DeviceNode> statusObserver = new IndicatorObserver(this);


    public HomeObserverBinder(HomeFragment fragment) {
        // lifecycle owner for the observers
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        this.fragment = fragment;
        // Later calls return the same view model instance for this fragment, so binding again
        // reuses its LiveData.
        fragment.dataSource = new ViewModelProvider(fragment).get(HomeViewModel.class);
        fragment.dataSource.nodeLiveData.observe(owner, nodeObserver);
        fragment.dataSource.sceneLiveData.observe(owner, sceneObserver);
        fragment.dataSource.programLiveData.observe(owner, programObserver);
        fragment.dataSource.statusLiveData.observe(owner, statusObserver);

        if (!initialized) {
            // initialized the first time you create this
            initialized = true;
        }
    }
}
