// Stand-in for a Firebase components internal (not served): the qualifier of the lightweight executor.
package app.marker;

public @interface Lightweight {}
