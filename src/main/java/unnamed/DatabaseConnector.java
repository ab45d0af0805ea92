/*
 * A JDBC helper. connection() opens or reuses the calling thread's connection, prepare binds the
 * arguments by position, and list and one copy result rows onto objects by reflection. commit,
 * rollback and close act on the thread's connection, and none of the query methods commits. get
 * builds statement holders only for class names given to register earlier on the same connector,
 * so register must run first.
 */
package unnamed;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import ro.prinezo.utils.noarch.Logger;

/**
 * Keeps the calling thread's JDBC connection (auto-commit off) until it is closed or released; the next use opens
 * a new one. Every connector shares the thread's connection, so a commit on one commits the work of all.
 */
public final class DatabaseConnector {

   public static DatabaseConnector getInstance() {
      return instance;
   }

   public static DatabaseConnector create() {
      return new DatabaseConnector();
   }

   public final ConnectionInfo getConnectionInfo() {
      return new ConnectionInfo(Settings.getInstance().dbUrl);
   }

   public final Connection connection() throws SQLException {
      Connection c=current.get();
      if(c==null) {
         // Printing the stack shows which caller made this thread open a new connection.
         if(dumpStackTraceAtNewConnection)
            Thread.dumpStack();
         final Settings s=Settings.getInstance();
         c=DriverManager.getConnection(s.dbUrl, s.dbUser, s.dbPassword);
         // With auto-commit off, writes stay unseen by other connections until this thread
         // commits.
         c.setAutoCommit(false);
         current.set(c);
      }
      return c;
   }

   public final PreparedStatement prepare(final String sql, final Object... args) throws SQLException {
      final PreparedStatement st=connection().prepareStatement(sql);
      // JDBC parameters start at 1, so args[0] binds to the first question mark.
      for(int i=0;i<args.length;i++)
         st.setObject(i+1, args[i]);
      return st;
   }

   /** The rows of a query, each copied into a new object of the type: a column fills the public field of its name. */
   public final <T> Vector<T> list(final Class<T> type, final String sql, final Object... args) throws SQLException {
      final Vector<T> result=new Vector<T>();
      try(ResultSet rs=prepare(sql, args).executeQuery()) {
         final ResultSetMetaData md=rs.getMetaData();
         while(rs.next()) {
            // The type needs a public no-argument constructor; without one the failure comes out
            // as an IllegalStateException.
            final T row=type.getConstructor().newInstance();
            for(int i=1;i<=md.getColumnCount();i++) {
               Object v=rs.getObject(i);
               // A Map row takes every column under its label with the raw JDBC value, with no
               // number conversion.
               if(row instanceof Map) {
                  ((Map)row).put(md.getColumnLabel(i), v);
                  continue;
               }
               // Only public fields are matched, by name without case, and a column with no
               // matching field is dropped.
               for(final Field f : type.getFields()) {
                  if(!f.getName().equalsIgnoreCase(md.getColumnLabel(i)))
                     continue;
                  // Numbers are narrowed to the field: an int or Integer field gets intValue, any
                  // other field except BigDecimal gets doubleValue. For example, a numeric 12.50
                  // put into an int field becomes 12.
                  if(v instanceof Number && f.getType()!=BigDecimal.class)
                     v=f.getType()==int.class||f.getType()==Integer.class?(Object)((Number)v).intValue():(Object)((Number)v).doubleValue();
                  f.set(row, v);
               }
            }
            result.add(row);
         }
      } catch (final ReflectiveOperationException e) {
         // Reflection failures become an unchecked IllegalStateException, so callers declare only
         // SQLException.
         throw new IllegalStateException(e);
      }
      return result;
   }

   public final <T> T one(final Class<T> type, final String sql, final Object... args) throws SQLException {
      final Vector<T> rows=list(type, sql, args);
      // All rows are read and only the first is kept; the result is null when there are none.
      return rows.isEmpty()?null:rows.get(0);
   }

   public final void commit() throws SQLException {
      // Does nothing when this thread has not opened a connection yet.
      final Connection c=current.get();
      if(c!=null)
         c.commit();
   }

   public final void rollback() {
      try {
         final Connection c=current.get();
         if(c!=null)
            c.rollback();
      } catch (final SQLException e) {
         // A failing rollback is logged, not thrown, so callers need no handler for it.
         Logger.logException(this, e);
      }
   }

   public final void close() {
      final Connection c=current.get();
      // The thread's slot is cleared before closing, so even if close fails, the next connection()
      // opens a new connection.
      current.remove();
      try {
         if(c!=null)
            c.close();
      } catch (final SQLException e) {
         Logger.logException(this, e);
      }
   }

   public final void release() {
      close();
   }

   public final void register(final String className, final ConnectionInfo info) {
      // Only the class name is recorded; the ConnectionInfo argument is not kept.
      registered.add(className);
   }

   /** A new statement holder of a registered type, built on the thread's connection; null when not registered. */
   public final Object get(final Class type, final ConnectionInfo info) {
      if(!registered.contains(type.getName()))
         return null;
      try {
         // The type needs a public constructor that takes a Connection; it gets this thread's
         // connection, which is opened if needed.
         return type.getConstructor(Connection.class).newInstance(connection());
      } catch (final ReflectiveOperationException|SQLException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * When true, a stack trace is printed each time a thread opens a connection.
    */
   public static boolean dumpStackTraceAtNewConnection;
   /**
    * Static, so every connector, including those from create(), uses the same per-thread
    * connection.
    */
   private static final ThreadLocal<Connection> current=new ThreadLocal<Connection>();
   private static final DatabaseConnector instance=new DatabaseConnector();
   /**
    * Kept per instance: a name registered on one connector is not seen by another one made with
    * create().
    */
   private final Set<String> registered=ConcurrentHashMap.newKeySet();
}
