/*
 * Pairs a portal path with a flag for whether inner security applies.
 */
package com.brivivio.zalratra.portalspresentation.screens.portal

import com.brivivio.zalratra.coredata.portals.PortalPath

class PortalInnerSecurity(
    val useInnerSecurity: Boolean,
    val portalPath: PortalPath,
)
