// Stand-in for the Material Dialogs library under the names the app calls: f is the dialog, f.a its
// builder and f.b the button callback. It hands on to the platform's android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class f {
	private AlertDialog dialog;

	public void dismiss() {
		dialog.dismiss();
	}

	public static class a {
		private final Context context;
		private CharSequence title;
		private CharSequence content;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private Integer negativeColor;
		private b callback;

		public a(Context context) {
			this.context = context;
		}

		public a a(CharSequence title) {
			this.title = title;
			return this;
		}

		public a b(CharSequence content) {
			this.content = content;
			return this;
		}

		public a c(CharSequence positiveText) {
			this.positiveText = positiveText;
			return this;
		}

		public a d(CharSequence negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public a a(int negativeColor) {
			this.negativeColor = negativeColor;
			return this;
		}

		public a a(b callback) {
			this.callback = callback;
			return this;
		}

		public f c() {
			final f result = new f();
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
			if (positiveText != null) {
				builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.b(result);
					}
				});
			}
			if (negativeText != null) {
				builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.c(result);
					}
				});
			}
			result.dialog = builder.show();
			if (negativeColor != null) {
				result.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
			}
			return result;
		}
	}

	public static class b {
		public void b(f dialog) {
		}

		public void c(f dialog) {
		}
	}
}
