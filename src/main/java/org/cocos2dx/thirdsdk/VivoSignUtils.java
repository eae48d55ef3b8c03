/*
 * A single stateless method: callers pass the parameter map and the key, and get the signature
 * string back.
 */
package org.cocos2dx.thirdsdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signature of a vivo order.
 */
public class VivoSignUtils {

	/**
	 * The lower-case hex MD5 of "k1=v1&k2=v2&...&key": the parameters in key order, those with an
	 * empty value left out, then the key.
	 */
	public static String getVivoSign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts the keys in String order and leaves the caller's map as it was.
		// For example, {b=2, a=1, c=""} with key K hashes "a=1&b=2&K".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (entry.getValue() != null && entry.getValue().length() > 0) {
				sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		sb.append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			// A signum of 1 keeps the number positive, and %032x pads leading zeros, so the result
			// is always 32 characters long.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
