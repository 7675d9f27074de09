package com.brivivio.zalratra.coredata.api

/**
 * Marker interface for an API.
 */
interface Api : BaseApi
