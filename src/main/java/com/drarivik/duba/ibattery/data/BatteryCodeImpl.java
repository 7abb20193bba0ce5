/*
 * Holds battery behaviour flags and small numeric fields, either read from an ICodeBitPaser by bit
 * position or passed straight to the long constructor. Bits 0-7 are single flags, bits 8-15, 16-23
 * and 24-31 each hold an 8-bit number, and bit 32 is one more flag. parseCode runs once from the
 * constructor, so later changes to the paser are not seen. toCodeString writes the same layout
 * back as hex, and the two suggest-type methods build rule-name lists from the flags and cache
 * them on first call.
 */
package com.drarivik.duba.ibattery.data;

import android.text.TextUtils;

import com.drarivik.duba.BehaviorCode.ICodeBitPaser;
import com.drarivik.duba.ibattery.util.ButteryRuleNameConventor;

import java.util.ArrayList;

/**
 * Battery behaviour flags decoded from a bit code.
 */
public class BatteryCodeImpl implements IBatteryCode {
	/**
	 * Each position below is the previous one plus one or plus seven, so inserting a constant
	 * shifts every later field and makes existing codes decode differently.
	 */
	private static final int BITS_BATTERY_BEGIN = 0;

	/**
	 * [0-0]
	 */
	private static final int BITS_BATTERY_SUPPORT_PS_MANAGEMENT = BITS_BATTERY_BEGIN + 0;

	/**
	 * [1-1]
	 */
	private static final int BITS_BATTERY_AUTOSTART = BITS_BATTERY_SUPPORT_PS_MANAGEMENT + 1;

	/**
	 * [2-2]
	 */
	private static final int BITS_BATTERY_DEFAULT_DENY_AUTOSTART = BITS_BATTERY_AUTOSTART + 1;
	/**
	 * [3-3]
	 */
	private static final int BITS_BATTERY_DEFAULT_ALARM_ALIGN = BITS_BATTERY_DEFAULT_DENY_AUTOSTART + 1;
	/**
	 * [4-4]
	 */
	private static final int BITS_BATTERY_DEFAULT_DENY_ALARM_WHEN_LOCKSCREEN = BITS_BATTERY_DEFAULT_ALARM_ALIGN + 1;

	/**
	 * [5-5]
	 */
	private static final int BITS_BATTERY_DEFAULT_AUTO_DEAL_PROCESS = BITS_BATTERY_DEFAULT_DENY_ALARM_WHEN_LOCKSCREEN + 1;
	/**
	 * [6-6]
	 */
	private static final int BITS_BATTERY_CHECKED_AUTOSTART_BY_CLOUD = BITS_BATTERY_DEFAULT_AUTO_DEAL_PROCESS + 1;
	/**
	 * [7-7]
	 */
	private static final int BITS_BATTERY_SHOW_WHEN_NO_ABNORMAL = BITS_BATTERY_CHECKED_AUTOSTART_BY_CLOUD + 1;
	/**
	 * [8-15]
	 */
	private static final int BITS_BATTERY_FAST_CONSUME_TYPE_BEGIN = BITS_BATTERY_SHOW_WHEN_NO_ABNORMAL + 1;
	/**
	 * [8-15]
	 */
	private static final int BITS_BATTERY_FAST_CONSUME_TYPE_END = BITS_BATTERY_FAST_CONSUME_TYPE_BEGIN + 7;
	/**
	 * [16-23]
	 */
	private static final int BITS_BATTERY_POSSIBLE_CONSUME_TYPE_BEGIN = BITS_BATTERY_FAST_CONSUME_TYPE_END + 1;
	/**
	 * [16-23]
	 */
	private static final int BITS_BATTERY_POSSIBLE_CONSUME_TYPE_END = BITS_BATTERY_POSSIBLE_CONSUME_TYPE_BEGIN + 7;
	/**
	* [24-31]
	*/
	private static final int BITS_BATTERY_ALARM_ALIGN_TIME_BEGIN = BITS_BATTERY_POSSIBLE_CONSUME_TYPE_END + 1;

