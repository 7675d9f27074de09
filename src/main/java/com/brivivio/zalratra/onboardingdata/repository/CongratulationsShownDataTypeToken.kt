/*
 * A subclass whose generic superclass records CongratulationsShownData, so the deserializer can
 * read that type by reflection for Moshi.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData

class CongratulationsShownDataTypeToken : TypeToken<CongratulationsShownData>()
