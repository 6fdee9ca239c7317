// Stand-in for the Material Dialogs library: the dialog, its Builder and its ButtonCallback, with the
// members the app calls. It hands on to the platform's android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog {
	private AlertDialog dialog;

	public void dismiss() {
		dialog.dismiss();
	}

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence content;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private Integer negativeColor;
		private ButtonCallback callback;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder title(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder content(CharSequence content) {
			this.content = content;
			return this;
		}

		public Builder positiveText(CharSequence positiveText) {
			this.positiveText = positiveText;
			return this;
		}

		public Builder negativeText(CharSequence negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public Builder negativeColor(int negativeColor) {
			this.negativeColor = negativeColor;
			return this;
		}

		public Builder callback(ButtonCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * Builds and shows a platform AlertDialog, whereas the library's MaterialDialog is its own
		 * Dialog subclass with its own layout.
		 */
		public MaterialDialog show() {
			final MaterialDialog result = new MaterialDialog();
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
			if (positiveText != null) {
				builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.onPositive(result);
					}
				});
			}
			if (negativeText != null) {
				builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.onNegative(result);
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

	public static class ButtonCallback {
		public void onPositive(MaterialDialog dialog) {
		}

		public void onNegative(MaterialDialog dialog) {
		}
	}
}
