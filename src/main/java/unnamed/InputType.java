/*
 * Value wrapper for an int input kind that compares and hashes by the int alone.
 */
package unnamed;

public final class InputType {
  public final int type;

  public InputType(int type) {
    this.type = type;
  }
  @Override  public boolean equals(Object other) {
    return (other instanceof InputType)
      && (type == ((InputType) other).type);
  }



  @Override public int hashCode() {
    return type;
  }

  @Override public String toString() {
    // Any code other than 1 or 2, such as 0, prints as Error.
    return type == 1 ? "Touch"
      : type == 2 ? "Keyboard"
      : "Error";
  }
}
