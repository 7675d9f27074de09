package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * The type token of a string list deserialization.
 */
internal class StringListTypeToken : TypeToken<List<String>>()
