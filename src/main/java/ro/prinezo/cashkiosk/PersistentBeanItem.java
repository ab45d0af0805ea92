package ro.prinezo.cashkiosk;

import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

/** A client and its bank notes not yet credited, as queue.json keeps them. */
@Getter
@Setter
public class PersistentBeanItem
{
    private ClientBean clientBean;
    private Vector<Double> values;
}
