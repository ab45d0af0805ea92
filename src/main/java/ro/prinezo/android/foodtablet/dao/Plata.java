package ro.prinezo.android.foodtablet.dao;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class Plata
{
    private String mod_plata;
    private double suma;
}
