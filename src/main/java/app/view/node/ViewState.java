/*
 * Holds a view's title, text, hint, selection flag and presenter.
 */
package app.view.node;

public class ViewState
{
    public ViewState() {
        selected = false;
    }
    public ViewPresenter presenter;
    public String title;
    public String text;
    public String hint;
    public boolean selected;
}
