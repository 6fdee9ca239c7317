package com.talberen.musicforpregnancy;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Any non-empty stored string counts as accepted. The value is the acceptance time as text.
 */
public class PrivacyPolicyStore {
	public void saveAcceptance(Context context) {
		SharedPreferences pref = context.getSharedPreferences("MUSIC_PREGNANCY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Day/month/year and 24-hour time in the device locale. showAcceptedPolicy shows it as it
		// is.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
		String strDate = sdf.format(new Date());

		editor.putString("ACCEPT POLICY", strDate);
		editor.apply();
	}
	
	public String getAcceptance(Context context) {
		// Returns "" when nothing was ever stored.
		return context.getSharedPreferences("MUSIC_PREGNANCY", Context.MODE_PRIVATE).getString("ACCEPT POLICY", "");
	}
}
