package ro.atreides.utils.tags.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** The tags' statements, prepared on the thread's connection. */
public final class TagsImpl {

   public TagsImpl(final Connection c) throws SQLException {
      deleteTag=c.prepareStatement("delete from tags where id=?");
   }

   public final PreparedStatement deleteTag;
}
