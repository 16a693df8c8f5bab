// Stand-in for kotlinx-serialization-json's JsonConfiguration: the type app.model's nodes take.
package app.model;

public final class NodeDispatcher {
}
