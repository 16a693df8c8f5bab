/*
 * Adds no state or behavior: both constructor arguments go straight to BaseNode's constructor.
 */
package app.model;

import kotlinx.serialization.modules.SerializersModule;

public final class DefaultNode extends BaseNode {

  public DefaultNode(NodeDispatcher dispatcher, SerializersModule config) {
    super(dispatcher, config);
  }
}
