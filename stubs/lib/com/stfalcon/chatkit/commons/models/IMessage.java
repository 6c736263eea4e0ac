/*
 * Stand-in for chatkit's message model interface (chatkit is not served by any reachable registry).
 */
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
