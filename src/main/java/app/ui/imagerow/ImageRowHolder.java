/*
 * Only caches the views of an image row, a name text, a center image and a menu image; it has no
 * bind method, so callers set their content directly.
 */
package app.ui.imagerow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

public class ImageRowHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final TextView nameText;
    public final ImageView centerImage;
    public final ImageView menuImage;

    public ImageRowHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.text_view_control_name);
        centerImage = (ImageView) itemView.findViewById(R.id.image_view_center);
        menuImage = (ImageView) itemView.findViewById(R.id.image_view_menu);
    }
}
