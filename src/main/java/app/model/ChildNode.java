/*
 * A BaseNode subtype that forwards its dispatcher and serializers module unchanged to the BaseNode
 * constructor.
 */
package app.model;

import kotlinx.serialization.modules.SerializersModule;

public final class ChildNode extends BaseNode {

  public ChildNode(NodeDispatcher dispatcher, SerializersModule config) {
    super(dispatcher, config);
  }
}
