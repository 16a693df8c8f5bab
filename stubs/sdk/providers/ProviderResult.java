// Stand-in for a Firebase components internal (not served): a user-agent entry: name and value.
package providers;

public final class ProviderResult {
    public final String name;
    public final String value;

    public ProviderResult(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
