/*
 * Builds the ERP export's batches from the database, using the per-section store codes in the
 * Configs it wraps. Orders are handled in list order. For each one it checks that the order
 * exists, then reads its sale lines with product code, name, quantity, price, VAT and section.
 * Only lines whose VAT is in vatValues are kept, and they are grouped into one batch per ERP store
 * code.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import ro.atreides.restaurant.modules.erpsapbyrpss.Configs;
import ro.atreides.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;

/** The ERP export's settings, and the batches it builds from them. */
final class StoreExportConfig {
    final Configs config;

    StoreExportConfig(Configs config) {
        this.config = config;
    }

    /** By ERP store code, the orders' lines whose VAT the alias exports; an order id missing from the database throws. */
    @SneakyThrows(java.sql.SQLException.class)
    Map<String, ErpSapByRpssExportBatch> buildBatches(String alias, List<Integer> orderIds, String store, List<Integer> vatValues)
            throws OrderIdNotFoundException {
        DatabaseConnector db = DatabaseConnector.getInstance();
        Map<String, ErpSapByRpssExportBatch> batches = new LinkedHashMap<>();
        for (Integer id : orderIds) {
            // An unknown id throws at once, so the orders read before it are dropped and no map is
            // returned.
            if (db.one(HashMap.class, "select id from orders where id=?", id) == null) {
                throw new OrderIdNotFoundException(String.valueOf(id));
            }
            for (HashMap<String, Object> line : db.list(HashMap.class, "select p.code, p.name, s.quantity, s.price, p.vat, p.section_id"
                    + " from sales s join products p on p.id=s.product_id where s.order_id=? order by s.id", id)) {
                // A null vatValues skips every line and yields an empty map; contains compares the
                // database's VAT value with equals.
                if (vatValues == null || !vatValues.contains(line.get("vat"))) {
                    continue;
                }
                // The section picks the store code, falling back to the given store, so section 3
                // with no mapping goes to store. Removing section_id keeps it out of the line
                // handed to the batch.
                String code = config.getErpStoreCodePerSection().getOrDefault(String.valueOf(line.remove("section_id")), store);
                // LinkedHashMap keeps store codes in the order first seen, and each batch is
                // created on its first line.
                batches.computeIfAbsent(code, c -> new ErpSapByRpssExportBatch(alias, c)).addLine(id, line);
            }
        }
        // The commit ends the transaction the reads ran in.
        db.commit();
        return batches;
    }
}
