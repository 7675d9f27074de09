/*
 * Keeps Int? readable at runtime through its generic superclass, for Moshi.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class FlowValueTypeToken : TypeToken<Int?>()
