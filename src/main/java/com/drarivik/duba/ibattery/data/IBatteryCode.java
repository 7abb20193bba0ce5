package com.drarivik.duba.ibattery.data;

/**
 * Battery behaviour of one app as the cloud reports it: single rule flags, the consume types and
 * the alarm align time, decoded from the battery code string.
 */
public interface IBatteryCode {
	boolean checkedAutostartByCloud();

	int getAlarmAlignTime();

	int getAlarmAlignTimeRaw();

	String[] getBatterySuggestTypes();

	String[] getBatterySuggestTypesForNonRootMachine();

	int getFastConsumeType();

	int getKillTimeWhenExit();

	int getPossibleConsumeType();

	boolean isAutostart();

	boolean isDefaultAutoKillWhenLockScreen();

	boolean isDefaultRuleApplyAlarmAlign();

	boolean isDefaultRuleApplyKillWhenExit();

	boolean isDefaultRuleAutoDealProcess();

	boolean isDefaultRuleDenyAlarmWhenLockScreen();

	boolean isDefaultRuleDenyAutostart();

	boolean isFastBattery();

	boolean isFrequently_wake();

	boolean isLong_held_audio();

	boolean isLong_held_lock();

	/** An app that starts itself and whose start the default rules deny. */
	boolean isRiskBattery();

	/** An app that drains the battery fast even when nothing abnormal is running. */
	boolean isStaticAbnormalBattery();

	boolean isSupportAlarmAlignRule();

	boolean isSupportKillWhenExitRule();

	boolean isSupportPowerSavingManagement();

	boolean showWhenNoAbnormal();

	/** The hex form that CodePaserImpl reads back. */
	String toCodeString();
}
