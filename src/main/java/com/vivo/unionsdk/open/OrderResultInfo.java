/*
 * Order result that can only be created through Builder or fromOrderResultInfo. The private
 * constructor copies the builder's four fields, and the class exposes only getters.
 * fromOrderResultInfo maps a VivoPayInfo's trans number, CP order number and order amount, and
 * leaves resultCode at 0.
 */
package com.vivo.unionsdk.open;

/**
 * Result of one order as handed to {@link VivoPayCallback}: the SDK's trans number, the game's
 * own order number, the price and the result code.
 */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    /**
     * Copies the builder's values, so changing the builder after build does not affect this
     * object.
     */
    private OrderResultInfo(Builder builder) {
        this.transNo = builder.transNo;
        this.cpOrderNumber = builder.cpOrderNumber;
        this.productPrice = builder.productPrice;
        this.resultCode = builder.resultCode;
    }

    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            // A null pay info returns null rather than an empty result, so callers must check for
            // null.
            return null;
        }
        // resultCode is never set on this builder, so the returned object reads 0.
        return new Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    public static class Builder {
        private String transNo;
        private String cpOrderNumber;
        private String productPrice;
        /**
         * Stays 0 when resultCode is never called on the builder.
         */
        private int resultCode;

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * Each call creates a new object, so one builder can produce several results with
         * different values set between calls.
         */
        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
