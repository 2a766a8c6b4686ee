/*
 * Carries the outcome of a pay request: order ids, payment code and method, and a previous
 * subscription token. These sit on top of the result, code, msg, timestamp and err fields that
 * toString reads from ServiceResult. The nested builder gathers five of these fields and copies
 * them through the setters into a new instance when build is called.
 */
package com.talvilin.commonpay.data;

import com.talvilin.commonsdk.data.ServiceResult;

/**
 * Field names keep their snake and mixed case as they stand. When an instance goes through new
 * Gson().toJson, as the Unity bridge does, those names become the JSON keys, so renaming a field
 * changes what the receiver sees.
 */
public class PayResultData extends ServiceResult {
    private String mj_order_id;//订单id
    private String app_order_Id;//唯一id
    private String payment_code;//支付code码
    private String payment;//支付方式
    private String oldSkuToken;//原订阅Token

    public String getOldSkuToken() {
        return oldSkuToken;
    }

    public void setOldSkuToken(String oldSkuToken) {
        this.oldSkuToken = oldSkuToken;
    }

    public String getMj_order_id() {
        return mj_order_id;
    }

    public void setMj_order_id(String mj_order_id) {
        this.mj_order_id = mj_order_id;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Unlike the five fields above, orderId is neither printed by toString nor carried by the
     * builder, so it can only be filled through setOrderId.
     */
    private String orderId;

    public String getApp_order_Id() {
        return app_order_Id;
    }

    public void setApp_order_Id(String app_order_Id) {
        this.app_order_Id = app_order_Id;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }


    @Override
    public String toString() {
        return "PayResultData{" +
            "mj_order_id='" + mj_order_id + '\'' +
            ", app_order_Id='" + app_order_Id + '\'' +
            ", payment_code='" + payment_code + '\'' +
            ", payment='" + payment + '\'' +
            ", oldSkuToken='" + oldSkuToken + '\'' +
            ", result=" + result +
            ", code=" + code +
            ", msg='" + msg + '\'' +
            ", timestamp=" + timestamp +
            ", err=" + err +
            '}';
    }

    /**
     * Each with method stores one value and returns the same builder so calls can be chained, for
     * example aPayResultData().withPayment(p).build().
     */
    public static final class PayResultDataBuilder {
        private String mj_order_id;
        private String app_order_Id;
        private String payment_code;
        private String payment;
        private String oldSkuToken;

        public static PayResultDataBuilder aPayResultData() {
            return new PayResultDataBuilder();
        }

        public PayResultDataBuilder withMj_order_id(String mj_order_id) {
            this.mj_order_id = mj_order_id;
            return this;
        }

        public PayResultDataBuilder withApp_order_Id(String app_order_Id) {
            this.app_order_Id = app_order_Id;
            return this;
        }

        public PayResultDataBuilder withPayment_code(String payment_code) {
            this.payment_code = payment_code;
            return this;
        }

        public PayResultDataBuilder withPayment(String payment) {
            this.payment = payment;
            return this;
        }

        public PayResultDataBuilder withOldSkuToken(String oldSkuToken) {
            this.oldSkuToken = oldSkuToken;
            return this;
        }

        /**
         * Every call makes a fresh PayResultData. Fields never passed to a with method stay null,
         * and orderId plus the inherited fields keep whatever the constructor gives them.
         */
        public PayResultData build() {
            PayResultData payResultData = new PayResultData();
            payResultData.setMj_order_id(mj_order_id);
            payResultData.setApp_order_Id(app_order_Id);
            payResultData.setPayment_code(payment_code);
            payResultData.setPayment(payment);
            payResultData.setOldSkuToken(oldSkuToken);
            return payResultData;
        }
    }
}
