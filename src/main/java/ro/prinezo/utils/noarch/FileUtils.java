/*
 * Returns the JVM's working directory, and writes text to a path as UTF-8, creating or replacing
 * the file.
 */
package ro.prinezo.utils.noarch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileUtils
{
    public static String getCurrentDir()
    {
        return System.getProperty("user.dir");
    }

    public static void writeTextToFile(String path, String text) throws IOException
    {
        Files.writeString(Paths.get(path), text);
    }
}
