/*
 * Carries an SMS send request and signs it once. sign() stamps a millisecond timestamp and a
 * 10-character nonce, builds an MD5 hex signature from app id, phone, timestamp, nonce and secret,
 * then clears the secret so it does not travel with the request.
 */
package cn.ixvira.entity;

import cn.hutool.core.lang.Dict;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.MD5;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Open API
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class SmsRequest {

    /**
     * AppId
     */
    private String appId;

    /**
     * AppSecret
     */
    private String appSecret;

    /**
     * SMS 签名 ID
     */
    private int sid;

    /**
     * SMS 模板 ID
     */
    private int templateId;

    /**
     * 手机号码
     */
    private String phone;


    /**
     * CallBack 数据
     */
    private Dict data;


    /**
     * Unix 时间戳
     */
    private Long timestamp;


    /**
     * 随机值
     */
    private String nonce;

    /**
     * 签名
     */
    private String sign;


    public SmsRequest sign() {
        // A request that already has a timestamp, nonce or sign, or has no secret, is returned
        // unsigned; only the secret is cleared.
        if (this.timestamp != null || this.nonce != null || this.sign != null || this.appSecret == null) {
            this.appSecret = null;
            return this;
        }

        // 当前时间戳，单位：ms
        this.timestamp = System.currentTimeMillis();
        // 随机值
        this.nonce = RandomUtil.randomString("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 10);

        // 构建签名
        StringBuilder bf = new StringBuilder();
        // Order is fixed as appId, phone, timestamp, nonce, secretKey; a null value is appended as
        // the text null.
        bf.append("appId=").append(this.appId);
        bf.append("&phone=").append(this.phone);
        bf.append("&timestamp=").append(this.timestamp);
        bf.append("&nonce=").append(this.nonce);
        bf.append("&secretKey=").append(this.appSecret);

        this.sign = MD5.create().digestHex(bf.toString());

        // Clearing here also makes any second call take the early return.
        this.appSecret = null;
        return this;
    }

}
