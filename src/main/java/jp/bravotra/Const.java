/*
 * Holds the integer result codes that DRM puts into its error responses. OK (0) means success, and
 * the failure codes run from 2001 to 2006, plus 2404.
 */
package jp.bravotra;

public class Const {

    public static class ErrNo {
        public static final int OK = 0;
        public static final int URL_ERROR = 2001;
        public static final int RESPONSE_ILEGAL = 2002;
        public static final int REQUEST_PARAM_ILEGAL = 2003;
        public static final int NETWORK_UNAVAILABLE = 2004;
        public static final int WAIT_SERVER_RESPONSE_TIMEOUT = 2005;
        public static final int DRM_SERVER_UNAVAILABLE = 2006;

        public static final int UNKNOWN_ERROR = 2404;	//未知のエラー発生
    }
}
