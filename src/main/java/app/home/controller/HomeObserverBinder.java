package app.home.controller;

import b.n.y;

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
     * Field initializers run before the constructor body, so these observers exist when they are
     * registered below.
     */
    public final b.n.q<ErrorResponse> nodeObserver = new ErrorObserver(this);
    public final b.n.q<NodeInfoRequest> sceneObserver = new ConnectionObserver(this);
    public final b.n.q<NodeSlot> programObserver = new LoaderRefreshObserver(this);
    public b.n.q<DeviceNode> statusObserver = new IndicatorObserver(this);


    public HomeObserverBinder(HomeFragment fragment) {
        // lifecycle owner for the observers
        b.n.k owner = fragment.G();
        this.fragment = fragment;
        fragment.dataSource = new y(fragment).a(HomeViewModel.class);
        fragment.dataSource.nodeLiveData.d(owner, nodeObserver);
        fragment.dataSource.sceneLiveData.d(owner, sceneObserver);
        fragment.dataSource.programLiveData.d(owner, programObserver);
        fragment.dataSource.statusLiveData.d(owner, statusObserver);

        // initialized is an instance field that starts false, so this branch runs once per object,
        // during construction.
        if (!initialized) {
            // initialized the first time you create this
            initialized = true;
        }
    }
}
