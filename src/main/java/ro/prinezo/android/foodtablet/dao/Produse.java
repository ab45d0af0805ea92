package ro.prinezo.android.foodtablet.dao;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class Produse
{
    private String cod_extern;
    private Categorie id_categorie;
}
