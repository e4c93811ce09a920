/*
 * Wires the folder-picker dialog to its PasteViewModel. Turning observing on attaches three
 * observers under the dialog's view lifecycle. On the first pass only, it also requests the
 * favorite being moved and the folder list for a null parent, each under its own loading flag.
 * Turning observing off detaches the observers and clears the loaded mark, so the next time
 * observing is turned on, both requests are sent again.
 */
package app.favorites.paste;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.db.command.CommandList;
import app.db.command.CommandRow;
import app.util.ErrorResponse;

public class PasteController {
    public final String tag = PasteController.class.getSimpleName();
    public FolderPickerDialogFragment fragment;
    public boolean loaded = false;

    public PasteController(FolderPickerDialogFragment f) {
        fragment = f;
        setObserving(true);
    }

    public void setObserving(boolean observe) {
        if(observe) {
            final LifecycleOwner owner = fragment.getViewLifecycleOwner();
            fragment.host = new ViewModelProvider(fragment).get(PasteViewModel.class);
            fragment.host.sectionLiveData.observe(owner, sectionObserver);
            fragment.host.rowLiveData.observe(owner, rowObserver);
            fragment.host.pasteLiveData.observe(owner, pasteObserver);
            // loaded stops a second turn-on without a turn-off in between from repeating both
            // requests.
            if(!loaded) {
                loaded = true;
                fragment.loadingHelper.setFlagDeferred("getFavoriteToBeMoved", true);
                fragment.host.fetchItem("getFavoriteToBeMoved", fragment.favoriteId);
                fragment.loadingHelper.setFlagDeferred("getFavoriteList", true);
                fragment.host.queryAsync("getFavoriteList", null, fragment.favoriteId);
            }
        }
        else {
            PasteViewModel model = fragment.host;
            if(model != null) {
                loaded = false;
                model.sectionLiveData.removeObserver(sectionObserver);
                model.rowLiveData.removeObserver(rowObserver);
                model.pasteLiveData.removeObserver(pasteObserver);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these observers already exist when
     * the constructor calls setObserving(true).
     */
    public final Observer<ErrorResponse> sectionObserver = new ErrorObserver(this);
    public final Observer<CommandRow> rowObserver = new LoaderResultObserver(this);
    public final Observer<CommandList> pasteObserver = new SelectedItemObserver(this);
}
