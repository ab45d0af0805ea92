package ro.atreides.restaurant.base.globalevents;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** One recorded global event, such as the settlement of an order. */
@Getter
@AllArgsConstructor
public final class GlobalEventResultItem {
    private final Timestamp createAt;
    private final GlobalEventFilters filters;
}
