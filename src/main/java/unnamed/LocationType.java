/*
 * A location type known only by its name.
 */
package unnamed;

public record LocationType(String name) {
}
