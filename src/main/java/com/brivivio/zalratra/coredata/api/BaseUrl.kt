package com.brivivio.zalratra.coredata.api

/**
 * The server an endpoint belongs to; ApiAuthorization.getUrlFor turns it into the selected
 * environment's URL. [Empty] leaves the request's own URL as it is.
 */
enum class BaseUrl {
    Empty,
    MobileServices,
    NextGen,
    NextGenPublic,
    SentinetGateway,
    SpLiveServer,
    Provider,
    Scheduling,
}
