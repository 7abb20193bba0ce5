/*
 * Wraps a malware model and a bit decoder built from its desc text, and answers yes/no questions
 * from the model's verdict, its battery code and the decoded ad bits.
 */
package com.drarivik.cloudsdk;

import android.text.TextUtils;

import com.drarivik.duba.ibattery.data.IBatteryCode;

public class CloudApkInfo {
	public MalwareModel mModel;
	public CloudBehaviorDecoder mDecoder;
	
	public CloudApkInfo(MalwareModel model) {
		mModel = model;
		// A null or empty desc falls back to "0", with every bit clear, because BigInteger rejects
		// an empty string; any non-hex desc makes the decoder throw NumberFormatException.
		if(!TextUtils.isEmpty(mModel.desc)){
			mDecoder = new CloudBehaviorDecoder(mModel.desc, 16);
		} else {
			mDecoder = new CloudBehaviorDecoder("0", 16);
		}
	}
	
	public int GetAdwareSdkNum() {
		return mDecoder.GetADSDKNumber();
	}
	
	public boolean IsAdResEvil() {
		if(!IsAdware()){
			return false;
		}
		return mDecoder.GetAdResEvil();
	}
	
	public boolean IsAdware() {
		if(!mDecoder.GetAdScanValid()){
			return false;
		}
		return mDecoder.GetADSDKNumber() > 0; 
	}
	
	
	/**
	 * A virus verdict is checked first; otherwise the power or evil bit counts only when the
	 * scan-valid bit is set, with no SDK count check as in IsAdResEvil.
	 */
	public boolean IsEvilPower() {
		if(IsVirus()){
			return true;
		}
		if(!mDecoder.GetAdScanValid()){
			return false;
		}
		if(mDecoder.GetAdResPower()){
			return true;
		}
		return mDecoder.GetAdResEvil();
	}
	
	public boolean IsVirus() {
		return mModel.isBlack();
	}
	
	public IBatteryCode getBatteryCode(){
		return mModel.getBatteryCode();
	}
	
	public String getBatteryCodeString(){
		return mModel.getBatteryString();
	}
	
	public boolean isAutoRunBatteryApp(){
		IBatteryCode code = mModel.getBatteryCode();
		// A model with no battery code counts as false here and in isFastBatteryApp.
		if(code == null){
			return false;
		}else{
			return code.isRiskBattery();
		}
	}
	
	public boolean isFastBatteryApp(){
		IBatteryCode code = mModel.getBatteryCode();
		if(code == null){
			return false;
		}else{
			return code.isStaticAbnormalBattery();
		}
	}
	
	public boolean isMalPrivacy(){
		return mDecoder.isMalPrivacy();
	}
}
