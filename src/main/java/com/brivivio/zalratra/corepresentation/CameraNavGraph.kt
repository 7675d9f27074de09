package com.brivivio.zalratra.corepresentation

import com.brivivio.zalratra.corepresentation.destinations.CameraAccessRequiredScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.CameraTypedDestination
import com.brivivio.zalratra.corepresentation.destinations.FeatureFlagsScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.LogDetailScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.LogsScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.NotImplementedScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.PctyWebViewScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.RichTextEditorDemoScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * This type is used to hold all destinations that are inside the 'camera'
 * nav graph. You would use it to navigate to this nav graph when you want
 * to start a nested nav graph somewhere else or when you're setting up a navigation.
 *
 * @see CameraTypedDestination
 */
object CameraNavGraph : NavGraphSpec {

    override val route = "camera"

    /**
     * The start destination must also be listed in destinationsByRoute below.
     */
    override val startRoute: Route = FeatureFlagsScreenDestination

    /**
     * Keyed by route. If two destinations share a route, associateBy keeps only the last one, so
     * routes must be unique.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<CameraTypedDestination<*>>(
        CameraAccessRequiredScreenDestination,
        LogDetailScreenDestination,
        LogsScreenDestination,
        NotImplementedScreenDestination,
        PctyWebViewScreenDestination,
        RichTextEditorDemoScreenDestination,
        FeatureFlagsScreenDestination
    ).associateBy { it.route }

}
