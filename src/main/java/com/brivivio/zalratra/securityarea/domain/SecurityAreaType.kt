/*
 * Models what security a route needs: none, or one of two Required levels.
 */
package com.brivivio.zalratra.securityarea.domain

sealed interface SecurityAreaType {
    sealed interface Required : SecurityAreaType {
        data object HighSecure : Required

        data object SteppedUpAuthentication : Required
    }

    data object NotRequired : SecurityAreaType
}
