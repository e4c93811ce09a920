/*
 * Forwards each change in the edit box to the listener along with the Quad of the row it was
 * created for. Only onTextChanged acts, passing the full current text; the holder argument is not
 * stored.
 */
package app.ui.editfield;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.Quad;

public class EditFieldTextWatcher implements TextWatcher {
    public final Quad item;
    public final EditFieldHolder.EditFieldListener listener;

    public EditFieldTextWatcher(EditFieldHolder holder, EditFieldHolder.EditFieldListener listener, Quad item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.listener.onTextEntered(this.item, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
