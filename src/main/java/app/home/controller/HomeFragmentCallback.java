/*
 * Token listener bound to a HomeFragment that keeps only the fragment reference and adds no
 * behaviour of its own.
 */
package app.home.controller;

import app.push.FcmMessagingService;

import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

public final class HomeFragmentCallback implements FcmMessagingService.TokenListener {
    public HomeFragmentCallback(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    public final HomeFragment owner;
}
