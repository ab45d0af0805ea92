/*
 * Builds a display field above a four-by-three grid of keys. Each key press passes the new text to
 * set, which updates valueS, value and the display together. Digit and point keys append to the
 * text, and C empties it, as clear does from code.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;

/** Digit keys that type a number: valueS is the text typed, value its number. */
public final class Keypad extends JPanel {

   public Keypad(final int fontSize, final boolean integersOnly, final Insets margin, final Insets padding) {
      super(new BorderLayout());
      setBorder(BorderFactory.createEmptyBorder(padding.top, padding.left, padding.bottom, padding.right));
      final Font font=new Font(null, Font.PLAIN, fontSize);
      // The field cannot be edited, so text comes only from the keys.
      display.setEditable(false);
      display.setFont(font);
      add(display, BorderLayout.NORTH);
      final JPanel keys=new JPanel(new GridLayout(4, 3));
      for(final String k : new String[]{"7", "8", "9", "4", "5", "6", "1", "2", "3", "0", ".", "C"}) {
         final JButton b=new JButton(k);
         b.setFont(font);
         b.setMargin(margin);
         // The keys never take focus, so pressing one leaves focus where it was.
         b.setFocusable(false);
         // With integersOnly the point key is disabled, so only whole numbers can be typed.
         b.setEnabled(!integersOnly || !k.equals("."));
         b.addActionListener(e -> set(k.equals("C")?"":valueS+k));
         keys.add(b);
      }
      add(keys);
   }

   public final void clear() {
      set("");
   }

   private void set(final String s) {
      valueS=s;
      // Text that is not a number, such as empty, "." or "1..2", gives value 0, while "12.5" gives
      // 12.5.
      value=Validators.correctDouble(s)?Numbers.parseDouble(s):0;
      display.setText(s);
   }

   public String valueS="";
   public double value;
   private final JTextField display=new JTextField();
}
