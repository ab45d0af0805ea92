/*
 * Starts the program. It first builds and shows the main window on the Swing event thread, with
 * one tab per panel. It then registers the print and cash-register services with the addresses,
 * user and timeout from Settings. The sales export thread starts only when conf/erp-export.json
 * exists, and readConfigs turns that file's JSON into a Configs object with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ro.atreides.restaurant.gui.ModificationsPanel;
import ro.atreides.restaurant.gui.OrdineServirePanel;
import ro.atreides.restaurant.gui.ProductiePanel;
import ro.atreides.restaurant.gui.RaportProductiePanel;
import ro.atreides.restaurant.gui.TablesNoPanel;
import ro.atreides.restaurant.modules.erpsapbyrpss.Configs;
import ro.prinezo.android.gsoncasaserver.RealImplCasaGSONServer;
import ro.prinezo.android.printserver.RealImplPrintServer;

/** Starts the restaurant program: its main window, the tablets' print and cash-register services, and the ERP export. */
public final class Restaurant {

   public static void main(final String[] args) throws Exception {
      // invokeAndWait blocks until the window is built, so GuiUtils.mainFrame is set before the
      // services start; an exception inside the block comes out of main.
      SwingUtilities.invokeAndWait(() -> {
         GuiUtils.mainFrame=new JFrame("Restaurant");
         final JTabbedPane tabs=new JTabbedPane();
         // Each panel's getName() becomes its tab title, and the tabs keep this order.
         for(final JPanel p : new JPanel[]{new TablesNoPanel(), new ModificationsPanel(), new ProductiePanel(), new RaportProductiePanel(),
                                           new OrdineServirePanel()})
            tabs.addTab(p.getName(), p);
         GuiUtils.mainFrame.add(tabs);
         GuiUtils.mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         GuiUtils.mainFrame.setSize(1000, 700);
         GuiUtils.mainFrame.setVisible(true);
      });
      final Settings s=Settings.getInstance();
      RealImplPrintServer.getFirstInstance(s.printServerUrl, s.serviceUser, s.servicePassword, s.serviceTimeout);
      RealImplCasaGSONServer.getFirstInstance(s.casaServerUrl, s.serviceUser, s.servicePassword, s.serviceTimeout);
      final File erp=new File("conf/erp-export.json");
      // Without the file, no export runs; a file Gson cannot parse throws from main after the
      // window is already shown.
      if(erp.exists())
         new SalesExportThread(new StoreExportConfig(readConfigs(erp))).start();
   }

   /**
    * try-with-resources closes the reader even when parsing fails; Gson gives null for an empty
    * file.
    */
   static Configs readConfigs(final File file) throws IOException {
      try(FileReader reader=new FileReader(file)) {
         return new Gson().fromJson(reader, Configs.class);
      }
   }
}
