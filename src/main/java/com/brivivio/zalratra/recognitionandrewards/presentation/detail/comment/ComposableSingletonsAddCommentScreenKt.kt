/*
 * Holds three composable lambdas as stored values on one object, so each is built once and can be
 * passed wherever a slot content is expected. The first fills a top bar with the custom comment
 * title, the second shows a `UiText` error as a white-on-error-colour banner, and the third shows
 * comment validation info. The last two run in an `AnimatedVisibilityScope` and take the value
 * they render as their parameter.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationErrorUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationInfo

internal object ComposableSingletonsAddCommentScreenKt {
    /**
     * Top bar label content: a single text label read from the string resources, with no
     * parameters.
     */
    internal val lambda_1339589197: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.rnr_recognition_detail_custom_comment_title))
    }
    /**
     * Error banner content: `error.asString()` resolves the `UiText` at composition, and white
     * content is drawn over the legacy medium error background with a filled error icon.
     */
    internal val lambda_1798383539: @Composable AnimatedVisibilityScope.(UiText) -> Unit = { error ->
        PctyBanner(
            imageResource = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_error_white_filled),
            message = error.asString(),
            backgroundColor = legacyMessagingErrorMedium,
            contentColor = Color.White,
        )
    }
    /**
     * Validation info content: padded `space_xl` top and bottom and `space_xl` at the start, with
     * no end padding.
     */
    internal val lambda_1619447279: @Composable AnimatedVisibilityScope.(CommentValidationErrorUiState) -> Unit =
        { uiState ->
            CommentValidationInfo(
                state = uiState,
                modifier = Modifier
                    .padding(vertical = spacing.space_xl)
                    .padding(start = spacing.space_xl)
            )
        }
}
