/*
 * Holds one order's result and can be filled only through Builder, since no setters exist.
 * fromOrderResultInfo copies the trans number, the game's order number and the amount from a
 * VivoPayInfo, and leaves resultCode at its default of 0.
 */
package com.vivo.unionsdk.open;

/** The result of one order as the game is told it. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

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

    /**
     * A null payInfo still yields an object, never null, with every string null and resultCode 0.
     */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        if (payInfo != null) {
            // productPrice takes orderAmount exactly as the pay info holds it at that moment,
            // already scaled if unitConvert has run.
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    /**
     * build returns the one object the Builder keeps filling. Setter calls made after build
     * therefore still change it, and every build call returns that same instance.
     */
    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
