/*
 * Carries the Boolean type argument that serializePunchMapHidden reads by reflection.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken

internal class PunchMapHiddenTypeToken : TypeToken<Boolean>()
