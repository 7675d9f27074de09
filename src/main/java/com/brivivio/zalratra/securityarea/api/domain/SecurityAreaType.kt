/*
 * Whether a security area is needed; Required groups its two kinds so that one is-check covers
 * both.
 */
package com.brivivio.zalratra.securityarea.api.domain

public sealed interface SecurityAreaType {
    public data object NotRequired : SecurityAreaType
    public sealed interface Required : SecurityAreaType {
        public data object SteppedUpAuthentication : Required
        public data object HighSecure : Required
    }
}
