// Stand-in for a Firebase components internal (not served): which platform value a user-agent entry reports.
package versions;

public final class TargetConfig {
    public final int kind;

    public TargetConfig(int kind) {
        this.kind = kind;
    }
}
