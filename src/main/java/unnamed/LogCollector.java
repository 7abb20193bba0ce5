/*
 * Implements LogSink by turning every logging call into an Invocation that carries source and the
 * call's arguments, then adding it to queue; nothing is printed. Variadic calls drop a trailing
 * Throwable from the recorded arguments. Two-value calls go through logPair. Message-only calls
 * such as error, info, debug, warn, trace, logBlank and logRawDataError record null arguments.
 * source and queue are public fields that must be set before any logging call, because enqueue
 * dereferences queue.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

import org.pcap4j.packet.IllegalRawDataException;

/**
 * A logger that records each call as an {@link Invocation} on its queue.
 */
public final class LogCollector implements LogSink {
	public Slot source;

	public String tag;
	
	public LinkedBlockingQueue queue;

	@Override public String getName() {
		return this.tag;
	}

	/**
	 * Both checks return true, so every level counts as enabled on this sink.
	 */
	@Override public boolean isDetailEnabled() {
		return true;
	}

	@Override public boolean isEnabled() {
		return true;
	}

	/**
	 * For example, logArgs("a", 1, ex) records ["a", 1], logArgs("a", 1) records both values, and
	 * logArgs() records an empty array.
	 */
	@Override public void logArgs(Object... arguments) {
		Throwable err;

		if (arguments.length != 0) {
			Object maybeThrowable = arguments[arguments.length - 1];
			if (!(maybeThrowable instanceof Throwable)) maybeThrowable = null;
			err = (Throwable) maybeThrowable;
		} else err = null;
		if (err != null) {
			if (arguments.length != 0) {
				// Enqueue the arguments without the trailing throwable
				Object[] previousParams = new Object[arguments.length - 1];
				if (previousParams.length > 0) {
					System.arraycopy(arguments, 0, previousParams, 0, previousParams.length);
				}
				this.enqueue(previousParams);
				return;
			}
			DispatchHelper.throwIllegalState("non-sensical empty or null argument array");
			return;
		}

		this.enqueue(arguments);
	}

	/**
	 * message is not recorded; only the arguments are, under the same trailing-Throwable rule as
	 * logArgs.
	 */
	@Override public void logFormatArgs(String message, Object... arguments) {
		Throwable err;

		if (arguments.length != 0) {
			Object maybeThrowable = arguments[arguments.length - 1];
			if (!(maybeThrowable instanceof Throwable)) maybeThrowable = null;
			err = (Throwable) maybeThrowable;
		} else err = null;
		if (err != null) {
			if (arguments.length != 0) {
				// Enqueue the arguments without the trailing throwable
				Object[] previousParams = new Object[arguments.length - 1];
				if (previousParams.length > 0) {
					System.arraycopy(arguments, 0, previousParams, 0, previousParams.length);
				}
				this.enqueue(previousParams);
				return;
			}
			DispatchHelper.throwIllegalState("non-sensical empty or null argument array");
			return;
		}

		this.enqueue(arguments);
	}

	/**
	 * Enqueues the arguments; a trailing {@link Throwable} is left out.
	 */
	@Override public void logFormat(String message, Object... arguments) {
		Throwable throwable = null;

		if (arguments.length != 0) {
			Object maybe = arguments[arguments.length - 1];
			if (maybe instanceof Throwable) throwable = (Throwable) maybe;
		}

		if (throwable != null) {
			if (arguments.length == 0) {
				DispatchHelper.throwIllegalState("non-sensical empty or null argument array");
			} else {
				// Make a slice `0...length-1` of the array and enqueue it
				Object[] previousParams = new Object[arguments.length - 1];
				if (previousParams.length > 0) {
					System.arraycopy(arguments, 0, previousParams, 0, previousParams.length);
				}
				this.enqueue(previousParams);
			}
			return;
		}

		this.enqueue(arguments);
	}

	/**
	 * Only message is recorded; methodName is dropped, and logTagged likewise drops ver.
	 */
	@Override public void logValue(Object message, String methodName) {
		this.enqueue(new Object[]{message});
	}

	@Override public void logTagged(Object message, String ver) {
		this.enqueue(new Object[]{message});
	}

	@Override public void logObject(Object message) {
		this.enqueue(new Object[]{message});
	}

	/**
	 * The message text is not kept: the Invocation carries null args, so only the call and its
	 * source are queued.
	 */
	@Override public void error(String message) {
		this.enqueue(null);
	}

	@Override public void info(String message) {
		this.enqueue(null);
	}

	@Override public void debug(String message) {
		this.enqueue(null);
	}

	@Override public void warn(String message, Throwable parameter) {
		this.enqueue(null);
	}

	@Override public void trace(String message) {
		this.enqueue(null);
	}

	@Override public void logBlank() {
		this.enqueue(null);
	}

	/**
	 * The Invocation holds the given array itself, not a copy, so later changes the caller makes
	 * to that array show in the queued entry.
	 */
	public void enqueue(final Object[] params) {
		Invocation invocation = new Invocation();
		System.currentTimeMillis();
		invocation.target = this.source;
		Thread.currentThread().getName();
		invocation.args = params;
		this.queue.add(invocation);
	}

	@Override public void logTwo(Object params, Object ex) {
		logPair(params, ex);
	}

	/**
	 * Records obj and in; the string s is dropped.
	 */
	@Override public void logCounted(String s, Object obj, Integer in) {
		logPair(obj, in);
	}

	/**
	 * Records arr and tag; str is dropped.
	 */
	@Override public void logNamedPair(Object arr, String str, Object tag) {
		logPair(arr, tag);
	}

	/**
	 * Records both tag values; str is dropped.
	 */
	@Override public void logLabeledPair(Object tag, String str, Object tag1) {
		logPair(tag, tag1);
	}

	/**
	 * The exception is not kept; only an Invocation with null arguments is queued.
	 */
	@Override public void logRawDataError(IllegalRawDataException exception) {
		this.enqueue(null);
	}

	/**
	 * Enqueues the first value, plus the second unless it is a {@link Throwable}.
	 */
	public void logPair(Object params, Object ex) {
		// For example, logPair("x", 3) records ["x", 3], while logPair("x", new IOException())
		// records only ["x"].
		if (ex instanceof Throwable) {
			this.enqueue(new Object[]{params});
		} else {
			this.enqueue(new Object[]{params, ex});
		}
	}
}
