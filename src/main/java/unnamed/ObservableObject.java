/*
 * Keeps a copy-on-write list of listeners for each code in a concurrent map. Listeners can
 * therefore be added while another thread notifies. A notification runs on the notifying thread
 * over a snapshot of the list.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands each value notified under a code to the listeners added for that code. */
public class ObservableObject {

   public final void addObjectListener(final Consumer<Object> listener, final int code) {
      listeners.computeIfAbsent(code, c -> new CopyOnWriteArrayList<Consumer<Object>>()).add(listener);
   }

   public final void notifyObjectListeners(final int code, final Object value) {
      // A code with no listeners does nothing. Listeners run in the order they were added, and an
      // exception from one stops the rest.
      for(final Consumer<Object> l : listeners.getOrDefault(code, List.of()))
         l.accept(value);
   }

   public final void notifyListeners(final int code) {
      // The listeners receive null as the value.
      notifyObjectListeners(code, null);
   }

   private final Map<Integer,List<Consumer<Object>>> listeners=new ConcurrentHashMap<Integer,List<Consumer<Object>>>();
}
