/*
 * Declares an education search bottom-sheet destination that takes no arguments, so its route is
 * its base route and the object itself serves as its Direction. Content creates a result back
 * navigator typed to EducationSearchResultNavArgs and hands it to EducationSearchBottomSheet,
 * which sends the chosen result back to the screen that opened the sheet.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationSearchBottomSheet
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationSearchResultNavArgs
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object EducationSearchBottomSheetDestination : OnboardingDirectionDestination {

    // Without arguments the destination itself is its direction.
    operator fun invoke(): Direction = this

    override val baseRoute: String = "education_search_bottom_sheet"

    /**
     * With no placeholders, the route equals the base route, and a Direction needs no serialized
     * segments.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The caller must expect results of this same type to receive what the sheet sends back.
        val _resultBackNavigator: ResultBackNavigator<EducationSearchResultNavArgs> = resultBackNavigator()
        EducationSearchBottomSheet(
            resultNavigator = _resultBackNavigator
        )
    }
}
