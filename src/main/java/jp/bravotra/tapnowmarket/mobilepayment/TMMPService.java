package jp.bravotra.tapnowmarket.mobilepayment;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.bravotra.tapnowmarket.services.ITMmps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works as an in-process object rather than a system-started service: onBind returns null, init
 * attaches the caller's context as its base context, and the class serves as its own
 * ServiceConnection. Fields set by init and by the connection callbacks are shared by every
 * request path.
 */
public class TMMPService extends Service implements ServiceConnection, ITMMPService {
	
	
	/**
	 * The remote service reports these codes under INTERNAL_RESPONSE_CODE_FROM_TM, and
	 * mapInternalResponse passes the listed ones to callers unchanged. Other responseCode values
	 * returned to callers (0, 1, 304, 305, 402, 403, 501, 603) are written as literals in the
	 * methods below.
	 */
	public class InternalResponseCode {
		public static final int PROCESS_REQUEST_OK                 = 0;
		public static final int NETWORK_UNAVAILABLE                = 201;
		public static final int WAIT_SERVER_RESPONSE_TIMEOUT       = 202;
		public static final int PAYMENT_SERVER_UNAVAILABLE         = 203;
		public static final int USER_IS_NOT_LOGIN                  = 401;
		public static final int REQUEST_PARAMETER_INVALID          = 301;
		public static final int REQUEST_ILEGAL                     = 302;
		public static final int REQUEST_ACCEPTED                   = 303;
		public static final int RESPONSE_ILEGAL                    = 502;
		public static final int ERROR_UNKNOWN                      = 604;

		private InternalResponseCode() {}
	}

	
	/**
	 * Bundle keys and fixed values exchanged with the remote service; TMMPS_ACTON is the action
	 * used both by the install check and by the bind intent.
	 */
	public class InternalConst {
		public static final String TMMPS_ACTON					= "jp.bravotra.tapnowmarket.services.action.TMMPS";
		public static final String ORDER_ID						= "orderid";
		public static final String TM_USER_ID 					= "TMUserID";
		public static final String GET_USER_ID					= "jp.bravotra.tmmps.internal.GET_USER_ID";
		public static final String INTERNAL_RESPONSE_CODE_FROM_TM = "internalResponseCodeFromTM";
		public static final String REQUEST_RESPONSE_BODY 		= "requestAndResponseBody";
		public static final String CALLBACK_ON_FINISHED			= "callback_on_finished";
		public static final String DEBUG_MODE					= "debug_mode";
		public static final String SHOP_TYPE					= "androidapp";

		private InternalConst() {}
		
		public class PayTypeOption {
			public static final String ONCE						= "once";
			public static final String MONTHLY					= "monthly";
		}

	}

	/**
	 * Field names used inside the JSON request bodies; orderid, itemid, count and tmuserid also
	 * serve as Bundle keys, which pushQueue reads back from the prepared request Bundle.
	 */
	public class DataEntry {
		public static final String nonce = "nonce";
		public static final String keyid = "keyid";
		public static final String orderid = "orderid";
		public static final String status = "status";
		public static final String appuserid = "appuserid";
		public static final String tmuserid = "tmuserid";
		public static final String shopid = "shopid";
		public static final String shoptype = "shoptype";
		public static final String request = "request";
		//item id
		public static final String itemid = "itemid";
		//item count
		public static final String count = "count";
		//item name
		public static final String name = "name";
		//item price
		public static final String price = "price";
		//item description
		public static final String description = "description";

		private DataEntry() {}
	}
	
	/**
	 * Extends DataEntry so inherited names such as itemid and nonce can be reached through it;
	 * monthly bodies use ownertype and ownerid where pay bodies use shoptype and shopid.
	 */
	public class MonthlyPayDataEntry extends DataEntry {
		public static final String desc = "desc";
		public static final String paytype = "paytype";
		public static final String planid = "planid";
		public static final String ownertype = "ownertype";
		public static final String ownerid = "ownerid";
		public static final String product = "product";
		public static final String valid_duration = "valid_duration";

		private MonthlyPayDataEntry() {}
	}
	
	/**
	 * Keys read from a decrypted reply: the outer object carries nonce and response, where
	 * response is a JSON string holding orderid, status and the result fields.
	 */
	public class ResponseDataEntry extends DataEntry {
		public static final String response = "response";
		public static final String transid = "transid";
		public static final String result = "result";

		private ResponseDataEntry() {}
	}
	
	private String TAG = "TMMPService";
	/**
	 * Forwarded as DEBUG_MODE in every package that getRequestDataPackage builds.
	 */
	private boolean mDEBUG = false;		// on debug or not
	
	private String mAPPUserID = "";		// app user id
	/**
	 * Refreshed by Request before each non-login request; it is part of each queue key and is sent
	 * as tmuserid.
	 */
	private String mTMUserID = "";		// tapnow market user id
	private String mPkgName = "";			// caller's package name
	private String mPkgVercode = "";	// caller's version number
	/**
	 * Written by PreprocessData and compared by processResponse, so only the reply to the most
	 * recent pay request passes the nonce check.
	 */
	private String mCurrentNonce = "";	// last transaction nonce
	/**
	 * Same role for monthly pay: set by PreprocessDataMonthlyPay and compared by
	 * processResponseMonthlyPay.
	 */
	private String mCurrentNonceMonthlyPay = "";	// last monthly pay nonce

	/**
	 * Null until onServiceConnected and again after onServiceDisconnected; every request method
	 * checks it and returns 501 when it is null.
	 */
	private ITMmps mService = null;
	
	private String appPublicKey = null;
	private String appKeyId = null;
	private Context mContext = null;
	/**
	 * Holds the bindService result, which means binding was started, not that the connection
	 * exists yet.
	 */
	private boolean mInitialized = false;
	private SecureRandom RANDOM = new SecureRandom();
	
