/*
 * A concrete TypeToken subclass that fixes its type argument to Boolean.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class RetirementCardMaskedTypeToken : TypeToken<Boolean>()
