package unnamed;

import java.util.Locale;

/**
 * A list of locales.
 */
public interface LocaleSequence {
	Object getBacking();

	/**
	 * index runs from 0 to size() - 1.
	 */
	Locale get(int index);

	int size();

	boolean isEmpty();

	String getTag();
}
