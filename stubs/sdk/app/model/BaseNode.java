// Stand-in for kotlinx-serialization-json's Json (sealed, so the served class cannot be extended
// here): only what app.model.ChildNode and DefaultNode use.
package app.model;

import app.config.NodeConfig;

/** A JSON format: its configuration and its serializers module. */
public abstract class BaseNode {
    public final NodeDispatcher configuration;
    public final NodeConfig serializersModule;

    public BaseNode(NodeDispatcher configuration, NodeConfig serializersModule) {
        this.configuration = configuration;
        this.serializersModule = serializersModule;
    }
}
