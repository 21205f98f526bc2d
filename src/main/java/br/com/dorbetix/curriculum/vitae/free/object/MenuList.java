/*
 * Holds what one menu row needs: an id, a main and a sub description, two int icon values, a
 * status flag and a requerido flag. Each field has a getter and a setter. A nested Status class
 * groups int constants for check states. The class is not Serializable, unlike the record classes
 * in this package.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

public class MenuList {
	
	private int id;
	private String descricao;
	private String subDescricao;
	private int iconMenu;
	private int iconStatus;
	private boolean status;
    private boolean requerido;
	
	/**
	 * In the six-argument form, requerido always starts false; use the seven-argument constructor
	 * or setRequerido to mark a row as requerido.
	 */
	public MenuList(int id, String descricao, String subDescricao,
			int iconMenu, int iconStatus, boolean status) {
		this.id = id;
		this.descricao = descricao;
		this.subDescricao = subDescricao;
		this.iconMenu = iconMenu;
		this.iconStatus = iconStatus;
        this.status = status;
        this.requerido = false;
	}

    /**
     * Works the same as the six-argument constructor but takes requerido explicitly.
     */
    public MenuList(int id, String descricao, String subDescricao,
                    int iconMenu, int iconStatus, boolean status, boolean requerido) {
        this.id = id;
        this.descricao = descricao;
        this.subDescricao = subDescricao;
        this.iconMenu = iconMenu;
        this.iconStatus = iconStatus;
        this.status = status;
        this.requerido = requerido;
    }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSubDescricao() {
		return subDescricao;
	}
	
	public boolean isStatus() {
		return status;
	}

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }

    public void setStatus(boolean status) {
		this.status = status;
	}

	public void setSubDescricao(String subDescricao) {
		this.subDescricao = subDescricao;
	}

	public int getIconMenu() {
		return iconMenu;
	}

	public void setIconMenu(int iconMenu) {
		this.iconMenu = iconMenu;
	}

	public int getIconStatus() {
		return iconStatus;
	}

	public void setIconStatus(int iconStatus) {
		this.iconStatus = iconStatus;
	}

	/**
	 * requerido is not part of this text, so two rows that differ only in that flag print the
	 * same.
	 */
	@Override
	public String toString() {
		return "MenuList [id=" + id + ", descricao=" + descricao
				+ ", subDescricao=" + subDescricao + ", iconMenu=" + iconMenu
				+ ", iconStatus=" + iconStatus + ", status=" + status + "]";
	}
	
	/**
	 * Final holder of three distinct int codes: CHECK_TRUE is 1, CHECK_FALSE is 2 and CHECK_NOT is
	 * 3. It has no fields or methods of its own, so the codes are referenced as
	 * MenuList.Status.CHECK_TRUE and so on.
	 */
	public static final class Status{
        public static final int CHECK_FALSE = 2;
        public static final int CHECK_TRUE = 1;
		public static final int CHECK_NOT = 3;
	}
}
