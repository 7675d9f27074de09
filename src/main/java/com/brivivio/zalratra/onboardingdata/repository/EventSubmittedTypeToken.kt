/*
 * Fixes Boolean as the TypeToken argument, which serializeEventSubmitted reads back through
 * reflection on the generic superclass.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class EventSubmittedTypeToken : TypeToken<Boolean>()
