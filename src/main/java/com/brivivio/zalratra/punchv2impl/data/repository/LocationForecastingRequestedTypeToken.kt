/*
 * Captures Boolean as a generic superclass argument, which the Moshi fallback decoder reads
 * through reflection.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class LocationForecastingRequestedTypeToken : TypeToken<Boolean>()
