package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken

/**
 * Subclassing keeps Boolean readable as the superclass type argument at runtime.
 * Captures Boolean as a generic type argument so the Moshi adapter can be resolved at runtime.
 */
internal class LocationPermissionRequestedTypeToken : TypeToken<Boolean>()
