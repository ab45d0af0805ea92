/*
 * A client whose text forms join the comma-separated phones with any separator and add the CAS
 * code when it is set.
 */
package ro.atreides.utils;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class Client {

   /** The client's phone numbers, joined by the separator. */
   public String getTelefoane(final String separator) {
      // Null phones give "", and "a , b" with "; " gives "a; b".
      return phones==null?"":Arrays.stream(phones.split(",")).map(String::trim).collect(Collectors.joining(separator));
   }

   @Override
   public String toString() {
      return name+(casCode!=null?" CAS "+casCode:"");
   }

   public int id;
   public String name, casCode, phones;
   public double discount;
}
