/*
 * Order request body whose toString lists its own fields together with the inherited msgId and
 * chanle, for logging.
 */
package com.talvilin.commonpay.data;

/**
 * An order: the game's order id, the item and its price.
 */
public class ReqPayInfoData extends ReqPayBaseData {
    public String app_order_id;
    public String product_id;
    public double amount;
    public String amount_type;

    @Override
    public String toString() {
        // The other inherited fields, such as app_id, token and timestamp, are left out of this
        // text.
        return "ReqPayInfoData{" +
                "app_order_id='" + app_order_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", amount=" + amount +
                ", amount_type='" + amount_type + '\'' +
                ", msgId=" + msgId +
                ", chanle=" + chanle +
                '}';
    }
}