	/**
	* [24-31]
	*/
	private static final int BITS_BATTERY_ALARM_ALIGN_TIME_END = BITS_BATTERY_ALARM_ALIGN_TIME_BEGIN + 7;
	/**
	* [32-32]
	*/
	private static final int BITS_BATTERY_DEFAULT_AUTOKILL_WHEN_LOCK_SCREEN = BITS_BATTERY_ALARM_ALIGN_TIME_END + 1;

	private static final int BITS_BATTERY_END = 63;

    /**
    * Five minutes.
    */
    public final static int DEFAULT_TIME_MS_KILL_WHEN_EXIT = 5 * 60 * 1000;

    public final static int MS_ONE_MINUTE = 60 * 1000;

    public final static int MS_FIVE_MINUTE = 5 * 60 * 1000;
    
    /**
     * Largest value an 8-bit field can hold; isSupportAlarmAlignRule treats this raw value as
     * meaning the rule is not supported.
     */
    public final static int MAX_ALARM_ALIGN_TIME = 255;
    
    public final static int MAX_KILL_TIME_WHEN_EXIT = 255;

	/**
	 * Read only during construction, by parseCode and getIntBy8Bit; null when the direct-value
	 * constructor is used.
	 */
	private ICodeBitPaser mCodePaser;

	private boolean misSupportPowerSavingManagement;

	private int mnFastConsumeType;

	private int mnPossibleConsumeType;

	private boolean misAutostart;

	private boolean misDefaultRuleDenyAutostart;

	private boolean misDefaultRuleApplyAlarmAlign;

	private boolean misDefaultRuleDenyAlarmWhenLockScreen;

	private boolean misDefaultRuleAutoDealProcess;
	
	private boolean mCheckedAutostartByCloud;
	
	private boolean mShowWhenNoAbnormal;
	
	private int mnAlarmAlignTime;
	
	private boolean misDefaultAutoKillWhenLockScreen;
	
	/**
	 * Caches for the two suggest-type lists, built on the first call and not rebuilt afterwards.
	 */
	private String mSuggestTypes[] = null;
	
	private String mSuggestTypesForNonRootMachine[] = null;
	
	/**
	 * Decodes every field immediately; with a null paser, parseCode returns early and all flag and
	 * number fields stay false or zero.
	 */
	public BatteryCodeImpl(ICodeBitPaser paser) {
		mCodePaser = paser;
		parseCode();
	}

	/**
	 * Sets fields directly without a paser, so no decoding happens; numeric arguments above 255
	 * are stored here but written as "00" by toCodeString.
	 */
	public BatteryCodeImpl(boolean isSupportPowerSavingManagement, int fastConsumeType, int possibleConsumeType,
			boolean isAutostart, boolean isDefaultRuleDenyAutostart, boolean isDefaultRuleApplyAlarmAlign,
			boolean isDefaultRuleDenyAlarmWhenLockScreen, boolean isDefaultRuleAutoDealProcess,
			boolean checkedAutostartByCloud, boolean showWhenNoAbnormal, int alarmAlignTime,
			boolean isDefaultAutoKillWhenLockScreen) {
		misSupportPowerSavingManagement = isSupportPowerSavingManagement;
		mnFastConsumeType = fastConsumeType;
		mnPossibleConsumeType = possibleConsumeType;
		misAutostart = isAutostart;
		misDefaultRuleDenyAutostart = isDefaultRuleDenyAutostart;
		misDefaultRuleApplyAlarmAlign = isDefaultRuleApplyAlarmAlign;
		misDefaultRuleDenyAlarmWhenLockScreen = isDefaultRuleDenyAlarmWhenLockScreen;
		misDefaultRuleAutoDealProcess = isDefaultRuleAutoDealProcess;
		mCheckedAutostartByCloud = checkedAutostartByCloud;
		mShowWhenNoAbnormal = showWhenNoAbnormal;
		mnAlarmAlignTime = alarmAlignTime;
		misDefaultAutoKillWhenLockScreen = isDefaultAutoKillWhenLockScreen;
	}
	
