package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for the Boolean "location forecasting requested" value.
 */
class LocationForecastingRequestedToken : TypeToken<Boolean>()
