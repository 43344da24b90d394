package com.vivo.unionsdk.pay;

/** Order fields that the web login hands over for the next web pay page. */
public class PendingOrder {
    private final String transNo;
    private final String cpOrderNo;
    private final String productName;

    public PendingOrder(String transNo, String cpOrderNo, String productName) {
        this.transNo = transNo;
        this.cpOrderNo = cpOrderNo;
        this.productName = productName;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }
}
