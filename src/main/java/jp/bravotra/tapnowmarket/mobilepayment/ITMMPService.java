package jp.bravotra.tapnowmarket.mobilepayment;

import android.os.Bundle;

/**
 * Client side of the Tapnow market payment service: one request bundle in ("requestType" and its
 * data), one response bundle out ("responseCode" and the result).
 */
public interface ITMMPService {
    Bundle Request(Bundle data);
}
