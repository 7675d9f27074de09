/*
 * Lists seven time-off states, including Partial, Taken and Unknown.
 */
package com.brivivio.zalratra.homeapi.domain

enum class TimeOffStatus {
    Pending,
    Approved,
    Denied,
    Cancelled,
    Taken,
    Partial,
    Unknown,
}
