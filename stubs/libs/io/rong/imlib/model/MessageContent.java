// Stand-in for RongCloud IMLib 2.x (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * The body of a message. A subclass carries a MessageTag, encodes itself to bytes and has a
 * constructor taking those bytes.
 */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
