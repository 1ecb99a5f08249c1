// Stand-in for RongCloud IMLib 2.x (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

/**
 * The body of a message. A subclass carries a MessageTag and has a constructor taking its bytes
 * on the wire.
 */
public abstract class MessageContent {
}
