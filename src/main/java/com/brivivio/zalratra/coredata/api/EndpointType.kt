/*
 * Kinds of endpoint an @Endpoint can declare; Default applies when none is given.
 */
package com.brivivio.zalratra.coredata.api

enum class EndpointType {
    KrakenD,
    Login,
    RefreshToken,
    Default
}
