/*
 * Names the three kinds of report as enum constants.
 */
package unnamed;

public enum ReportType {
	RAPORT_CONSUM, RAPORT_INCARCARI, RAPORT_CUMULAT
}
