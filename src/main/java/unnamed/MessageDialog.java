/*
 * Shows a message box with no owner: eroare as an error, anything else as information.
 */
package unnamed;

import javax.swing.JOptionPane;

public final class MessageDialog {

   public static void show(final String title, final String message, final MessageType type) {
      JOptionPane.showMessageDialog(null, message, title, type==MessageType.eroare?JOptionPane.ERROR_MESSAGE:JOptionPane.INFORMATION_MESSAGE);
   }
}
