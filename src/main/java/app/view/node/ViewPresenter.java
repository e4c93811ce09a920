/*
 * Presenter linked to one ViewState, with log tag "ViewPresenter".
 */
package app.view.node;

public class ViewPresenter
{
    public final String tag = ViewPresenter.class.getSimpleName();

    public final ViewState owner;

    public ViewPresenter(ViewState state) {
        this.owner = state;
    }
}
