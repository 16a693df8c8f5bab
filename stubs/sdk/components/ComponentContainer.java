// Stand-in for a Firebase components internal (not served): a type under a qualifier annotation.
package components;

public final class ComponentContainer {
    public final Class qualifier;
    public final Class type;

    public ComponentContainer(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
