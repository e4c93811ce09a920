/*
 * Sets the view model's rawValueLiveData to the held flag. LiveData setValue must run on the main
 * thread, so post this there.
 */
package app.nodes.select;

public final class BooleanPostRunnable implements Runnable {

    public final NodeDialogViewModel dataModel;
    public final Boolean flag;

    public BooleanPostRunnable(NodeDialogViewModel dataModel, Boolean flag) {
        this.dataModel = dataModel;
        this.flag = flag;
    }

    @Override
    public final void run() {
        dataModel.rawValueLiveData.setValue(flag);
    }
}
