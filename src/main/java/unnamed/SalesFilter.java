package unnamed;

/** Criteria for an order's sales: none set means every line. */
public final class SalesFilter {
}
