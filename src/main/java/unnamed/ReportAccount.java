/*
 * A report account's id together with its code and label.
 */
package unnamed;

public final class ReportAccount {
   public int id;
   public String code, label;
}
