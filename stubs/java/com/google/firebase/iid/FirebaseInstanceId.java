// Stand-in for Firebase's FirebaseInstanceId (only AndroidX-era versions are served). The token
// that the app sends to its server is an id generated on this device, the same for the life of
// the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here. The real getToken gives null until a token has been generated.
     */
    public String getToken() {
        return token;
    }
}
