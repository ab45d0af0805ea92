/*
 * Prints timestamped log lines to standard error; every public method passes its level tag to log.
 * logDebugVerbose prints only when the system property verbose is true. A Throwable passed as the
 * message also has its stack trace printed after the line.
 */
package ro.prinezo.utils.noarch;

/**
 * Writes the program's log lines to the standard error, one line a message, with the level and the class that logs.
 */
public final class Logger
{
    public static void logDebug(Object source, String message)
    {
        log("DEBUG", source, message);
    }

    public static void logDebugVerbose(Object source, String message)
    {
        // Boolean.getBoolean reads a system property, so only -Dverbose=true turns these lines on.
        if (Boolean.getBoolean("verbose"))
        {
            log("VERBOSE", source, message);
        }
    }

    public static void logWarning(Object source, String message)
    {
        log("WARN", source, message);
    }

    public static void logError(Object source, Object error)
    {
        log("ERROR", source, error);
    }

    public static void logException(Object source, Exception e)
    {
        log("ERROR", source, e);
    }

    private static void log(String level, Object source, Object message)
    {
        System.err.println(Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(new java.util.Date()) + " " + level + " "
                + source.getClass().getSimpleName() + ": " + message);
        if (message instanceof Throwable)
        {
            ((Throwable) message).printStackTrace();
        }
    }
}
