/*
 * Persists the single showTelaWelcomeCurriculo flag in its own
 * "app_prefs_preferencewelcomecurriculo" file. The constructor loads it with false as the default
 * when the key is absent, and save() commits the in-memory value.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceWelcomeCurriculo {
	public static final String APP_PREFS = "app_prefs_preferencewelcomecurriculo";
	private boolean showTelaWelcomeCurriculo;
	private Context context;
	private SharedPreferences prefs;

	public PreferenceWelcomeCurriculo(Context context) {
		this.context = context;
		load();
	}

	public void load() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		setShowTelaWelcomeCurriculo(prefs.getBoolean("showTelaWelcomeCurriculo", false));
	}

	public void save() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("showTelaWelcomeCurriculo", isShowTelaWelcomeCurriculo());
		editor.commit();
	}

	/**
	 * Writes false and commits, then reloads so the field matches storage after the reset.
	 */
	public void clear() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("showTelaWelcomeCurriculo", false);
		editor.commit();

		load();
	}

	public boolean isShowTelaWelcomeCurriculo() {
		return showTelaWelcomeCurriculo;
	}

	public void setShowTelaWelcomeCurriculo(boolean showTelaWelcomeCurriculo) {
		this.showTelaWelcomeCurriculo = showTelaWelcomeCurriculo;
	}

	@Override
	public String toString() {
		return "PreferenceWelcomeCurriculo{" +
				"showTelaWelcomeCurriculo=" + showTelaWelcomeCurriculo +
				'}';
	}
}
