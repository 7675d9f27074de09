/*
 * Lists the module's internal destinations: Root opens the pager on a page, Recognition unless
 * given, and WorkplaceSettings opens the settings screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.recognitionandrewards.presentation.root.Page

internal sealed interface RecognitionAndRewardsDestinationTo :
    DestinationTo.RecognitionAndRewards.Internal {

    data class Root(val page: Page = Page.Recognition) : RecognitionAndRewardsDestinationTo

    data object WorkplaceSettings : RecognitionAndRewardsDestinationTo
}
