/*
 * Carries Int? in its generic superclass for deserializeMarkSeen's Moshi path.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class MarkSeenDeserializeTypeToken : TypeToken<Int?>()
