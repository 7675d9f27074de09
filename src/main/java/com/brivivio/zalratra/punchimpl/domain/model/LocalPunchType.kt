/*
 * There are three punch connectivity modes, and their ordinals follow declaration order, starting
 * with Online.
 */
package com.brivivio.zalratra.punchimpl.domain.model

enum class LocalPunchType {
    Online,
    Disconnected,
    Offline
}
