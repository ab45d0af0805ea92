package unnamed;

/** The kitchen tickets of a group of sections print together on the group's printer. */
public final class PrintGroup {

   @Override
   public boolean equals(final Object o) {
      return o instanceof PrintGroup && ((PrintGroup)o).id==id;
   }

   @Override
   public int hashCode() {
      return id;
   }

   public int id;
   public String name, printer;
}
