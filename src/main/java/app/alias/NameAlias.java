package app.alias;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention lets reflection read the main name and any alternates.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NameAlias
{
	String value();
	String[] alternate() default {};
}
