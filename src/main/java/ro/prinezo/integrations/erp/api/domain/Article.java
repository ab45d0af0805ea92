package ro.prinezo.integrations.erp.api.domain;

import lombok.Getter;

/** An article of the ERP's catalogue. */
@Getter
public class Article
{
    private String productName;
}
