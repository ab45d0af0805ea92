/*
 * Builds a fresh PostgreSQL test database from schema.sql once per test JVM, then points the
 * application's settings, read as system properties, at it, at local print and casa URLs and at
 * one file per printer under a temporary folder. The helpers share the static db connection and
 * dir: sql and value run statements and commit, printed reads what a printer file received, and
 * the Swing helpers find, click and answer components, polling with await until dialogs appear.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Gives the tests their own database, made from schema.sql, printers in a temporary folder, and helpers for windows. */
abstract class TestBase {
   static final Path dir;
   static final DatabaseConnector db=DatabaseConnector.getInstance();

   static {
      try {
         dir=Files.createTempDirectory("restaurant");
         // Connects to the postgres maintenance database, since PostgreSQL cannot drop the
         // database a session is connected to; FORCE ends any sessions still open on
         // restaurant_test.
         try(Connection c=DriverManager.getConnection("jdbc:postgresql://localhost:5432/postgres", "postgres", "")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS restaurant_test WITH (FORCE)");
            c.createStatement().execute("CREATE DATABASE restaurant_test");
         }
         final String url="jdbc:postgresql://localhost:5432/restaurant_test";
         try(Connection c=DriverManager.getConnection(url, "postgres", "")) {
            // The whole schema file is sent in one execute call rather than statement by
            // statement.
            c.createStatement().execute(Files.readString(Path.of("src/main/resources/schema.sql")));
         }
         System.setProperty("dbUrl", url);
         System.setProperty("printServerUrl", "http://localhost:18090/print");
         System.setProperty("casaServerUrl", "http://localhost:18091/casa");
         System.setProperty("serviceUser", "tableta");
         System.setProperty("servicePassword", "secret");
         // Each printer name maps to dir/name.prn, the same path that printed resolves.
         for(final String p : new String[]{"default", "fiscal", "bar", "bucatarie"})
            System.setProperty("printer."+p, dir.resolve(p+".prn").toString());
      } catch (final Exception e) {
         // A failure here leaves the class uninitialized, so every later test using TestBase fails
         // with NoClassDefFoundError.
         throw new ExceptionInInitializerError(e);
      }
   }

   static int sql(final String sql, final Object... args) throws Exception {
      // Commits after each update so the rows persist and the next query starts a new transaction.
      final int n=db.prepare(sql, args).executeUpdate();
      db.commit();
      return n;
   }

   /** The first column of the query's first row, or null. */
   static Object value(final String sql, final Object... args) throws Exception {
      final HashMap row=db.one(HashMap.class, sql, args);
      db.commit();
      return row==null?null:row.values().iterator().next();
   }

   static String printed(final String printer) throws Exception {
      final Path p=dir.resolve(printer+".prn");
      // A missing file means nothing was printed yet and yields the empty string.
      return Files.exists(p)?Files.readString(p):"";
   }

   /** Waits up to ten seconds for the condition. */
   static void await(final Callable<Boolean> condition) throws Exception {
      // 100 polls, each followed by 100 ms of sleep, give about ten seconds plus the time spent in
      // the condition.
      for(int i=0;i<100;i++) {
         if(Boolean.TRUE.equals(condition.call()))
            return;
         Thread.sleep(100);
      }
      fail("asteptat in zadar");
   }

   static void edt(final Runnable r) throws Exception {
      SwingUtilities.invokeAndWait(r);
   }

   static <T extends Component> T find(final Container c, final Class<T> type, final Predicate<T> p) {
      for(final Component child : c.getComponents()) {
         if(type.isInstance(child) && p.test(type.cast(child)))
            return type.cast(child);
         if(child instanceof Container) {
            final T found=find((Container)child, type, p);
            if(found!=null)
               return found;
         }
      }
      return null;
   }

   static void click(final Container c, final String text) throws Exception {
      // If no button has the text, find returns null and the method reference throws
      // NullPointerException on the test thread.
      edt(find(c, AbstractButton.class, x -> text.equals(x.getText()))::doClick);
   }

   /** Clicks a button whose action opens a modal dialog, without waiting. */
   static void clickLater(final Container c, final String text) {
      // invokeLater is used because doClick blocks until the modal dialog closes, and
      // invokeAndWait would block the test thread with it.
      SwingUtilities.invokeLater(find(c, AbstractButton.class, x -> text.equals(x.getText()))::doClick);
   }

   /** The modal dialog that is showing and holds a component of the type. */
   static JDialog dialog(final Class<? extends Component> holding) throws Exception {
      // The one-element array lets the lambda store its result, since it can only capture
      // effectively final locals.
      final JDialog[] found=new JDialog[1];
      await(() -> {
         for(final Window w : Window.getWindows())
            if(w instanceof JDialog && w.isShowing() && find((JDialog)w, holding, x -> true)!=null)
               found[0]=(JDialog)w;
         return found[0]!=null;
      });
      return found[0];
   }

   /** Answers the option pane that is showing with the value. */
   static void answer(final Object value) throws Exception {
      final JOptionPane pane=find(dialog(JOptionPane.class), JOptionPane.class, x -> true);
      edt(() -> {
         // The input value is set first, because setting the value closes the pane's dialog and
         // its caller then reads the input value.
         pane.setInputValue(value);
         pane.setValue(value);
      });
   }
}
