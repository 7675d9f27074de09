/*
 * Registers a destination that takes no arguments, so its route is just its base route and the
 * object itself serves as its Direction. Its content shows DocumentScanScreen with a back
 * navigator typed for CaptureResult.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.onboardingpresentation.documentscan.DocumentScanScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object DocumentScanScreenDestination : OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "document_scan_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The CaptureResult navigator lets the scan screen send its result back to whichever
        // destination opened it.
        DocumentScanScreen(resultNavigator = resultBackNavigator<CaptureResult>())
    }
}
