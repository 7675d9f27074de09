/*
 * Builds an interactive preview card for the avatar-with-action component. State for the avatar
 * style and size, the chosen action kind, an icon, and the badge loading and number settings is
 * held at the top. The property controls edit that state, and each recomposition turns it into the
 * PctyAvatarAction that drives the rendered avatar. Clicking the avatar shows a short toast.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarAction
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithAction
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithActionSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

@Composable
fun PctyAvatarWithActionPreviewContent() {
    // The config goes through a custom saver typed on PctyAvatarWithActionSize, so the chosen
    // style and size survive activity recreation. It starts from the Default size.
    val avatarConfigState = rememberSaveable(
        stateSaver = PreviewAvatarPropertiesConfig.getPreviewAvatarPropertiesConfigSaver<PctyAvatarWithActionSize>()
    ) { mutableStateOf(PreviewAvatarPropertiesConfig(PctyAvatarWithActionSize.Default)) }
    // The action kind is saveable and starts as Icon, so the icon controls are the first ones
    // shown.
    var actionState by rememberSaveable { mutableStateOf(Action.Icon) }
    // Icon choice and badge loading use plain remember, so unlike the other selections they reset
    // to Circle and false when the activity is recreated.
    val iconState = remember { mutableStateOf(PreviewZestIcon.Circle) }

    val badgeLoadingState = remember { mutableStateOf(false) }
    // Badge count, role, type and size are saved through their own saver and start from the
    // config's defaults.
    val badgeConfigState = rememberSaveable(
        stateSaver = PreviewBadgeNumberConfig.previewBadgeNumberPropertiesConfigSaver
    ) { mutableStateOf(PreviewBadgeNumberConfig()) }

    // This menu state is attached to the avatar through the debugger modifier below.
    val debugMenuState = rememberPreviewDebugMenuState()
    // The context is read here because a composition local can only be read in composable scope,
    // not inside the onClick lambda that shows the toast.
    val context = LocalContext.current

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Any edit replaces the whole avatar config object, which triggers recomposition with
            // the new style and size.
            PreviewAvatarProperties(avatarConfigState.value) { avatarConfigState.value = it }

            // All selections are hoisted here and passed down with setters, so ActionProperties
            // holds no state of its own.
            ActionProperties(
                action = actionState,
                onActionChange = { actionState = it },
                icon = iconState.value,
                onIconChange = { iconState.value = it },
                isLoading = badgeLoadingState.value,
                onLoadingChange = { badgeLoadingState.value = it },
                config = badgeConfigState.value,
                onConfigChange = { badgeConfigState.value = it },
            )

            // The action is rebuilt from current state on every recomposition.
            // wrapContentSize(unbounded = true) lets the avatar measure at its own size even when
            // the column's constraints are smaller.
            PctyAvatarWithAction(
                style = avatarConfigState.value.avatarStyle,
                action = actionState.calculateAction(
                    actionIcon = iconState.value,
                    badgeIsLoading = badgeLoadingState.value,
                    badgeCount = badgeConfigState.value.count,
                    badgeRole = badgeConfigState.value.role,
                    badgeType = badgeConfigState.value.type,
                    badgeSize = badgeConfigState.value.size,
                ),
                onClick = {
                    Toast.makeText(
                        context,
                        "Avatar clicked",
                        Toast.LENGTH_SHORT
                    ).show()
                },
                modifier = Modifier
                    .wrapContentSize(unbounded = true)
                    .padding(top = spacing.space_2xl)
                    .debugger(debugMenuState),
                size = avatarConfigState.value.size,
            )

            // Adds bottom space so the avatar is not flush with the card's edge.
            Spacer(modifier = Modifier.size(spacing.space_xl))
        }
    }
}

/**
 * Shows the action-kind dropdown, plus only the controls that apply to the selected kind.
 */
@Composable
private fun ActionProperties(
    action: Action,
    onActionChange: (Action) -> Unit,
    icon: PreviewZestIcon,
    onIconChange: (PreviewZestIcon) -> Unit,
    isLoading: Boolean,
    onLoadingChange: (Boolean) -> Unit,
    config: PreviewBadgeNumberConfig,
    onConfigChange: (PreviewBadgeNumberConfig) -> Unit,
) {
    PreviewPropertiesRow {
        PreviewEnumDropdown(
            value = action,
            onValueChange = onActionChange,
            label = "Action: ${action.name}"
        )

        // Hidden controls keep their values in the caller's state, so switching between Icon and
        // Badge restores earlier choices.
        if (action == Action.Icon) {
            PreviewZestIconsDropdown(
                selectedValue = icon,
                onValueChange = onIconChange,
            )
        }

        if (action == Action.Badge) {
            PreviewBooleanDropdown(
                label = "Badge is loading: $isLoading",
                value = isLoading,
                onValueChange = onLoadingChange
            )

            PreviewBadgeNumberProperties(
                config = config,
                onConfigChange = onConfigChange
            )
        }
    }
}

/**
 * Maps the selected kind and the current values to a PctyAvatarAction. Inputs that do not apply to
 * the kind are ignored, for example all badge settings when the kind is Icon.
 */
private fun Action.calculateAction(
    actionIcon: PreviewZestIcon,
    badgeIsLoading: Boolean,
    badgeCount: Int?,
    badgeRole: PctyBadgeNumberRole,
    badgeType: PctyBadgeNumberType,
    badgeSize: PctyBadgeNumberSize,
): PctyAvatarAction {
    return when (this) {
        Action.Icon -> {
            // The icon action gets the chosen icon and null as its second argument.
            PctyAvatarAction.Action(actionIcon.icon, null)
        }

        Action.Badge -> {
            // While loading, the count is not used. Only role, type and size reach the badge.
            if (badgeIsLoading) {
                PctyAvatarAction.Badge.Loading(
                    role = badgeRole,
                    type = badgeType,
                    size = badgeSize
                )
            } else {
                // A missing count becomes 0. For example, a config with a null count yields
                // Loaded(count = 0, ...).
                PctyAvatarAction.Badge.Loaded(
                    count = badgeCount ?: 0,
                    role = badgeRole,
                    type = badgeType,
                    size = badgeSize,
                )
            }
        }
    }
}

/**
 * Renders the full interactive content in the IDE preview with fresh default state.
 */
@Composable
@Preview
private fun PctyAvatarWithActionPreviewContentPreview() {
    PctyAvatarWithActionPreviewContent()
}
