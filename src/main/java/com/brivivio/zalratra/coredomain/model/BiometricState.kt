/*
 * Five possible biometric login states, with a shortcut check for NotSet.
 */
package com.brivivio.zalratra.coredomain.model

enum class BiometricState {
    Enabled,
    Disabled,
    NotSet,
    Invalidated,
    Unavailable;

    fun isNotSet(): Boolean = this == NotSet
}
