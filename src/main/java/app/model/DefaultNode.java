package app.model;

import app.config.NodeConfig;

/**
 * A final BaseNode variant that adds nothing beyond the base constructor.
 */
public final class DefaultNode extends BaseNode {

  public DefaultNode(NodeDispatcher dispatcher, NodeConfig config) {
    super(dispatcher, config);
  }
}
