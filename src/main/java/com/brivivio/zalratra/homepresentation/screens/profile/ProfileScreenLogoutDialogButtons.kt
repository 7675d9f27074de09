/*
 * Draws the logout confirmation dialog's buttons through the shared alert-dialog button builder,
 * at full width. The filled primary button confirms logout and the secondary text button cancels.
 * Both route to this view model.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R as CorePresR
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialogButtons
import com.brivivio.zalratra.corepresentation.utils.testTag

private class ProfileScreenLogoutDialogButtons(
    private val viewModel: ProfileViewModel
) {

    @Composable
    operator fun invoke(dialogButtons: PctyAlertDialogButtons) {
        // The method references are bound to this viewModel instance. The modifier carries the
        // ProfileTestIds logout-button tag so that UI tests can find it. Both labels come from the
        // core presentation string resources.
        dialogButtons.FilledPrimaryTextSecondaryButtons(
            fillWidth = true,
            primaryText = stringResource(id = CorePresR.string.logout),
            onPrimaryClick = viewModel::onLogoutDialogButtonClick,
            modifier = Modifier.testTag(ProfileTestIds.LogoutDialog.logoutButton),
            secondaryText = stringResource(id = CorePresR.string.cancel),
            onSecondaryClick = viewModel::onLogoutDialogDismiss
        )
    }
}