	// SharedPreferences names mapping order ids and request keys in both directions
	private static final String ORDERID_QUEUE = "OrderidKeyMap";
	/**
	 * REQUEST_QUEUE maps a getKey hash to its order id, and ORDERID_QUEUE maps the order id back
	 * to the hash. getOrderId consults the first map, so a repeated purchase of the same item,
	 * count and user reuses the pending order id until a successful reply removes both entries.
	 */
	private static final String REQUEST_QUEUE = "KeyOrderidMap";
	/**
	 * Monthly-pay counterparts live in separate preference files, so a pay order and a monthly
	 * order for the same product never share an order id.
	 */
	private static final String ORDERID_QUEUE_MONTHLYPAY = "OrderidKeyMapMonthlyPay";
	private static final String REQUEST_QUEUE_MONTHLYPAY = "KeyOrderidMapMonthlyPay";
	/**
	 * Passed to the two-argument Xcrypt.encrypt for monthly-pay and plan-validation bodies; pay
	 * bodies use the one-argument encrypt instead.
	 */
	private static final String PUBLICK_KEY_MONTHLYPAY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0MSV60m9buS53qf0owbzUesevNDIXYV7F9kHExSXc+qMED3d5oX1DNowd7pofLrp6GnrHFq24iePq8THTFt2yT52nG8Hc0YZ58j8w/vJty4e8wPHSNbMnraEp+LOEGNXewu96r0sP+zhZojZI1s8rMG6BuHwcK3k1kQHBSmRxPwIDAQAB";
	
	
	/**
	 * Builds a pay request. It sets a fresh nonce, resolves the order id, nests an item object
	 * inside the main object, encrypts the whole body, and copies the routing fields into dataout.
	 * It returns false only when setCallerInformation fails, and requestPay turns that into 501.
	 */
	private boolean PreprocessData(Bundle datain, Bundle dataout) {
		String orderid;
		String itemid, name, desc;
		int count, price;
		
		// The nonce is replaced before the caller check, so a failed call still discards the
		// previous nonce; processResponse compares the reply against this value.
		mCurrentNonce = getNonce();
		if (!setCallerInformation()) {
				return false;
		}
		
		itemid		= datain.getString("productId");
		count		= datain.getInt("productCount");
		name		= datain.getString("productName");
		price		= datain.getInt("productPrice");
		desc		= datain.getString("productDescription");
		
		// Returns the queued id for this item, count and user if one is pending; otherwise it
		// returns a new nonce-based id.
		orderid = getOrderId(itemid, count, mTMUserID);
		
		/**
		 *  request package data structure:
		 * {"itemid":"","count":"","name":"","price":"","orderid":"","description":""}
		 * */
		//item json package
		String pJsonItem = "";
		
		pJsonItem += toJsonPair(DataEntry.itemid, itemid, ",");
		// Ints are written as quoted strings, so a count of 2 becomes "count":"2".
		pJsonItem += toJsonPair(DataEntry.count, count, ",");
		pJsonItem += toJsonPair(DataEntry.name, name, ",");
		pJsonItem += toJsonPair(DataEntry.price, price, ",");
		pJsonItem += toJsonPair(DataEntry.orderid, orderid, ",");
		pJsonItem += toJsonPair(DataEntry.description, desc, "");
		
		String strRequest = "{" + pJsonItem + "}";
		
		/**
		 * main json package
		 * */
		String strJsonTmp = "";
		
		strJsonTmp += toJsonPair (DataEntry.nonce, mCurrentNonce, ",");
		strJsonTmp += toJsonPair(DataEntry.shoptype, InternalConst.SHOP_TYPE, ",");
		strJsonTmp += toJsonPair(DataEntry.shopid, mPkgName, ",");
		strJsonTmp += toJsonPair(DataEntry.keyid, appKeyId, ",");
		// The two-argument toJsonPair inserts the item object without quotes, giving
		// {"nonce":"…","shoptype":"androidapp","shopid":"…","keyid":"…","request":{"itemid":"…",…}}.
		strJsonTmp += toJsonPair(DataEntry.request, strRequest);
		
		
		String strRequestBody = "{" + strJsonTmp + "}";
		strRequestBody = Xcrypt.encrypt(strRequestBody);
		toLog(TAG ,">>>--strRequestBody: " + strRequestBody);
		
		// The plain itemid and count are kept beside the encrypted body because pushQueue needs
		// them to rebuild the queue key.
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(DataEntry.itemid, itemid);
		dataout.putInt(DataEntry.count, count);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, strRequestBody);

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}
	
	
	/**
	 * Records the pending order in both maps. The count goes from int to string and back to int,
	 * and the key is built with the same getKey inputs that getOrderId uses, so a later identical
	 * purchase finds this order id.
	 */
	private boolean pushQueue(final Bundle databundle) {
		String orderid = databundle.getString(DataEntry.orderid);
		String itemid = databundle.getString(DataEntry.itemid);
		String count = databundle.getInt(DataEntry.count) + "";
		
		String key = getKey(itemid, Integer.parseInt(count), mTMUserID);
		
		pushQueue(REQUEST_QUEUE, key, orderid);
		pushQueue(ORDERID_QUEUE, orderid, key);
		
		return true;
	}
	
	/**
	 * Clears a completed order from both maps. It returns false without touching storage when init
	 * has not supplied a context.
	 */
	private boolean popupQueue(final String orderid) {
		if (mContext == null) {
			return false;
		}
		toLog(TAG, "popup orderid: " + orderid);
		// The key has to be read before the ORDERID_QUEUE entry is removed, because that entry is
		// the only link from the order id to its key.
		String key = inQueue(orderid, ORDERID_QUEUE);
		popupQueue(ORDERID_QUEUE, orderid);
		popupQueue(REQUEST_QUEUE, key);
		
		return true;
	}
	
	/**
	 * Turns a pay reply into the caller's Bundle. The order is fixed: remote code check,
	 * decryption with appPublicKey, two JSON parses, nonce and order id check, then the status
	 * switch. Any JSONException along the way yields 502.
	 */
	private Bundle processResponse(Bundle szMsg) {
		Bundle dataout = new Bundle();
		String response = "";
		
		int internalResponseCodeFromTM = szMsg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);

		// A nonzero remote code skips decryption entirely; for example 201 is returned as 201, and
		// an unlisted 999 is returned as 604.
		if (internalResponseCodeFromTM != InternalResponseCode.PROCESS_REQUEST_OK) {
			dataout.putInt("responseCode", mapInternalResponse(internalResponseCodeFromTM));
			return dataout;
		}

		String orderid  = szMsg.getString(InternalConst.ORDER_ID);
		String rawResponse = szMsg.getString(InternalConst.REQUEST_RESPONSE_BODY);

		toLog(TAG, "encrypted response body from TM: " + rawResponse);
		
		response = Xcrypt.decrypt(rawResponse, appPublicKey);

		// 603 is returned when decryption produced an empty string.
		if ("".equals(response)) {
			dataout.putInt("responseCode", 603);
			return dataout;
		}
			
		toLog(TAG , "response body from TM: " + response);
		JSONObject oJson = null;
		try {
			oJson = new JSONObject(response);
			toLog(TAG , "1. create json object from server");
			// The response field holds JSON text rather than a nested object, so it is parsed a
			// second time.
			String strResponse = oJson.getString(ResponseDataEntry.response);
			
			JSONObject oJsonResponse = new JSONObject(strResponse);
			toLog(TAG , "2. create json object from server");
			String nonce = oJson.getString(ResponseDataEntry.nonce);
			String orderidInResponse = oJsonResponse.getString(ResponseDataEntry.orderid);
			String strStatus = oJsonResponse.getString(ResponseDataEntry.status);
			int status = Integer.valueOf(strStatus);
			
			toLog(TAG , "3. should be error");
			toLog(TAG , "4. strStatus: " + strStatus + " status: " + status);
			
			// Rejects with 302 a reply whose nonce is not the one sent by the latest
			// PreprocessData, or whose inner order id differs from the order id the service
			// echoed.
			if (!nonce.equals(mCurrentNonce) || !orderid.equals(orderidInResponse)) {
				dataout.putInt("responseCode", InternalResponseCode.REQUEST_ILEGAL);
				toLog(TAG, "nonce is different!!!");
				return dataout;
			}
			
			// Status 0 and 1 both count as success and return code 0 with order_number, date and
			// amount; 2 returns 1, 3 returns 402, 4 returns 403, and anything else returns 604.
			// Only the success branch clears the queue, so a failed order keeps its id for the
			// next attempt.
			switch (status) {
			case 0:
			case 1:
				String order_number = oJsonResponse.getString("order_number"); 
				String amount = oJsonResponse.getString("amount");
				String date = oJsonResponse.getString("date");
				dataout.putInt("responseCode", 0);
				dataout.putString("order_number", order_number);
				dataout.putString("date", date);
				dataout.putString("amount", amount);
				popupQueue(orderid);
				break;
			case 2:
				// payment failed. there are too many cases to deal with... like network timeout and so on.
				toLog(TAG, "payment failed. there are too many cases to deal with... like network timeout and so on.");
				dataout.putInt("responseCode", 1);
				break;
			case 3:
				dataout.putInt("responseCode", 402);
				break;
			case 4:
				dataout.putInt("responseCode", 403);
				break;
			default:
				toLog(TAG, "got unknow status code");
				dataout.putInt("responseCode", 
						InternalResponseCode.ERROR_UNKNOWN);	
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			toLog(TAG, "failed to get json object from response data.");
			dataout.putInt("responseCode", 
					InternalResponseCode.RESPONSE_ILEGAL);
		}

		return dataout;
	}
	
	
	
