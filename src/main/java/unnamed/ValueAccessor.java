/*
 * Declares six accessors, all with no default, so each implementer supplies every one.
 */
package unnamed;

public interface ValueAccessor {
  Constraints toRange(long constraints);

  Object getValue();

  int computeMaxSize(int widthSet);

  int getCount(int onLeft);

  int getPadding(int layoutWeight);

  int getMinValue(int gravityWeight);
}
