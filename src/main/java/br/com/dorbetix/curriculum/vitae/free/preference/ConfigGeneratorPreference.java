/*
 * Holds four margin values (margensEsquerda, margensDireita, margensSuperior, margensInferior) and
 * persists them as floats in the same "app_prefs" file that AppPreference uses, under separate
 * keys. The constructor loads stored values, falling back to the class defaults. Setters change
 * memory only until save() commits. Two static helpers convert a margin in centimetres to page
 * units and offset a margin for a photo.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigGeneratorPreference {
	public static final String APP_PREFS = "app_prefs";

	/**
	 * Compile-time constants may be used here even though they are declared further down. load()
	 * overwrites these initial values in any case.
	 */
	private float margensEsquerda = float_margens_esquera_default;
	private float margensDireita = float_margens_direita_default;
	private float margensSuperior = float_margens_superior_default;
	private float margensInferior = float_margens_inferior_default;

	public static final float float_margens_esquera_default = 2;
	public static final float float_margens_direita_default = 1.5f;
	public static final float float_margens_superior_default = 2;
	public static final float float_margens_inferior_default = 1;

	/**
	 * Bounds offered to callers; the setters in this class do not check against them.
	 */
	public final static float MARGENS_LIMITE_MENOS = .5f;
	public final static float MARGENS_LIMITE_MAIS = 4;

	private Context context;
	private SharedPreferences prefs;

	public ConfigGeneratorPreference(Context context) {
		this.context = context;
		load();
	}

	/**
	 * True only when all four margins exactly equal their defaults, using plain float equality.
	 * For example, a left margin of 2.01 instead of 2 makes it false.
	 */
	public boolean checkButtonDefault() {
		boolean isDefault = true;
		
		if (getMargensEsquerda() != float_margens_esquera_default
				|| getMargensDireita() != float_margens_direita_default
				|| getMargensSuperior() != float_margens_superior_default
				|| getMargensInferior() != float_margens_inferior_default) {
			isDefault = false;
		}

		return isDefault;
	}

	public void load() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

		setMargensEsquerda(prefs.getFloat("margensEsquerda", float_margens_esquera_default));
		setMargensDireita(prefs.getFloat("margensDireita", float_margens_direita_default));
		setMargensSuperior(prefs.getFloat("margensSuperior", float_margens_superior_default));
		setMargensInferior(prefs.getFloat("margensInferior", float_margens_inferior_default));
	}

	public void save() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putFloat("margensEsquerda", getMargensEsquerda());
		editor.putFloat("margensDireita", getMargensDireita());
		editor.putFloat("margensSuperior", getMargensSuperior());
		editor.putFloat("margensInferior", getMargensInferior());
		editor.commit();
	}

	/**
	 * Writes the defaults to storage but leaves the fields unchanged; load() must be called for
	 * memory to match.
	 */
	public void clear() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putFloat("margensEsquerda", float_margens_esquera_default);
		editor.putFloat("margensDireita", float_margens_direita_default);
		editor.putFloat("margensSuperior", float_margens_superior_default);
		editor.putFloat("margensInferior", float_margens_inferior_default);

		editor.commit();
	}

	public float getMargensEsquerda() {

		return margensEsquerda;
	}

	public void setMargensEsquerda(float margensEsquerda) {
		this.margensEsquerda = margensEsquerda;
	}

	public float getMargensDireita() {
		return margensDireita;
	}

	public void setMargensDireita(float margensDireita) {
		this.margensDireita = margensDireita;
	}

	public float getMargensSuperior() {
		return margensSuperior;
	}

	public void setMargensSuperior(float margensSuperior) {
		this.margensSuperior = margensSuperior;
	}

	public float getMargensInferior() {
		return margensInferior;
	}

	public void setMargensInferior(float margensInferior) {
		this.margensInferior = margensInferior;
	}

	@Override
	public String toString() {
		return "ConfigGeradorPreference{" +
				"margensEsquerda=" + margensEsquerda +
				", margensDireita=" + margensDireita +
				", margensSuperior=" + margensSuperior +
				", margensInferior=" + margensInferior +
				'}';
	}

	/**
	 * Multiplies by 595/21, about 28.33 per centimetre, which maps 21 cm to 595: the width of an
	 * A4 page in PDF points. For example, the 2 cm left default becomes about 56.67.
	 */
	public static float getMarginToCentimentro(float cm) {

		float marginCm = cm * 595F / 21F;

		return marginCm;
	}
	
	/**
	 * Adds the difference varMIn minus varMax to the margin. For example, margin 10, varMIn 3 and
	 * varMax 5 give 8.
	 */
	public static float getMarginToFoto(float margin, float varMIn, float varMax) {

		float marginFoto = margin + (varMIn - varMax);

		return marginFoto;
	}
}