	/**
	 * Returns a fixed sample for type 1, 2 or 3 and null for any other value; type 3 differs from
	 * type 2 only by having alarm align off and an alarm align time of 1.
	 */
	public static BatteryCodeImpl getExampleBatteryCodeImpl(int type){
		if (1 == type) {
			return new BatteryCodeImpl(true, 1, 1, true, true, true, true, true, true, true, 1, true);	
		} else if (2 == type) {
			return new BatteryCodeImpl(true, 0, 0, true, true, true, true,
												 true, true, true, 2, true);
		} else if (3 == type) {
			return new BatteryCodeImpl(true, 0, 0, true, true, false, true, 
												 true, true, true, 1, true);
		}
		return null;
	}

	/**
	 * Combines the eight bits starting at beginBit into a number, with beginBit as the lowest bit;
	 * for example, bits 8 and 10 set with beginBit 8 give 1 + 4 = 5. Returns 0 without a paser.
	 */
	private int getIntBy8Bit(int beginBit) {
		int result = 0;
		if (null != mCodePaser && beginBit >= 0) {
			for (int i = beginBit; i <= beginBit + 7; i++) {
				if (mCodePaser.isHave(i)) {
					result |= (1 << i - beginBit);
				}
			}
		}
		return result;
	}

	/**
	 * Each field reads its own bit positions, so these calls have no order dependency.
	 */
	private boolean parseCode() {
		if (null == mCodePaser)
			return false;

		misSupportPowerSavingManagement = mCodePaser.isHave(BITS_BATTERY_SUPPORT_PS_MANAGEMENT);

		misAutostart = mCodePaser.isHave(BITS_BATTERY_AUTOSTART);

		misDefaultRuleDenyAutostart = mCodePaser.isHave(BITS_BATTERY_DEFAULT_DENY_AUTOSTART);

		misDefaultRuleApplyAlarmAlign = mCodePaser.isHave(BITS_BATTERY_DEFAULT_ALARM_ALIGN);

		misDefaultRuleDenyAlarmWhenLockScreen = mCodePaser.isHave(BITS_BATTERY_DEFAULT_DENY_ALARM_WHEN_LOCKSCREEN);

		misDefaultRuleAutoDealProcess = mCodePaser.isHave(BITS_BATTERY_DEFAULT_AUTO_DEAL_PROCESS);

		mCheckedAutostartByCloud = mCodePaser.isHave(BITS_BATTERY_CHECKED_AUTOSTART_BY_CLOUD);

		mShowWhenNoAbnormal = mCodePaser.isHave(BITS_BATTERY_SHOW_WHEN_NO_ABNORMAL);

		mnFastConsumeType = getIntBy8Bit(BITS_BATTERY_FAST_CONSUME_TYPE_BEGIN);

		mnPossibleConsumeType = getIntBy8Bit(BITS_BATTERY_POSSIBLE_CONSUME_TYPE_BEGIN);

		mnAlarmAlignTime = getIntBy8Bit(BITS_BATTERY_ALARM_ALIGN_TIME_BEGIN);

		misDefaultAutoKillWhenLockScreen = mCodePaser.isHave(BITS_BATTERY_DEFAULT_AUTOKILL_WHEN_LOCK_SCREEN);

		return true;
	}

	/**
	 * Formats 0-255 as two lowercase hex digits, so 5 becomes "05" and 200 becomes "c8"; anything
	 * wider, including negatives whose hex form has eight digits, becomes "00", so each field
	 * keeps exactly two digits in toCodeString.
	 */
	private String toHexString(int number) {
		String result = Integer.toHexString(number);
		if (TextUtils.isEmpty(result) || result.length() > 2) {
			return "00";
		} else if (1 == result.length()) {
			result = "0" + result;
		}
		return result;
	}

