/*
 * Alert dialog reporting a failed network load, whose three buttons call back to the hosting
 * context. Yes retries, No shuts down and the neutral button sends a report. The listener is set
 * in onAttach, before the dialog can be shown.
 */
package io.zang.spaces.templates;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.spaces.R;

public class NetworkErrorDialogFragment extends DialogFragment
{
  public static final String TAG = "NetworkErrorDialogFragment";
  private NetworkErrorDialogFragmentListener listener;

  public interface NetworkErrorDialogFragmentListener
  {
    void onNetworkErrorDialogRetry(NetworkErrorDialogFragment dialog);

    void onNetworkErrorDialogShutdown(NetworkErrorDialogFragment dialog);

    void onNetworkErrorDialogReport(NetworkErrorDialogFragment dialog);
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    // A host that doesn't implement the listener fails at attach time with an AssertionError
    // rather than later on a button press.
    try {
      listener = (NetworkErrorDialogFragmentListener) context;
    } catch (ClassCastException e) {
      throw new AssertionError(context + " must implement NetworkErrorDialogFragmentListener", e);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Not cancellable, so back presses and outside taps don't dismiss it and one of the three
    // buttons must be chosen.
    return new AlertDialog.Builder(this.getContext())
            .setTitle(getString(R.string.network_error))
            .setMessage(R.string.failed_to_load_info)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes), (dialog, which) -> listener.onNetworkErrorDialogRetry(this))
            .setNegativeButton(R.string.no, (dialog, which) -> listener.onNetworkErrorDialogShutdown(this))
            .setNeutralButton(R.string.send_report, (dialog, which) -> listener.onNetworkErrorDialogReport(this))
            .create();
  }
}
