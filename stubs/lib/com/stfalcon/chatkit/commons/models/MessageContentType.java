/*
 * Stand-in for chatkit's message content types (chatkit is not served by any reachable registry).
 */
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
