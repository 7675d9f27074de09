/*
 * Carries Int? in its generic superclass for serializeSavedVersionCode's Moshi path.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class SavedVersionCodeTypeToken : TypeToken<Int?>()
