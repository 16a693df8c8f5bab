/*
 * Annotation with no elements; without @Retention it is kept only in class files.
 */
package app.marker;

public @interface Tag {}
