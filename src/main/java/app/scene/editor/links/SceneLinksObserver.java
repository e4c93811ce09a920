package app.scene.editor.links;

import android.util.Log;

import app.scene.parse.SceneDefinition;

public final class SceneLinksObserver implements b.n.q {

    /* reference to the outer class */
    public final SceneLinksEditorObservers listenerObject;

    public SceneLinksObserver(SceneLinksEditorObservers editor){
        listenerObject = editor;
    }

    @Override
    public void a(Object o) {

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
            listenerObject.editor.linksAdapter.adapter.notifyDataChanged();

            // mark the request as finished
            listenerObject.editor.progressLoader.setLoading(mResult.id, false);

        }
    }
}
