// Stand-in for kotlinx-serialization's SerializersModule: the type app.model's nodes take.
package app.config;

public class NodeConfig {
}
