/*
 * Captures the Unit type so Moshi can decode response bodies.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class ApproveTimeCardEntryUnitTypeToken : TypeToken<Unit>()
