/*
 * One sale line with its product, Servire, platouNr, pret_original, pret_redus and quantity,
 * exposed through getters only.
 */
package ro.prinezo.android.foodtablet.dao;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class Sales
{
    private int id;
    private Produse id_produs;
    private Servire id_servire;
    private String mod_preparare;
    private int platouNr;
    private double pret_original;
    private double pret_redus;
    private double quantity;
}
