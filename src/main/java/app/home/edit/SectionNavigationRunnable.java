package app.home.edit;

import android.os.Bundle;

import java.util.Objects;

/**
 * Sends the chosen section number back under the dialog's own request key, then calls dismiss().
 */
public final class SectionNavigationRunnable implements Runnable {
    public final HomeEditDialog scene;
    public final int sectionNumber;

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(scene);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_SECTION_NUMBER_INT", sectionNumber);
        // The receiver must read BUNDLE_KEY_SECTION_NUMBER_INT, the only entry in this bundle.
        scene.getParentFragmentManager().setFragmentResult(scene.requestKey, bundle);
        scene.dismiss();
    }

    public SectionNavigationRunnable(HomeEditDialog scene, int sectionNumber) {
        this.scene = scene;
        this.sectionNumber = sectionNumber;
    }
}
