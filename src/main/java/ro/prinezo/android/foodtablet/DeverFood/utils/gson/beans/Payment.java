/*
 * A payment's mode, two product lines and sum, exposed through Lombok getters only.
 */
package ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class Payment
{
    private String payMode;
    private String productLine1;
    private String productLine2;
    private double sumAmount;
}
