// Stand-in for a datatransport internal (not served): event priorities.
package category;

public enum EventCategory {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
