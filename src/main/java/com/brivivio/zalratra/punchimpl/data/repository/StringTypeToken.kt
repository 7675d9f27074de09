/*
 * Subclass whose generic superclass is TypeToken<String>, read by serializeString.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class StringTypeToken : TypeToken<String>()
