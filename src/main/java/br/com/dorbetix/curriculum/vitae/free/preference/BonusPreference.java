/*
 * Tracks share-based bonus state in its own "app_prefs_bonus" file: the qtd_compartilhamento_whats
 * counter, compartilhou_app, pontosObtidos, and for Facebook, Google Plus and Twitter a shared
 * flag plus a stored date string. The constructor loads everything, and setters and
 * addPontoWhats() change memory only until save() commits. A share expires once more than 15 days
 * have passed: each getDataShare* method computes the elapsed days and, on expiry, clears that
 * flag and date and saves at once. getPontosOpenModelos() turns the flags and counter into a
 * score, running the Facebook expiry check on the way.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BonusPreference {
	public static final String APP_PREFS = "app_prefs_bonus";

	private int qtd_compartilhamento_whats;
	private boolean compartilhou_app;
	private int pontosObtidos;

	private boolean isSharedFacebook;
	private boolean isSharedGoogleplus;
	private boolean isSharedTwitter;

	private int pontosOpenModelos;

	private SharedPreferences prefs;
	private Context context;

	/**
	 * Null means no share is recorded. A non-null value is split on "-" and read as year, month
	 * and day, in that order.
	 */
	private String dataShareFacebook;
	private String dataShareTwitter;
	private String dataShareGooglePlus;

	public int getQtd_compartilhamento_whats() {
		return qtd_compartilhamento_whats;
	}

	public void setQtd_compartilhamento_whats(int qtd_compartilhamento_whats) {
		this.qtd_compartilhamento_whats = qtd_compartilhamento_whats;
	}

	public boolean isCompartilhou_app() {
		return compartilhou_app;
	}

	public void setCompartilhou_app(boolean compartilhou_app) {
		this.compartilhou_app = compartilhou_app;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public void setPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public int getPontosObtidos() {
		return pontosObtidos;
	}

	public void setPontosObtidos(int pontosObtidos) {
		this.pontosObtidos = pontosObtidos;
	}

	/**
	 * Runs the Facebook expiry check first, so this getter can clear the flag and save. The Google
	 * Plus and Twitter getters below return the stored flag without any check.
	 */
	public boolean isSharedFacebook() {
		 getDataShareFacebook();

		return isSharedFacebook;
	}

	public boolean isSharedGoogleplus() {

		return isSharedGoogleplus;
	}

	public boolean isSharedTwitter() {

		return isSharedTwitter;
	}

	public void setSharedFacebook(boolean isSharedFacebook) {
		this.isSharedFacebook = isSharedFacebook;
	}

	public void setSharedGoogleplus(boolean isSharedGoogleplus) {
		this.isSharedGoogleplus = isSharedGoogleplus;
	}

	public void setSharedTwitter(boolean isSharedTwitter) {
		this.isSharedTwitter = isSharedTwitter;
	}

	public void setDataShareFacebook(String dataShareFacebook) {
		this.dataShareFacebook = dataShareFacebook;
	}

	public void setDataShareGooglePlus(String dataShareGooglePlus) {
		this.dataShareGooglePlus = dataShareGooglePlus;
	}

	public void setDataShareTwitter(String dataShareTwitter) {
		this.dataShareTwitter = dataShareTwitter;
	}

	/**
	 * Returns -1 when no date is stored, -2 when the share has just expired and been cleared, and
	 * otherwise the whole days since the share. For example, 16 days elapsed gives 16 > 15, so the
	 * flag and date are cleared and saved and -2 is returned; 15 days returns 15.
	 */
	public int getDataShareFacebook() {
		if (dataShareFacebook == null) {
			return -1;
		}
		
		int dias = -1;
		Date agora = getNow();

		Date daPreferencia = getFormataDataShared(dataShareFacebook);

		// calculo o valor aplicando como número inteiro
		dias = (int) ((agora.getTime() - daPreferencia.getTime()) / 86400000l);

		if (dias > 15) {
			isSharedFacebook = false;
			setSharedFacebook(false);
			setDataShareFacebook(null);
			// Persisting right away means a later load() also sees the share as expired, not just
			// this instance.
			save();
			
			return -2;
		}

		return dias;
	}

	/**
	 * Same rule as the Facebook check, applied to the Google Plus flag and date: -1 with no date,
	 * -2 when expired and cleared, otherwise the elapsed days.
	 */
	public int getDataShareGooglePlus() {
		if (dataShareGooglePlus == null) {
			return -1;
		}
		
		int dias = -1;
		Date agora = getNow();

		Date daPreferencia = getFormataDataShared(dataShareGooglePlus);

		// calculo o valor aplicando como número inteiro
		dias = (int) ((agora.getTime() - daPreferencia.getTime()) / 86400000L);

		if (dias > 15) {
			isSharedGoogleplus = false;
			setSharedGoogleplus(false);
			setDataShareGooglePlus(null);
			save();
			
			return -2;
		}

		return dias;
	}

	/**
	 * Same rule as the Facebook check, applied to the Twitter flag and date: -1 with no date, -2
	 * when expired and cleared, otherwise the elapsed days.
	 */
	public int getDataShareTwitter() {
		if (dataShareTwitter == null) {
			return -1;
		}
		
		
		int dias = -1;
		Date agora = getNow();

		Date daPreferencia = getFormataDataShared(dataShareTwitter);

		// calculo o valor aplicando como número inteiro
		dias = (int) ((agora.getTime() - daPreferencia.getTime()) / 86400000L);

		if (dias > 15) {
			isSharedTwitter = false;
			setSharedTwitter(false);
			setDataShareTwitter(null);
			save();
			
			return -2;
		}

		return dias;
	}

	/**
	 * Rebuilds today from its year, month and day text, so the time of day is dropped. It passes
	 * those numbers to Date(int, int, int) the same way getFormataDataShared does with the stored
	 * string, so both sides of the day difference are built alike.
	 */
	private Date getNow() {
		Date agora = new Date();
		agora = new Date(Integer.parseInt(new SimpleDateFormat("yyyy").format(agora)),
				Integer.parseInt(new SimpleDateFormat("MM").format(agora)),
				Integer.parseInt(new SimpleDateFormat("dd").format(agora)));
		
		return agora;
	}

	/**
	 * Needs at least three "-"-separated integer parts. Fewer parts throw
	 * ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException; neither is
	 * caught here.
	 */
	private Date getFormataDataShared(String datePreferencia) {
		Date date;
		String[] SplitDate = datePreferencia.split("-");
		date = new Date(Integer.parseInt(SplitDate[0]), Integer.parseInt(SplitDate[1]), Integer.parseInt(SplitDate[2]));
		
		return date;
	}

	/**
	 * Recomputed from zero on every call. Facebook adds 2, Google Plus 1 and Twitter 1, and the
	 * counter adds 1 once it reaches Configuracao.TOTAL_COMPARTILHAMENTO_WHATS_OPEN_BONUS, for at
	 * most 5. For example, Facebook and Twitter shared with the counter below the threshold gives
	 * 3.
	 */
	public int getPontosOpenModelos() {
		pontosOpenModelos = 0;

		// Calling isSharedFacebook() may expire the Facebook share before it is counted. The
		// Google Plus and Twitter fields are read as stored.
		if (isSharedFacebook()) {
			pontosOpenModelos += 2;
		}

		if (isSharedGoogleplus) {
			pontosOpenModelos++;
		}

		if (isSharedTwitter) {
			pontosOpenModelos++;
		}

		if (qtd_compartilhamento_whats >= Configuracao.TOTAL_COMPARTILHAMENTO_WHATS_OPEN_BONUS) {
			pontosOpenModelos++;
		}

		return pontosOpenModelos;
	}

	public BonusPreference(Context context) {
		this.context = context;
		load();
	}

	/**
	 * Changes memory only; save() is needed to persist the new count.
	 */
	public void addPontoWhats() {
		this.qtd_compartilhamento_whats++;
	}

	public void load() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

		this.qtd_compartilhamento_whats = prefs.getInt("qtd_compartilhamento_whats", 0);
		this.compartilhou_app = prefs.getBoolean("compartilhou_app", false);
		this.pontosObtidos = prefs.getInt("pontosObtidos", 0);
		this.isSharedTwitter = prefs.getBoolean("isSharedTwitter", false);
		this.isSharedFacebook = prefs.getBoolean("isSharedFacebook", false);
		this.isSharedGoogleplus = prefs.getBoolean("isSharedGoogleplus", false);

		this.dataShareFacebook = prefs.getString("dataShareFacebook", null);
		this.dataShareTwitter = prefs.getString("dataShareTwitter", null);
		this.dataShareGooglePlus = prefs.getString("dataShareGooglePlus", null);

	}

	public void save() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("qtd_compartilhamento_whats", getQtd_compartilhamento_whats());
		editor.putBoolean("compartilhou_app", isCompartilhou_app());
		editor.putInt("pontosObtidos", getPontosObtidos());
		editor.putBoolean("isSharedTwitter", isSharedTwitter());
		// isSharedFacebook() can trigger the expiry check, which calls save() itself before this
		// editor commits. The date fields written below reflect the state after that check.
		editor.putBoolean("isSharedFacebook", isSharedFacebook());
		editor.putBoolean("isSharedGoogleplus", isSharedGoogleplus());

		editor.putString("dataShareFacebook", dataShareFacebook);
		editor.putString("dataShareTwitter", dataShareTwitter);
		editor.putString("dataShareGooglePlus", dataShareGooglePlus);

		editor.commit();
	}

	/**
	 * Resets every field and every key, in memory and in storage. A null date is stored as the
	 * no-share state.
	 */
	public void clear() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		this.qtd_compartilhamento_whats = 0;
		this.compartilhou_app = false;
		this.pontosObtidos = 0;
		this.isSharedFacebook = false;
		this.isSharedGoogleplus = false;
		this.isSharedTwitter = false;
		this.dataShareFacebook = null;
		this.dataShareGooglePlus = null;
		this.dataShareTwitter = null;

		editor.putInt("qtd_compartilhamento_whats", 0);
		editor.putBoolean("compartilhou_app", false);
		editor.putInt("pontosObtidos", 0);
		editor.putBoolean("isSharedTwitter", false);
		editor.putBoolean("isSharedFacebook", false);
		editor.putBoolean("isSharedGoogleplus", false);

		editor.putString("dataShareFacebook", null);
		editor.putString("dataShareTwitter", null);
		editor.putString("dataShareGooglePlus", null);

		setQtd_compartilhamento_whats(0);
		setCompartilhou_app(false);
		editor.commit();
	}

	@Override
	public String toString() {
		return "BonusPreference [qtd_compartilhamento_whats=" + qtd_compartilhamento_whats + ", compartilhou_app=" + compartilhou_app + ", pontosObtidos="
				+ pontosObtidos + ", isSharedTwitter=" + isSharedTwitter + ", isSharedFacebook=" + isSharedFacebook + ", isSharedGoogleplus=" + isSharedGoogleplus
				+ ", pontosOpenModelos=" + pontosOpenModelos + ", dataShareFacebook=" + dataShareFacebook + ", dataShareTwitter=" + dataShareTwitter + ", dataShareGooglePlus="
				+ dataShareGooglePlus + "]";
	}

}
