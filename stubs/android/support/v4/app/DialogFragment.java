/*
 * Stand-in for ActionBarSherlock 3.x's support-library DialogFragment (no registry serves that
 * library): a support Fragment whose view shows in its own Dialog; show() adds it, dismiss()
 * closes the dialog and removes it.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_NO_TITLE = 1;
	public static final int STYLE_NO_FRAME = 2;
	public static final int STYLE_NO_INPUT = 3;

	private int style = STYLE_NORMAL;
	private int theme;
	private Dialog dialog;
	private boolean dismissed;

	public void setStyle(int style, int theme) {
		this.style = style;
		this.theme = theme != 0 ? theme
				: style == STYLE_NO_FRAME || style == STYLE_NO_INPUT ? android.R.style.Theme_Panel : 0;
	}

	public void show(FragmentManager manager, String tag) {
		dismissed = false;
		manager.beginTransaction().add(this, tag).commit();
	}

	public void dismiss() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		if (dialog != null) {
			dialog.dismiss();
		}
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), theme);
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		dialog = onCreateDialog(savedInstanceState);
		if (style == STYLE_NO_TITLE || style == STYLE_NO_FRAME || style == STYLE_NO_INPUT) {
			// STYLE_NO_INPUT only removes the title here. The library's DialogFragment also adds
			// the window flags that make such a dialog neither focusable nor touchable.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		return (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		if (view != null) {
			dialog.setContentView(view);
		}
		dialog.setOwnerActivity(getActivity());
		dialog.setOnDismissListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		dialog.show();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (dialog != null) {
			dialog.hide();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null) {
			dialog.setOnDismissListener(null);
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {
		dismiss();
	}
}
