/*
 * Callback that leaves the node server screen through the activity's back navigation; it is used
 * after a successful removal.
 */
package app.nodeserver.ui;

import app.util.MainThreadRunner;

public final class NavigateBackAction implements MainThreadRunner.Callback {
  public final NodeServerPresenter presenter;

  public NavigateBackAction(NodeServerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void invoke() {
    presenter.fragment.requireActivity().onBackPressed();
  }
}
