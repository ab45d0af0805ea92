package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ApplicationControl {

   /** Starts the program again with the same command, then ends this one. */
   public static void restartApplication() {
      final ProcessHandle.Info info=ProcessHandle.current().info();
      final List<String> command=new ArrayList<String>();
      command.add(info.command().orElse("java"));
      command.addAll(List.of(info.arguments().orElse(new String[0])));
      try {
         new ProcessBuilder(command).inheritIO().start();
      } catch (final java.io.IOException e) {
         e.printStackTrace();
      }
      System.exit(0);
   }
}
