// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings
// (com.google.firebase:firebase-config), not the library: no registry here serves it.
package com.google.firebase.remoteconfig

/**
 * How often the config may be fetched; as no config server is reached, nothing is fetched.
 */
class FirebaseRemoteConfigSettings private constructor() {

    /**
     * Builds [FirebaseRemoteConfigSettings]; the fetch interval starts at twelve hours.
     */
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
