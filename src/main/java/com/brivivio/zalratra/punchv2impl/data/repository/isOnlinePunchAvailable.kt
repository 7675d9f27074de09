package com.brivivio.zalratra.punchv2impl.data.repository

/**
 * Returns true only when availability is positively known, the device is online and nothing is pending.
 */
internal fun isOnlinePunchAvailable(
    available: Boolean?,
    online: Boolean,
    hasPending: Boolean
) = (available == true && online && !hasPending)
