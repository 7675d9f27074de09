package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken

/**
 * Subclassing keeps Boolean readable as the superclass type argument at runtime.
 */
internal class LocationPermissionRequestedTypeToken : TypeToken<Boolean>()
