/*
 * A plain enum of four outcomes, with no fields or serialization annotations.
 */
package com.brivivio.zalratra.punchv2.domain.model

enum class PunchSenderV2Event {
    Success,
    Retry,
    Failed,
    Skipped,
}
