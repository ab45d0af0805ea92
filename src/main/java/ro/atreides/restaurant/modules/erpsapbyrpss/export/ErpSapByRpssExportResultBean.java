package ro.atreides.restaurant.modules.erpsapbyrpss.export;

import lombok.Getter;

/** The ERP's answer for one exported order. */
@Getter
public final class ErpSapByRpssExportResultBean {
    public enum Status {
        OK, FAIL
    }

    private String deverorderid;
    private Status status;
    private String message;
}
