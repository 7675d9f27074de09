/*
 * Holds three fixed composable lambdas. Two render the punch type selection content with sample
 * states, one loading and one showing an error, and pass no-op click callbacks. The third shows an
 * error banner for a given message.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.type

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.domain.model.PunchType

@Suppress("ktlint:standard:function-naming")
internal val lambda670216556: @Composable (() -> Unit) =
    @Composable {
        // Loading sample: every PunchType entry is listed while isPunchTypesLoading is true, so
        // the content draws its loading state alongside the full list.
        PunchTypeSelectionContent(
            uiState =
                PunchTypeSelectionViewModel.UiState(
                    isPunchTypesLoading = true,
                    availablePunchTypes = PunchType.entries,
                ),
            onPunchTypeClick = {},
            onActionClick = {},
        )
    }

@Suppress("ktlint:standard:function-naming")
internal val lambda569493261: @Composable (() -> Unit) =
    @Composable {
        // Error sample: isLoading is false and errorMessage holds a dynamic string, so the content
        // gets both the full punch type list and a message to show.
        PunchTypeSelectionContent(
            uiState =
                PunchTypeSelectionViewModel.UiState(
                    isLoading = false,
                    availablePunchTypes = PunchType.entries,
                    errorMessage = UiText.DynamicString("This is an example error"),
                ),
            onPunchTypeClick = {},
            onActionClick = {},
        )
    }

/**
 * The receiver is AnimatedVisibilityScope, so this lambda can only be invoked within such a scope.
 * The message is turned into text with asString and drawn as an error-type banner with square
 * corners.
 */
@Suppress("ktlint:standard:function-naming")
internal val lambda1966375160: @Composable (AnimatedVisibilityScope.(message: UiText) -> Unit) =
    @Composable { message ->
        PctyTopBanner(
            title = message.asString(),
            type = BannerType.Error,
            shape = RectangleShape,
        )
    }
