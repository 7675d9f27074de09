package com.brivivio.zalratra.designsystem.zest.components.inputs.search

/**
 * This determines the type of search presented, and the associated filter state.
 */
sealed interface PctyInputSearchType {
    data object Default : PctyInputSearchType

    /**
     * @property filterState the state of the filter button
     */
    data class Contained(
        val filterState: FilterState,
    ) : PctyInputSearchType {
        /**
         * The filter state of the contained search
         */
        sealed interface FilterState {
            data object Hide : FilterState
            /**
             * A plain class, so two Show values are equal only when they are the same instance.
             */
            class Show(val onFilterClick: () -> Unit) : FilterState
        }
    }
}
