/*
 * Callbacks the skills screen invokes for back navigation, tab selection, search text, retry and
 * tapping a skill by its id.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

internal interface SingleEmployeeRecordSkillsScreenContract {
    fun onNavigateBack()

    fun onTabClick(tab: SingleEmployeeRecordSkillsViewModel.UiState.Loaded.Tab)

    fun onSearchQuery(query: String)

    fun onRetryButtonClick()

    fun onSkillClick(id: String)
}
