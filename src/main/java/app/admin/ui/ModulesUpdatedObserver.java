/*
 * Reacts to a finished module request by clearing its progress flag and showing a note that a
 * reboot may be needed.
 */
package app.admin.ui;

import app.isy.soap.client.SoapRequest;
import app.util.MainThreadRunner;

public final class ModulesUpdatedObserver implements androidx.lifecycle.Observer {
    public final AdminObservers observers;

    public ModulesUpdatedObserver(AdminObservers observers) {
        this.observers = observers;
    }

    @Override
    public final void onChanged(Object object) {
        SoapRequest data = (SoapRequest)object;
        if (data != null) {
            // Clears the flag named by the request's serviceName, which lets onClick accept taps
            // again.
            observers.fragment.progressHelper.setFlagDeferred(data.serviceName, false);
            MainThreadRunner.runOnMainWithListener("Modules have been updated. Reboot may be required", observers.fragment.getActivity(), null);
        }
    }
}
