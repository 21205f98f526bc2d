/*
 * Defines the SQLite table that holds received notifications: its name, the column names, the
 * column list used for queries and the create and drop statements.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.contract;

public class NotificacaoContract {
	public static final String TABLE_NAME = "notificacao";
	public static final String OBJECT_NAME = "notificacao";
	/**
	 * The projection that every NotificacaoDAO query asks for; fromCursor finds each column by
	 * name, so the order here does not affect it.
	 */
	public static String[] columns = {Columns.ID, Columns.TITLE, Columns.MESSAGE, Columns.CATEGORIA, Columns.IMAGE_URL, Columns.TIMESTAMP, Columns.URL, Columns.OPEN,
            Columns.FL_ABERTO, Columns.FL_ARQUIVADO,Columns.SEQUENCIA};
	/**
	 * IF EXISTS keeps the drop from failing when the table was never created.
	 */
	public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	/**
	 * SQLite assigns ID through AUTOINCREMENT; the flags FL_ABERTO and FL_ARQUIVADO are stored as
	 * text, and SEQUENCIA is the only other integer column.
	 */
	public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
			" ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  " +
            Columns.TITLE + " TEXT,  " +
            Columns.MESSAGE + " TEXT,  " +
            Columns.CATEGORIA + " TEXT,  " +
            Columns.IMAGE_URL + " TEXT,  " +
            Columns.TIMESTAMP + " TEXT,  " +
            Columns.URL + " TEXT,  " +
            Columns.OPEN + " TEXT,  " +
			Columns.FL_ABERTO + " TEXT,  " +
            Columns.FL_ARQUIVADO + " TEXT,  "+
            Columns.SEQUENCIA + " INTEGER"+
			")";

	public static final class Columns {

        public static final String ID = "ID";
        public static final String TITLE = "TITLE";
        public static final String MESSAGE = "MESSAGE";
        public static final String CATEGORIA = "CATEGORIA";
        public static final String IMAGE_URL = "IMAGE_URL";
        public static final String TIMESTAMP = "TIMESTAMP";
        public static final String URL = "URL";
        public static final String OPEN = "OPEN";
        public static final String FL_ABERTO = "FL_ABERTO";
        public static final String FL_ARQUIVADO = "FL_ARQUIVADO";
        public static final String SEQUENCIA = "SEQUENCIA";

	}

}
