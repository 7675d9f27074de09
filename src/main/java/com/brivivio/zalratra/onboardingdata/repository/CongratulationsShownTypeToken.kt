/*
 * Subclasses TypeToken with CongratulationsShownData fixed as its type argument, so reflection on
 * the generic superclass can recover that type.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData

internal class CongratulationsShownTypeToken : TypeToken<CongratulationsShownData>()
