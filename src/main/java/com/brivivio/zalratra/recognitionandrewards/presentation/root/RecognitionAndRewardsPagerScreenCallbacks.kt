/*
 * Bundles the pager screen's event handlers. Tab clicks and swipes both report the target Page,
 * and navigation requests carry only the assistant root destination.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo

class RecognitionAndRewardsPagerScreenCallbacks(
    val onSettingsButtonClick: () -> Unit,
    val onBackButtonClick: () -> Unit,
    val onTabClick: (Page) -> Unit,
    val onPagerSwipe: (Page) -> Unit,
    val onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
)
