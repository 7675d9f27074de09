/*
 * A closed set of three failure cases, so a when over it needs no else.
 */
package com.brivivio.zalratra.profile.presentation.model

sealed interface ProfileApiFetchError {
    data object NetworkFailure : ProfileApiFetchError
    data object DataFetchFailure : ProfileApiFetchError
    data object RetryCountExceedFailure: ProfileApiFetchError
}
