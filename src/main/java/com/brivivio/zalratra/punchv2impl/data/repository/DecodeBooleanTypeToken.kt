package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Class inheritance of a generic type to be used for the Moshi TypeToken allows
 * us to pass the actual type of T to Moshi for serialization.
 */
internal class DecodeBooleanTypeToken : TypeToken<Boolean>()
