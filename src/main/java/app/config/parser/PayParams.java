/*
 * Holds the fields of one payment request and converts them to and from a string-keyed map. The
 * map constructor sends each recognised key to its setter and keeps every other non-null pair in
 * extras. toParamMap writes all named fields under their keys and then lays extras over them.
 * applyPayResult copies the channel type and attribute from a BasePay, and setResultCode also
 * rewrites message for codes -1 to -3, so the order in which fields are set matters.
 */
package app.config.parser;

import com.pay.base.BasePay;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import java.util.HashMap;
import java.util.Map;

/**
 * PayParams — 支付参数DTO
 *
 * <p>封装一次支付调用所需的全部参数，可与字符串 Map 互相转换。
 *
 * <p>applyPayResult(pay) 将 BasePay 的 payType / payAttribute 写回本对象。
 *
 * @see BasePay         支付基类
 */
public class PayParams {

    /** 版本号 */
    public int version = 1;

    /** 支付通道类型，由 applyPayResult() 写入 */
    public int payType = 0;

    /** 支付通道属性（默认 -1），由 applyPayResult() 写入 */
    public int payAttribute = -1;

    /** 订单主题 */
    public String subject = "";

    /** 交易金额 */
    public int fee = 0;

    /** 异步回调地址 */
    public String notifyUrl = "";

    /** 同步回调地址 */
    public String returnUrl = "";

    /**
     * 支付结果码，默认 -4。
     * 设为 -1、-2、-3 时会同时写入对应的结果描述。
     */
    public int resultCode = -4;

    /** 订单号 */
    public String orderNo = "";

    /** 支付结果描述（与resultCode对应） */
    public String message = "";

    /** 商品名称 */
    public String productName = "";

    /** 渠道编号 */
    public int channel = 0;

    /** 折扣 */
    public float discount = 0;

    /** 倍率 */
    public float rate = 1;

    /** 附加信息 */
    public String attach = "";

    /** 支付地址 */
    public String payUrl = "";

    /**
     * 附加参数：构造时未识别的键会存入此处，toParamMap() 时一并输出。
     */
    public HashMap<String, String> extras = new HashMap<>();

    /**
     * Leaves every field at its declared default, for example resultCode -4, payAttribute -1 and
     * rate 1.
     */
    public PayParams() {
    }

