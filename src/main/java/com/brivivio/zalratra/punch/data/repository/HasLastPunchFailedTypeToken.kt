/*
 * Captures Boolean as a type argument that parseLastPunchFailed reads reflectively.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken

internal class HasLastPunchFailedTypeToken : TypeToken<Boolean>()
