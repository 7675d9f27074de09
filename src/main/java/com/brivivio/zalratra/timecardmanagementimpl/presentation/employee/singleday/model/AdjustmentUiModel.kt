/*
 * Represents adjustment entries as display models for the single-day view. The sealed interface
 * supplies the shared display values: the total formatted as currency, colors taken from the
 * Material theme, and the note header. Two immutable data classes add the icon and title for each
 * adjustment kind. Piece builds its title from name, units and rate, while Flat uses only its
 * name. Neither kind allows corrections or shows a subtitle.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.coredata.utils.CurrencyFormatUtils
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import java.math.BigDecimal
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.Instant

internal sealed interface AdjustmentUiModel : CommonSingleDayNoteEntry {

    val costCenterIds: ImmutableList<String>
    val name: String

    val relativeDate: Instant
    val typeId: String
    /**
     * The currency is always USD, whatever the locale. Only the locale follows the device default,
     * and the getter re-formats totalAmount on every read.
     */
    override val value: UiText
        get() = UiText.DynamicString(
            CurrencyFormatUtils.formatByLocale(
                currency = CurrencyInstance.usd,
                amount = totalAmount,
                locale = Locale.getDefault(),
                decimalFormat = {},
                showCurrencySymbol = true,
            )
        )
    override val colors: SingleDayEntryColors
        /**
         * The getter is composable because it reads MaterialTheme.colors, so it can only be read
         * during composition.
         */
        @Composable get() = SingleDayEntryColors(
            background = MaterialTheme.colors.surface,
            foreground = MaterialTheme.colors.onSurface,
            foregroundDisabled = legacyTextDisabled,
        )
    override val noteHeaderResource: Int
        get() = R.string.tcm_single_day_view_confirm_note

    /**
     * This value feeds the formatted value above. For Piece it is passed in separately and is not
     * computed here from units and rate.
     */
    val totalAmount: BigDecimal

    data class Piece(
        override val id: String,
        override val typeId: String,
        override val relativeDate: Instant,
        override val note: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val name: String,
        override val costCenterIds: ImmutableList<String>,
        override val totalAmount: BigDecimal,
        override val isContextMenuExpanded: Boolean = false,
        override val isNoteContextMenuExpanded: Boolean = false,
        override val isProcessing: Boolean = false,
        override val isNoteDeleteButtonVisible: Boolean,
        val units: BigDecimal,
        private val rate: BigDecimal,
    ) : AdjustmentUiModel {

        override val drawableResource = com.brivivio.zalratra.designsystem.R.drawable.ic_piece_rate
        override val canCreateCorrection: Boolean = false
        override val subtitle: UiText? = null
        /**
         * The title is rebuilt on each read. Units are stripped only of an exact ".0" suffix, so
         * 5.0 shows as "5" but 5.00 stays "5.00". The rate loses ".00" only when the formatted
         * text ends with it exactly, for example "$12.00" becomes "$12".
         */
        override val text: UiText.StringResource
            get() = UiText.StringResource(
                R.string.tcm_adjustment_piece_title_format,
                *arrayOf(
                    name,
                    units.toString().removeSuffix(".0"),
                    CurrencyFormatUtils.formatByLocale(
                        currency = CurrencyInstance.usd,
                        amount = rate,
                        locale = Locale.getDefault(),
                        decimalFormat = {},
                        showCurrencySymbol = true,
                    ).removeSuffix(".00")
                )
            )

    }

    data class Flat(
        override val id: String,
        override val typeId: String,
        override val relativeDate: Instant,
        override val note: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val name: String,
        override val costCenterIds: ImmutableList<String>,
        override val totalAmount: BigDecimal,
        override val isContextMenuExpanded: Boolean = false,
        override val isNoteContextMenuExpanded: Boolean = false,
        override val isProcessing: Boolean = false,
        override val isNoteDeleteButtonVisible: Boolean
    ) : AdjustmentUiModel {

        override val drawableResource = com.brivivio.zalratra.designsystem.R.drawable.ic_flat_rate
        override val canCreateCorrection: Boolean = false
        override val subtitle: UiText? = null
        /**
         * Unlike Piece, the title is computed once at construction, so it always matches the name
         * passed in.
         */
        override val text = UiText.DynamicString(name)

    }
}
