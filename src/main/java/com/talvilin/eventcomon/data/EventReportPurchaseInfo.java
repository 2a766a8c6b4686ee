/*
 * Carries a purchase event. It inherits the base report fields, including the chanle code that
 * selects the platform, and adds amounts, a transaction id and the store type.
 */
package com.talvilin.eventcomon.data;

public class EventReportPurchaseInfo extends EventReportInfo {
    //应用内购买的国际化货币值。币种为基本货币，但无币代。例如 0.99
    public String currencyValue;
    //购买的transaction ID
    public String transactionId;
    //0表示 app Store，1表示 google Store
    public String paymentType;
    public float currencyAmount;
    //商品总货币金额
    public double purchaseAmountValue;

    /**
     * Prints the base fields first, then the purchase fields. The prefix names the base class, so
     * the output alone does not show that this is a purchase.
     */
    @Override
    public String toString() {
        return "EventReportInfo{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", app_id='" + app_id + '\'' +
                ", ip='" + ip + '\'' +
                ", token='" + token + '\'' +
                ", sdkext='" + sdkext + '\'' +
                ", timestamp=" + timestamp +
                ", msgId=" + msgId +
                ", chanle=" + chanle +
                ", currencyValue=" + currencyValue +
                ", transactionId=" + transactionId +
                ", paymentType=" + paymentType +
                ", currencyAmount=" + currencyAmount +
                ", purchaseAmountValue=" + purchaseAmountValue +
                '}';
    }
}
