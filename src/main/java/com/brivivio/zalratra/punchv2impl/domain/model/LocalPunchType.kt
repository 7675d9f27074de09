/*
 * Lists three local punch types: Online, Disconnected and Offline.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

enum class LocalPunchType {
    Online,

    Disconnected,

    Offline
}
