/*
 * Shows the debug-menu entry of the top bar as an icon action: the developer-mode icon, labelled
 * with the qa module's debug_menu string, tinted white and sized to the extra-large icon size. The
 * click goes straight to the caller's onClick, and a ProfileTestIds tag lets UI tests find the
 * button.
 */
package com.brivivio.zalratra.profileimpl.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.profile.presentation.ProfileTestIds

@Composable
fun DebugMenuIconButton(onClick: () -> Unit) {
    PctyTopBarAction.PctyTopBarActionIcon(
        painter = painterResource(id = R.drawable.ic_developer_mode),
        contentDescription = stringResource(com.brivivio.zalratra.qa.R.string.debug_menu),
        onClick = onClick,
        modifier = Modifier
            .testTag(ProfileTestIds.debugMenuButton)
            .size(PctyIconSize.Xl.value),
        tint = Color.White,
    )
}
