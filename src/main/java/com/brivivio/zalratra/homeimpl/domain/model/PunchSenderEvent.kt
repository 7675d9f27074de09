/*
 * Lists four punch-sender outcomes: success, retry, failure or skip.
 */
package com.brivivio.zalratra.homeimpl.domain.model

enum class PunchSenderEvent {
    Success, Retry, Failed, Skipped
}
