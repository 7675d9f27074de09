/*
 * Builds a test tag from a portal path's name; a path named X gives "portal.X".
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object PortalTestIds {
    fun forPortalPath(portalPath: PortalPath): NativeTestId.Tag =
        NativeTestId.Tag("portal.${portalPath.name}")
}
