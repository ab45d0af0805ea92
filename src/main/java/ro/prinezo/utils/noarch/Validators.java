/*
 * Checks typed text: that it is not blank, or that it parses as a number with a dot or a comma as
 * decimal mark.
 */
package ro.prinezo.utils.noarch;

public final class Validators
{
    public static boolean correctString(String s)
    {
        return s != null && s.trim().length() > 0;
    }

    public static boolean correctDouble(String s)
    {
        try
        {
            Double.parseDouble(s.trim().replace(',', '.'));
            return true;
        }
        catch (RuntimeException e)
        {
            // Null, blank or non-numeric text ends here, since a NullPointerException is also a
            // RuntimeException.
            return false;
        }
    }
}
