package com.selsalor.utils.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
	// Mapping table from 6-bit nibbles to Base64 characters.
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/" .toCharArray();

	private static int decodeChar(char base64Char) {
		if (base64Char >= 'A' && base64Char <= 'Z') {
			return base64Char - 'A';
		} else if (base64Char >= 'a' && base64Char <= 'z') {
			return base64Char - 'a' + 26;
		} else if (base64Char >= '0' && base64Char <= '9') {
			return base64Char - '0' + 26 + 26;
		}

		switch (base64Char) {
		case '+':
			return 62;

		case '/':
			return 63;

		case '=':
			return 0;

		default:
			throw new RuntimeException("unexpected code: " + base64Char);
		}
	}

	/**
	 * Encodes the specified byte array into a String using the BASE64
	 * algorithm. A space is inserted after every 15 groups of four characters.
	 * 
	 * @param buffer
	 *            the byte array to encode
	 * @return the encoded string
	 */
	public static String encode(byte[] buffer) {
		final int binaryChunkSize = buffer.length;
		final StringBuffer base64 = new StringBuffer(buffer.length * 3 / 2);

		int offset = 0;
		int lineLengthCount = 0;

		while (offset <= binaryChunkSize - 3) {
			final int combined = (buffer[offset + 0] & 0xff) << 16
					| (buffer[offset + 1] & 0xff) << 8
					| (buffer[offset + 2] & 0xff);

			base64.append(ALPHABET[(combined >> 18) & 0x3f]);
			base64.append(ALPHABET[(combined >> 12) & 0x3f]);
			base64.append(ALPHABET[(combined >> 6) & 0x3f]);
			base64.append(ALPHABET[(combined) & 0x3f]);

			offset += 3;

			if (lineLengthCount++ >= 14) {
				base64.append(" ");
				lineLengthCount = 0;
			}
		}

		if (offset == 0 + binaryChunkSize - 2) {
			final int combined = (buffer[offset + 0] & 0xff) << 16
					| (buffer[offset + 1] & 0xff) << 8;

			base64.append(ALPHABET[(combined >> 18) & 0x3f]);
			base64.append(ALPHABET[(combined >> 12) & 0x3f]);
			base64.append(ALPHABET[(combined >> 6) & 0x3f]);
			base64.append("=");
		} else if (offset == 0 + binaryChunkSize - 1) {
			final int combined = (buffer[offset + 0] & 0xff) << 16;

			base64.append(ALPHABET[(combined >> 18) & 0x3f]);
			base64.append(ALPHABET[(combined >> 12) & 0x3f]);
			base64.append("==");
		}
		return base64.toString();
	}

	/**
	 * Decodes the provided data as a BASE64 encoded string. The string may be
	 * grouped in chunks as long as whitespace characters separate the chunks.
	 * 
	 * @param base64
	 *            the string to decode
	 * @param output
	 *            the OutputStream to output the decoded data
	 */
	private static void decodeTo(final String base64, OutputStream output)
			throws IOException {
		int offset = 0;
		final int length = base64.length();

		while (true) {
			while (offset < length && base64.charAt(offset) <= ' ') {
				offset++;
			}

			if (offset == length) {
				return;
			}

			final int combined = (decodeChar(base64.charAt(offset + 0)) << 18)
					+ (decodeChar(base64.charAt(offset + 1)) << 12)
					+ (decodeChar(base64.charAt(offset + 2)) << 6)
					+ decodeChar(base64.charAt(offset + 3));

			output.write((combined >> 16) & 0xff);

			if (base64.charAt(offset + 2) == '=') {
				return;
			}

			output.write((combined >> 8) & 0xff);

			if (base64.charAt(offset + 3) == '=') {
				return;
			}

			output.write((combined) & 0xff);

			offset += 4;
		}
	}

	/**
	 * Decodes the provided data as a BASE64 encoded string into a byte array.
	 * 
	 * @param base64
	 *            the string to decode
	 * @return the decoded data in a byte array
	 */
	public static byte[] decode(final String base64) {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try {
			decodeTo(base64, byteArrayOutputStream);
		} catch (IOException e) {
			throw new RuntimeException();
		}

		final byte[] decodedBytes = byteArrayOutputStream.toByteArray();

		try {
			byteArrayOutputStream.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}

		return decodedBytes;
	}
}
