// Stand-in for a datatransport internal (not served): up to four values and a kind.
package app.shared;

public final class SlotHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public final int kind;

    public SlotHolder(int kind) {
        this.kind = kind;
    }

    public SlotHolder(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }
}
