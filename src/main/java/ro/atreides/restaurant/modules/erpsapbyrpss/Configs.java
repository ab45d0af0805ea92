package ro.atreides.restaurant.modules.erpsapbyrpss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import ro.prinezo.utils.noarch.url.UrlConfig;

/** The ERP export's settings, read from conf/erp-export.json. */
@Getter
public final class Configs {
    public static final String gsonDateFormat = "yyyy-MM-dd'T'HH:mm:ss";

    private String store;
    /** By alias of a point of sale, the calls that export its sales. */
    private Map<String, Export> exportSalesUrlsPerAlias = new LinkedHashMap<>();
    /** By alias, the VAT rates of the lines it exports. */
    private Map<String, List<Integer>> possibleVatValuesPerAlias = new HashMap<>();
    /** By section id, the ERP store code its lines go to; the store's own code for the others. */
    private Map<String, String> erpStoreCodePerSection = new HashMap<>();

    @Getter
    public static final class Export {
        private List<UrlConfig> callChain = new ArrayList<>();
    }
}
