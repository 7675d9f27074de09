/*
 * Carries the client id that fetchMobileClientId returns on success.
 */
package com.brivivio.zalratra.coredata.repository.login

data class FetchClientIdResponse(val clientId: String)
