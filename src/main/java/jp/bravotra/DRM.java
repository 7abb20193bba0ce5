/*
 * Requests an authorization from a remote server by HTTP POST and returns either the server's
 * reply string or a small JSON object holding an error code. Callers must call init first, which
 * stores the key id, the owner key and the app's package name. auth then checks ten bundle values
 * and copies them into fields. It builds a query URL and a JSON body, encrypts the body and posts
 * it. The reply is decrypted with the owner key and accepted only when its nonce matches the one
 * made for this request, and each auth call overwrites the request fields and nonce left by the
 * previous one.
 */
package jp.bravotra;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import jp.bravotra.tapnowmarket.mobilepayment.Xcrypt;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DRM implements IDrm {
    private static final String TAG = "DRM";

	// drm server
	private static final String DRMSERVER_URL = "http://data.drm-service.example/drm/auth/1.x";
	/**
	 * RequestDRM uses this key to encrypt the outgoing request body, and its identifier is sent
	 * separately as rqkid in the query string.
	 */
	private	static final String DRMSERVER_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8ujxEDBnaierj7log+iZchQBsK7m70QiffGdJ4zr3YtXw1MJBSL4sAF+RijSxDDop3Qm67gASIhn4DccZbjWEoGMZpZL9bati7Gl4qmSMh1Wtz9ObMeclXe0KIVNzYOPfj2ldeUlp8/FZBGnQ6r71fEz9Rlse4z/wljsCJEi/mwIDAQAB";
	/**
	 * OWNER_TYPE and OWNER_ID go into the query string as rqotype and rqoid, while CALLER_TYPE
	 * becomes the ownertype field inside the encrypted body.
	 */
	private static final String OWNER_TYPE = "library";
	private static final String OWNER_ID = "drm-sdk";
	private static final String CALLER_TYPE = "androidapp";
	private static final String DRMSERVER_PUBLICKEY_ID = "3";
	
	// connection parameters
	private int nTimeOut = 30 * 1000;	//30秒時間切れ(ms)
	
	
	// random number generator
	private SecureRandom RANDOM = new SecureRandom();
	
	// saved argument from init()
	private Context mContext = null;
	/**
	 * Set only when init gets past its checks: mKeyId is sent as keyid in the body, and mPublickey
	 * is used to decrypt the server's reply.
	 */
	private String mKeyId = null;
	private String mPublickey = null;

	// saved data from request bundle
	private String cid = null;
	/**
	 * Filled by requestDataValid only after all ten bundle values pass. akey is sent only inside
	 * the encrypted body, while the rest also appear in the query string.
	 */
	private String sid = null;
	private String pid = null;
	private String uid = null;
	private String akey = null;
	private String ctid = null;
	private String cttype = null;
	private String type = null;
	private String udid = null;
	private String appver = null;
	
	//local (device) package name and version
	private String pkgName = null;
	private String pkgVer = null;
	
	//request id
	private String nonce = null;
	
	// log control
	private void toLog(String tag, String msg) {
		Log.v(tag, msg);
	}
	
	// 非null・非空・最大長以内の判定
	private boolean validString(String str, int maxlen) {
		// Rejects null, empty and over-long strings. For example, a 129-character value fails the
		// limit of 128 used for bundle fields, while init allows up to 2048.
		if (str == null || "".equals(str) || str.length() > maxlen)
			return false;
		else
			return true;
	}
	
	// パラメータの妥当性確認
	private boolean requestDataValid(Bundle data) {
		// All ten keys are checked before any is copied, so a failed check leaves the fields from
		// an earlier call unchanged. The first null, empty or over-long value ends the check.
		String	scid, ssid, spid, suid, sakey, sctid, scttype, stype, sudid, sappver;

		scid = data.getString("cid");
		if (! validString(scid, 128)) return false;	
		
		ssid = data.getString("sid");
		if (! validString(ssid, 128)) return false;
		
		spid = data.getString("pid");
		if (! validString(spid, 128)) return false;
		
		suid = data.getString("uid");
		if (! validString(suid, 128)) return false;
		
		sakey = data.getString("akey");
		if (! validString(sakey, 128)) return false;
		
		sctid = data.getString("ctid");
		if (! validString(sctid, 128)) return false;
		
		scttype = data.getString("cttype");
		if (! validString(scttype, 128)) return false;
		
		stype = data.getString("type");
		if (! validString(stype, 128)) return false;
		
		sudid = data.getString("udid");
		if (! validString(sudid, 128)) return false;
		
		sappver = data.getString("appver");			// app version
		if (! validString(sappver, 128)) return false;
		
		cid = scid;
		sid = ssid;
		pid = spid;
		uid = suid;
		akey = sakey;
		ctid = sctid;
		cttype = scttype;
		type = stype;
		udid = sudid;
		appver = sappver;
	
		return true;
	}
	
	

	// make json-format string ("key":"string/value","),
	private String toJsonPair(String key, String val, String after) {
		// "key":"val"
		return (JSONObject.quote(key) + ":" + JSONObject.quote(val) + after);
	}

	// make json-format string ("key":"number"),
	private String toJsonPair(String key, int val, String after) {
		// "key":"val"
		return String.format("\"%s\":\"%d\"%s",  key, val, after);
	}

	// make json-format string ("key":value) with an unquoted value,
	private String toJsonPair(String key, String val) {
		// "key":val
		return ("\"" + key + "\":" + val);
	}

	
	// make nonce id
	private String getNonce() {
		// Joins the absolute value of a random long and the current time in milliseconds with a
		// comma, giving a string of the form digits,digits.
		return String.valueOf( Math.abs( RANDOM.nextLong() ) ) +
				"," + System.currentTimeMillis();	
	}
	
	// pack request data to a json string
	private String makeRequestData() {
		// Kept in a field so that RequestDRM can compare it with the nonce echoed in the decrypted
		// reply; every request gets a fresh one.
		nonce = getNonce();
		String entry = null;

		//  * ownertype	(a string value "androidapp")
		//  * ownerid 	(android apk's package name)
		//  * nonce 	(random number and current time)
		//  * request 	( a json string )
		String request;
			// The inner object holds the bundle fields plus the package name as appname. The last
			// pair gets no trailing comma so that the closing brace leaves valid JSON.
			request = toJsonPair("cid", cid, ",");
			request += toJsonPair("sid", sid, ",");
			request += toJsonPair("pid", pid, ",");
			request += toJsonPair("uid", uid, ",");
			request += toJsonPair("akey", akey, ",");
			request += toJsonPair("ctid", ctid, ",");
			request += toJsonPair("cttype", cttype, ",");
			request += toJsonPair("type", type, ",");
			request += toJsonPair("udid", udid, ",");
			request += toJsonPair("appname", pkgName, ",");
			request += toJsonPair("appver", appver, "");
		request = "{" + request + "}";
		
			// The inner object is added unquoted through the two-argument toJsonPair, giving
			// {"nonce":"…","keyid":"…","ownertype":"androidapp","ownerid":"<package>","request":{…}},
			// while the other values are escaped by JSONObject.quote.
			entry = toJsonPair("nonce", nonce, ",");
			entry += toJsonPair("keyid", mKeyId, ",");
			entry += toJsonPair("ownertype", CALLER_TYPE, ",");
			entry += toJsonPair("ownerid", pkgName, ",");
			entry += toJsonPair("request", request);
		entry = "{" + entry + "}";
		
		return entry;
	}

	private String makeResponse( int errno ){
		return makeResponse( errno, "" );
	}
	
	// 正常の検収返しの場合、ドラムサーバーから返事JsonDataを返す。失敗の場合、エラコードを戻す。
	private String makeResponse(int errno, String sdrmresult) {
		// On success the server's response string is returned unchanged. Any other code becomes a
		// one-field object with the number quoted, so 2003 gives {"errno":"2003"}.
		if ( errno == Const.ErrNo.OK ){
			return sdrmresult;
		}
		else {
			String entry = toJsonPair( "errno", errno,"");
			return "{" + entry + "}";
		}
	}
	
	private String RequestDRM(String url) {
		// Building the body here also sets the nonce that the reply is checked against further
		// down.
		String data = Xcrypt.encrypt(makeRequestData(), DRMSERVER_PUBLICKEY);
		HttpParams params;
		HttpClient client;
		HttpPost post;

		client = new DefaultHttpClient();
		params = client.getParams();
		// The connect timeout and the socket read timeout both use nTimeOut, which is 30000 ms.
		HttpConnectionParams.setConnectionTimeout(params, nTimeOut);
		HttpConnectionParams.setSoTimeout(params, nTimeOut);
		
		try {
			// A malformed URI makes HttpPost throw IllegalArgumentException, which is reported as
			// URL_ERROR (2001).
			post = new HttpPost(url);
		}  catch (IllegalArgumentException e) {
			toLog(TAG, "IllegalArgumentException when creating HttpPost");
			return makeResponse( Const.ErrNo.URL_ERROR );
		}

		// send POST request
		ArrayList<NameValuePair> nv = new ArrayList<NameValuePair>();
		// The encrypted text travels as a single form field, requestbody, URL-encoded as UTF-8.
		nv.add(new BasicNameValuePair("requestbody", data));
		toLog(TAG, "Data for post: " + data);
	
		// The catch clauses below put subclasses before superclasses, as Java requires, because
		// the protocol, connect and timeout exceptions are all IOException subtypes. Timeouts map
		// to 2005 or 2006, other I/O failures to 2004, and anything else to 2404.
		try {
			post.setEntity(new UrlEncodedFormEntity(nv, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			toLog(TAG, "status line: " + response.getStatusLine());

			// DRMサーバーに問い合わせNG
			int status = response.getStatusLine().getStatusCode();
			// A non-200 status is returned as the errno itself, so a 503 reply yields
			// {"errno":"503"} rather than one of the Const codes.
			if (status != 200)
				return makeResponse( status );
			
			String result = EntityUtils.toString(response.getEntity());

			toLog(TAG, "response: " + result);

			//ドラムサーバーからのデータを復号化
			String sDecrypt = Xcrypt.decrypt(result, mPublickey);
			// An empty decryption result is reported as REQUEST_PARAM_ILEGAL (2003).
			if ("".equals(sDecrypt))
				return makeResponse( Const.ErrNo.REQUEST_PARAM_ILEGAL );

			// If the nonce or response key is missing, getString throws JSONException, which
			// reaches the final catch and yields UNKNOWN_ERROR (2404).
			JSONObject reponse = new JSONObject(sDecrypt);

			// 応答データのノンス確認 : NG
			String sRcvNonce = reponse.getString("nonce");
			
			// A reply whose nonce differs from this request's nonce is rejected as RESPONSE_ILEGAL
			// (2002).
			if ( sRcvNonce == null || !sRcvNonce.equals(nonce))
				return makeResponse( Const.ErrNo.RESPONSE_ILEGAL );

			//ドラムサーバーからの正常応答
			return makeResponse( Const.ErrNo.OK, reponse.getString("response") );
			
		} catch (UnsupportedEncodingException e) {
			toLog(TAG, "1 err msg: " + e.toString());
			e.printStackTrace();
			return makeResponse( Const.ErrNo.REQUEST_PARAM_ILEGAL );
		} catch (ClientProtocolException e) {
			toLog(TAG, "2 err msg: " + e.toString());
			e.printStackTrace();
			return makeResponse( Const.ErrNo.NETWORK_UNAVAILABLE );
		} catch (HttpHostConnectException e){
			toLog(TAG, "3 err msg: " + e.toString());
			e.printStackTrace();
			return makeResponse( Const.ErrNo.NETWORK_UNAVAILABLE);
		} catch (ConnectionPoolTimeoutException e){
			toLog(TAG, "4 err msg: " + e.toString());
			e.printStackTrace();
			return makeResponse( Const.ErrNo.WAIT_SERVER_RESPONSE_TIMEOUT);
		} catch (org.apache.http.conn.ConnectTimeoutException e) { 
			toLog(TAG, "5 err msg: " + e.toString());
			e.printStackTrace();  
			return makeResponse( Const.ErrNo.DRM_SERVER_UNAVAILABLE);
		} catch (IOException e){
			toLog(TAG, "6 err msg: " + e.toString());
			e.printStackTrace();
			return makeResponse( Const.ErrNo.NETWORK_UNAVAILABLE);
		} catch (Exception e){
			toLog(TAG, "7 err msg: " + e.toString());
			e.printStackTrace();
			return makeResponse( Const.ErrNo.UNKNOWN_ERROR );
		}
	}
	
	// do authorization with the require data
	private String _auth() {
		String surl;
		
		// The query string carries the fixed owner and key-id values plus the request fields, each
		// URL-encoded as UTF-8. The same fields, along with akey, also travel encrypted in the
		// POST body built by RequestDRM.
		try {
			//ＤＲＭリクエスト形成
			surl =DRMSERVER_URL + "?" +
					"rqotype=" 	+ URLEncoder.encode(OWNER_TYPE, HTTP.UTF_8) + "&" +
					"rqoid=" 	+ URLEncoder.encode(OWNER_ID, HTTP.UTF_8) + "&" +
					"rqkid=" 	+ URLEncoder.encode(DRMSERVER_PUBLICKEY_ID, HTTP.UTF_8);
			surl += "&cid=" + URLEncoder.encode(cid, HTTP.UTF_8) +
					"&sid=" + URLEncoder.encode(sid, HTTP.UTF_8) +
					"&pid=" + URLEncoder.encode(pid, HTTP.UTF_8) +
					"&uid=" + URLEncoder.encode(uid, HTTP.UTF_8) +
					"&ctid=" + URLEncoder.encode(ctid, HTTP.UTF_8) +
					"&cttype=" + URLEncoder.encode(cttype, HTTP.UTF_8) +
					"&type=" + URLEncoder.encode(type, HTTP.UTF_8) +
					"&udid=" + URLEncoder.encode(udid, HTTP.UTF_8) +
					"&appname=" + URLEncoder.encode(pkgName, HTTP.UTF_8) +
					"&appver=" + URLEncoder.encode(appver, HTTP.UTF_8);

			return RequestDRM(surl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return makeResponse( Const.ErrNo.UNKNOWN_ERROR );
		}
	}
	
	//////////////////////////////////////////////////////////
	// Public 

	@Override
	public boolean init(Context context, String keyid, String ownerpublickey) {
		// A null context, or a null, empty or over-2048-character key id or owner key, fails here
		// before anything is stored.
		if (context == null
		 || !validString(keyid, 2048)
		 || !validString(ownerpublickey, 2048))
			return false;
		
		// The owner key must also pass Xcrypt.keyValid, because RequestDRM later decrypts replies
		// with it.
		if (!Xcrypt.keyValid(ownerpublickey))
			return false;
		
		mContext = context;
		mPublickey = ownerpublickey;
		mKeyId = keyid;
		
		//packagename and version of the local (device) 
		pkgName = mContext.getPackageName();
		// If the package lookup fails, init blanks both package fields and returns false, although
		// the context, key and key id have already been stored.
		try {
			pkgVer = String.valueOf(mContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			toLog(TAG, "failed to get PackageName and PackageVersion in DRM.");
			e.printStackTrace();
			pkgName = "";
			pkgVer = "";
			return false;
		}
		return true;
	}

	@Override
	public String auth(Bundle data) {
		
		// Invalid bundle data returns {"errno":"2003"} without any network call. Valid data is
		// sent using pkgName, mKeyId and mPublickey, which only init sets.
		if (!requestDataValid(data))
			return makeResponse( Const.ErrNo.REQUEST_PARAM_ILEGAL );

		return _auth();	//auth
	}	
	
}
