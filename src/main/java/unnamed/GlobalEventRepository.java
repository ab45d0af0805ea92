/*
 * Tracks which recorded global events of each topic have been handed on. getLastSettlement reads
 * the stored mark, getSettlements lists the events after a moment, and updateLastSettlement
 * inserts or replaces the mark. Storing the newest create_at as the mark makes the next listing
 * start after it. The last two methods commit the thread's shared connection, which also commits
 * any other work pending on it.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import ro.atreides.restaurant.base.globalevents.GlobalEventFilters;
import ro.atreides.restaurant.base.globalevents.GlobalEventResultItem;
import ro.atreides.restaurant.base.globalevents.GlobalEventTopicEnum;

/** The recorded settlements of a topic, and the last one already handed on. */
public final class GlobalEventRepository {

    public static GlobalEventRepository getInstance() {
        return instance;
    }

    /**
     * SneakyThrows rethrows an SQLException unchecked, so callers do not declare it.
     */
    @SneakyThrows
    public Timestamp getLastSettlement(GlobalEventTopicEnum topic) {
        HashMap row = db.one(HashMap.class, "select last from global_event_settlements where topic=?", topic.name());
        // With no stored row the mark is epoch 0 from ExportLimits.getMax(), so every event is
        // listed.
        return row == null ? ExportLimits.getMax() : (Timestamp) row.get("last");
    }

    /** The settlements recorded after the moment, oldest first. */
    @SneakyThrows
    public List<GlobalEventResultItem> getSettlements(GlobalEventTopicEnum topic, Timestamp after) {
        List<GlobalEventResultItem> items = new ArrayList<>();
        // The comparison is strict, so an event stamped exactly at the mark is not listed again.
        for (HashMap row : db.list(HashMap.class, "select order_id, create_at from global_events where topic=? and create_at>?"
                + " order by create_at", topic.name(), after)) {
            // The rows are raw JDBC values, so order_id must come back as an Integer for the cast
            // to succeed.
            items.add(new GlobalEventResultItem((Timestamp) row.get("create_at"), new GlobalEventFilters((Integer) row.get("order_id"))));
        }
        // The commit ends the read transaction on this thread's connection.
        db.commit();
        return items;
    }

    @SneakyThrows
    public void updateLastSettlement(GlobalEventTopicEnum topic, Timestamp last) {
        // on conflict (topic) needs a unique key on topic; a later call replaces the stored mark.
        db.prepare("insert into global_event_settlements(topic, last) values(?,?) on conflict (topic) do update set last=excluded.last",
                topic.name(), last).executeUpdate();
        db.commit();
    }

    private static final GlobalEventRepository instance = new GlobalEventRepository();
    private final DatabaseConnector db = DatabaseConnector.getInstance();
}
