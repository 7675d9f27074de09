package com.brivivio.zalratra.corepresentation.components.aiassistant

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.designsystem.R

/**
 * Top bar button that opens the AI assistant. A disabled button is shown but does not react to
 * taps.
 */
@Composable
fun PctyAiAssistantIconButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
) {
    PctyTopBarAction.PctyTopBarActionIcon(
        painter = painterResource(id = R.drawable.ic_zest_sparkles),
        contentDescription = null,
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        tint = color,
    )
}
