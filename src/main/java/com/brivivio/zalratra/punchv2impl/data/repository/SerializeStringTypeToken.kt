/*
 * Captures String as its superclass type argument for serializeString's Moshi branch.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class SerializeStringTypeToken : TypeToken<String>()
