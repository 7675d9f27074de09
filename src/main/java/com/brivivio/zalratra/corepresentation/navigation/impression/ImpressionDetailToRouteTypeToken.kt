package com.brivivio.zalratra.corepresentation.navigation.impression

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Used by Moshi as a TypeToken for serialization at runtime
 */
class ImpressionDetailToRouteTypeToken : TypeToken<ImpressionDetailNavArgs>()
