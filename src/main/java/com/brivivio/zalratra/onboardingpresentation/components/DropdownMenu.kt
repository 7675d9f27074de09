/*
 * Shows a three-dots icon button that toggles an options menu. The list overload keeps the open
 * state itself: each tap flips it, and dismissing the menu closes it. The second overload puts the
 * caller's option first, adds a red delete entry, and forwards everything to the list overload.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.utils.UiText

@Composable
fun DropdownMenu(
    options: List<DropdownMenuOption>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    color: Color = legacyTextLight,
    enabled: Boolean = true,
) {
    // Remembered here, so the open state survives recomposition but belongs to this button alone;
    // callers cannot open or close the menu.
    var expanded by remember { mutableStateOf(false) }
    IconButton(
        onClick = {
            // onClick fires only when the menu is being opened
            if (!expanded) {
                onClick()
            }
            expanded = !expanded
        },
        modifier = modifier.testTag(OnboardingComponentsTestIds.dropdownMenuButton),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_dots),
            contentDescription = null,
            tint = color,
            modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
        )

        // Dismissing only clears the flag and does not call onClick, so onClick still fires on the
        // next tap that opens the menu.
        FormDropdownMenu(
            expanded = expanded,
            options = options,
            onDismiss = {
                expanded = false
            },
        )
    }
}

@Composable
fun DropdownMenu(
    secondaryOption: DropdownMenuOption,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    color: Color = legacyTextLight,
    enabled: Boolean = true,
) {
    // The delete entry always comes second, after the caller's option, and always uses the delete
    // icon, the delete text and the error red color.
    val options = listOf(
        secondaryOption,
        DropdownMenuOption(
            iconId = R.drawable.ic_delete,
            string = UiText.StringResource(
                com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_form_dropdown_item_delete
            ),
            color = legacyErrorRed,
            onClick = onDeleteClick,
        ),
    )

    DropdownMenu(
        options = options,
        modifier = modifier,
        onClick = onClick,
        color = color,
        enabled = enabled,
    )
}
