/*
 * Stand-in for chatkit's user model interface (chatkit is not served by any reachable registry).
 */
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
