package ro.prinezo.utils.noarch.url;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

/** One step of an export call chain, read from conf/erp-export.json. */
@Getter
public class UrlConfig
{
    public enum Method
    {
        POST, GET, HEAD
    }

    private String name;
    private String url;
    private Method method = Method.POST;
    private String useHeadersFrom;
    private Map<String, String> requestHeaders = new HashMap<>();
    private Map<String, String> headersRewriteRules = new HashMap<>();
}
