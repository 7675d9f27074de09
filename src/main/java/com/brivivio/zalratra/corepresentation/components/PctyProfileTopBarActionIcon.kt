/*
 * Shows the profile icon as a top-bar action with the onPrimary tint, passing the click handler
 * and enabled state straight to PctyTopBarActionIcon.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.extensions.badge
import com.brivivio.zalratra.designsystem.R

@Composable
fun PctyProfileTopBarActionIcon(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    isProfileBadgeVisible: Boolean = false,
) {
    PctyTopBarAction.PctyTopBarActionIcon(
        painter = painterResource(id = R.drawable.ic_profile),
        contentDescription =
            stringResource(com.brivivio.zalratra.corepresentation.R.string.components_profile_top_bar_action_content_description),
        onClick = onClick,
        enabled = enabled,
        // The badge dot marks the profile icon when the profile has something to show.
        modifier = if (isProfileBadgeVisible) modifier.badge() else modifier,
        tint = MaterialTheme.colors.onPrimary,
    )
}
