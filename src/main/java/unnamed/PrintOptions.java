package unnamed;

/** Options of a kitchen ticket: none beyond the defaults. */
public final class PrintOptions {
}
