/*
 * Shows each posted error as its error text, a period and the status code; for example "Timeout"
 * with 504 becomes "Timeout. 504". Null values are ignored.
 */
package app.nodeserver.ui;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class MessageObserver implements Observer<ErrorResponse> {
  public final NodeServerPresenter presenter;

  public MessageObserver(NodeServerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onChanged(ErrorResponse errorResponse) {
    if (errorResponse != null) {
      StringBuilder builder = new StringBuilder();
      builder.append(errorResponse.error);
      builder.append(". ");
      builder.append(errorResponse.statusCode);

      MainThreadRunner.runOnMainWithListener(builder.toString(), presenter.fragment.requireContext(), null);
    }
  }
}
