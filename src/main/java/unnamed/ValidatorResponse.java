package unnamed;

/** One answer of the bill validator, as it came. */
public record ValidatorResponse(String text) {
}
