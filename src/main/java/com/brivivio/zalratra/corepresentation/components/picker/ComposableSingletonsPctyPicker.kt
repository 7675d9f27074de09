/*
 * Supplies fixed composable slot values of three shapes: no-argument slots, slots taking a
 * PctyPickerState, and AnimatedVisibilityScope slots. The first two shapes always emit nothing.
 * The third shape draws a PctyBanner with the warning-circle icon, the selection error text, and
 * the legacy error red and white colours. Each value is a val in an object, so it is created once
 * and every reader gets that same lambda instance.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite

// Shared slot contents used by the picker composables; most slots are left empty.
internal object `ComposableSingletons$PctyPickerKt` {

    /**
     * A no-argument slot with an empty body, so invoking it inside a composition adds no UI nodes.
     */
    internal val `lambda$-1347591905`: @Composable () -> Unit = {}

    /**
     * Accepts the picker state but never reads it, so any state passed in leaves the output empty.
     */
    internal val `lambda$-843085658`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$392052511`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$-634873606`: @Composable () -> Unit = {}

    internal val `lambda$346175361`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$932673274`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$-1884398344`: @Composable () -> Unit = {}

    internal val `lambda$-286195823`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$1726463736`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$1523626405`: @Composable () -> Unit = {}

    internal val `lambda$1871373310`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$-1422027867`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$651662275`: @Composable () -> Unit = {}

    internal val `lambda$999409180`: @Composable (PctyPickerState) -> Unit = {}

    /**
     * The last empty pair before the tagged banner; that banner passes its modifier by position,
     * which puts the test tag fourth, before the white content colour.
     */
    internal val `lambda$2000975299`: @Composable (PctyPickerState) -> Unit = {}

    // Selection error banner, tagged for tests as the empty selection error.
    internal val `lambda$1375637747`: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyBanner(
            painterResource(R.drawable.ic_warning_circle),
            stringResource(com.brivivio.zalratra.corepresentation.R.string.components_picker_selectionError),
            legacyErrorMediumRed,
            Modifier.testTag(PctyPickerTestIds.emptySelectionError),
            legacyTextWhite,
        )
    }

    /**
     * The empty slots from here pair with the untagged banner. That banner names contentColor and
     * omits the modifier, so PctyBanner's default modifier applies and tests cannot find it by the
     * empty-selection tag.
     */
    internal val `lambda$1783894829`: @Composable () -> Unit = {}

    internal val `lambda$-808345676`: @Composable (PctyPickerState) -> Unit = {}

    internal val `lambda$-1925254867`: @Composable (PctyPickerState) -> Unit = {}

    // Selection error banner without a test tag.
    internal val `lambda$-223064067`: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyBanner(
            painterResource(R.drawable.ic_warning_circle),
            stringResource(com.brivivio.zalratra.corepresentation.R.string.components_picker_selectionError),
            legacyErrorMediumRed,
            contentColor = legacyTextWhite,
        )
    }

    internal val `lambda$-1788398988`: @Composable () -> Unit = {}

    /**
     * The final no-argument slot, likewise empty.
     */
    internal val `lambda$-252065313`: @Composable () -> Unit = {}
}
