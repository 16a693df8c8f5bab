package app.model;

import app.threading.LazyMode;
import app.util.LazyValues;

/**
 * The value whose string form is {@code "null"}.
 */
public final class NullValue extends Value {

  public static final NullValue INSTANCE = new NullValue();

  static {
    // Static parts run in source order, so INSTANCE is already assigned here.
    LazyValues.create(LazyMode.PUBLICATION, NullValueInitializer.INSTANCE);
  }

  @Override
  public String asString() {
    return "null";
  }
}
