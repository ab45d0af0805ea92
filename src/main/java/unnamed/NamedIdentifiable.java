package unnamed;

/** Something found by its lower-case name and its id. */
public interface NamedIdentifiable {
   String getFullNameLowerCase();
   int getId();
}
