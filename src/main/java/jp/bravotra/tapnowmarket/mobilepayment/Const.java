/*
 * Defines the shared string keys and integer codes used by the mobile-payment code: keys naming
 * request, app, order and response values, request-type names, and result and init codes.
 * Constants only; no logic or state. Two nested classes extend others and inherit their constants:
 * MonthlyPayResponseCode extends ResponseCode, and MonthPayResponseExtraInfo extends
 * ResponseExtraInfo. Key strings are compared exactly, so their spelling and case must stay as
 * they are.
 */
package jp.bravotra.tapnowmarket.mobilepayment;

public class Const {
    
    //application and result related consts
    public static final String RESPONSE_CODE = "responseCode";
    public static final String REQUEST_TYPE = "requestType";
    public static final String CALLBACK_ON_FINISHED = "pendingintentonfinished";

    /**
     * Codes are grouped by hundreds: 0 and 1 for the payment outcome, then the 2xx, 3xx, 4xx, 5xx
     * and 6xx ranges. MonthlyPayResponseCode adds 304 and 305 to the 3xx range, so a new code here
     * must not reuse those values.
     */
    public static class ResponseCode{
        public static final int PAYMENT_OK = 0;
        public static final int PAYMENT_FAILED = 1;
        public static final int NETWORK_UNAVAILABLE = 201;
        public static final int WAIT_SERVER_RESPONSE_TIMEOUT = 202;
        public static final int PAYMENT_SERVER_UNAVAILABLE = 203;
        public static final int REQUEST_PARAMETER_INVALID = 301;
        public static final int REQUEST_ILEGAL = 302;
        public static final int REQUEST_ACCEPTED = 303;
        public static final int USER_IS_NOT_LOGIN = 401;
        public static final int USER_PAYMENT_METHOD_UNAVAILABLE = 402;
        public static final int USER_PAYMENT_METHOD_INVALID = 403;
        public static final int TMMPService_OBJECT_NOT_INITIALIZED = 501;
        public static final int RESPONSE_ILEGAL = 502;
        public static final int APP_PUBLICKEY_INVALID = 603;
        public static final int ERROR_UNKNOWN = 604;
    }

    /**
     * These ints overlap ResponseCode: OK equals PAYMENT_OK (0) and FAILED equals PAYMENT_FAILED
     * (1). A bare int therefore does not tell which set it came from.
     */
    public static class InitStatus {
        public static final int OK = 0;
        public static final int FAILED = 1;
        public static final int TAPNOWMARKET_IS_NOT_INSTALLED = 2;
    }

    
    /**
     * The values are exact, case-sensitive strings. LOGIN and SET_PAYMENT_METHOD use a prefixed
     * mixed-case form, while the others are all lowercase.
     */
    public static class RequestTypeOption {
        public static final String LOGIN = "TapnowMarketLogin";
        public static final String SET_PAYMENT_METHOD = "TapnowMarketSetPaymentMethod";
        public static final String QUERY_ORDER_INFO = "queryOrderInfo";
        public static final String PAY = "pay";
        public static final String MONTHLYPAY = "monthlypay";
        public static final String MONTHLYPAY_GET_PLANS = "getmonthlyplans";
        public static final String MONTHLYPAY_GET_USERPLANS = "getmonthlyplansofuser";
        public static final String MONTHLYPAY_PLAN_VALIDATION = "monthlyplanvalidation";
        public static final String MONTHLYPAY_PLAN_CANCEL = "cancelplan";
     }
    
    //Supported app info params
    public static class AppInfo {
        public static final String PACKAGE_NAME = "packageName";
        public static final String PACKAGE_VERSION_CODE = "versionCode";
        public static final String APP_KEY_ID = "appKeyId";
    }
    
    //Supported order info params
    public static class OrderInfo{
        public static final String PRODUCT_ID = "productId";
        public static final String PRODUCT_NAME = "productName";
        public static final String PRODUCT_PRICE = "productPrice";
        public static final String PRODUCT_COUNT = "productCount";
        public static final String PRODUCT_DESCRIPTION = "productDescription";
        public static final String APP_USER_ACCOUNT = "appUserId";
    }
    
    //Supported response / extra info params
    public static class ResponseExtraInfo{
        public static final String AMOUNT = "amount";
        public static final String ORDER_NUMBER = "order_number";
        public static final String DATE = "date";
    }
    
    /**
     * Because this class extends ResponseCode, every payment code is also reachable through it.
     * GET_PLANS_OK, GET_USERPLANS_OK and PLAN_VALIDATION_VALID are all 0, and
     * PLAN_VALIDATION_INVALID equals PAYMENT_FAILED (1). A code can only be read in light of the
     * request that produced it.
     */
    public static class MonthlyPayResponseCode extends ResponseCode{
    	public static final int GET_PLANS_OK = 0;
    	public static final int GET_USERPLANS_OK = 0;
    	public static final int PLAN_VALIDATION_VALID = 0;
    	public static final int PLAN_VALIDATION_INVALID = 1;
    	/**
    	 * 304 and 305 continue after REQUEST_ACCEPTED (303) in the inherited 3xx range.
    	 */
    	public static final int REQUEST_PLAN_ID_ILEGAL = 304;
    	public static final int REQUEST_PRODUCT_PLAN_DUPLICATE = 305;
    }
    
    public static class MonthlyPayOrderInfo{
    	public static final String PRODUCT_ID = "productId";
        public static final String PRODUCT_NAME = "productName";
        public static final String PRODUCT_DESCRIPTION = "productDescription";
        public static final String APP_USER_ACCOUNT = "appUserId";
        public static final String PLAN_ID = "planId";
    }
    
    /**
     * Inherits AMOUNT, ORDER_NUMBER and DATE. PLANID and PRODUCTID are the same strings as
     * PLAN_INFO.PLAN_ID and PRODUCT_PLAN_INFO.PRODUCT_ID. They differ in case from the order keys
     * "planId" and "productId", so the two sets cannot be swapped.
     */
    public static class MonthPayResponseExtraInfo extends ResponseExtraInfo{
    	public static final String VALID_DURATION = "valid_duration";
    	public static final String PLANID = "planid";
    	public static final String PRODUCTID = "productid";
    	public static final String RECEIPTID = "receiptid";
        public static final String PLAN_INFO_BUNDLE = "plan_info_bundle";
        public static final String PRODUCT_PLAN_INFO_BUNDLE = "product_plans_bundle";
        
        public static class PLAN_INFO{
        	public static final String PLAN_ID = "planid";
        	public static final String PLAN_CURRENCY = "plancurrency";
        	public static final String PLAN_PRICE_ORIGINAL = "planpriceoriginal";
        	public static final String PLAN_PRICE_TAXED = "planpricetaxed";
        	public static final String PLAN_TYPE = "plantype";
        }
        
        public static class PRODUCT_PLAN_INFO{
        	public static final String PRODUCT_ID = "productid";
        	public static final String PRODUCT_NAME = "productname";
        	public static final String PRODUCT_DESCRIPTION = "productdescription";
        	public static final String PLAN_TYPE = "plantype";
        	public static final String PLAN_ID = "planid";
        	public static final String PLAN_CURRENCY = "plancurrency";
        	public static final String PLAN_PRICE = "planprice";
        	public static final String CHARGE_DATE = "chargedate";
        	public static final String PLAN_VALID = "planvalidation";
        	
        	/**
        	 * Error keys sit beside the plan fields in the same set, so one product-plan entry may
        	 * carry data or an error description and number.
        	 */
        	public static final String ERROR_DESC = "errordescription";
        	public static final String ERROR_NUMBER = "errno";
        }
    }
}
