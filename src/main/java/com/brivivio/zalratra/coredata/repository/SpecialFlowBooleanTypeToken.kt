/*
 * Subclass keeps Boolean? in its generic superclass for reflection to read.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class SpecialFlowBooleanTypeToken : TypeToken<Boolean?>()
