/*
 * Runs a reporter for an error unless the error's cause chain already contains a
 * SuppressedFailure, and records the outcome on the error as a suppressed throwable. The method
 * returns true only when the reporter returns a ResultHolder with inspectItems false and a
 * non-empty items list. In that case a SuppressedFailure wrapping the result is attached.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public abstract class ExceptionReporter {

	public static final boolean tryReport(Throwable error, Function0 reporter) {
		List chain = AppUtils.zeroSlot.collectCauses(error);
		int size = chain.size();

		// A SuppressedFailure already in the chain makes the method return false without invoking
		// the reporter.
		for (int i = 0; i < size; i++) {
			if (chain.get(i) instanceof SuppressedFailure) {
				return false;
			}
		}

		boolean reported = false;
		Throwable suppressed;
		try {
			ResultHolder result = (ResultHolder) reporter.invoke();
			if (result != null) {
				boolean inspectItems = result.inspectItems;
				List items = result.items;
				// With inspectItems set, each item is only cast to ResultItem and dereferenced, so
				// a null or wrongly typed entry throws into the catch below; reported stays false
				// on this path.
				if (inspectItems) {
					int count = items.size();
					for (int i = 0; i < count; i++) {
						((ResultItem) items.get(i)).getClass();
					}
				} else if (!items.isEmpty()) {
					reported = true;
				}
			}

			if (reported) {
				suppressed = new SuppressedFailure(Objects.requireNonNull(result));
			} else {
				suppressed = null;
			}
		} catch (Throwable thrown) {
			suppressed = thrown;
		}

		if (suppressed != null) {
			ThrowableUtils.addSuppressed(error, suppressed);
		}

		return reported;
	}
}
