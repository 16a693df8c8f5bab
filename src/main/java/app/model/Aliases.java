package app.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Supplies a set of names for the annotated element, readable at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Aliases {
  /**
   * Each entry is an alternative name; runtime retention lets reflection read them.
   */
  String[] names();
}
