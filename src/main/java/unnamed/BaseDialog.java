package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/** A modal dialog over the main window. */
public class BaseDialog extends JDialog {

   public BaseDialog(final String title) {
      super(GuiUtils.mainFrame, title, true);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }

   /** Places the dialog at the screen's free width and height divided by the factors: 2, 2 centres it. */
   public final void position(final double x, final double y) {
      final Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
      setLocation((int)((screen.width-getWidth())/x), (int)((screen.height-getHeight())/y));
   }
}
