/*
 * Places a review request can come from; the monitor starts with Unknown.
 */
package com.brivivio.zalratra.inappreview.domain.model

enum class InAppReviewOrigin {
    PunchSubmit,
    PayCurrent,
    PayHistory,
    TimeOff,
    Unknown,
}
