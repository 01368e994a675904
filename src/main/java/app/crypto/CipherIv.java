package app.crypto;

import javax.crypto.Cipher;

/**
 * An IV of the cipher's block size made from a string: its bytes, cut or padded with zeros.
 */
public class CipherIv {

    public static byte[] toIvBytes(Cipher cipher, String iv) {
        byte[] bytes = new byte[cipher.getBlockSize()];
        byte[] source = iv.getBytes();
        System.arraycopy(source, 0, bytes, 0, Math.min(source.length, bytes.length));
        return bytes;
    }
}
