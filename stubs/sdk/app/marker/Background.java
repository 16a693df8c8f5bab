// Stand-in for a Firebase components internal (not served): the qualifier of the background executor.
package app.marker;

public @interface Background {}
