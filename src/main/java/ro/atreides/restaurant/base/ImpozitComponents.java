/*
 * Enumerates two constants, BAZA and TVA, with no other data.
 */
package ro.atreides.restaurant.base;

public enum ImpozitComponents {
   BAZA, TVA
}
