// Stand-in for Firebase Remote Config's `Firebase.remoteConfig` and `remoteConfigSettings`
// (com.google.firebase:firebase-config), not the library: no registry here serves it. `Firebase`
// itself is the served firebase-common one.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

/** The process's [FirebaseRemoteConfig]. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

/**
 * Settings built by [init] on a [FirebaseRemoteConfigSettings.Builder].
 */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
