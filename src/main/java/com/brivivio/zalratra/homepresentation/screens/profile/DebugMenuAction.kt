/*
 * Draws the debug menu entry as a white developer-mode icon button in the top bar. Clicking it
 * calls onDebugMenuButtonClick. Its test tag comes from ProfileTestIds, its size from the shared
 * dimen_6 resource, and its content description from the debug menu string resource.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.qapresentation.R as qapresentationR

@Composable
fun PctyTopBarAction.DebugMenuAction(onDebugMenuButtonClick: () -> Unit) {
    PctyTopBarActionIcon(
        painter = painterResource(qapresentationR.drawable.ic_developer_mode),
        onClick = onDebugMenuButtonClick,
        modifier = Modifier
            .testTag(ProfileTestIds.debugMenuButton)
            .size(dimensionResource(corepresentationR.dimen.dimen_6)),
        tint = Color.White,
        contentDescription = stringResource(qapresentationR.string.debug_menu)
    )
}
