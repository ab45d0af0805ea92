package ro.atreides.restaurant.base.globalevents;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** What a global event is about. */
@Getter
@AllArgsConstructor
public final class GlobalEventFilters {
    private final Integer orderid;
}
