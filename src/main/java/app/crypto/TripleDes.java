package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDes {
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * 解密（字符串）
     *
     * @param keyStr 秘钥
     * @param dataStr 需要解密的密文
     * @param ivStr 初始向量
     * @return 解密后的明文
     */
    public static String decryptString(String keyStr, String dataStr, String ivStr) {
        String decryptedString = null;
        try {
            byte[] decryptedData = decryptBytes(keyStr, StringCodec.decode(dataStr), ivStr);
            decryptedString = new String(decryptedData);
        } catch (Exception e) {
        }
        return decryptedString;
    }

    /**
     * 解密（字节）
     *
     * @param keyStr 秘钥
     * @param data 需要解密的密文
     * @param ivStr 初始向量
     * @return 解密后的明文
     */
    public static byte[] decryptBytes(String keyStr, byte[] data, String ivStr) {
        byte[] decryptedData = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "DESede");
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            byte[] iv = CipherIv.toIvBytes(c, ivStr);
            IvParameterSpec ivSpecDec = new IvParameterSpec(iv);
            c.init(Cipher.DECRYPT_MODE, key, ivSpecDec);
            decryptedData = c.doFinal(data);
        } catch (Exception e) {
        }
        return decryptedData;
    }

    /**
     * 加密（字符串）
     *
     * @param keyStr 秘钥
     * @param dataStr 需要加密的明文
     * @param ivStr 向量
     * @return 加密后的密文
     */
    public static String encryptString(String keyStr, String dataStr, String ivStr) {
        String enString = null;
        try {
            byte[] encryptedData = encryptBytes(keyStr, dataStr.getBytes(), ivStr);
            enString = StringCodec.encode(encryptedData);
        } catch (Exception e) {
        }
        return enString;
    }

    /**
     * 加密（字节）
     *
     * @param keyStr 秘钥
     * @param data 需要加密的明文
     * @param ivStr 初始向量
     * @return 加密后的密文
     */
    public static byte[] encryptBytes(String keyStr, byte[] data, String ivStr) {
        byte[] encryptedData = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "DESede");
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            byte[] iv = CipherIv.toIvBytes(c, ivStr);
            IvParameterSpec ivSpecEnc = new IvParameterSpec(iv);
            c.init(Cipher.ENCRYPT_MODE, key, ivSpecEnc);
            encryptedData = c.doFinal(data);
        } catch (Exception e) {
        }
        return encryptedData;
    }
}
