package com.brivivio.zalratra.qaimpl.domain

/**
 * Repository for executing KrakenD API demo calls.
 */
interface KrakenDDemoRepository {
    /**
     * Fetches demographics data from the KrakenD endpoint.
     *
     * @return Result containing the response
     */
    suspend fun fetchDemographics(): Result<String>

    /**
     * Calls the "demographicsx" path. Whatever failure that call produces comes back inside the
     * Result.
     */
    suspend fun fetchInvalid(): Result<String>

    /**
     * Fetches demographics data from the KrakenD endpoint for unauthorised session validation.
     *
     * @return Result containing the response
     */
    suspend fun fetchDemographicsUnauthorised(): Result<String>

    /**
     * Fetches demographics data from the KrakenD endpoint with a partial error.
     *
     * @return Result containing the response
     */
    suspend fun fetchDemographicsPartialError(): Result<String>
}
