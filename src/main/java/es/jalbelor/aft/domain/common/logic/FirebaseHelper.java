package es.jalbelor.aft.domain.common.logic;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes the device to the push-notification topics of the logged-in customer.
 */
public class FirebaseHelper {

    /**
     * Every customer gets the general topic and one of their own.
     */
    public static final String TOPIC_ALL = "all";

    public static void subscribeToTopics(String username) {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ALL);
        FirebaseMessaging.getInstance().subscribeToTopic(userTopic(username));
    }

    public static void unsubscribeFromTopics(String username) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_ALL);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(userTopic(username));
    }

    private static String userTopic(String username) {
        return "user_" + (username != null ? username.replaceAll("[^a-zA-Z0-9-_.~%]", "") : "");
    }
}