	@Override
	public boolean checkedAutostartByCloud() {
		return mCheckedAutostartByCloud;
	}
	
	/* (non-Javadoc)
	 * @see com.drarivik.duba.ibattery.data.IBatteryCode#getAlarmAlignTime()
	 */
	@Override
	public int getAlarmAlignTime() {
		// Raw 0 and 1 pass through unchanged; larger raw values map to (raw - 1) * 5, so raw 3
		// gives 10 and raw 255 gives 1270.
		return 1 < mnAlarmAlignTime ? 
				(mnAlarmAlignTime - 1) * 5 : mnAlarmAlignTime;
	}
	
	/* (non-Javadoc)
	 * @see com.drarivik.duba.ibattery.data.IBatteryCode#getAlarmAlignTimeRaw()
	 */
	@Override
	public int getAlarmAlignTimeRaw() {
		return mnAlarmAlignTime;
	}
	
	@Override
	public String[] getBatterySuggestTypes() {
		// Builds the array once and returns that same instance on every later call, so a caller
		// that edits it changes what later callers get; the order is alarm align, regular task,
		// alarm receiver, autostart, auto kill.
		if (null == mSuggestTypes) {
			ArrayList<String> list = new ArrayList<String>();
			if (isDefaultRuleApplyAlarmAlign())
				list.add(ButteryRuleNameConventor.getAlarmAlignName());
			if (isDefaultRuleAutoDealProcess())
				list.add(ButteryRuleNameConventor.getRegularTaskWhenLockScreenRuleName());
			if (isDefaultRuleDenyAlarmWhenLockScreen())
				list.add(ButteryRuleNameConventor.getAlarmReceiverRuleName());
			if (isDefaultRuleDenyAutostart())
				list.add(ButteryRuleNameConventor.getAutostartRuleName());
			if (isDefaultAutoKillWhenLockScreen())
				list.add(ButteryRuleNameConventor.getAutoKillWhenLockScreenRuleName());
			String[] result = new String[list.size()];
			for(int i = 0; i< list.size(); i++) {
				result[i] = list.get(i);
			}
			mSuggestTypes = result; 
			return result;
		} else {
			return mSuggestTypes;
		}
	}
	
	
	/**
	 * Suggested rule names for devices without root access.
	 * **/
	@Override
	public String[] getBatterySuggestTypesForNonRootMachine() {
		// A subset of getBatterySuggestTypes in a different order: regular task, auto kill, then
		// alarm align; the deny-alarm and deny-autostart rules are left out. It is cached the same
		// way.
		if (null == mSuggestTypesForNonRootMachine) {
			ArrayList<String> list = new ArrayList<String>();
			if (isDefaultRuleAutoDealProcess())
				list.add(ButteryRuleNameConventor.getRegularTaskWhenLockScreenRuleName());
			if (isDefaultAutoKillWhenLockScreen())
				list.add(ButteryRuleNameConventor.getAutoKillWhenLockScreenRuleName());
			if (isDefaultRuleApplyAlarmAlign())
				list.add(ButteryRuleNameConventor.getAlarmAlignName());
			String[] result = new String[list.size()];
			for(int i = 0; i< list.size(); i++) {
				result[i] = list.get(i);
			}
			mSuggestTypesForNonRootMachine = result; 
			return result;
		} else {
			return mSuggestTypesForNonRootMachine;
		}
	}
	
	@Override
	public int getFastConsumeType() {
		return mnFastConsumeType;
	}

	@Override
	public int getKillTimeWhenExit() {
		// A constant 300000 ms, regardless of the code; no bit field holds this value.
		return DEFAULT_TIME_MS_KILL_WHEN_EXIT;
	}

	@Override
	public int getPossibleConsumeType() {
		return mnPossibleConsumeType;
	}
	
	@Override
	public boolean isAutostart() {
		return misAutostart;
	}

	@Override
	public boolean isDefaultAutoKillWhenLockScreen() {
		return misDefaultAutoKillWhenLockScreen;
	}

