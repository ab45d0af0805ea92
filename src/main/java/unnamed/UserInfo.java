/*
 * A user's id and name, as plain public fields.
 */
package unnamed;

public final class UserInfo {
   public int id;
   public String name;
}
