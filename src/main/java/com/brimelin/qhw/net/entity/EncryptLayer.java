/*
 * Envelope that pairs an EncryptType with a Data string. The request constructor serializes a
 * BaseRequest and, for DES, encrypts it with DES_KEY. The response constructor parses an envelope
 * from JSON and, for DES, decrypts Data with the same key.
 */
package com.brimelin.qhw.net.entity;

import com.brimelin.qhw.utils.DesCipher;
import com.brimelin.qhw.utils.GsonUtils;

/**
 * 作用描述  : 加密层实体定义
 */
public class EncryptLayer {
    public static final int ENCRYPT_NONE = 0;
    public static final int ENCRYPT_DES = 1;
    /**
     * Des加密密钥
     */
    private static final String DES_KEY = "CHANGEME";
    /**
     * 加密方式
     */
    private int EncryptType;
    /**
     * 数据，可能是加密了的文本也可能是明文。
     */
    private String Data;

    /**
     * 构造加密层
     *
     * @param baseRequest 需要加密的基类请求实体
     * @param encryptNone 加密方式
     */
    public EncryptLayer(BaseRequest baseRequest, int encryptNone) {
        // For an encryption type other than ENCRYPT_NONE or ENCRYPT_DES neither branch runs, which
        // leaves EncryptType at 0 and Data null.
        if (encryptNone == ENCRYPT_NONE) {
            EncryptType = encryptNone;
            Data = baseRequest.toJson();
        } else if (encryptNone == ENCRYPT_DES) {
            EncryptType = encryptNone;
            Data = DesCipher.encryptString(DES_KEY, baseRequest.toJson());
        }
    }

    /**
     * 解析构造加密层
     *
     * @param response 需要解析的返回字符串
     */
    public EncryptLayer(String response) {
        // An intermediate envelope is parsed first, then its Data is copied or decrypted into this
        // one.
        EncryptLayer encryptLayer = EncryptLayer.fromJson(response);
        if (encryptLayer.getEncryptNone() == ENCRYPT_NONE) {
            this.EncryptType = ENCRYPT_NONE;
            this.Data = encryptLayer.getData();
        } else if (encryptLayer.getEncryptNone() == ENCRYPT_DES) {
            // Set to ENCRYPT_NONE because Data now holds the decrypted plain text, not the value
            // as sent.
            this.EncryptType = ENCRYPT_NONE;
            this.Data = DesCipher.decryptString(DES_KEY, encryptLayer.getData());
        }
    }

    /**
     * 解析Json字符串对象
     */
    public static EncryptLayer fromJson(String jsonString) {
        return GsonUtils.fromJson3(jsonString, EncryptLayer.class);
    }

    /**
     * 获取数据
     */
    public String getData() {
        return this.Data;
    }

    /**
     * 获取加密方法
     */
    public int getEncryptNone() {
        return this.EncryptType;
    }

    /**
     * 转Json字符串
     */
    public String toJson() {
        return GsonUtils.toJson2(this);
    }

}