/**
 * Used by login, payment-method and cancel requests. It never reads the reply body: an OK remote
 * code becomes 303 (REQUEST_ACCEPTED) rather than 0, and other codes go through
 * mapInternalResponse.
 */
private Bundle processResponseLite(Bundle szMsg) {
		Bundle dataout = new Bundle();
		
		int internalResponseCodeFromTM = szMsg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);

		if (internalResponseCodeFromTM != InternalResponseCode.PROCESS_REQUEST_OK) {
			dataout.putInt("responseCode", mapInternalResponse(internalResponseCodeFromTM));
			return dataout;
		}

		dataout.putInt("responseCode", InternalResponseCode.REQUEST_ACCEPTED);
		return dataout;
	}
	
	
	/**
	 * Concatenates the three values and hashes them; itemid "a1", count 2 and user "u9" hash the
	 * string "a12u9".
	 */
	private String getKey(String itemid, int count, String tmuserid)
	{
		final String tmp = String.format("%s%d%s", itemid, count, tmuserid);
		return md5(tmp); 
	}

	
	/**
	 * Same lookup as getOrderId but against the monthly map. A new id here comes from getNonce,
	 * with no comma, even though the monthly nonce itself comes from getNonceEx.
	 */
	private String getOrderIdMonthlyPay(String itemid, int count, String tmuserid) 
	{
		String orderid = "";
		String key = getKey(itemid, count, tmuserid);
		orderid = inQueue(key, REQUEST_QUEUE_MONTHLYPAY);
		
		if ("".equals(orderid))
		{
			toLog(TAG, "getOrderid: not found in queue.");
			orderid = getOrderId("");
		}
		
		return orderid;
	}
	
	/**
	 * Returns "" from inQueue when nothing is pending, and that empty result triggers a fresh id.
	 */
	private String getOrderId(String itemid, int count, String tmuserid) 
	{
		String orderid = "";
		String key = getKey(itemid, count, tmuserid);
		orderid = inQueue(key, REQUEST_QUEUE);
		
		if ("".equals(orderid))
		{
			toLog(TAG, "getOrderid: not found in queue.");
			orderid = getOrderId("");
		}
		
		return orderid;
	}

	/**
	 * Appends the salt to a new nonce; every caller shown passes "", so the id equals the nonce.
	 */
	private String getOrderId(String salt) 
	{
		return getNonce() + salt;
	}

	private String getOrderIdEx(String salt) 
	{
		return getNonceEx() + salt;
	}
	
	/**
	 * Passes through the eight listed codes and turns everything else into 604; callers invoke it
	 * only after ruling out PROCESS_REQUEST_OK.
	 */
	private int mapInternalResponse(int response) {
		int responseCode = InternalResponseCode.ERROR_UNKNOWN;
		switch(response){
		case InternalResponseCode.USER_IS_NOT_LOGIN:
			responseCode = InternalResponseCode.USER_IS_NOT_LOGIN;
			break;
		case InternalResponseCode.NETWORK_UNAVAILABLE:
			responseCode = InternalResponseCode.NETWORK_UNAVAILABLE;
			break;
		case InternalResponseCode.WAIT_SERVER_RESPONSE_TIMEOUT:
			responseCode = InternalResponseCode.WAIT_SERVER_RESPONSE_TIMEOUT;
			break;
		case InternalResponseCode.PAYMENT_SERVER_UNAVAILABLE:
			responseCode = InternalResponseCode.PAYMENT_SERVER_UNAVAILABLE;
			break;
		case InternalResponseCode.REQUEST_ACCEPTED:
			responseCode = InternalResponseCode.REQUEST_ACCEPTED;
			break;
		case InternalResponseCode.REQUEST_ILEGAL:
			responseCode = InternalResponseCode.REQUEST_ILEGAL;
			break;
		case InternalResponseCode.REQUEST_PARAMETER_INVALID:
			responseCode = InternalResponseCode.REQUEST_PARAMETER_INVALID;
			break;		
		case InternalResponseCode.RESPONSE_ILEGAL:
			responseCode = InternalResponseCode.RESPONSE_ILEGAL;
			break;
		case InternalResponseCode.ERROR_UNKNOWN:
		default:
			responseCode = InternalResponseCode.ERROR_UNKNOWN;
			break;
		}
		return responseCode;
	}
	
	/**
	 * Returns 32 uppercase hex digits. If MD5 is unavailable it returns "". The bytes come from
	 * the platform default charset.
	 */
	private String md5(String str) {
		MessageDigest md5 = null;
		byte[] bstr;
		String strret = "";
		
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			bstr = md5.digest();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bstr.length; i++)
				sb.append(Integer.toString((bstr[i] & 0xff) + 0x100, 16)
						.substring(1));
			strret = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return strret.toUpperCase();

	}

	/**
	 * Both null and "" count as missing.
	 */
	private boolean validParam(String s) {
		return (s != null && !"".equals(s));
	}
	
	private boolean validParam(Context s) {
		return s != null;
	}


	/**
	 * Zero and negative values are rejected, which also catches an int key absent from the Bundle,
	 * since getInt then returns 0.
	 */
	private boolean validInt(int value) {
		return value > 0;
	}
	
	/**
	 * The length bound is inclusive and counts UTF-16 chars: a 64-char id passes with length 64,
	 * and a 65-char id fails.
	 */
	private boolean validString(String value, int length) {
		return (value != null && !"".equals(value) && value.length()<=length);
	}

	/**
	 * Requires the exact PendingIntent class; a null value or any other Parcelable type fails.
	 */
	private boolean validPendingIntent(Parcelable parcelable){
		if(parcelable == null) return false;
		
		if(parcelable.getClass().equals(PendingIntent.class))
			return true;
		return false;
	}


	/**
	 * Joins an absolute random long and the current milliseconds with no separator; this is the
	 * pay nonce and the default order id.
	 */
	private String getNonce() {
		return String.valueOf(Math.abs(RANDOM.nextLong())) + String.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * Same as getNonce but with a comma between the two parts; it is used for the monthly nonce
	 * and as the order id of list, validation, cancel and lite requests.
	 */
	private String getNonceEx() {
		return String.valueOf(Math.abs(RANDOM.nextLong())) + "," + String.valueOf(System.currentTimeMillis());
	}
	
	private void toLog(String s, String d) {
		Log.v(s, d);
	}
	
	/**
	 * Returns "" when there is no context or the key is absent, and getOrderId treats "" as not
	 * found.
	 */
	private String inQueue(final String key, final String queue) {
		SharedPreferences sp;
		if (mContext == null) {
			return "";
		}
		
		sp = mContext.getSharedPreferences(queue,
				Context.MODE_WORLD_WRITEABLE);
		
		return sp.getString(key, "");
	}
	
	/**
	 * Overwrites any existing value for the key and writes synchronously with commit. Unlike
	 * inQueue it does not check mContext, so it needs init to have run first.
	 */
	private boolean pushQueue(final String queue, final String key, final String data) {
		SharedPreferences sp;
		sp = mContext.getSharedPreferences(queue,
				Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor e =  sp.edit();
		e.putString(key, data);
		e.commit();
		
		return true;
	}
	
	/**
	 * Removing a key that is absent leaves the file unchanged; like pushQueue it needs mContext to
	 * be set.
	 */
	private boolean popupQueue(final String queue, final String key) {
		SharedPreferences sp;
		SharedPreferences.Editor e;

		sp = mContext.getSharedPreferences(queue,
				Context.MODE_WORLD_WRITEABLE);
		e =  sp.edit();
		e.remove(key);
		e.commit();

		return true;
	}
	
	/**
	 * Reads the name and version code of the package behind mContext, which is the context passed
	 * to init. On lookup failure it clears both fields and returns false, and each Preprocess
	 * method passes that on as failure.
	 */
	private boolean setCallerInformation() {
		// get caller's name and version
		mPkgName = mContext.getPackageName();
		try {
			mPkgVercode = String.valueOf(mContext.getPackageManager()
					.getPackageInfo(mPkgName, 0).versionCode);
		} catch (PackageManager.NameNotFoundException e1) {
			toLog(TAG, "failed to get PackageName and PackageVersion in TMMPService.");
			e1.printStackTrace();
			mPkgName	= "";
			mPkgVercode = "";
			return false;
		}
		return true;
	}
	
	/**
	 * Quotes the value and appends the separator; ("name","Pen",",") gives "name":"Pen",.
	 */
	private String toJsonPair(String key, String value, String strArround) {
		return "\"" + key + "\":\"" + value + "\"" + strArround;
	}	
	
	/**
	 * Quotes the int as well, so ("count",2,",") gives "count":"2",.
	 */
	private String toJsonPair(String key, int value, String strArround) {
		return String.format("\"%s\":\"%d\"%s", key, value, strArround);
	}
	
	// value is written without quotes
	private String toJsonPair(String key, String value){
		// Used only to embed the already-built request object in the main body.
		return "\"" + key + "\":" + value;
	}

	/**
	 * Builds the Bundle that is actually sent. Only requestType, order id, body, the debug flag
	 * and an optional callback are copied; itemid, count and tmuserid stay local. requestPay and
	 * requestMonthlyPay call it twice, once for the log and once for the send.
	 */
	private Bundle getRequestDataPackage(Bundle data) {
		Bundle dataout = new Bundle();

		dataout.putString("requestType", data.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, data.getString(InternalConst.ORDER_ID));
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, 
				data.getString(InternalConst.REQUEST_RESPONSE_BODY));
		dataout.putBoolean(InternalConst.DEBUG_MODE, mDEBUG);

		Parcelable parcelable = data.getParcelable(InternalConst.CALLBACK_ON_FINISHED);
		if(parcelable != null){
			dataout.putParcelable(InternalConst.CALLBACK_ON_FINISHED, parcelable);
		}

		return dataout;
	}
	
	
	/**
	 * Checks the fields each request type needs and returns true when they are valid. Pay needs a
	 * non-empty productId and name of at most 64 chars, a positive count and price, and a
	 * description of at most 512 chars. Monthly pay needs productId, name, description and planId.
	 * Login, payment-method and both plan-list types need nothing. Validation needs a productId,
	 * and cancel needs a PendingIntent. Every other case writes 301 into dataout.
	 */
	private boolean inputValid(Bundle msg, Bundle dataout) {
		String requestType, itemid, desc, name, count, price;
		
		requestType = msg.getString("requestType");
		if (requestType != null && !"".equals(requestType)) {
			if (requestType.equals("pay")) {
				itemid		= msg.getString("productId");
				// A missing productCount reads as 0, so it fails validInt rather than throwing.
				count		= msg.getInt("productCount") + "";
				name		= msg.getString("productName");
				price		= msg.getInt("productPrice") + "";
				desc		= msg.getString("productDescription");
				
				if (validString(itemid, 64) && 
						validInt(Integer.parseInt(count)) && 
						validString(name, 64) && 
						validInt(Integer.parseInt(price)) &&
						validString(desc, 512)) {
					
					return true;
				}
				
			}//end: Shop pay
			else if (requestType.equals("monthlypay")) {
				String productid, productname, productdescription, planid;
				productid			= msg.getString("productId");
				productname			= msg.getString("productName");
				productdescription	= msg.getString("productDescription");
				planid				= msg.getString("planId");
				
				if (validString(productid, 64) && 
						validString(productname, 64) && 
						validString(productdescription, 512) &&
						validString(planid, 512)) {
					return true;
				}
				
			}//end: Shop monthlypay
			else if (requestType.equals("TapnowMarketLogin") || 
					requestType.equals("TapnowMarketSetPaymentMethod") || 
					requestType.equals("getmonthlyplans") || 
					requestType.equals("getmonthlyplansofuser")) {
				return true;
			} 
			else if (requestType.equals("monthlyplanvalidation")) {
				String productid;
				productid = msg.getString("productId");
				
				if (validString(productid, 64)) {
					return true;
				}
			}// end: Shop monthlyplanvalidation 
			else if (requestType.equals("cancelplan")) {
				Parcelable pi;
				pi = msg.getParcelable("pendingintentonfinished");

				if (validPendingIntent(pi)) {
					return true;
				}
			}// end: Shop cancelplan 

		}// end: non-empty request type

		// empty, unknown or invalid request
		dataout.putInt("responseCode", 
				InternalResponseCode.REQUEST_PARAMETER_INVALID);
		return false;
	}
	
	/**
	 * Preprocessing failure and a missing connection both return 501, a RemoteException returns
	 * 604, and otherwise the result comes from processResponse.
	 */
	private Bundle requestPay(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();

		Bundle dataReturnPay;

		if (!PreprocessData(data, databundle)) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			// The order is queued before the remote call, so its id survives a call that throws
			// and is reused on the next attempt.
			pushQueue(databundle);
			toLog(TAG, "before send request");
			toLog(TAG, "send: " + getRequestDataPackage(databundle).toString());
			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			toLog(TAG, "after send request");
			toLog(TAG, "got: " + dataReturnPay.toString());
			dataout = processResponse(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		return dataout;
	}
	
	/**
	 * Same flow as requestPay, using the monthly preprocessing, monthly queue and monthly response
	 * parsing.
	 */
	private Bundle requestMonthlyPay(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();

		Bundle dataReturnPay;

		if (PreprocessDataMonthlyPay(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			pushQueueMonthlyPay(databundle);
			toLog(TAG, "before send request");
			toLog(TAG, "send: " + getRequestDataPackage(databundle).toString());
			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			toLog(TAG, "after send request");
			toLog(TAG, "got: " + dataReturnPay.toString());
			dataout = processResponseMonthlyPay(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		return dataout;
	}
	
	/**
	 * Follows processResponse but checks the reply against mCurrentNonceMonthlyPay and uses a
	 * wider status table. The receipt id is returned under order_number. Status 2 and 7 return 1,
	 * 5 returns 304, and 6 returns 305 and clears the queue like a success. 3, 4 and unknown
	 * values map as in pay.
	 */
	private Bundle processResponseMonthlyPay(final Bundle szMsg) {
		Bundle dataout = new Bundle();
		String response = "";
		
		int internalResponseCodeFromTM = szMsg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);

		if (internalResponseCodeFromTM != InternalResponseCode.PROCESS_REQUEST_OK) {
			dataout.putInt("responseCode", mapInternalResponse(internalResponseCodeFromTM));
			return dataout;
		}

		String orderid  = szMsg.getString(InternalConst.ORDER_ID);
		String rawResponse = szMsg.getString(InternalConst.REQUEST_RESPONSE_BODY);

		toLog(TAG, "encrypted response body from TM: " + rawResponse);
		
		response = Xcrypt.decrypt(rawResponse, appPublicKey);

		if ("".equals(response)) {
			dataout.putInt("responseCode", 603);
			return dataout;
		}
			
		toLog(TAG , "response body from TM: " + response);
		JSONObject oJson = null;
		try {
			oJson = new JSONObject(response);
			toLog(TAG , "1. create json object from server");
			String strResponse = oJson.getString(ResponseDataEntry.response);
			
			JSONObject oJsonResponse = new JSONObject(strResponse);
			toLog(TAG , "2. create json object from server");
			String nonce = oJson.getString(ResponseDataEntry.nonce);

			String orderidInResponse = oJsonResponse.getString(ResponseDataEntry.orderid);
			String strStatus = oJsonResponse.getString(ResponseDataEntry.status);
			int status = Integer.valueOf(strStatus);
			
			toLog(TAG , "3. should be error");
			toLog(TAG , "4. strStatus: " + strStatus + " status: " + status);
			
			if (!nonce.equals(mCurrentNonceMonthlyPay) || !orderid.equals(orderidInResponse)) {
				dataout.putInt("responseCode", InternalResponseCode.REQUEST_ILEGAL);
				toLog(TAG, "nonce is different!!!");
				return dataout;
			}
			
			switch (status) {
			case 0:
			case 1:
				String order_number = oJsonResponse.getString("receiptid");
				String amount = oJsonResponse.getString("amount");
				String date = oJsonResponse.getString("date");
				dataout.putInt("responseCode", 0);
				dataout.putString("order_number", order_number);
				dataout.putString("date", date);
				dataout.putString("amount", amount);
				// Removing the entry makes the next monthly purchase of this product generate a
				// new order id.
				popupQueueMonthlyPay(orderid);
				break;
			case 2:
			case 7:
				// payment failed. there are too many cases to deal with... like network timeout and so on.
				toLog(TAG, "payment failed. there are too many cases to deal with... like network timeout and so on.");
				dataout.putInt("responseCode", 1);
				break;
			case 3:
				dataout.putInt("responseCode", 402);
				break;
			case 4:
				dataout.putInt("responseCode", 403);
				break;
			case 5:
				dataout.putInt("responseCode", 304);
				break;
			case 6:
				//already monthly pay once
				popupQueueMonthlyPay(orderid); //must remove.
				dataout.putInt("responseCode", 305);
				break;
			default:
				toLog(TAG, "got unknow status code");
				dataout.putInt("responseCode", 
						InternalResponseCode.ERROR_UNKNOWN);	
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			toLog(TAG, "failed to get json object from response data.");
			dataout.putInt("responseCode", 
					InternalResponseCode.RESPONSE_ILEGAL);
		}
		
		return dataout;
	}
	
	/**
	 * Plan listing is not queued and sends an empty body; the reply goes to
	 * processResponseMonthlyPayGetPlans.
	 */
	private Bundle requestMonthlyPayGetPlans(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();

		Bundle dataReturnPay;

		if (PreprocessDataMonthlyPayGetPlans(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			dataout = processResponseMonthlyPayGetPlans(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		
		return dataout;
	}
	
	/**
	 * The order id is a fresh comma nonce that is not stored, so no nonce check is made on the
	 * reply.
	 */
	private boolean PreprocessDataMonthlyPayGetPlans(Bundle datain, Bundle dataout) {
		String orderid;
		
		orderid = getNonceEx();
		if (!setCallerInformation()) {
				return false;
		}
		
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, "");

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}
	
	/**
	 * Reads the reply body as a plain JSON array with no decryption. Each plan becomes a Bundle
	 * with renamed keys, for example origprice stored as planpriceoriginal. An empty array still
	 * returns code 0 with an empty plan_info_bundle, and a malformed array returns 502.
	 */
	private Bundle processResponseMonthlyPayGetPlans(final Bundle szMsg) {
		Bundle dataout = new Bundle();
		Bundle dataret = new Bundle();
		
		int internalResponseCodeFromTM = szMsg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);

		if (internalResponseCodeFromTM != InternalResponseCode.PROCESS_REQUEST_OK) {
			dataout.putInt("responseCode", mapInternalResponse(internalResponseCodeFromTM));
			return dataout;
		}

		String rawResponse = szMsg.getString(InternalConst.REQUEST_RESPONSE_BODY);

		JSONArray oJsonResponse = null;
		try {
			oJsonResponse = new JSONArray(rawResponse);
			
			final String planid = "planid";
			final String planpriceoriginal = "planpriceoriginal";
			final String planpricetaxed = "planpricetaxed";
			final String plancurrency = "plancurrency";
			final String plantype = "plantype";
			// parse plans
			for (int i = 0; i < oJsonResponse.length(); ++i) {
				Bundle plan = new Bundle();
				JSONObject oJson = oJsonResponse.optJSONObject(i);
	            plan.putString(planid, oJson.getString("planid"));
	            plan.putString(planpriceoriginal, oJson.getString("origprice"));
	            plan.putString(planpricetaxed, oJson.getString("taxedprice"));
	            plan.putString(plancurrency, oJson.getString("currency"));
	            plan.putString(plantype, oJson.getString("plantype"));
	            // Plans are keyed by their index as a string, so the second plan is stored under
	            // "1".
	            dataret.putParcelable(String.valueOf(i), plan);
	        }
			dataout.putInt("responseCode", InternalResponseCode.PROCESS_REQUEST_OK);
			dataout.putParcelable("plan_info_bundle", dataret);
			
		} catch (JSONException e) {
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.RESPONSE_ILEGAL);
		}

		
		return dataout;
	}
	
	/**
	 * Same shape as requestMonthlyPayGetPlans but for the user's plans.
	 */
	private Bundle requestMonthlyPayGetUserPlans(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();

		Bundle dataReturnPay;

		if (PreprocessDataMonthlyPayUserPlan(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			dataout = processResponseMonthlyPayUserPlan(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		
		return dataout;
	}
	
	/**
	 * Sends the caller's package name as the plain, unencrypted body.
	 */
	private boolean PreprocessDataMonthlyPayUserPlan(Bundle datain, Bundle dataout) {
		String orderid;
		
		orderid = getNonceEx();
		if (!setCallerInformation()) {
				return false;
		}
		
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, mPkgName);

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}
	
	/**
	 * Parses a plain JSON object with no decryption. An empty body returns 603. The total count is
	 * read from a nested path, and when it is positive each item is flattened into a Bundle keyed
	 * by its index. A zero total returns code 0 with an empty product_plans_bundle, and any
	 * missing required field gives 502.
	 */
	private Bundle processResponseMonthlyPayUserPlan(final Bundle szMsg) {
		Bundle dataout = new Bundle();
		Bundle databundle;
		
		int internalResponseCodeFromTM = szMsg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);

		if (internalResponseCodeFromTM != InternalResponseCode.PROCESS_REQUEST_OK) {
			dataout.putInt("responseCode", mapInternalResponse(internalResponseCodeFromTM));
			return dataout;
		}

		String rawResponse = szMsg.getString(InternalConst.REQUEST_RESPONSE_BODY);

		if ("".equals(rawResponse)) {
			dataout.putInt("responseCode", 603);
			return dataout;
		}
		
		Bundle resultBundle = new Bundle();
		JSONObject oJson = null;
		
		try {
			oJson = new JSONObject(rawResponse);
		
		final String productid = "productid", productname = "productname", chargedate = "chargedate";
		final String productdescription = "productdescription", planid = "planid", plantype = "plantype";
		final String planvalidation = "planvalidation", planprice = "planprice", plancurrency = "plancurrency";
		final String errno = "errno", errordescription = "errordescription";
		
		final String pstotalResults = "opensearch$totalResults", pschannel = "channel", psrss = "rss";
		// The count comes from rss, then channel, then the totalResults object, then its "$t"
		// string, converted with Integer.valueOf.
		int totalResults = Integer.valueOf(oJson.getJSONObject(psrss).getJSONObject(pschannel).getJSONObject(pstotalResults).getString("$t"));
		
		if(totalResults >0){
			//get all of products of the user
			JSONArray jsonUserProductArray = oJson.getJSONObject(psrss).getJSONObject(pschannel).getJSONArray("item");
			for (int i = 0; i < jsonUserProductArray.length(); ++i) {
				Bundle product = new Bundle();
				JSONObject productJson = jsonUserProductArray.optJSONObject(i);
				
	            String woid_productid = productJson.getString("woopie$id");
	            String woid_productname = productJson.optJSONObject("title").getString("$t");
	            String woid_chargedate = productJson.optJSONObject("pubDate").getString("woopie$stamp");
	            String woid_productdescription = productJson.optJSONObject("description").getString("$t");	            
	            String woid_planid = productJson.optJSONObject("woopie$plan").getString("woopie$id");
	            String woid_plantype = productJson.optJSONObject("woopie$plan").getString("woopie$type");
	            // Boolean.parseBoolean returns true only for "true" in any letter case; every
	            // other status text becomes false.
	            boolean woid_planvalidation = Boolean.parseBoolean(productJson.optJSONObject("woopie$plan").optJSONObject("woopie$validation").getString("status"));
	            String woid_planprice = productJson.optJSONObject("woopie$plan").optJSONObject("woopie$price").getString("price");
	            String woid_plancurrency = productJson.optJSONObject("woopie$plan").optJSONObject("woopie$price").getString("currency");

	            String woid_errno = productJson.optJSONObject("woopie$plan").optJSONObject("woopie$validation").getString("errno");
	            String woid_errordescription = productJson.optJSONObject("woopie$plan").optJSONObject("woopie$validation").getString("errdes");
	            
	            product.putString(productid, woid_productid);
	            product.putString(productname, woid_productname);
	            product.putString(chargedate, unixTimestamp2String(woid_chargedate));
	            product.putString(productdescription, woid_productdescription);
	            product.putString(planid, woid_planid);
	            product.putString(plantype, woid_plantype);
	            product.putBoolean(planvalidation, woid_planvalidation);
	            product.putString(planprice, woid_planprice);
	            product.putString(plancurrency, woid_plancurrency);
	            product.putString(errno, woid_errno);
	            product.putString(errordescription, woid_errordescription);
	            resultBundle.putParcelable(String.valueOf(i), product);	
	        }
		}
		
		databundle = resultBundle;
		
		
		
			dataout.putInt("responseCode", InternalResponseCode.PROCESS_REQUEST_OK);
			dataout.putParcelable("product_plans_bundle", databundle);
		} catch (JSONException e) {
			e.printStackTrace();
			toLog(TAG, "failed to get json object from response data.");
			dataout.putInt("responseCode", InternalResponseCode.RESPONSE_ILEGAL);
		}
		
		return dataout;
	}
	
	/**
	 * The timestamp is in seconds, so it is multiplied by 1000 before building the Date, and the
	 * result is formatted in the device's default time zone with the hh 01–12 hour field.
	 */
	private String unixTimestamp2String(String timeStamp){
		Date date = new Date(Long.valueOf(timeStamp)*1000);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		return sdf2.format(date);
	}
	
	/**
	 * Sends a plan validation request and returns the parsed result, with 501 and 604 handled as
	 * in the other request methods.
	 */
	private Bundle requestMonthlyPayPlanValidate(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();

		Bundle dataReturnPay;

		if (PreprocessDataMonthlyPayPlanValidate(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			dataout = processResponseMonthlyPayPlanValidate(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		return dataout;
	}
	
	/**
	 * A single comma nonce serves as both the order id and the body's nonce, and the body is
	 * encrypted with the monthly key.
	 */
	private boolean PreprocessDataMonthlyPayPlanValidate(Bundle datain, Bundle dataout) {
		String orderid;
		String itemid;
		
		orderid = getNonceEx();
		if (!setCallerInformation()) {
				return false;
		}
		
		itemid = datain.getString("productId");
		
		/**
		 *  request package data structure:
		 * {"itemid":""}
		 * */
		//item json package
		String pJsonItem = "";
		
		pJsonItem += toJsonPair(MonthlyPayDataEntry.itemid, itemid, "");
		
		String strRequest = "{" + pJsonItem + "}";
		
		/**
		 * main json package
		 * */
		String strJsonTmp = "";
		
		strJsonTmp += toJsonPair (DataEntry.nonce, orderid, ",");
		strJsonTmp += toJsonPair(MonthlyPayDataEntry.ownertype, InternalConst.SHOP_TYPE, ",");
		strJsonTmp += toJsonPair(MonthlyPayDataEntry.ownerid, mPkgName, ",");
		strJsonTmp += toJsonPair(DataEntry.keyid, appKeyId, ",");
		strJsonTmp += toJsonPair(DataEntry.request, strRequest);
		
		
		String strRequestBody = "{" + strJsonTmp + "}";
		strRequestBody = Xcrypt.encrypt(strRequestBody, PUBLICK_KEY_MONTHLYPAY);
		toLog(TAG ,">>>--strRequestBody: " + strRequestBody);
		
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(MonthlyPayDataEntry.itemid, itemid);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, strRequestBody);

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}
	
	/**
	 * Decrypts with appPublicKey and returns 603 on an empty result. Status 0 returns code 0 with
	 * productid, planid and valid_duration, status 1 returns 1, and anything else returns 604. The
	 * inner order id is not checked.
	 */
	private Bundle processResponseMonthlyPayPlanValidate(final Bundle szMsg) {
		Bundle dataout = new Bundle();
		String response = "";
		
		int internalResponseCodeFromTM = szMsg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);

		if (internalResponseCodeFromTM != InternalResponseCode.PROCESS_REQUEST_OK) {
			dataout.putInt("responseCode", mapInternalResponse(internalResponseCodeFromTM));
			return dataout;
		}

		String rawResponse = szMsg.getString(InternalConst.REQUEST_RESPONSE_BODY);
		
		response = Xcrypt.decrypt(rawResponse, appPublicKey);

		if ("".equals(response)) {
			dataout.putInt("responseCode", 603);
			return dataout;
		}

		JSONObject oJson = null;
		try {
			oJson = new JSONObject(response);
			
			String strResponse = oJson.getString(ResponseDataEntry.response);
			
			JSONObject oJsonResponse = new JSONObject(strResponse);
			
			// the nonce must be present but is not compared
			oJson.getString(ResponseDataEntry.nonce);
			

			// Requires a numeric status string inside the inner object.
			int status = Integer.valueOf(oJsonResponse.getString(ResponseDataEntry.status));
			
			switch (status) {
			case 0:
				dataout.putInt("responseCode", 0);
				dataout.putString("productid", oJsonResponse.getString(MonthlyPayDataEntry.itemid));
				dataout.putString("planid", oJsonResponse.getString(MonthlyPayDataEntry.planid));
				dataout.putString("valid_duration", oJsonResponse.getString(MonthlyPayDataEntry.valid_duration));
				break;
			case 1:
				dataout.putInt("responseCode", 1);
				break;
			default:
				toLog(TAG, "got unknow status code");
				dataout.putInt("responseCode", 
						InternalResponseCode.ERROR_UNKNOWN);	
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			toLog(TAG, "failed to get json object from response data.");
			dataout.putInt("responseCode", 
					InternalResponseCode.RESPONSE_ILEGAL);
		}
		
		return dataout;
	}
	
	/**
	 * Returns 303 on acceptance through processResponseLite; the caller's PendingIntent travels
	 * with the request as CALLBACK_ON_FINISHED.
	 */
	private Bundle requestMonthlyPayPlanCancel(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();
		
		Bundle dataReturnPay;

		if (PreprocessDataMonthlyPayPlanCancel(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			dataout = processResponseLite(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		
		return dataout;
	}
	
	/**
	 * The body is the caller's package name, and the PendingIntent that inputValid already checked
	 * is forwarded under CALLBACK_ON_FINISHED.
	 */
	private boolean PreprocessDataMonthlyPayPlanCancel(Bundle datain, Bundle dataout) {
		String orderid;
		
		orderid = getNonceEx();
		if (!setCallerInformation()) {
				return false;
		}
		
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, mPkgName);
		dataout.putParcelable(InternalConst.CALLBACK_ON_FINISHED, 
				datain.getParcelable("pendingintentonfinished"));

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}
	
	/**
	 * Shares PreprocessDataLite and processResponseLite with requestLogin, so acceptance returns
	 * 303.
	 */
	private Bundle requestSetPaymentMethod(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();
		
		Bundle dataReturnPay;

		if (PreprocessDataLite(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			dataout = processResponseLite(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		
		return dataout;
	}
	
	/**
	 * Request calls this without fetching the user id first, so the tmuserid sent is whatever the
	 * previous request left, or "" before any other request.
	 */
	private Bundle requestLogin(final Bundle data) {
		Bundle databundle = new Bundle();
		Bundle dataout = new Bundle();
		
		Bundle dataReturnPay;

		if (PreprocessDataLite(data, databundle)==false) {
			dataout.putInt("responseCode", 501);
			return dataout;
		}

		try {
			if (mService == null) {
				dataout.putInt("responseCode", 501);
				return dataout;
			}

			dataReturnPay = mService.request(getRequestDataPackage(databundle));
			dataout = processResponseLite(dataReturnPay);
			
		} catch (RemoteException e) {
			toLog(TAG ,"got remoteException: " + e.toString());
			e.printStackTrace();
			dataout.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
		}
		
		return dataout;
	}
	
	
	/**
	 * Replaces mCurrentNonce and refreshes the caller fields without building a package.
	 */
	private boolean PreprocessDataLite(Bundle data) {
		mCurrentNonce = getNonce();
		if (!setCallerInformation()) {
				return false;
		}
		
		return true;
	}

	/**
	 * Sends an empty body with a fresh comma order id; the callback is forwarded only when the
	 * caller supplied one.
	 */
	private boolean PreprocessDataLite(Bundle datain, Bundle dataout) {
		String orderid;
		
		orderid = getNonceEx();
		if (!setCallerInformation()) {
				return false;
		}
		
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, "");
		PendingIntent parcelable = (PendingIntent) datain.getParcelable("pendingintentonfinished");
		if(parcelable != null){
			dataout.putParcelable(InternalConst.CALLBACK_ON_FINISHED, parcelable);
		}

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}

	/**
	 * Builds the monthly purchase body. count is fixed at 1, paytype at "monthly" and product at
	 * "app", so the queue key depends only on product id and user. The nonce is stored in
	 * mCurrentNonceMonthlyPay before encryption with the monthly key.
	 */
	private boolean PreprocessDataMonthlyPay(Bundle datain, Bundle dataout) {
		String orderid;
		String itemid, name, desc, paytype;
		String planid, product;
		int count;
		
		mCurrentNonceMonthlyPay = getNonceEx();
		if (!setCallerInformation()) {
				return false;
		}
		
		itemid		= datain.getString("productId");
		count		= 1;
		name		= datain.getString("productName");
		desc		= datain.getString("productDescription");
		paytype		= "monthly";//must be monthly;
		planid		= datain.getString("planId");
		product		= "app";//must be app
		
		// Reuses a pending monthly order for this product and user if the monthly queue has one.
		orderid = getOrderIdMonthlyPay(itemid, count, mTMUserID);
		
		/**
		 *  request package data structure:
		 * {"itemid":"","count":"","name":"","desc":"","paytype":"","planid":"","orderid":""}
		 * */
		//item json package
		String pJsonItem = "";
		
		pJsonItem += toJsonPair(DataEntry.itemid, itemid, ",");
		pJsonItem += toJsonPair(DataEntry.count, count, ",");
		pJsonItem += toJsonPair(DataEntry.name, name, ",");
		pJsonItem += toJsonPair(MonthlyPayDataEntry.desc, desc, ",");
		pJsonItem += toJsonPair(MonthlyPayDataEntry.paytype, paytype, ",");
		pJsonItem += toJsonPair(MonthlyPayDataEntry.planid, planid, ",");
		pJsonItem += toJsonPair(DataEntry.orderid, orderid, "");
		
		String strRequest = "{" + pJsonItem + "}";
		
		/**
		 * main json package
		 * */
		String strJsonTmp = "";
		
		strJsonTmp += toJsonPair (DataEntry.nonce, mCurrentNonceMonthlyPay, ",");
		strJsonTmp += toJsonPair(MonthlyPayDataEntry.ownertype, InternalConst.SHOP_TYPE, ",");
		strJsonTmp += toJsonPair(MonthlyPayDataEntry.ownerid, mPkgName, ",");
		strJsonTmp += toJsonPair(DataEntry.keyid, appKeyId, ",");
		
		// product type is sent for monthly pay
		strJsonTmp += toJsonPair(MonthlyPayDataEntry.product, product, ",");
		
		strJsonTmp += toJsonPair(DataEntry.request, strRequest);
		
		
		String strRequestBody = "{" + strJsonTmp + "}";
		toLog(TAG ,">>>--plain json string strRequestBody: " + strRequestBody);
		strRequestBody = Xcrypt.encrypt(strRequestBody, PUBLICK_KEY_MONTHLYPAY);
		toLog(TAG ,">>>--strRequestBody: " + strRequestBody);
		
		dataout.putString("requestType", datain.getString("requestType"));
		dataout.putString(InternalConst.ORDER_ID, orderid);
		dataout.putString(DataEntry.itemid, itemid);
		dataout.putInt(DataEntry.count, 1);
		dataout.putString(DataEntry.tmuserid, mTMUserID);
		dataout.putString(InternalConst.REQUEST_RESPONSE_BODY, strRequestBody);

		toLog(TAG ,">>>--request: " + dataout.toString());
		
		return true;
	}

	/**
	 * Same as pushQueue but writes to the monthly maps; the count it reads is always the 1 written
	 * by PreprocessDataMonthlyPay.
	 */
	private boolean pushQueueMonthlyPay(final Bundle databundle) {
		String orderid = databundle.getString(DataEntry.orderid);
		String itemid = databundle.getString(DataEntry.itemid);
		String count = databundle.getInt(DataEntry.count) + "";
		
		String key = getKey(itemid, Integer.parseInt(count), mTMUserID);
		
		pushQueue(REQUEST_QUEUE_MONTHLYPAY, key, orderid);
		pushQueue(ORDERID_QUEUE_MONTHLYPAY, orderid, key);
		
		return true;
	}
	
	/**
	 * Reads the key before removing anything, for the same reason as popupQueue.
	 */
	private boolean popupQueueMonthlyPay(final String orderid) {
		if (mContext == null) {
			return false;
		}
		toLog(TAG, "popup orderid: " + orderid);
		String key = inQueue(orderid, ORDERID_QUEUE_MONTHLYPAY);
		popupQueue(ORDERID_QUEUE_MONTHLYPAY, orderid);
		popupQueue(REQUEST_QUEUE_MONTHLYPAY, key);
		
		return true;
	}
	
	/**
	 * Returns true when any installed service resolves TMMPS_ACTON, and false for a null context;
	 * it does not check which package provides the service.
	 */
	public static boolean isTapnowMarketInstalled(Context context) {
		if(context == null) return false;
		
		Intent newint = new Intent();
		newint.setAction(InternalConst.TMMPS_ACTON);
		List<ResolveInfo> list = context.getPackageManager().queryIntentServices(
				newint, 0);
		
		if(list.size() >0){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns 2 when no service handles the action, 0 when binding started, and 1 when the
	 * parameters are invalid or bindService fails. The debug flag is stored even when it returns 2
	 * or 1.
	 */
	public int init(Context c, String a, String p, boolean d) {
		mDEBUG = d;
		
		//check tapnow market is installed.
		if(!isTapnowMarketInstalled(c))
			return 2;
		
		if (init(c, a, p))
			return 0;
		else
			return 1;
	}
	
	/**
	 * Rejects a null context and null or empty strings. The context is attached as the base
	 * context so this object can call bindService itself; ContextWrapper allows that only once, so
	 * a second init on the same instance throws. Binding is restricted to one package, and
	 * mService stays null until onServiceConnected runs.
	 */
	public boolean init(Context c, String a, String p) {
		// validate the value of parameters.
		if (!validParam(c) || !validParam(a) || !validParam(p)) {
			return false;
		}
		// set base context
		this.attachBaseContext(c);
		
		mContext = c;
		appKeyId = a;
		appPublicKey = p;
		
		Intent intent = new Intent();
		intent.setAction(InternalConst.TMMPS_ACTON);
		intent.setPackage("jp.bravotra.tapnowmarket");
		mInitialized = bindService(intent, this, Context.BIND_AUTO_CREATE);
		
		return mInitialized;
	}

	
	/**
	 * Returns 501 when the service is not bound or connected and 301 when the input fails
	 * validation. Login goes straight to requestLogin. Every other type first asks the service for
	 * the user id: a non-OK reply returns 401 and any exception returns 604. The remaining types
	 * are then dispatched by name.
	 */
	@Override
	public Bundle Request(Bundle data) {
		Bundle msgbundle = new Bundle();
		Bundle databundle = new Bundle();
		
		if (!mInitialized || mService == null) {
			toLog(TAG, "TMMPservice was not well initialized.");
			msgbundle.putInt("responseCode", 501);
			
			return msgbundle;
		}

		if (!inputValid(data, msgbundle)) {	//msgbundle contains the response code
			return msgbundle;
		}

		//request type
		String requestType = data.getString("requestType");
		
		//TapnowMarketLogin
		if(requestType.equals("TapnowMarketLogin")){
			return requestLogin(data);
			
		} else {
			// fetch the tapnow market user id; fails if the user is not logged in
			databundle.putString("requestType", InternalConst.GET_USER_ID);
			try {
				// Catching Exception covers both RemoteException and any other failure from the
				// remote call.
				Bundle userbundle = mService.request(databundle);
				if (userbundle.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM) != InternalResponseCode.PROCESS_REQUEST_OK) {
					msgbundle.putInt("responseCode", InternalResponseCode.USER_IS_NOT_LOGIN);
					
					return msgbundle;
				}
				// The user id has to be stored before dispatch, because queue keys and the
				// tmuserid fields read mTMUserID.
				mTMUserID = userbundle.getString(InternalConst.TM_USER_ID);
			} catch (Exception e) {
				e.printStackTrace();
				msgbundle.putInt("responseCode", InternalResponseCode.ERROR_UNKNOWN);
				return msgbundle;
			}
		}
		
		//Pay
		if (requestType.equals("pay")) {
			msgbundle = requestPay(data);
			
		}
		else if (requestType.equals("TapnowMarketSetPaymentMethod")) {
			msgbundle = requestSetPaymentMethod(data);
			
		}
		else if (requestType.equals("monthlypay")) {
			msgbundle = requestMonthlyPay(data);
			
		}
		else if (requestType.equals("getmonthlyplans")) {
			msgbundle = requestMonthlyPayGetPlans(data);
			
		}
		else if(requestType.equals("getmonthlyplansofuser")){
			msgbundle = requestMonthlyPayGetUserPlans(data);
			
		}
		else if (requestType.equals("monthlyplanvalidation")) {
			msgbundle = requestMonthlyPayPlanValidate(data);
			
		}
		else if (requestType.equals("cancelplan")) {
			msgbundle = requestMonthlyPayPlanCancel(data);
			
		}
		else {
			msgbundle.putInt("responseCode", InternalResponseCode.REQUEST_PARAMETER_INVALID);
		}//end: no matching request type

		return msgbundle;
	}
	
	/**
	 * Returns true only when the user-id query reports 0. Any exception, including the one raised
	 * while mService is still null, makes it return false.
	 */
	public boolean isTapnowMarketUserLogin(){
		Bundle data = new Bundle();
		data.putString("requestType", InternalConst.GET_USER_ID);
		
		try {
			Bundle msg = mService.request(data);
			int status = msg.getInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM);
			if(status == 0){
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
	}
	
	/**
	 * Returning null means no client can bind to this class through the system; it is only used
	 * directly in-process.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called by the platform after bindService succeeds; once mService is set, requests can pass
	 * the connection check.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		toLog(TAG, "service connected");
		mService = ITMmps.Stub.asInterface(service);
	}

	/**
	 * Clearing mService makes later requests return 501; mInitialized is left unchanged.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		toLog(TAG, "service disconnected");
		mService = null;
	}

	//remove the bind to service
	public void unbind(){
		// unbind service
		try{
			// unbindService throws IllegalArgumentException when this connection is not bound, for
			// example after a failed init or a second unbind, and that exception is swallowed
			// here; mService is not reset.
			unbindService(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
