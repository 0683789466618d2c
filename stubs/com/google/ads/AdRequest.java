// Stand-in for the ad SDK (ad services are not rebuilt): a request for an ad.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/**
		 * Only NO_FILL exists here; the SDK's ErrorCode has more codes.
		 */
		NO_FILL
	}
}
