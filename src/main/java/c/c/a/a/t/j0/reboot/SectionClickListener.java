/*
 * Handles taps on reboot screen rows according to their section. The reboot button raises the
 * rebootIsy flag and starts RebootIsyRunnable on a new thread, and cancel finishes the activity.
 * Header and info text taps are forwarded to the parent ListView as an item click, using the
 * position and id tags on the tapped view.
 */
package c.c.a.a.t.j0.reboot;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.telrenix.udmobile.R;

public class SectionClickListener implements View.OnClickListener {
    public final RebootAdapter adapter;
    public final RebootAdapter.RebootSection section;
    public final View view;

    public SectionClickListener(RebootAdapter adapter, RebootAdapter.RebootSection section,
                         View view) {
        this.adapter = adapter;
        this.section = section;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        switch (section) {
            case header:
            case infoText:
                Log.v(adapter.logTag, "viewClickListener onClick Called");
                // this.view is the inflated row, whose parent is cast to ListView, while the
                // tapped view argument carries the tags.
                ListView lv = (ListView) this.view.getParent();
                view.setTag(R.string.section_enum, section);
                lv.performItemClick(view,
                        (Integer) view.getTag(R.string.position),
                        (Long) view.getTag(R.string.id));
                break;
            case rebootButton:
                RebootController controller = adapter.controller;
                // The flag is raised before the thread starts, and RebootIsyRunnable clears it
                // when it finishes.
                controller.activity.progressHelper.setFlagDeferred("rebootIsy", true);
                RebootIsyRunnable runnable = new RebootIsyRunnable(controller);
                new Thread(runnable).start();
                break;
            case cancel:
                adapter.activity.finish();
                break;
        }
    }

}
