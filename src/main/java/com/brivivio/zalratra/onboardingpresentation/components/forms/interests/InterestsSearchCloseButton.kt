/*
 * Places the shared top-bar close button in the interests search top bar and forwards its click to
 * the given callback.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

@Composable
internal fun PctyTopBarAction.InterestsSearchCloseButton(onCloseClick: () -> Unit) {
    PctyTopBarCloseButton(onClick = onCloseClick)
}
