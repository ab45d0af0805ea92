package unnamed;

/** Where a caller's tickets print: a printer name of the settings. */
public record PrintTarget(String printer) {
}
