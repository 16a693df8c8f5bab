package app.model;

import app.config.NodeConfig;

/**
 * Like DefaultNode, a final BaseNode that only forwards its constructor arguments.
 */
public final class ChildNode extends BaseNode {

  public ChildNode(NodeDispatcher dispatcher, NodeConfig config) {
    super(dispatcher, config);
  }
}
