/*
 * Subclass whose generic superclass carries String for the Moshi fallback lookup.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class DeserializeStringTypeToken : TypeToken<String>()
