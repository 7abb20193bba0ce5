package com.drarivik.duba.ibattery.util;

/**
 * Names of the power-saving rules that a battery code can suggest. The names are the keys under
 * which the rules are listed, so each getter always returns the same text.
 */
public class ButteryRuleNameConventor {
	public static String getAlarmAlignName() {
		return "alarm_align";
	}

	public static String getRegularTaskWhenLockScreenRuleName() {
		return "regular_task_when_lock_screen";
	}

	public static String getAlarmReceiverRuleName() {
		return "deny_alarm_receiver";
	}

	public static String getAutostartRuleName() {
		return "deny_autostart";
	}

	public static String getAutoKillWhenLockScreenRuleName() {
		return "auto_kill_when_lock_screen";
	}
}
