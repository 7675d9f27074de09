package com.brivivio.zalratra.coredata.api

/**
 * The header set a request needs; ApiAuthorization.inject adds the headers of each kind. The
 * public kinds and [None] need no user session.
 */
enum class Auth {
    None,
    NextGen,
    NextGenPublic,
    MobileServices,
    MobileServicesPublic,
    SentinetGateway,
    Chat,
    Video,
    Obdavia,
    Coil,
}
