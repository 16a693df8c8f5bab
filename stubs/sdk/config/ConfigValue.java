// Stand-in for a Firebase Remote Config internal (not served): a set of fetched values; only passed on.
package config;

public final class ConfigValue {
}
