/*
 * Swing helpers, and the main window that BaseDialog uses as the owner of its dialogs.
 */
package unnamed;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JTable;

public final class GuiUtils {

   public static void setupTable(final JTable table, final int fontSize) {
      table.setFont(new Font(null, Font.PLAIN, fontSize));
      // Rows are 10 pixels taller than the font size, so size 20 gives 30.
      table.setRowHeight(fontSize+10);
   }

   /** The restaurant program's main window. */
   public static JFrame mainFrame;
}