    /**
     * Walks the map in HashMap iteration order and drops pairs whose key or value is null. Numeric
     * fields go through Integer.parseInt or Float.parseFloat, so a value such as "abc" for one of
     * those keys throws NumberFormatException and ends construction. A null map throws at
     * entrySet.
     */
    public PayParams(HashMap<String, String> stringMap) {
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // 先比较 hashCode，再与解码后的键名比对；未匹配的键存入 extras
            switch (key.hashCode()) {
                case -1349088399:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 201))) {
                        setPayUrl(value);
                        // continue skips putExtra, so a matched key is stored only in its field. A
                        // key whose hash matches but whose equals fails falls through via break
                        // and lands in extras.
                        continue;
                    }
                    break;
                case -1067372129:
                    if (key.equals(StringDecryptKt.decode(new byte[]{}, 221))) {
                        setOrderNo(value);
                        continue;
                    }
                    break;
                case -934964668:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 129))) {
                        setMessage(value);
                        continue;
                    }
                    break;
                case -859355419:
                    if (key.equals(StringDecryptKt.decode(new byte[]{}, 159))) {
                        // Going through the setter can replace message. Because HashMap order is
                        // not fixed, a message entry read before this one is overwritten when the
                        // code is -1, -2 or -3, but kept when read after it.
                        setResultCode(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -787923275:
                    if (key.equals(StringDecryptKt.decode(new byte[]{}, 152))) {
                        setNotifyUrl(value);
                        continue;
                    }
                    break;
                case -787902631:
                    if (key.equals(StringDecryptKt.decode(new byte[]{}, 221))) {
                        setReturnUrl(value);
                        continue;
                    }
                    break;
                case -787406846:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 142))) {
                        setPayType(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -619304987:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 122))) {
                        setChannel(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -516318940:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 84))) {
                        setDiscount(Float.parseFloat(value));
                        continue;
                    }
                    break;
                case -266011147:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 43))) {
                        setAttach(value);
                        continue;
                    }
                    break;
                case 106442723:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 76))) {
                        setSubject(value);
                        continue;
                    }
                    break;
                case 273184065:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 81))) {
                        setRate(Float.parseFloat(value));
                        continue;
                    }
                    break;
                case 722137681:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 154))) {
                        setProductName(value);
                        continue;
                    }
                    break;
                case 1356282241:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 210))) {
                        setFee(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case 1359712126:
                    if (key.equals(StringDecryptKt.decode(new byte[]{}, 21))) {
                        setVersion(Integer.parseInt(value));
                        continue;
                    }
                    break;
                default:
                    break;
            }
            // Reached by keys with no matching case. No case calls a setter for payAttribute, so
            // this constructor never changes it from -1.
            putExtra(key, value);
        }

    }

    /**
     * convert PayParams to map
     *
     * @param pay：PayParams
     */
    public static HashMap<String, String> toParamMap(PayParams pay) {
        // The anonymous subclass fills the map in its instance initializer. String.valueOf on a
        // null String field gives the text "null", while returnUrl, orderNo, productName, attach
        // and payUrl are put as they are and may be null. A null pay throws on the first getter.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}, 74), String.valueOf(pay.getVersion()));
            put(StringDecoder.decode(new byte[]{}, 166), String.valueOf(pay.getPayType()));
            put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(pay.getPayAttribute()));
            put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(pay.getSubject()));
            put(StringDecryptKt.decode(new byte[]{}, 234), String.valueOf(pay.getFee()));
            put(StringDecryptKt.decode(new byte[]{}, 47), String.valueOf(pay.getNotifyUrl()));
            put(StringDecoder.decode(new byte[]{}, 116), pay.getReturnUrl());
            put(StringDecoder.decode(new byte[]{}, 3), String.valueOf(pay.getResultCode()));
            put(StringDecryptKt.decode(new byte[]{}, 68), pay.getOrderNo());
            put(StringDecryptKt.decode(new byte[]{}, 208), String.valueOf(pay.getMessage()));
            put(StringDecoder.decode(new byte[]{}, 105), pay.getProductName());
            put(StringDecryptKt.decode(new byte[]{}, 244), String.valueOf(pay.getChannel()));
            put(StringDecryptKt.decode(new byte[]{}, 222), String.valueOf(pay.getDiscount()));
            put(StringDecoder.decode(new byte[]{}, 248), String.valueOf(pay.getRate()));
            put(StringDecoder.decode(new byte[]{}, 121), pay.getAttach());
            put(StringDecoder.decode(new byte[]{}, 176), pay.getPayUrl());
        }};
        // Extras are added after the named fields, so an extra whose key equals a field's key
        // replaces that field's value. Entries with a null or empty key or a null value are
        // skipped.
        HashMap<String, String> extras = pay.getExtras();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Maps null to "", so toParamMap never writes a null product name.
     */
    public void setProductName(String productName) {
        this.productName = productName == null ? "" : productName;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    /**
     * Stores null unchanged, unlike setOrderNo, so toParamMap may put a null returnUrl into its
     * map.
     */
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Maps null to "" so the orderNo entry written by toParamMap is never null.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo == null ? "" : orderNo;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getMessage() {
        return message;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getFee() {
        return fee;
    }

    public int getChannel() {
        return channel;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes show up in
     * toParamMap and getOrderData.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getPayType() {
        return payType;
    }

    public float getRate() {
        return rate;
    }

    /**
     * Stores null unchanged, and toParamMap then puts it as a null value.
     */
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getSubject() {
        return subject;
    }

    public String getAttach() {
        return attach;
    }

    /**
     * Maps null to "". A later setResultCode with -1, -2 or -3 still replaces whatever this
     * stored.
     */
    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /**
     * Replaces any earlier value for the same key. A null key or value is accepted here, and
     * toParamMap filters it out later.
     */
    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * Stores null unchanged, so toParamMap may write a null attach value.
     */
    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * The only method in this class that writes payAttribute. It overwrites both fields with
     * whatever pay reports, and a null pay throws NullPointerException.
     */
    public void applyPayResult(BasePay pay) {
        this.payType = pay.getPayType();
        this.payAttribute = pay.getPayAttribute();
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * A null subject is written by toParamMap as the text "null", because that entry passes
     * through String.valueOf.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * As with subject, a null value here becomes the text "null" in toParamMap.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }


    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * Stores the code first, then replaces message with a fixed text only for -1, -2 and -3. Any
     * other code, including the default -4 or 0, leaves message as it was, so setResultCode(0)
     * after setMessage("x") keeps "x".
     */
    public void setResultCode(int code) {
        this.resultCode = code;
        switch (code) {

            case -1:
                message = StringDecoder.decode(new byte[]{}, 60);
                break;
            case -2:
                message = StringDecoder.decode(new byte[]{}, 139);
                break;
            case -3:
                message = StringDecryptKt.decode(new byte[]{}, 144);
                break;
            default:
                break;
        }
    }


    /** The order's other fields, as JSON. */
    public String getOrderData() {
        // Builds the JSON from extras alone, so named fields such as orderNo or fee never appear
        // in it, and an empty extras map gives {}.
        return new org.json.JSONObject(extras).toString();
    }
}
