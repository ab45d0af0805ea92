/*
 * Shows the production entries from DataRepository and exports them to a spreadsheet file chosen
 * in a save dialog. The table reloads each time the panel is shown and again before each export.
 * Write failures are logged and reported in a warning dialog.
 */
package ro.atreides.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jxl.write.WriteException;

import ro.prinezo.utils.noarch.Logger;

import unnamed.DataRepository;
import unnamed.Dialogs;
import unnamed.Messages;
import unnamed.ProductionReportExporter;
import unnamed.ReportTableModel;
import unnamed.RowTable;
import unnamed.SheetExporter;

/** The production report tab: the entries, exported to an .xls file that the user names. */
public final class RaportProductiePanel extends JPanel {

   /**
    * Public so that ProductiePanel's entries table uses the same headers.
    */
   public static final String[] columnNames={"Nr", "Produs", "UM", "Cantitate", "Cost unitar", "Cost total"};

   public RaportProductiePanel() {
      super(new BorderLayout());
      setName("Raport productie");
      add(new JScrollPane(table));
      final JButton export=new JButton("Export Excel");
      export.addActionListener(e -> {
         // Reloading before the dialog opens means the export holds the rows as they are at that
         // moment.
         table.refresh();
         final JFileChooser chooser=new JFileChooser();
         // Cancelling or closing the dialog returns without writing anything.
         if(chooser.showSaveDialog(this)!=JFileChooser.APPROVE_OPTION)
            return;
         try {
            // The data written is the table model's row list, the same rows the table shows.
            SheetExporter.write(chooser.getSelectedFile(), table.model.data, new ProductionReportExporter(this));
         } catch (final IOException|WriteException ex) {
            Logger.logException(this, ex);
            Dialogs.showWarning(this, Messages.operatieEsuata, Messages.atentie);
         }
      });
      add(export, BorderLayout.SOUTH);
      addComponentListener(new ComponentAdapter() {
         @Override
         public void componentShown(final ComponentEvent e) {
            table.refresh();
         }
      });
   }

   private final RowTable table=new RowTable(columnNames, new ReportTableModel(), () -> DataRepository.getInstance().getProductionEntries());
}
