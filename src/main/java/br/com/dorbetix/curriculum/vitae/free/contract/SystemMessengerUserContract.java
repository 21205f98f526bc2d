/*
 * Schema constants for a message table with a titulo, a mensagem body, a TEXT fl_mensagem and an
 * INTEGER contador. No column links a row to a user id, and CREATE_TABLE fails if the table
 * already exists.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class SystemMessengerUserContract {
    public static final String TABLE_NAME = "system_messenger_user";
    public static final String OBJECT_NAME = "systemMessengerUser";

    public static final class Columns{
        public static final String ID = "id";
        public static final String TITULO = "titulo";
        public static final String MENSAGEM = "mensagem";
        public static final String FL_MENSAGEM = "fl_mensagem";
        public static final String CONTADOR = "contador";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.TITULO, Columns.MENSAGEM,
         Columns.FL_MENSAGEM, Columns.CONTADOR
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  titulo TEXT, mensagem TEXT, fl_mensagem TEXT, contador INTEGER )";

}
