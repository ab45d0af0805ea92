/*
 * Runs an endless background cycle that, every 30 seconds, reads order settlement events newer
 * than the stored last settlement and collects their distinct order ids and latest creation time.
 * For every configured alias it builds batches keyed by ERP store code, then sends each non-empty
 * batch through that alias's configured chain of HTTP calls. Earlier calls in the chain can feed
 * headers to later ones, and the POST response sets a status on each order. The stored last
 * settlement moves forward to the latest creation time only when at least one batch had orders and
 * every such batch finished its whole chain.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.atreides.restaurant.base.globalevents.GlobalEventFilters;
import ro.atreides.restaurant.base.globalevents.GlobalEventResultItem;
import ro.atreides.restaurant.base.globalevents.GlobalEventTopicEnum;
import ro.atreides.restaurant.logic.RestLogic;
import ro.atreides.restaurant.modules.erpsapbyrpss.Configs;
import ro.atreides.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;
import ro.atreides.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportResultBean;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import ro.prinezo.utils.noarch.url.UrlConfig;

final class SalesExportThread extends Thread {
    /**
     * Supplies the configuration and batch building; assigned once in the constructor and read on
     * every cycle.
     */
    private StoreExportConfig exporter;

    SalesExportThread(StoreExportConfig exporter){
        this.exporter = exporter;
    }

    @Override
    public final void run(){
        // The loop never exits; an interrupt is swallowed and only cuts the current sleep short.
        while (true){
            try {
                Thread.sleep(1000 * 30);
            } catch (InterruptedException ignored) {

            }
            try {
                Map<String, Object> notification = new HashMap<>();
                // Holding "max" in a map lets the lambdas replace it; it starts at
                // ExportLimits.getMax() and only ever moves later.
                notification.put("max", ExportLimits.getMax());
                // Synchronized because the lambda passed to executeAsync fills it while this
                // thread reads it afterward; LinkedHashMap keeps aliases in insertion order.
                Map<String, Map<String, ErpSapByRpssExportBatch>> batches = Collections.synchronizedMap(
                        new LinkedHashMap<>());
                GlobalEventRepository globalEvents = GlobalEventRepository.getInstance();
                GlobalEventTopicEnum topic = GlobalEventTopicEnum.ORDER;
                AsyncExecutor.executeAsync(() -> {
                    Timestamp last = globalEvents.getLastSettlement(topic);
                    List<GlobalEventResultItem> settles = globalEvents.getSettlements(topic, last);
                    // Events without filters are skipped, and the set drops duplicate order ids.
                    Set<Integer> orderIds = settles.stream().map(GlobalEventResultItem::getFilters).filter(
                            f -> f != null).map(GlobalEventFilters::getOrderid).collect(Collectors.toSet());
                    settles.forEach(item -> {
                        Timestamp createdAt = item.getCreateAt();
                        Timestamp max = (Timestamp) notification.get("max");
                        // If max is 10:00 and an event was created at 10:05, max becomes 10:05; an
                        // event at 09:50 leaves it at 10:00.
                        if (createdAt.after(max)) {
                            max = createdAt;
                        }
                        notification.put("max", max);
                    });

                    try {
                        for (String alias : this.exporter.config.getExportSalesUrlsPerAlias().keySet()) {
                            List<Integer> vatValues = this.exporter.config.getPossibleVatValuesPerAlias().get(alias);
                            batches.put(alias, this.exporter.buildBatches(
                                    alias, new ArrayList<>(orderIds), this.exporter.config.getStore(), vatValues));
                        }

                    } catch (OrderIdNotFoundException e) {
                        Logger.logError(this, "ORDER ID NOT FOUND " + e.getMessage() +
                                        " . Last settlement " + last + " for topic " + topic.name()
                                        + " order id list " + orderIds);
                        // Clearing every alias means no batch is exported, so the stored last
                        // settlement is left unchanged this cycle.
                        batches.clear();
                        e.printStackTrace();
                    }
                });

                boolean exported = false;
                Set<String> stillRunning = new HashSet<>();
                for (String alias : batches.keySet()) {
                    if (exportBatches(batches, stillRunning, alias, this.exporter.config.getStore())) {
                        exported = true;
                    }
                }
                // A key still here means that batch's call chain failed, so the cycle ends without
                // advancing the last settlement.
                if (stillRunning.size() > 0) {
                    Logger.logWarning(this, "Nu am putut exporta sales pt alias_pos [] : " + stillRunning);
                    continue;
                }
                // Advancing happens only when some batch actually had orders; a cycle with only
                // empty batches leaves the timestamp alone.
                if (exported) {
                    AsyncExecutor.execute(() -> {
                        Timestamp maxAdd = (Timestamp) notification.get("max");
                        globalEvents.updateLastSettlement(
                                topic, maxAdd);
                    });
                }
            }catch (Throwable t){
                Logger.logError(this, t);
            }
        }
    }

    private boolean exportBatches(Map<String, Map<String, ErpSapByRpssExportBatch>> storeBatches,
                                  Set<String> stillRunning, String aliasPos, String store) {
        // Batches for one alias, keyed by ERP store code.
        Map<String, ErpSapByRpssExportBatch> byErpCode = storeBatches.get(aliasPos);
        boolean exported = false;
        for (String erpStoreCode : byErpCode.keySet()) {
            ErpSapByRpssExportBatch batch = byErpCode.get(erpStoreCode);
            // Empty batches make no calls and are never marked as running, so they cannot block
            // the settlement update.
            if (batch.getOrders().size() <= 0) {
                continue;
            }
            exported = true;
            // Alias "pos1" with ERP code "S01" gives the key "pos1_S01".
            String uniqueKey = aliasPos + "_" + erpStoreCode;
            stillRunning.add(uniqueKey);
            // Each send gets a fresh random session id, so a retry in a later cycle carries a
            // different one.
            batch.setSessionId(UUID.randomUUID());
            Logger.logDebugVerbose(this, "BATCH : "
                    + JsonEncoder.toJson(batch, Configs.gsonDateFormat));

            try {
                Map<String, Map<String, String>> generatedRespHeaders = new HashMap<>();
                Map<String, Map<String, String>> receivedRespHeaders = new HashMap<>();
                // Calls run in configured order, so a call can only reuse headers from calls
                // earlier in the chain.
                for (UrlConfig urlConfig : this.exporter.config.getExportSalesUrlsPerAlias().get(aliasPos).getCallChain()) {
                    String url = AlephFormatter.str(urlConfig.getUrl()).arg("store", store).fmt();
                    Map <String, String> requestHeaders =  urlConfig.getRequestHeaders();
                    Map<String, String> sendHeaders = new HashMap<>();
                    sendHeaders.putAll(requestHeaders);
                    // The stored map is the same object later merges write into, so calls naming
                    // this one also see its merged and rewritten headers.
                    generatedRespHeaders.put(urlConfig.getName(), sendHeaders);
                    String useHeaders = urlConfig.getUseHeadersFrom();
                    // Generated headers are merged first and received ones second, so on a
                    // clashing name the received value wins.
                    if (Validators.correctString(useHeaders)) {
                        Map<String, String> belongingToGeneratedMap = generatedRespHeaders.get(useHeaders);
                        if (belongingToGeneratedMap != null) {
                            sendHeaders.putAll(belongingToGeneratedMap);
                        }
                        Map<String, String> belongingToReceivedMap = receivedRespHeaders.get(useHeaders);
                        if (belongingToReceivedMap != null) {
                            sendHeaders.putAll(belongingToReceivedMap);
                        }
                    }
                    switch (urlConfig.getMethod()) {
                        case POST:
                            Map<String, String> headerNamesRules = urlConfig.getHeadersRewriteRules();
                            // A rule mapping "X-Token" to "Authorization" copies the value under
                            // the new name and keeps the old key; a null target removes the
                            // header; an absent source header maps the new name to null.
                            for (String oldName : headerNamesRules.keySet()) {
                                String newName = headerNamesRules.get(oldName);
                                if (newName != null) {
                                    String oldValue = sendHeaders.get(oldName);
                                    sendHeaders.put(newName, oldValue);
                                } else {
                                    sendHeaders.remove(oldName);
                                }
                            }
                            StringBuffer response = new StringBuffer();
                            RequestSender.send(batch, url, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.toPattern(),
                                    sendHeaders, response, 300000L);
                            // The POST response body must be a JSON array of result beans.
                            Type erpListType = new ExportResultListType().getType();
                            List<ErpSapByRpssExportResultBean> exportResultBeanList = JsonDecoder.fromJson(
                                    response.toString(), erpListType);
                            for (ErpSapByRpssExportResultBean bean : exportResultBeanList) {
                                switch (bean.getStatus()) {
                                    case OK:
                                        // A non-numeric order id makes parseInt throw, which
                                        // escapes to the outer catch and skips the settlement
                                        // update.
                                        RestLogic.getOrderService().setOrderStatus(
                                                Integer.parseInt(bean.getDeverorderid()), "OK");
                                        break;
                                    case FAIL:
                                        RestLogic.getOrderService().setOrderStatus(
                                                Integer.parseInt(bean.getDeverorderid()), bean.getMessage());
                                        break;
                                }
                            }
                            break;
                        case GET:
                        case HEAD:
                            Map<String, String> header = new HashMap<>();
                            RequestSender.fetchResponseHeaders(url, sendHeaders, header, urlConfig.getMethod().name());
                            // Stored under this call's name so a later call's useHeadersFrom can
                            // pull these response headers.
                            receivedRespHeaders.put(urlConfig.getName(), header);
                            break;
                    }
                }
                // Reached only when every call in the chain completed without an IOException.
                stillRunning.remove(uniqueKey);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return exported;
    }
}
