package com.brivivio.zalratra.coredata.api

/**
 * Common supertype of [Api] and [LegacyApi]; InjectorModule.singleOf picks the Retrofit instance
 * by which of the two an API extends.
 */
interface BaseApi
