/*
 * Shows a design-system preview screen for one selected Component. ComponentScreen takes the app's
 * ScreenNavigator and passes only a back-navigation callback on to ComponentScreenImpl.
 * ComponentScreenImpl builds a scaffold whose title bar shows the component's name next to a back
 * button. Its body picks the preview composable that matches the component and shows it. The
 * screen holds no state of its own: the preview shown depends only on the component argument, and
 * back presses go out through the callback.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.qa.presentation.model.Component
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.PctyAvatarPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.PctyAvatarStackPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.PctyAvatarWithActionPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.badge.PctyBadgeDatePreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.badge.PctyBadgeNumberPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.banner.PctyBannerPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.common.PctyButtonPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.destructive.PctyDestructiveButtonPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.checkbox.PctyCheckboxPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.chip.PctyChipFilterPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.chip.PctyChipGroupPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.chip.PctyChipTogglePreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.divider.PctyDividerPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.icon.PctyFeaturedIconPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.search.PctyInputSearchPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea.PctyTextAreaPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield.PctyTextFieldPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list.PctyContainedListItemPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list.PctyListItemContentPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list.PctySelectableListItemPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctyfab.PctyFloatingActionButtonPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctyradiobutton.PctyRadioButtonPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctysnackbar.PctySnackbarPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu.PctyPopoverMenuGroupDividerPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu.PctyPopoverMenuOptionPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu.PctyPopoverMenuPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.progressbar.PctyIndeterminateProgressBarPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tabs.PctyTabRowPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tag.PctyStatusTagPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tag.PctyTrendIndicatorPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile.PctyActionableTilePreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile.PctySelectableTilePreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile.PctyTilePreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.topandbottomnavigation.PctyHeaderSectionPreviewContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.yearmonthpicker.PctyYearMonthPickerPreviewContent

/**
 * Entry point that adapts a ScreenNavigator to the callback ComponentScreenImpl expects, so
 * navigateUp is the only navigator call this screen makes.
 */
@Composable
fun ComponentScreen(
    screenNavigator: ScreenNavigator,
    component: Component
) {
    // Wrapping the call in a lambda means navigateUp runs only when the back button is clicked,
    // not while this screen is being composed.
    ComponentScreenImpl(
        onNavigateUp = { screenNavigator.navigateUp() },
        component = component
    )
}

/**
 * Takes a plain onNavigateUp function rather than a navigator, so it can be hosted wherever a
 * callback can be given. The component argument chooses both the title text and which preview body
 * is shown.
 */
@Composable
fun ComponentScreenImpl(
    onNavigateUp: () -> Unit,
    component: Component
) {
    // The top bar's title comes from component.name, and its leading back button calls
    // onNavigateUp directly. The background uses the theme's colors.background.primary, so the
    // preview sits on the same surface colour as the rest of the app.
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(component.name),
                leading = {
                    PctyBackButton(onClick = onNavigateUp)
                }
            )
        },
        backgroundColor = colors.background.primary,
        content = {
            when (component) {
                // Each branch calls a single preview composable with no arguments, so any sample
                // data or interactive state belongs to that preview, not to this screen. There is
                // no else branch, so every Component value this screen can receive needs its own
                // branch here, with a matching import above.
                Component.PctyAvatar -> PctyAvatarPreviewContent()
                Component.PctyAvatarStack -> PctyAvatarStackPreviewContent()
                Component.PctyAvatarWithAction -> PctyAvatarWithActionPreviewContent()
                Component.PctyBadgeDate -> PctyBadgeDatePreviewContent()
                Component.PctyBadgeNumber -> PctyBadgeNumberPreviewContent()
                Component.PctyBanner -> PctyBannerPreviewContent()
                Component.PctyButton -> PctyButtonPreviewContent()
                Component.PctyCheckbox -> PctyCheckboxPreviewContent()
                Component.PctyChipFilter -> PctyChipFilterPreviewContent()
                Component.PctyChipGroup -> PctyChipGroupPreviewContent()
                Component.PctyChipToggle -> PctyChipTogglePreviewContent()
                Component.PctyContainedListItem -> PctyContainedListItemPreviewContent()
                Component.PctyDestructiveButton -> PctyDestructiveButtonPreviewContent()
                Component.PctyDivider -> PctyDividerPreviewContent()
                Component.PctyFeaturedIcon -> PctyFeaturedIconPreviewContent()
                Component.PctyFloatingActionButton -> PctyFloatingActionButtonPreviewContent()
                Component.PctyHeaderSection -> PctyHeaderSectionPreviewContent()
                Component.PctyIndeterminateProgressBar -> PctyIndeterminateProgressBarPreviewContent()
                Component.PctyInputSearch -> PctyInputSearchPreviewContent()
                Component.PctyListItemContent -> PctyListItemContentPreviewContent()
                // The Component value is spelled PctyPopOverMenu with a capital O, while the
                // composable it maps to is spelled Popover. Searching for one spelling will not
                // find the other.
                Component.PctyPopOverMenu -> PctyPopoverMenuPreviewContent()
                Component.PctyPopoverMenuGroupDivider -> PctyPopoverMenuGroupDividerPreviewContent()
                // Same spelling difference as above: the value PctyPopOverMenuOption maps to
                // PctyPopoverMenuOptionPreviewContent.
                Component.PctyPopOverMenuOption -> PctyPopoverMenuOptionPreviewContent()
                Component.PctyRadioButton -> PctyRadioButtonPreviewContent()
                Component.PctySelectableListItem -> PctySelectableListItemPreviewContent()
                // The tile branches are not in alphabetical order with the rest, but order has no
                // effect here, since each value matches exactly one branch.
                Component.PctyActionableTile -> PctyActionableTilePreviewContent()
                Component.PctySelectableTile -> PctySelectableTilePreviewContent()
                Component.PctySnackbar -> PctySnackbarPreviewContent()
                Component.PctyStatusTag -> PctyStatusTagPreviewContent()
                Component.PctyTabRow -> PctyTabRowPreviewContent()
                Component.PctyTextArea -> PctyTextAreaPreviewContent()
                Component.PctyTextField -> PctyTextFieldPreviewContent()
                Component.PctyTile -> PctyTilePreviewContent()
                // Component.PctyTitleBar is a value of the Component type. It is separate from the
                // PctyTitleBar composable used in topBar above, which has the same simple name.
                // Its preview composable is called without an import, so it resolves from this
                // file's package.
                Component.PctyTitleBar -> PctyTitleBarPreviewContent()
                Component.PctyTrendIndicator -> PctyTrendIndicatorPreviewContent()
                // This is the last branch. To add a new component preview, add a Component value,
                // import its preview composable, and add a branch to this when.
                Component.PctyYearMonthPicker -> PctyYearMonthPickerPreviewContent()
            }
        },
    )
}
