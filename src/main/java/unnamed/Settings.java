package unnamed;

import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * The restaurant's settings, read from conf/settings.properties in the working folder. Each public field is read
 * under its own name; a system property of the same name overrides the file.
 */
public final class Settings {

   private Settings() {
      try(FileReader reader=new FileReader("conf/settings.properties")) {
         properties.load(reader);
      } catch (final IOException e) {
         System.err.println("Lipseste conf/settings.properties: "+e.getMessage());
      }
      try {
         for(final Field f : Settings.class.getFields()) {
            final String v=get(f.getName());
            if(v!=null)
               f.set(this, f.getType()==int.class?Integer.valueOf(v.trim()):f.getType()==boolean.class?Boolean.valueOf(v.trim()):v);
         }
      } catch (final IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   public static synchronized Settings getInstance() {
      if(instance==null)
         instance=new Settings();
      return instance;
   }

   public String get(final String key) {
      return System.getProperty(key, properties.getProperty(key));
   }

   /** The file path of a printer named in the settings as printer.NAME=path, or null. */
   public String printer(final String name) {
      return get("printer."+name.trim());
   }

   private static Settings instance;
   private final Properties properties=new Properties();

   public String dbUrl="jdbc:postgresql://localhost:5432/restaurant", dbUser="postgres", dbPassword="";
   public String printServerUrl, casaServerUrl, serviceUser, servicePassword;
   public int serviceTimeout=30000;
   public int fontSize=14, tableFontSize=14, choiceFontSize=16;
   public String dateFormat="yyyy-MM-dd", dateTimeFormat="yyyy-MM-dd HH:mm:ss";
   public boolean showClientDetails, showClientPhones;
   public String tables="1,2,3,4,5";
}
