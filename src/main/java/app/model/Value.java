package app.model;

/**
 * A {@link Message} whose {@link #toString()} is its string representation.
 */
public abstract class Value extends Message {
  @Override
  public String toString() {
    // Delegates so that string concatenation and logging show the asString() form.
    return asString();
  }

  /**
   * Returns the string representation of this value.
   */
  public abstract String asString();
}
