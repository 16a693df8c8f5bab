package app.model;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

/**
 * The value whose string form is {@code "null"}.
 */
public final class NullValue extends Value {

  public static final NullValue INSTANCE = new NullValue();

  static {
    // Static parts run in source order, so INSTANCE is already assigned here.
    LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, NullValueInitializer.INSTANCE);
  }

  @Override
  public String asString() {
    return "null";
  }
}
