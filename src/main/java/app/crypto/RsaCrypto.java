/*
 * Encrypts a string with an RSA public key that arrives as an encoded text string. parsePublicKey
 * decodes that text through StringCodec and builds the key, and encryptRsa then cuts the UTF-8
 * bytes of the content into chunks and encrypts each one on its own. Any failure is logged and
 * gives a null result rather than an exception.
 */
package app.crypto;

import app.log.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密<br>
 */
public class RsaCrypto {

    /**
     * RSA加密 公开密钥 分段加密
     *
     * @param content 要加密的内容
     * @return 结果数据
     */
    public static byte[] encryptRsa(String content, String publicKey) {
        // Stays null when any step in the try block throws, because the catch only logs.
        byte[] encryptedStrBytes = null;
        ByteArrayOutputStream out = null;
        try {

            PublicKey key = parsePublicKey("RSA", publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] byteData = content.getBytes("UTF-8");
            // The cipher's block size sets the largest chunk. If it returned 100, a 250-byte input
            // would be encrypted as chunks of 100, 100 and 50 bytes.
            int keyLen = cipher.getBlockSize();
            int inputLen = byteData.length;
            int offSet = 0;
            int i = 0;
            // 对数据分段加密
            out = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                int enLen = 0;
                if (inputLen - offSet < keyLen) {
                    enLen = inputLen - offSet;
                } else {
                    enLen = keyLen;
                }
                // Each doFinal call encrypts one chunk as a separate RSA operation, and its output
                // is appended in input order.
                byte[] cache = cipher.doFinal(byteData, offSet, enLen);
                out.write(cache);
                i++;
                // The offset is rebuilt from the chunk count: after the second chunk it is 2 *
                // keyLen.
                offSet = i * keyLen;
            }
            encryptedStrBytes = out.toByteArray();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        } finally {
            // Closed in finally, so the stream is released on both the success path and the
            // failure path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return encryptedStrBytes;
    }


    /**
     * 以X509编码的方式把String转成公钥
     *
     * @param algorithm 加密算法
     * @param keyStr    公钥内容
     * @return 返回公钥
     * @throws NoSuchAlgorithmException 不存在此加密算法
     * @throws Exception                解析公钥出错
     */
    public static PublicKey parsePublicKey(String algorithm, String keyStr)
            throws NoSuchAlgorithmException, Exception {
        // The decoded bytes are read as an X.509 public key encoding. Any decoding or key error is
        // thrown to the caller, and encryptRsa catches it.
        byte[] keyBytes = StringCodec.decode(keyStr);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }

}
