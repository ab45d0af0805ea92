package ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class SaleUpper
{
    private int idProduct;
    private double price;
    private double quantity;
}
