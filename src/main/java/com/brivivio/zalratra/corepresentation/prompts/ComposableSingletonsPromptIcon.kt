/*
 * Keeps one composable lambda that draws PromptIcon with fixed arguments.
 */
package com.brivivio.zalratra.corepresentation.prompts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R

/**
 * painterResource can only be called from a composable, so the drawable lookup sits inside the
 * lambda.
 */
internal val promptIconLambda: @Composable () -> Unit = {
    PromptIcon(
        icon = painterResource(id = R.drawable.ic_camera_black),
        contentDescription = "Description"
    )
}
