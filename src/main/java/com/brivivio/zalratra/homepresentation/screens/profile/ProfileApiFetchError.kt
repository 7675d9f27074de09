/*
 * Closed set of singleton failure kinds for a profile fetch, so a when over them can be exhaustive
 * without an else branch.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

sealed interface ProfileApiFetchError {
    data object RetryCountExceedFailure : ProfileApiFetchError
    data object DataFetchFailure : ProfileApiFetchError
    data object NetworkFailure : ProfileApiFetchError
}
