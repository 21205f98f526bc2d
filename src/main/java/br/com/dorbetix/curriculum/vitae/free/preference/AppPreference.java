/*
 * Mirrors app-wide flags and counters from the "app_prefs" SharedPreferences file into fields. The
 * constructor calls load() to read every key with its default. Setters and addPonto() change only
 * the in-memory copy, and save() writes all of them back with a synchronous commit. resumeAtual is
 * the one value checked against stored data: getResumeAtual() replaces an id that has no
 * UsuarioDAO record with an existing or newly created one and persists it.
 * ConfigGeneratorPreference reads and writes the same file under its own keys.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

public class AppPreference {
	public static final String APP_PREFS = "app_prefs";
	private int qtd_compartilhamento_whats;
	private boolean hideDialogCvEuropeu;
	private Context context;
	private SharedPreferences prefs;
	/**
	 * Null when the key has never been stored, because load() uses null as its default.
	 */
	private String imeiGerado;
	private boolean isShowCV, isShowHarpaCrista;
	private boolean atualizarStatusCurso;
	private boolean isAvaliouCom5Estrelas;
	private boolean isExibirModalAoSair;
	private boolean isFacecardBanner;
	/**
	 * Id of a Usuario record. It is 1 when nothing is stored, and getResumeAtual() checks it on
	 * every call.
	 */
	private int resumeAtual;
	private boolean isShowResumeBuiderUSA;

	public int getQtd_compartilhamento_whats() {
		return qtd_compartilhamento_whats;
	}

	public void setQtd_compartilhamento_whats(int qtd_compartilhamento_whats) {
		this.qtd_compartilhamento_whats = qtd_compartilhamento_whats;
	}

	public boolean ishideDialogCvEuropeu() {
		return hideDialogCvEuropeu;
	}

	public void sethideDialogCvEuropeu(boolean hideDialogCvEuropeu) {
		this.hideDialogCvEuropeu = hideDialogCvEuropeu;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public void setPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String getImeiGerado() {
		return imeiGerado;
	}

	public void setImeiGerado(String imeiGerado) {
		this.imeiGerado = imeiGerado;
	}

	/**
	 * Increments only the in-memory counter; save() must be called to persist it.
	 */
	public void addPonto() {
		this.qtd_compartilhamento_whats++;
	}

	public boolean isShowHarpaCrista() {
		return isShowHarpaCrista;
	}

	public boolean isShowCV() {
		return isShowCV;
	}

	public void setShowCV(boolean isShowCV) {
		this.isShowCV = isShowCV;
	}

	public void setShowHarpaCrista(boolean isShowHarpaCrista) {
		this.isShowHarpaCrista = isShowHarpaCrista;
	}

	public boolean isShowResumeBuiderUSA() {
		return isShowResumeBuiderUSA;
	}

	public void setShowResumeBuiderUSA(boolean isShowResumeBuiderUSA) {
		this.isShowResumeBuiderUSA = isShowResumeBuiderUSA;
	}

	public boolean isAtualizarStatusCurso() {
		return atualizarStatusCurso;
	}

	public void setAtualizarStatusCurso(boolean atualizarStatusCurso) {
		this.atualizarStatusCurso = atualizarStatusCurso;
	}

	public boolean isAvaliouCom5Estrelas() {
		return isAvaliouCom5Estrelas;
	}

	public void setAvaliouCom5Estrelas(boolean isAvaliouCom5Estrelas) {
		this.isAvaliouCom5Estrelas = isAvaliouCom5Estrelas;
	}

	public boolean isExibirModalAoSair() {
		return isExibirModalAoSair;
	}

	public void setExibirModalAoSair(boolean isExibirModalAoSair) {
		this.isExibirModalAoSair = isExibirModalAoSair;
	}

	/**
	 * load() runs here, so a new instance starts with whatever the last commit to "app_prefs"
	 * left.
	 */
	public AppPreference(Context context) {
		this.context = context;
		load();
	}

	public boolean isFacecardBanner() {
		return isFacecardBanner;
	}

	public void setFacecardBanner(boolean isFacecardBanner) {
		this.isFacecardBanner = isFacecardBanner;
	}

	/**
	 * Returns resumeAtual only if UsuarioDAO still holds a record with that id; otherwise it picks
	 * a replacement, saves it and returns it.
	 */
	public int getResumeAtual() {
		try {
			if (UsuarioDAO.getInstance(context).objetct(resumeAtual) == null) {
				if (UsuarioDAO.getInstance(context).getTotal() == 0) {
					// With no records at all, a new one is created through Usuario.addNewResumo,
					// so an id is always available.
					resumeAtual = Usuario.addNewResumo(context).getId();
					save();
				} else {
					// Otherwise the first entry of list("N") is taken. For example, if stored id 7
					// has no record and the first listed id is 3, resumeAtual becomes 3 and is
					// saved.
					resumeAtual = UsuarioDAO.getInstance(context)
							.list("N").get(0)
							.getId();
					save();
				}

			}
		} catch (Exception e) {
			// A diagnostic with the SDK level and device name is sent only when Util.isOnline
			// reports a connection. The same fallback then runs outside the try, so an exception
			// there reaches the caller.
			if (Util.isOnline(context)) {
				String java = "versao: "
						+ Build.VERSION.SDK_INT + "  || "
						+ Util.getDeviceName();
				String log = "Erro ao obter usuario atual: " + e.getMessage()
						+ " ## " + java;
				Util.enviarEmailServidor(context, log, java);
			}

			if (UsuarioDAO.getInstance(context).getTotal() == 0) {
				resumeAtual = Usuario.addNewResumo(context).getId();
				save();
			} else {
				resumeAtual = UsuarioDAO.getInstance(context)
						.list("N").get(0).getId();
				save();
			}
		}
		return resumeAtual;
	}

	public void setResumeAtual(int resumeAtual) {
		this.resumeAtual = resumeAtual;
	}

	public void load() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

		this.qtd_compartilhamento_whats = prefs.getInt(
				"qtd_compartilhamento_whats", 0);
		this.hideDialogCvEuropeu = prefs
				.getBoolean("hideDialogCvEuropeu", false);
		this.imeiGerado = prefs.getString("imeiGerado", null);
		this.isShowHarpaCrista = prefs
				.getBoolean("isShowHarpaCrista", false);
		this.isShowCV = prefs.getBoolean("isShowCV", false);
		resumeAtual = prefs.getInt("resumeAtual", 1);
		this.isShowResumeBuiderUSA = prefs.getBoolean("isShowResumeBuiderUSA",
				false);
		this.atualizarStatusCurso = prefs.getBoolean("atualizarStatusCurso",
				false);

		this.isAvaliouCom5Estrelas = prefs.getBoolean("isAvaliouCom5Estrelas",
				false);
		this.isExibirModalAoSair = prefs.getBoolean("isExibirModalAoSair",
				false);

		// Unlike the other flags, isFacecardBanner defaults to true when the key is absent.
		setFacecardBanner(prefs.getBoolean("isFacecardBanner", true));
	}

	public void save() {
		// The preferences object is fetched again from the context here rather than reusing the
		// prefs field.
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("qtd_compartilhamento_whats",
				getQtd_compartilhamento_whats());
		editor.putBoolean("hideDialogCvEuropeu", ishideDialogCvEuropeu());
		editor.putString("imeiGerado", getImeiGerado());
		editor.putBoolean("isShowHarpaCrista", isShowHarpaCrista());
		editor.putBoolean("isShowCV", isShowCV);
		// getResumeAtual() may itself call save() when the stored id has no record. That nested
		// call commits the corrected id first, and this editor then writes the same id again.
		editor.putInt("resumeAtual", getResumeAtual());
		editor.putBoolean("isShowResumeBuiderUSA", isShowResumeBuiderUSA);
		editor.putBoolean("atualizarStatusCurso", isAtualizarStatusCurso());
		editor.putBoolean("isAvaliouCom5Estrelas", isAvaliouCom5Estrelas());
		editor.putBoolean("isExibirModalAoSair", isExibirModalAoSair());
		editor.putBoolean("isFacecardBanner", isFacecardBanner());
		// commit() writes synchronously, so a load() right after sees these values.
		editor.commit();
	}

	/**
	 * Writes defaults for most keys and leaves imeiGerado untouched. Apart from the share count
	 * and the dialog flag, the in-memory fields keep their current values until load() is called.
	 */
	public void clear() {
		prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("qtd_compartilhamento_whats", 0);
		editor.putBoolean("hideDialogCvEuropeu", false);
		editor.putBoolean("isShowHarpaCrista", false);
		editor.putBoolean("isShowCV", false);
		editor.putInt("editor", 1);
		editor.putBoolean("isShowResumeBuiderUSA", false);
		editor.putBoolean("atualizarStatusCurso", false);
		editor.putBoolean("isAvaliouCom5Estrelas", false);
		editor.putBoolean("isExibirModalAoSair", false);
		editor.putBoolean("isFacecardBanner", false);
		setQtd_compartilhamento_whats(0);
		sethideDialogCvEuropeu(false);
		editor.commit();
	}

	@Override
	public String toString() {
		return "AppPreference{" +
				"qtd_compartilhamento_whats=" + qtd_compartilhamento_whats +
				", hideDialogCvEuropeu=" + hideDialogCvEuropeu +
				", imeiGerado='" + imeiGerado + '\'' +
				'}';
	}
}
