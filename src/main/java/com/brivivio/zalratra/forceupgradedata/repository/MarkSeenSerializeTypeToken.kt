/*
 * Carries Int? in its generic superclass for serializeMarkSeen's Moshi path.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class MarkSeenSerializeTypeToken : TypeToken<Int?>()
