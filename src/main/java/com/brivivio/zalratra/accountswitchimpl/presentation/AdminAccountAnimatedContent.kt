/*
 * Draws a down-arrow icon for an admin account row, turned 180 degrees while the row is expanded
 * and upright otherwise. AnimatedContent keys on the expanded flag, so toggling it animates
 * between the two orientations.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

internal class AdminAccountAnimatedContent(
    private val item: AccountSwitchViewModel.ListItem,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The item must be an AdminAccount, because the cast fails for any other list item.
        AnimatedContent(
            targetState = (item as AccountSwitchViewModel.ListItem.AdminAccount).isExpanded,
        ) { expanded ->
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(
                    if (expanded) 180f else 0f,
                ),
            )
        }
    }
}
