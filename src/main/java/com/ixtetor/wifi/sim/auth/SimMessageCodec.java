/*
 * Converts SimParams to and from the encrypted text exchanged with the authentication server.
 * Outgoing parameters are joined as a URL-encoded query string, encrypted with Triple DES in CBC
 * mode with PKCS5 padding, then Base64-encoded and URL-encoded again. Incoming text is
 * Base64-decoded, decrypted with the same key and IV, and parsed as XML by SimResponseHandler into
 * a new SimParams. Each step reports failure by returning null instead of throwing.
 */
package com.ixtetor.wifi.sim.auth;

import com.ixtetor.wifi.thirdparty.codec.binary.base64.Base64Codec;
import com.ixtetor.wifi.util.Logger;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SimMessageCodec {
	private static final String TAG = SimMessageCodec.class.getSimpleName();
	/**
	 * The key and IV strings are turned into bytes with the platform default charset. The cipher
	 * needs exactly 8 IV bytes and a key length that suits DESede, or init throws.
	 */
	private String key, iv;

    public SimMessageCodec(String key, String iv) {
    	this.key = key;
    	this.iv = iv;
    }
    
	/**
	 * A new cipher is built on each call, so the codec keeps no cipher state between messages.
	 */
	private String decrypt(byte[] bytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bKey = this.key.getBytes();
		SecretKeySpec secretKeySpec = new SecretKeySpec(bKey, "DESede");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv.getBytes());
		Cipher cipherDecrypt = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipherDecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		// doFinal checks and strips the PKCS5 padding. A wrong key or IV, or corrupted input,
		// throws BadPaddingException, which decodeAndDecrypt turns into null.
		byte[] decrypted = cipherDecrypt.doFinal(bytes);
		return new String(decrypted);
	}
	
	private byte[] encrypt3des(String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bKey = this.key.getBytes();
		SecretKeySpec secretKeySpec = new SecretKeySpec(bKey, "DESede");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv.getBytes());
		Cipher cipherEncrypt = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipherEncrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
		// Padding always adds 1 to 8 bytes to reach a multiple of 8: a 13-byte message becomes 16
		// bytes, and a 16-byte message becomes 24.
		byte[] encrypted = cipherEncrypt.doFinal(text.getBytes());
		return encrypted;
	}
	
	public String encodeParams(SimParams params) {
		// Field order follows HashMap iteration, so it is not fixed. Keys are written unencoded
		// and values are URL-encoded as UTF-8; for example, {IMSI=a b} gives IMSI=a+b.
		Iterator iterator = params.getValues().entrySet().iterator();
		String string = "";
		
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			string = string + (String)entry.getKey();
			string = string + '=';
			try {
				string = string + URLEncoder.encode((String)(entry.getValue()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Logger.debug(TAG, e.toString());
			}
			// The separator goes only between entries, so an empty map yields an empty string,
			// which still encrypts to one 8-byte padding block.
			boolean hasNext = iterator.hasNext();
			
			if (hasNext) {
				string = string + '&';
			}
		}
		
		Logger.debug(TAG, "Plain Text Message keys:" + params.getValues().keySet());
		return this.encryptAndEncode(string);	
	}
	
	public String encryptAndEncode(String message) {
		byte[] encrypted = null;
		try {
			encrypted = this.encrypt3des(message);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "Failed to do 3DES encrypt");
			return null;
		}
		
		Logger.debug(TAG, "After 3des encrypt, length = " + encrypted.length);
		
		Base64Codec codec = new Base64Codec();
		String encoded = codec.encode(encrypted);
		Logger.debug(TAG, "Encoded message:" + encoded);
		
		// The newline is only logged; the text is passed on unchanged.
		if (encoded.contains("\n")) {
			Logger.debug(TAG, "Encoded message contains new line");
		}
		
		Logger.debug(TAG, "After Base 64 encrypt, length = " + encoded.length());
		String result = null;
		try{
			// URL-encoding makes the Base64 characters plus, slash and equals safe inside the q
			// form field; for example, a trailing == becomes %3D%3D.
			result = URLEncoder.encode(encoded, "UTF-8");
		}catch (UnsupportedEncodingException ex){
			Logger.debug(TAG, "URL encode error");
			ex.printStackTrace();
		}
		return result;
	}
	
	public String decodeAndDecrypt(String message) {
		String text = null;
		Base64Codec codec = new Base64Codec();
		// The reply is Base64-decoded directly, without URL-decoding first.
		byte[] decoded = codec.decode(message);		
		
		if (decoded != null) {
			try {
				text = decrypt(decoded);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.debug(TAG, "Failed to do 3DES decrypt");
			}
		}
		
		return text;
	}
	
	public SimParams parseResponse(String message) {
		SimParams params = new SimParams();
		// text is null when decoding or decryption fails. The StringReader built from it then
		// throws NullPointerException, which the catch below turns into a null result.
		String text = decodeAndDecrypt(message);
		
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// External entities are never loaded
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// The handler writes straight into params, so the map returned is the one filled
			// during parsing.
			SimResponseHandler handler = new SimResponseHandler(this, params);
			reader.setContentHandler(handler);
			InputSource source = new InputSource(new StringReader(text));
			reader.parse(source);
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure returns null and discards the entries already stored.
			return null;
		}
		
		return params;
	}
}
