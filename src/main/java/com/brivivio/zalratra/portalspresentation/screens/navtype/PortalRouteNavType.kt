package com.brivivio.zalratra.portalspresentation.screens.navtype

import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel

/**
 * Portal route arguments are written to and read from route strings by PortalRouteSerializer.
 */
val portalRouteNavType = PortalRouteNavType(
    stringSerializer = PortalBaseViewModel.PortalRouteSerializer(),
)
