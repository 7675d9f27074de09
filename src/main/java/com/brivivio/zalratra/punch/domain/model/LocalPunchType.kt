/*
 * Names three kinds of local punch: Online, Disconnected and Offline.
 */
package com.brivivio.zalratra.punch.domain.model

enum class LocalPunchType {
    Online, Disconnected, Offline
}
