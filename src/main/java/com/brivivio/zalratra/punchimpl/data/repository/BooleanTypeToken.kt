/*
 * Type token that carries the Boolean type for generic deserialization.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
