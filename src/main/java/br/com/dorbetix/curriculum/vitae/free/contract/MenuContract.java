/*
 * Holds display labels for five menu entries and an array that lists them in a fixed order:
 * Usuario, Estado Civil, Experiencia Profissional, Qualificacao Profissional, Info Educacional. No
 * table or SQL is defined here.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class MenuContract {
    public static final class Menus{
        public static final String USUARIO = "Usuario";
        public static final String ESTADO_CIVIL = "Estado Civil";
        public static final String EXPERIENCIA_PROFISSIONAL = "Experiencia Profissional";
        public static final String QUALIFICACAO_PROFISSIONAL = "Qualificacao Profissional";
        public static final String INFO_EDUCACIONAL = "Info Educacional";
    }

    public static String[] menus = new String[]{
         Menus.USUARIO, Menus.ESTADO_CIVIL,
         Menus.EXPERIENCIA_PROFISSIONAL,
         Menus.QUALIFICACAO_PROFISSIONAL,
         Menus.INFO_EDUCACIONAL
    };

}
