/*
 * Stores the values as the dialog's paramData and redraws the list, which then shows the parameter
 * rows and the update button.
 */
package app.ui.nodeparam.model;

import androidx.lifecycle.Observer;

import node.accepts.parameter.ParameterValues;

/**
 * Shows the loaded parameter values in the dialog's list.
 */
public final class ParamValuesObserver implements Observer<ParameterValues> {
    public final ParamObservers observers;

    public ParamValuesObserver(ParamObservers observers) {
        this.observers = observers;
    }

    @Override
    public void onChanged(ParameterValues values) {
        // A null value is skipped.
        if (values != null) {
            ParamDialogFragment fragment = observers.fragment;
            fragment.paramData = values;
            fragment.adapter.notifyDataSetChanged();
            // The progress flag to clear is named by the values' own listKey.
            fragment.progressHelper.setFlagDeferred(values.listKey, false);
        }
    }
}
