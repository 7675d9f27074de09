/*
 * Event kinds for a legacy punch sender: success, retry, failed, skipped.
 */
package com.brivivio.zalratra.punch.domain.model

enum class PunchSenderLegacyEvent {
    Success,
    Retry,
    Failed,
    Skipped,
}
