/*
 * The only topic constant a global event has: ORDER.
 */
package ro.atreides.restaurant.base.globalevents;

public enum GlobalEventTopicEnum {
    ORDER
}
