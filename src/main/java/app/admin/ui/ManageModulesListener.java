/*
 * Runs the manage-modules request for one hub when MainThreadRunner invokes it as the callback of
 * the row-4 question.
 */
package app.admin.ui;

import app.task.BatchAddTask;
import app.task.TaskLauncher;
import app.util.MainThreadRunner;

public final class ManageModulesListener implements MainThreadRunner.Callback {
    public final AdminClickListener listener;
    public final long hubId;

    public ManageModulesListener(AdminClickListener listener, long hubId) {
        this.listener = listener;
        this.hubId = hubId;
    }

    @Override
    public final void invoke() {
        AdminClickListener clickListener = listener;
        // This flag blocks further row taps until ModulesUpdatedObserver clears the flag named by
        // the result's serviceName.
        clickListener.fragment.progressHelper.setFlagDeferred("manageModules", true);
        AdminViewModel helper = clickListener.fragment.helper;
        TaskLauncher portalService = helper.portalService;
        ModuleListCallback callback = new ModuleListCallback(helper);
        BatchAddTask task = new BatchAddTask(portalService, "manageModules", hubId, "u:ManageModules", null, callback);
        // The task runs on a new thread, and ModuleListCallback routes its outcome back to the
        // view model.
        new Thread(task).start();
    }
}
