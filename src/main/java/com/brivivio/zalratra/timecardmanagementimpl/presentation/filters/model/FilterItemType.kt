/*
 * The picker kinds a filter can render as: one choice or several.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

enum class FilterItemType {
    SingleSelect,
    MultiSelect,
}
