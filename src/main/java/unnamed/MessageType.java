/*
 * The two kinds of message box, eroare and informare.
 */
package unnamed;

public enum MessageType {
   eroare, informare
}