	@Override
	public boolean isDefaultRuleApplyAlarmAlign() {
		return misDefaultRuleApplyAlarmAlign;
	}

	@Override
	public boolean isDefaultRuleApplyKillWhenExit() {
		return false;
	}
	
	@Override
	public boolean isDefaultRuleAutoDealProcess() {
		return misDefaultRuleAutoDealProcess;
	}

	@Override
	public boolean isDefaultRuleDenyAlarmWhenLockScreen() {
		return misDefaultRuleDenyAlarmWhenLockScreen;
	}

	@Override
	public boolean isDefaultRuleDenyAutostart() {
		return misDefaultRuleDenyAutostart;
	}

	@Override
	public boolean isFastBattery() {
		// Fast-consume type 0 means none; 1, 2 and 3 are tested by the three methods below, and
		// any other nonzero value only makes this true.
		return getFastConsumeType() > 0;
	}

	@Override
	public boolean isFrequently_wake() {
		return getFastConsumeType() == 1;
	}

	@Override
	public boolean isLong_held_audio() {
		return getFastConsumeType() == 3;
	}

	@Override
	public boolean isLong_held_lock() {
		return getFastConsumeType() == 2;
	}

	@Override
	public boolean isRiskBattery() {
		// True only when the app autostarts and the default rule denies autostart.
		return isAutostart() && isDefaultRuleDenyAutostart();
	}

	@Override
	public boolean isStaticAbnormalBattery() {
		return isFastBattery() && showWhenNoAbnormal();
	}

	@Override
	public boolean isSupportAlarmAlignRule() {
		// Raw values 0-254 allow the rule; a parsed field cannot exceed 255.
		return mnAlarmAlignTime < MAX_ALARM_ALIGN_TIME;
	}

	@Override
	public boolean isSupportKillWhenExitRule() {
		return true;
	}

	@Override
	public boolean isSupportPowerSavingManagement() {
		return misSupportPowerSavingManagement;
	}

	/**
	 * Does not touch the cached suggest lists, which don't depend on this flag.
	 */
	public void setAutostart(boolean bAutoStart) {
		misAutostart = bAutoStart;
	}

	public void setCheckedAutostartByCloud(boolean isChecked) {
		mCheckedAutostartByCloud = isChecked;
	}

	@Override
	public boolean showWhenNoAbnormal() {
		return mShowWhenNoAbnormal;
	}

	@Override
	public String toCodeString() {
		String str;
		int flag;
		String finalCode = "";
		// Flags go in from bit 7 down to bit 0, so parsing the binary string gives the same byte
		// that parseCode reads from bits 0-7.
		str = finalCode + (mShowWhenNoAbnormal ?
				1 : 0);
		str += (mCheckedAutostartByCloud ?
				1 : 0);
		str += (misDefaultRuleAutoDealProcess ?
				1 : 0);
		str += (misDefaultRuleDenyAlarmWhenLockScreen ?
				1 : 0);
		str += (misDefaultRuleApplyAlarmAlign ?
				1 : 0);
		str += (misDefaultRuleDenyAutostart ?
				1 : 0);
		str += (misAutostart ?
				1 : 0);
		str += (misSupportPowerSavingManagement ?
				1 : 0);
		try {
			flag = Integer.parseInt(str, 2);
		} catch (NumberFormatException e) {
			flag = 0;
		}
		// Output runs most significant first: bit 32 as one hex digit, then alarm align time,
		// possible type, fast type and the flag byte. With every flag set and the three numbers at
		// 1, this gives "1010101ff", which CodePaserImpl splits from the right into 0x01ff, 0x0101
		// and 0x1, restoring every field.
		finalCode = finalCode + (misDefaultAutoKillWhenLockScreen ?
				1 : 0);
		finalCode += toHexString(mnAlarmAlignTime);
		finalCode += toHexString(mnPossibleConsumeType);
		finalCode += toHexString(mnFastConsumeType);
		finalCode += toHexString(flag);
		return finalCode;
	}


}
