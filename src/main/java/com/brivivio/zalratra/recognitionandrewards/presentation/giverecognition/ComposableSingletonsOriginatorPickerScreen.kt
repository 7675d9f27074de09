/*
 * Holds ready-made composable lambdas for the originator picker: an icon drawn inside a filled
 * circle, the top bar title label, and two renders of OriginatorPickerScreen built from fixed
 * UiState values. Each screen render passes three empty lambdas, so any user action does nothing.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategorical8
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType

/**
 * Because these lambdas are vals of an object, each one is created once and then shared by every
 * caller.
 */
internal object ComposableSingletonsOriginatorPickerScreen {
    @Suppress("ktlint")
    val lambda631343162: @Composable () -> Unit = @Composable {
        // The padding comes after the background, so the circle fills the whole avatar size while
        // the glyph is inset by space_md. A null contentDescription means accessibility services
        // skip the icon.
        Icon(
            painter = painterResource(ZestIcon.BuildingFill.drawableRes),
            contentDescription = null,
            modifier = Modifier
                .size(AvatarSize.Default.size)
                .background(
                    color = legacyCategorical8,
                    shape = CircleShape,
                )
                .padding(spacing.space_md),
            tint = white,
        )
    }

    @Suppress("ktlint")
    val lambda1894244043: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
        // This lambda runs with PctyTopBarLabelContent as its receiver, so it can only be invoked
        // inside that scope.
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.rnr_give_recognition_originator_picker_title),
        )
    }

    @Suppress("ktlint")
    val lambda424020190: @Composable () -> Unit = @Composable {
        // Shows the screen with nothing selected and a non-manager user. The company and
        // individual balances are left to the UiState defaults.
        OriginatorPickerScreen(
            uiState = OriginatorPickerViewModel.UiState(
                selectedOriginatorType = null,
                isManager = false,
                companyName = "Company Inc.",
                individualName = "John Doe",
                errorText = null,
            ),
            {},
            {},
            {},
        )
    }

    @Suppress("ktlint")
    val lambda866173591: @Composable () -> Unit = @Composable {
        // Shows the screen with Employee already selected and the user as a manager. Both balances
        // are supplied as preformatted display strings.
        OriginatorPickerScreen(
            uiState = OriginatorPickerViewModel.UiState(
                selectedOriginatorType = OriginatorType.Employee,
                isManager = true,
                companyName = "Company Inc.",
                companyBalance = "$1,000",
                individualName = "John Doe",
                individualBalance = "$250",
                errorText = null,
            ),
            {},
            {},
            {},
        )
    }
}
