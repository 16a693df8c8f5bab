/*
 * An empty abstract root for the values that node readers yield and node sinks accept.
 */
package app.model;

public abstract class Message {
  
}
