/*
 * Captures the generic type List of ErpSapByRpssExportResultBean so Gson can decode JSON arrays
 * into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.atreides.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportResultBean;

final class ExportResultListType extends TypeToken<List<ErpSapByRpssExportResultBean>> {
}
