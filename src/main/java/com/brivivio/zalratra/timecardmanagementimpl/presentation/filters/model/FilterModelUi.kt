/*
 * A sealed UI model for filter pickers. The single-select and multi-select branches share the
 * header, the options and the enabled flag. Each branch defines its own selected state and default
 * check. Updates are meant to return new instances rather than mutate.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList

sealed class FilterModelUi<T : FilterOptionUiModel> {

    abstract val options: ImmutableList<T>
    abstract val headerText: UiText
    abstract val headerSubtitle: UiText?
    abstract fun isDefaultSelected(): Boolean
    abstract fun isSelected(): Boolean
    abstract val isEnabled: Boolean

    abstract fun setDefaultValue(): FilterModelUi<T>
    abstract fun setSelectedValue(option: T): FilterModelUi<T>

    // Picker kind derived from the concrete subtype
    val type: FilterItemType = when (this) {
        is SingleSelectPickerUiModel -> FilterItemType.SingleSelect
        is MultiSelectPickerUiModel -> FilterItemType.MultiSelect
    }

    sealed class SingleSelectPickerUiModel<T : FilterOptionUiModel> : FilterModelUi<T>() {

        abstract val default: T
        abstract val selected: T

        /**
         * Uses the option type's equals, so with singleton options this matches only when the same
         * option is chosen.
         */
        override fun isDefaultSelected(): Boolean = selected == default

        /**
         * A single-select filter always counts as having a selection, because selected is a
         * non-null value.
         */
        override fun isSelected(): Boolean = true
    }

    sealed class MultiSelectPickerUiModel<T : FilterOptionUiModel> : FilterModelUi<T>() {
        abstract val selected: ImmutableList<T>
        abstract val default: ImmutableList<T>

        override fun isSelected(): Boolean = selected.isNotEmpty()

        /**
         * Compared as sets, so order and repeats don't matter; for example, selected [B, A]
         * against default [A, B] counts as default.
         */
        override fun isDefaultSelected(): Boolean = selected.toSet() == default.toSet()

        /**
         * Toggles the option. For example, with [A, B] selected, B gives [A] and C gives [A, B,
         * C].
         */
        override fun setSelectedValue(option: T): MultiSelectPickerUiModel<T> {
            val selectedOptions = if (option in selected) {
                selected - option
            } else {
                selected + option
            }

            return selectOptions(selectedOptions)
        }

        /**
         * Subclasses supply the rebuild step; the toggled list arrives as a plain List.
         */
        protected abstract fun selectOptions(selected: List<T>): MultiSelectPickerUiModel<T>
    }
}
