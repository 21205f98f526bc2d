/*
 * Holds the three subscription SKU strings as constants so billing code can refer to them by name.
 */
package br.com.dorbetix.curriculum.vitae.free.billingv6;

public class Constants {

    // SUBSCRIPTIONS
    public static final String SKU_DELAROY_MONTHLY = "curriculum_profissional_free_mensal";
    public static final String SKU_DELAROY_THREEMONTH = "curriculum_profissional_free_trimestral";
    public static final String SKU_DELAROY_YEARLY = "curriculum_profissional_free_anual";


}
