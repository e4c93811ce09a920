/*
 * Handles dialog results for a FavoritesFragment and registers itself for three request keys when
 * it is built. An item-action result maps its section number to a SectionAction and then does one
 * of four things: navigate to the editor, show a delete confirmation wired to
 * DeleteDialogListener, open FolderPickerDialogFragment, or start a drag. The folder picker's
 * answer returns here under the pick-folder key and moves the selected favorite through
 * FavoritesViewModel.moveFavorite. Those two cases return early. The editor key and unknown keys
 * fall through to re-enable observing and reopen the current folder.
 */
package app.favorites.actions;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.paste.FolderPickerDialogFragment;
import section.picker.SectionAdapter;
import app.util.MainThreadRunner;
import androidx.fragment.app.FragmentResultListener;
import androidx.navigation.Navigation;
import common.text.StringUtils;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

public class FavoritesResultListener implements FragmentResultListener {
    public final String tag = FavoritesResultListener.class.getSimpleName();
    public final FavoritesFragment fragment;

    public FavoritesResultListener(FavoritesFragment fragment) {
        this.fragment = fragment;
        // Registering with the fragment as LifecycleOwner ties delivery to the fragment's
        // lifecycle. One object serves all three keys, and onFragmentResult tells them apart by
        // requestKey.
        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        fragmentManager.setFragmentResultListener("REQUEST_KEY_FAVORITE_EDITOR_DIALOG", this.fragment, this);
        fragmentManager.setFragmentResultListener("REQUEST_KEY_FAVORITE_ITEM_SELECTED_EDITOR_DIALOG", this.fragment, this);
        fragmentManager.setFragmentResultListener("REQUEST_KEY_FAVORITE_PICK_FOLDER_DIALOG", this.fragment, this);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.v(tag, "onFragmentResult: " + requestKey);

        switch (requestKey) {
            case "REQUEST_KEY_FAVORITE_ITEM_SELECTED_EDITOR_DIALOG":
                // -1 marks a missing section number; then nothing runs except the early return
                // below.
                final int section = result.getInt("BUNDLE_KEY_SECTION_NUMBER_INT", -1);
                if (section != -1) {
                    final SectionAdapter.SectionAction action = SectionAdapter.SectionAction.fromId(section);

                    Log.v(tag, "Editor Type: " + action);

                    switch (action) {
                        case edit:
                            final Bundle args = new Bundle();

                            args.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", fragment.selectedFavorite.command.id);
                            // The parent id is always sent as 0 here, whichever folder is open.
                            args.putLong("BUNDLE_KEY_FAVORITE_PARENT_ID_LONG", 0);

                            // The nav controller is looked up from the parent of the fragment's
                            // view. An IllegalArgumentException from lookup or navigation is only
                            // logged.
                            try {
                                Navigation.findNavController((ViewGroup) fragment.requireView().getParent())
                                        .navigate(R.id.action_navigation_favorites_to_favoriteEditorFrag, args, null);
                            } catch (IllegalArgumentException exception) {
                                Log.v(tag, "Fragment is not visible: " + exception);
                            }
                            break;

                        case delete:
                            // DeleteDialogListener is passed as the callback; when invoked, it
                            // deletes selectedFavorite on a background thread.
                            MainThreadRunner.runOnMain(R.string.delete_dialog_msg, fragment.requireContext(), R.string.delete, R.string.cancel, new DeleteDialogListener(this), null);
                            break;

                        case moveToFolder:
                            final long id = fragment.selectedFavorite.command.id;
                            final FolderPickerDialogFragment pickFolderDialog = new FolderPickerDialogFragment();
                            final Bundle inputParams = new Bundle();

                            inputParams.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", id);
                            // The picker is told to reply under the pick-folder key, which this
                            // listener registered for, so the choice arrives in the case below.
                            inputParams.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_FAVORITE_PICK_FOLDER_DIALOG");

                            pickFolderDialog.setArguments(inputParams);
                            pickFolderDialog.show(fragment.getParentFragmentManager(), "dialog");
                            break;

                        case moveItem:
                            final int pos = result.getInt("BUNDLE_KEY_POSITION_INT", -1);

                            // Only a row whose view the layout manager can find at pos can be
                            // dragged; its holder is handed to itemTouchHelper.
                            if (pos != -1) {
                                RecyclerView recyclerView = fragment.recyclerView;
                                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getLayoutManager().findViewByPosition(pos));

                                fragment.itemTouchHelper.startDrag(viewHolder);
                            }
                            break;

                        default:
                            MainThreadRunner.runOnMainWithListener("Could not match editType", fragment.requireContext(), null);
                    }
                }

                // Returns so the folder reload at the end runs only for the editor key and unknown
                // keys.
                return;

            case "REQUEST_KEY_FAVORITE_PICK_FOLDER_DIALOG":
                // Here the favorite-id bundle key carries the chosen folder: -1 means none was
                // chosen, 0 means top level, and any other value is a folder id.
                final long newParentId = result.getLong("BUNDLE_KEY_FAVORITE_ID_LONG", -1);

                StringUtils.logValue("new Parent Id: ", newParentId, tag);

                if (newParentId != -1) {
                    // The flag key matches the key given to moveFavorite, so both refer to
                    // "MoveFavorite".
                    fragment.loadingIndicator.setFlagDeferred("MoveFavorite", true);

                    if (newParentId == 0) {
                        // move to top level
                        fragment.viewModel.moveFavorite("MoveFavorite", fragment.selectedFavorite.command.id, null);
                    } else {
                        fragment.viewModel.moveFavorite("MoveFavorite", fragment.selectedFavorite.command.id, newParentId);
                    }
                }

                return;

            case "REQUEST_KEY_FAVORITE_EDITOR_DIALOG":
                Log.v(tag, "not actions for return from favorites editor");
                break;

            default:
                MainThreadRunner.runOnMainWithListener("Could not match request key", fragment.requireContext(), null);
        }

        // Reached for the editor key and for unmatched keys. The "openFolder" flag is raised with
        // the same key that openFolder stores as the loader's filter.
        fragment.observerHub.setObserving(true);

        fragment.loadingIndicator.setFlagDeferred("openFolder", true);
        fragment.viewModel.openFolder("openFolder", fragment.parentId);
    }
}
