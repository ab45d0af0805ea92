package ro.atreides.ecr.posintegration.posconnect;

import lombok.Getter;
import lombok.ToString;

/** The POS-connect server's answer to a card sale. */
@Getter
@ToString
public final class SaleResponse {
   private boolean cardHostApprovedTransaction;
   private String message;
}
