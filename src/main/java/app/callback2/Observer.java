package app.callback2;

import N3.c;

/**
 * Declares no methods of its own and only inherits what c declares.
 */
public interface Observer extends c
{
}
