package br.com.dorbetix.curriculum.vitae.free.object;

/**
 * One entry of the app menu: its icon and title, the icon on the right, the title of the group it
 * starts (empty when it starts none) and the number shown in its badge (0 shows none).
 */
public class MenuItemApp {

    private int icon;
    private String titulo;
    private int iconRight;
    private String tituloGrupo;
    private int badge;

    /**
     * A null tituloGrupo is stored as "", so getTituloGrupo never returns null.
     */
    public MenuItemApp(int icon, String titulo, int iconRight, String tituloGrupo, int badge) {
        this.icon = icon;
        this.titulo = titulo;
        this.iconRight = iconRight;
        this.tituloGrupo = tituloGrupo == null ? "" : tituloGrupo;
        this.badge = badge;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTituloGrupo() {
        return tituloGrupo;
    }

    public int getBadge() {
        return badge;
    }
}
