/*
 * Keeps the generic type List<PersistentBeanItem> for Gson, which erasure would lose.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.cashkiosk.PersistentBeanItem;

public final class ItemListTypeToken extends TypeToken<List<PersistentBeanItem>> {
}
