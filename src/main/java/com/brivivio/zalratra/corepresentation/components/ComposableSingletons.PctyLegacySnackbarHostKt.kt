/*
 * Renders legacy snackbars by splitting the host message into a PctyLegacySnackbarType and display
 * text, then handing that type's colors and an optional action to PctySnackbar. The private
 * functions are design-system previews of PctySnackbar in each type's background color.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R

internal val snackbarWithAction: @Composable (SnackbarData) -> Unit = { snackbarData ->
    // The message is encoded as "<type name>||<text>"; the text itself may contain the delimiter.
    val (type, text) = remember(snackbarData) {
        // For "Success||Saved||ok" this gives ["Success", "Saved", "ok"], so the type is Success
        // and the rejoined text is "Saved||ok".
        val components = snackbarData.message.split("||")
        // valueOf throws IllegalArgumentException if the prefix is not an exact enum constant
        // name.
        PctyLegacySnackbarType.valueOf(components.first()) to
            components.subList(
                fromIndex = 1,
                toIndex = components.size
            ).joinToString("||")
    }

    val action = snackbarData.actionLabel?.let { actionLabel ->
        PctyLegacySnackbarAction(actionLabel, remember(snackbarData) { snackbarData::performAction })
    }

    PctySnackbar(
        text = text,
        backgroundColor = type.backgroundColor,
        contentColor = type.contentColor,
        action = action
    )
}

@DesignSystemPreview
@Composable
private fun successSnackbar() {
    PctySnackbar(
        text = stringResource(R.string.item_deleted_label),
        backgroundColor = PctyLegacySnackbarType.Success.backgroundColor
    )
}

@DesignSystemPreview
@Composable
private fun warningSnackbar() {
    PctySnackbar(
        text = stringResource(R.string.item_deleted_label),
        backgroundColor = PctyLegacySnackbarType.Warning.backgroundColor,
        action = PctyLegacySnackbarAction("Undo", onClick = {})
    )
}

@DesignSystemPreview
@Composable
private fun infoSnackbar() {
    PctySnackbar(
        text = "This is a rather long text for a snackbar.\n\nIt is also comprised of multiple paragraphs.",
        backgroundColor = PctyLegacySnackbarType.Info.backgroundColor,
        action = PctyLegacySnackbarAction("Undo", onClick = {})
    )
}

@DesignSystemPreview
@Composable
private fun failureSnackbar() {
    PctySnackbar(
        text = stringResource(R.string.item_deleted_label),
        backgroundColor = PctyLegacySnackbarType.Failure.backgroundColor,
        action = PctyLegacySnackbarAction("Undo", onClick = {})
    )
}

@DesignSystemPreview
@Composable
private fun darkSnackbar() {
    PctySnackbar(
        text = stringResource(R.string.item_deleted_label),
        backgroundColor = PctyLegacySnackbarType.Dark.backgroundColor
    )
}
