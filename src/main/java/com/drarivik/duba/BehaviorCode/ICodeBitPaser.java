package com.drarivik.duba.BehaviorCode;

/**
 * Tests single bits of a decoded behaviour code; bit 0 is the least significant bit.
 */
public interface ICodeBitPaser {
	boolean isHave(int bit);
}
