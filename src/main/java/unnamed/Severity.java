/*
 * Two levels a message can have, as enum constants.
 */
package unnamed;

public enum Severity {
   eroare, avertizare
}
