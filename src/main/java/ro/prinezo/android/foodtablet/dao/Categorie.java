package ro.prinezo.android.foodtablet.dao;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class Categorie
{
    private Sectie id_sectie;
}
