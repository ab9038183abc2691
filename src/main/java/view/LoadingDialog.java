/*
 * A progress dialog whose content is a LoadingView, optionally showing custom text.
 */
package view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class LoadingDialog extends ProgressDialog {
	LoadingView view;

	public LoadingDialog(Context context) {
		super(context);
		view = new LoadingView(context);
	}

	public LoadingDialog(Context context, String content) {
		super(context);
		view = new LoadingView(context);
		view.setContent(content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built in the constructor but only installed here, after the dialog's own
		// setup.
		setContentView(view);
	}

	@Override
	public void show() {
		super.show();
	}
}
