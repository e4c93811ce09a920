/*
 * Starts the approve-portal-access screen under Robolectric with an explicit intent and checks the
 * title it shows and that its list view is on screen.
 */
package com.telrenix.udmobile.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.approvePortalAccess.ApprovePortalAccessActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job I2: the approve-portal-access screen opens by intent with its title and list layout. */
@RunWith(RobolectricTestRunner.class)
public class ApprovePortalAccessActivityTest {

    @Test
    public void opensTitledByIntent() {
        // The intent names only the component and carries no extras or data, so the check covers
        // the screen as it sets itself up from nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovePortalAccessActivity.class);
        ApprovePortalAccessActivity activity = Robolectric.buildActivity(ApprovePortalAccessActivity.class, intent).setup().get();
        assertEquals("Approve portal connection", String.valueOf(activity.getTitle()));
        // isShown is true only when the view and all its ancestors are visible, so this also fails
        // if the list sits inside a hidden container.
        assertTrue(activity.findViewById(R.id.list_view).isShown());
    }
}
