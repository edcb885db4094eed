/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64Util text. Both directions build the key from the string that
 * FuncUtil.transConJni returns for the context, and both use the same fixed initialization vector.
 * decrypt therefore only recovers text that encrypt produced with the same key string.
 */
package com.selsalor.utils.config;

import android.content.Context;

import com.selsalor.utils.wintterm.FuncUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {
	/**
	 * Its 8 bytes match the 8-byte DES block size, which CBC requires as the length of the
	 * initialization vector.
	 */
	private static final String iv = "01234567";// 偏移量

	public static String encrypt(final Context context, String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  
            // DESedeKeySpec takes the first 24 bytes of the key string in the platform default
            // charset, and it throws InvalidKeyException if there are fewer.
            DESedeKeySpec ks = new DESedeKeySpec(FuncUtil.transConJni(context).getBytes());  
            SecretKey sk = SecretKeyFactory.getInstance("desede").generateSecret(ks);  
            Cipher cp = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            cp.init(Cipher.ENCRYPT_MODE, sk, ips);
            // The message is UTF-8 encoded, and padding rounds it up to a multiple of 8 bytes. For
            // example, 5 bytes become 8, which Base64Util turns into 12 characters.
            return Base64Util.encode(cp.doFinal(message.getBytes("utf-8")));
	}
	public static String decrypt(final Context context, String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  
            DESedeKeySpec ks = new DESedeKeySpec(FuncUtil.transConJni(context).getBytes());  
            SecretKey sk = SecretKeyFactory.getInstance("desede").generateSecret(ks);  
            Cipher cp = Cipher.getInstance("desede/CBC/PKCS5Padding");  
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());  
            cp.init(Cipher.DECRYPT_MODE, sk, ips);  
            // Base64Util.decode skips the spaces that encode inserts. doFinal throws
            // IllegalBlockSizeException if the decoded length is not a multiple of 8.
            byte[] ret = cp.doFinal(Base64Util.decode(message));  
            return new String(ret, "utf-8");  
	}  
}
