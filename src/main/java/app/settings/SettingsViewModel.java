/*
 * Holds a title and a subtitle as LiveData, each set to fixed placeholder text on creation; a
 * third LiveData is created and not kept.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {

    public MutableLiveData<String> title;
    public MutableLiveData<String> subTitle;

    public SettingsViewModel() {
        title = new MutableLiveData<>();
        title.setValue("This is the title");

        subTitle = new MutableLiveData<>();
        subTitle.setValue("This is the sub title");

        new MutableLiveData<>();
    }

}
