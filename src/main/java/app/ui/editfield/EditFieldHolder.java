/*
 * Binds an EditFieldData to a row with a title, an edit box and one image button, and reports each
 * text change to an EditFieldListener together with the row's Quad. bind removes the watcher left
 * from the previous binding and only adds the new one after setText, so filling in the model's
 * text fires no callback. toggleListener flips the box between hidden password input and plain
 * text and swaps the eye icon to match. bind installs the caller's click listener on the button.
 */
package app.ui.editfield;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Quad;

import com.telrenix.udmobile.R;

public class EditFieldHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final String logTag = EditFieldHolder.class.getSimpleName();
    /**
     * Watcher from the latest bind, kept so the next bind can remove it from the edit box.
     */
    public TextWatcher activeWatcher;
    public final EditText editText;
    public final ImageButton actionButton;
    public final TextView titleView;
    public View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // 129: visible text is hidden as a password, 1: plain text
            if (EditFieldHolder.this.editText.getInputType() == 129) {
                EditFieldHolder.this.editText.setInputType(1);
                EditFieldHolder.this.actionButton.setImageResource(R.drawable.eye_accent);
                return;
            }
            EditFieldHolder.this.editText.setInputType(129);
            EditFieldHolder.this.actionButton.setImageResource(R.drawable.eye_off_accent);
        }
    };

    public interface EditFieldListener {
        void onTextEntered(Quad quad, CharSequence charSequence);
    }

    public EditFieldHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_view);
        editText = itemView.findViewById(R.id.edit_text);
        actionButton = itemView.findViewById(R.id.image_button);
    }

    public void bind(final EditFieldData model, final Quad item, EditFieldListener listener, View.OnClickListener clickListener) {
        // Without this removal a recycled holder would keep reporting typing under the Quad of the
        // row it showed before.
        if (this.activeWatcher != null) {
            editText.removeTextChangedListener(this.activeWatcher);
        }
        actionButton.setOnClickListener(null);
        titleView.setText(model.title);
        editText.setHint(model.hint);
        editText.setText(model.text);
        if (model.passwordMode) {
            editText.setInputType(129);
        } else {
            editText.setInputType(1);
        }
        // 8194: decimal number input
        if (model.numericInput) {
            editText.setInputType(8194);
        }
        if (model.showClear) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // Only a nonzero icon is applied; with 0 the button keeps the image it already had.
        if (model.iconRes != 0) {
            actionButton.setImageResource(model.iconRes);
        }
        actionButton.setOnClickListener(clickListener);
        this.activeWatcher = new EditFieldTextWatcher(this, listener, item);
        editText.addTextChangedListener(this.activeWatcher);
    }
}
