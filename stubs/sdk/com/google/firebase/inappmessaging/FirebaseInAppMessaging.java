package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase In-App Messaging: it keeps the events it is sent, in order. */
public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public final List<String> triggeredEvents = new ArrayList<String>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        triggeredEvents.add(eventName);
    }
}
