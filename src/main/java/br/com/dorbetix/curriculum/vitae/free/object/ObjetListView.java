/*
 * Holds one simple list item: a main and a sub description, an int icon value and a showIcon flag,
 * each with a getter and a setter.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

public class ObjetListView {
	
	private String descricao;
	private String descricao_sub;
	private int icon;
	private boolean showIcon;
	
	public ObjetListView(String descricao, String descricao_sub, int icon,
			boolean showIcon) {
		// Calls Object's constructor, which Java would invoke implicitly anyway; all four fields
		// are then set from the arguments without checks.
		super();
		this.descricao = descricao;
		this.descricao_sub = descricao_sub;
		this.icon = icon;
		this.showIcon = showIcon;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao_sub() {
		return descricao_sub;
	}

	public void setDescricao_sub(String descricao_sub) {
		this.descricao_sub = descricao_sub;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	@Override
	public String toString() {
		// Lists all four fields, with icon shown as its raw int value.
		return "SimpleListView [descricao=" + descricao + ", descricao_sub="
				+ descricao_sub + ", icon=" + icon + ", showIcon=" + showIcon
				+ "]";
	}
	
	
	
}
