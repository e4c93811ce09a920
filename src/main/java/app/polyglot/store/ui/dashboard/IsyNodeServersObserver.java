/*
 * Takes each notice list update and keeps the notice for the dashboard's uuid as isyInfo. It then
 * clears the progress flag for every source key the list carries. AddNodeServerCallback checks
 * isyInfo before installing and shows a message instead when it is null.
 */
package app.polyglot.store.ui.dashboard;

import androidx.lifecycle.Observer;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import app.facility.model.NoticeList;

public final class IsyNodeServersObserver implements Observer {

    public final StoreDashboardObservers dashboard;

    public IsyNodeServersObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        NoticeList notices = (NoticeList) t;
        if (notices != null) {
            StoreDashboard storeDashboard = dashboard.dashboard;
            storeDashboard.isyInfo = notices.findNotice(storeDashboard.uuid);
            for (String source : notices.keys) {
                dashboard.dashboard.progressLoader.setFlagDeferred(source, false);
            }
        }
    }
}
