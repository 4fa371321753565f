// Stand-in for XProgressDialog (com.apkfuns.xprogressdialog), which is not served from the Maven
// repositories this build uses; only what the editor calls.
package com.apkfuns.xprogressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a spinning bar beside the message. The theme argument picks the look of the
 * library's progress drawing; here there is one look.
 */
public class XProgressDialog extends Dialog {
	private final TextView messageView;

	public XProgressDialog(Context context, String message, int theme) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(pad, pad, pad, pad);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(pad, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		setMessage(message);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
