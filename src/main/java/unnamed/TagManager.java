/*
 * A shared single instance holding the database connector; each getTagsImpl call builds a new
 * TagsImpl over the connector's connection.
 */
package unnamed;

import java.sql.SQLException;

import ro.atreides.utils.tags.db.TagsImpl;

public final class TagManager {

   public static TagManager getInstance() {
      return instance;
   }

   public TagsImpl getTagsImpl() throws SQLException {
      return new TagsImpl(db.connection());
   }

   public final DatabaseConnector db=DatabaseConnector.getInstance();
   private static final TagManager instance=new TagManager();
}
