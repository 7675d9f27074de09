/*
 * Captures the nullable Any type so Moshi can encode request bodies.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class ApproveTimeCardEntryRawTypeToken : TypeToken<Any?>()
