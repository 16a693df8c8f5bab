// Stand-in for kotlinx-serialization-json's Json (sealed, so the served class cannot be extended
// here): only what app.model.ChildNode and DefaultNode use.
package app.model;

import kotlinx.serialization.modules.SerializersModule;

/** A JSON format: its configuration and its serializers module. */
public abstract class BaseNode {
    public final NodeDispatcher configuration;
    public final SerializersModule serializersModule;

    public BaseNode(NodeDispatcher configuration, SerializersModule serializersModule) {
        this.configuration = configuration;
        this.serializersModule = serializersModule;
    }
}
