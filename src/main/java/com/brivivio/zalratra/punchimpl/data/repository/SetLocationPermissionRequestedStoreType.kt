package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Captures the [Boolean] type for the Moshi fallback.
 */
class SetLocationPermissionRequestedStoreType : TypeToken<Boolean?>()
