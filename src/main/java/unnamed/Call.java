package unnamed;

/**
	 * A call that can be copied, cancelled and run for a response.
	 */
	public interface Call {
		/** Returns a new, identical call. */
		Call copy();

		/** Returns the request of this call. */
		HttpRequest request();

		boolean isCanceled();

		/** Cancels this call. */
		void cancel();

		BridgeResponse execute();

		BridgeResponse getResponse();
	}
