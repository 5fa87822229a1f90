/*
 * Holds one payment notification copied from its proto, and maps its numeric product type and pay
 * channel to readable labels.
 */
package com.cloud.im.model.message2;

import com.cloud.im.proto.PbPayment;

public class PaymentInfo {
    public long fromUin;
    public int payChannel;
    public String productId;
    public int productType;
    public String productCurrency;
    public String orderId;
    public double amount;

    /**
     * Instances are created only through fromPayment.
     */
    private PaymentInfo() {}

    /**
     * Copies each proto field unchanged; amount stays a double and is not rounded.
     */
    public static PaymentInfo fromPayment(PbPayment.Payment payment) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.fromUin = payment.getFromUin();
        paymentInfo.payChannel = payment.getPayChannel();
        paymentInfo.productId = payment.getProductId();
        paymentInfo.productType = payment.getProductType();
        paymentInfo.productCurrency = payment.getProductCurrency();
        paymentInfo.orderId = payment.getOrderId();
        paymentInfo.amount = payment.getAmount();
        return paymentInfo;
    }

    /**
     * 1 gives GEM and 2 gives VIP; 0 and any other value give UNKNOWN.
     */
    public String productTypeName() {
        switch (productType) {
            case 1:
                return "GEM";
            case 2:
                return "VIP";
            case 0: // fall through
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Codes 1 through 12 each map to a fixed label, so 5 gives CREDITIN; 0, negative and larger
     * codes give UNKNOWN.
     */
    public String payChannelName() {
        switch (payChannel) {
            case 1:
                return "GOOGLE";
            case 2:
                return "PAYPAL";
            case 3:
                return "APPLE";
            case 4:
                return "DOKY_PAY";
            case 5:
                return "CREDITIN";
            case 6:
                return "PHONEPE";
            case 7:
                return "BANKTRANSFERID";
            case 8:
                return "UPI";
            case 9:
                return "OVO";
            case 10:
                return "BANKTRANSFER";
            case 11:
                return "CREDITID";
            case 12:
                return "GOPAY";
            case 0: // fall through
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Prints the raw numeric codes, not the labels from the name methods.
     */
    @Override
    public String toString() {
        return "Payment{" +
                "fromUin=" + fromUin +
                ", payChannel=" + payChannel +
                ", productId='" + productId + '\'' +
                ", productType=" + productType +
                ", productCurrency='" + productCurrency + '\'' +
                ", orderId='" + orderId + '\'' +
                ", amount=" + amount +
                '}';
    }
}
