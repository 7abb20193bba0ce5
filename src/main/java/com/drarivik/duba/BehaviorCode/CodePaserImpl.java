/*
 * Decodes a hexadecimal code string into a list of 16-bit values, taken in four-digit groups from
 * the right, so list entry 0 holds bits 0-15 of the whole code. isHave then answers whether a
 * given bit of that code is set. The constructor parses once, and isHave reads only the stored
 * list.
 */
package com.drarivik.duba.BehaviorCode;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Splits a hex code string into 16-bit chunks (lowest bits first) and tests single bits.
 */
public class CodePaserImpl implements ICodeBitPaser {
	protected ArrayList<Long> mListLong = null;

	/**
	 * Each hex digit becomes exactly four binary digits, zero-padded on the left.
	 */
	public static String hex2byte(String code) {
		if(TextUtils.isEmpty(code))
			return null;
		String byteCode = "";
		for (int i = 0; i < code.length(); ++i) {
			String byteSegment = "0000"
					+ Integer.toBinaryString(Integer.parseInt(
							code.substring(i, i + 1), 16));
			byteCode += byteSegment.substring(byteSegment.length() - 4);
		}
		return byteCode;
	}

	public ArrayList<Long> hexString2ListLong(String hex) {
		ArrayList<Long> listLong = new ArrayList<Long>();
		if (!TextUtils.isEmpty(hex)) {
			// Example: "12345" gives times 2 and yields 0x2345 and then 0x1; a length that is a
			// multiple of four leaves a zero-length last pass, which is skipped.
			int times = hex.length() / 4 + 1;
			int start = 0;
			int length = 0;
			for (int i = 0; i < times; i++) {
				length = Math.min(4, hex.length() - i * 4);
				if (length != 0) {
					start = hex.length() - 4 * i - length;
					long value = Long.parseLong(hex.substring(start, hex.length() - 4 * i), 16);
					listLong.add(value);
				}
			}
		}
		return listLong;
	}
	public CodePaserImpl(String hexString) {
		mListLong = hexString2ListLong(hexString);
	}
	@Override
	public boolean isHave(int bit) {
		if (mListLong == null || mListLong.size() <= 0) {
			return false;
		}
		// Bit 17 reads bit 1 of entry 1; bits beyond the parsed list count as unset.
		int longIndex = bit / 16;
		int bitIndex = bit % 16;
		long value = 1 << bitIndex;
		if(longIndex >= mListLong.size())
			return false;
		if ((mListLong.get(longIndex) & value) == value) {
			return true;
		}
		return false;
	}

}
