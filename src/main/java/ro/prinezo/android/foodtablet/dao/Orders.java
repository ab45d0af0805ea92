package ro.prinezo.android.foodtablet.dao;

import lombok.Getter;

/** Sent by the waiters' tablets. */
@Getter
public class Orders
{
    private int id;
    private Users id_user;
    private java.util.Date start_date;
    private boolean protocol;
}
