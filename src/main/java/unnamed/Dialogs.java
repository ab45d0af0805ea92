/*
 * Short wrappers over JOptionPane for a warning box and a yes/no question.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class Dialogs {

   public static void showWarning(final Component parent, final String message, final String title) {
      JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
   }

   public static boolean confirm(final Component parent, final String message, final String title) {
      // Answering no and closing the dialog both give false.
      return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
   }
}
