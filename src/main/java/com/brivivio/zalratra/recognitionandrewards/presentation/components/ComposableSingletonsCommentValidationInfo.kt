/*
 * Holds composable lambdas as static fields, so each is created once and shared: an error-red
 * warning icon that runs inside an AnimatedVisibility content scope, and three
 * CommentValidationInfo renderings. Those three feed validateCommentLength comments of 0, 950 and
 * 1050 characters.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsCommentValidationInfo {
    @JvmField
    val lambda1599406453: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_warning_circle),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(end = spacing.space_md)
                    .size(PctyIconSize.Sm.value),
            tint = legacyErrorRed
        )
    }

    /**
     * The !! turns a null result from validateCommentLength into a NullPointerException during
     * composition, so each input here must yield a state.
     */
    @JvmField
    val lambda654992587: @Composable (() -> Unit) = {
        val commentValidator = validateCommentLength(comment = "")!!
        CommentValidationInfo(
            state = commentValidator
        )
    }

    @JvmField
    val lambda880472375: @Composable (() -> Unit) = {
        val commentValidator = validateCommentLength(comment = "a".repeat(950))!!
        CommentValidationInfo(
            state = commentValidator
        )
    }

    @JvmField
    val lambda806042910: @Composable (() -> Unit) = {
        val commentValidator = validateCommentLength(comment = "a".repeat(1050))!!
        CommentValidationInfo(
            state = commentValidator
        )
    }
}
