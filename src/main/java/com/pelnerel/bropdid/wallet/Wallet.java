/*
 * Abstract key-value wallet. Subclasses supply the storage through get and put, and this class
 * builds two features on top of them. The first stores a generated link secret as JSON under a
 * per-wallet key. The second encrypts a value with DES before put and decrypts it after get. The
 * DES key comes from the wallet key string, so values must be read back with the same wallet key
 * that wrote them.
 */
package com.pelnerel.bropdid.wallet;

import com.google.gson.Gson;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.model.LinkSceret;
import com.lanrotia.idemix.model.SimpleLinkSceret;
import com.lanrotia.jcrypto.util.ByteUtil;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class Wallet {

    public static final String LINK_SECRET = "LinkSecret_";

    /**
     * 创建钱包
     */
    public abstract void createWallet(String walletId, String walletKey);

    public abstract void deleteWallet();

    public abstract String getWalletId();

    public abstract String getWalletKey();

    public abstract String get(String key);

    public abstract void put(String key, String value);

    public abstract List<String> getList(String searchKey);

    public abstract String exportWallet(String exportConfig);

    public abstract void importWallet(String importConfig, String backupPassword);

    /**
     * 生成Link Secret，并保存
     */
    public LinkSceret generateWalletKey() throws CaculateException {
        // The secret is saved under the same key that getGenerateWalletKey reads. Calling this
        // again replaces the stored secret.
        Gson gson = new Gson();
        SimpleLinkSceret linkSceret = new SimpleLinkSceret();
        linkSceret.generate();
        //进行保存 格式为key+钱包ID => LinkSceret
        put(LINK_SECRET + getWalletId(), gson.toJson(linkSceret));
        return linkSceret;
    }

    public LinkSceret getGenerateWalletKey() throws CaculateException {
        // Reads back the JSON written by generateWalletKey and maps it into a SimpleLinkSceret.
        return new Gson().fromJson(get(LINK_SECRET + getWalletId()), SimpleLinkSceret.class);
    }

    /**
     * The stored value is the hex form of the ciphertext. Any exception is caught and only
     * printed, so the caller gets no sign that nothing was written.
     */
    public void putWithDesEncrypt(String key, String content, String walletKey) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
            keyGenerator.init(56);
            keyGenerator.generateKey();
            //从原始密钥数据创建DESKeySpec对象
            byte[] rawKeyData = walletKey.getBytes();
            // DESKeySpec takes only the first 8 bytes, in the platform charset, so "abcdefghij"
            // and "abcdefghXY" give the same key. Fewer than 8 bytes throws, and nothing gets
            // stored.
            DESKeySpec dks = new DESKeySpec(rawKeyData);
            //创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // With PKCS5 padding, the ciphertext is rounded up to the next multiple of 8 bytes: 5
            // bytes of content become 8, and 8 bytes become 16.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            //进行保存密文到数据库
            put(key, ByteUtil.byte2hex(cipher.doFinal(content.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors putWithDesEncrypt, using the same key derivation and cipher settings but in decrypt
     * mode.
     */
    public String getWithDesDecrypt(String key, String walletKey) {
        String hex = get(key);
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
            keyGenerator.init(56);
            keyGenerator.generateKey();
            //从原始密钥数据创建DESKeySpec对象
            byte[] rawKeyData = walletKey.getBytes();
            DESKeySpec dks = new DESKeySpec(rawKeyData);
            //创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            //Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            //解密得到明文
            return new String(cipher.doFinal(ByteUtil.hex2byte(hex)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, such as a wrong key, a short key or bad stored data.
        // Callers cannot tell these cases apart from each other.
        return null;
    }


}
