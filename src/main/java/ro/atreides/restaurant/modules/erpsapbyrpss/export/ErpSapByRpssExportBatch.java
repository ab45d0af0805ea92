/*
 * Groups exported lines by order under one alias and ERP store code. addLine creates an order on
 * first sight of its id, with deverorderid set to the id as text and an empty lines list. So
 * addLine(7,a), addLine(9,b), addLine(7,c) yields orders [{"7",[a,c]},{"9",[b]}], kept in
 * first-seen order.
 */
package ro.atreides.restaurant.modules.erpsapbyrpss.export;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/** The orders sent to one ERP store code, each with its lines. */
@Getter
public final class ErpSapByRpssExportBatch {
    private final String alias;
    private final String erpStoreCode;
    @Setter
    private UUID sessionId;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /**
     * The index is transient, so Gson leaves it out and only orders is serialized.
     */
    private final transient Map<Integer, Map<String, Object>> ordersById = new HashMap<>();

    public ErpSapByRpssExportBatch(String alias, String erpStoreCode) {
        this.alias = alias;
        this.erpStoreCode = erpStoreCode;
    }

    public void addLine(int orderId, Map<String, Object> line) {
        Map<String, Object> order = ordersById.computeIfAbsent(orderId, id -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("deverorderid", String.valueOf(id));
            o.put("lines", new ArrayList<>());
            orders.add(o);
            return o;
        });
        ((List<Object>) order.get("lines")).add(line);
    }
}
