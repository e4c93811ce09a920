package app.scene.editor.links;

import android.util.Log;

import app.scene.parse.SceneDefinition;
import androidx.lifecycle.Observer;

public final class SceneLinksObserver implements Observer {

    /* reference to the outer class */
    public final SceneLinksObserver2 listenerObject;

    public SceneLinksObserver(SceneLinksObserver2 editor){
        listenerObject = editor;
    }

    @Override
    public void onChanged(Object o) {

        // Logged for null values too, before the check.
        Log.v(listenerObject.logTag, "SceneLinksObjectObserver called");


        // Extract the observed result
        SceneDefinition mResult = (SceneDefinition) o;

        // Check that it is not null
        if (mResult != null){

            // assign the new data
            listenerObject.editor.dataSource = mResult;

            // dataSource must be replaced before the adapter is notified, or the list redraws the
            // previous definition.
            listenerObject.editor.linksAdapter.notifyDataSetChanged();

            // mark the request as finished
            listenerObject.editor.progressLoader.setFlagDeferred(mResult.id, false);

        }
    }
}
