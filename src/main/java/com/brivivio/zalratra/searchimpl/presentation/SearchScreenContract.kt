/*
 * Lists the search screen's user actions: text edits, chat and profile taps.
 */
package com.brivivio.zalratra.searchimpl.presentation

interface SearchScreenContract {

    fun onSearchTextChange(text: String)

    fun onChatButtonClick()

    fun onProfileButtonClick()
}
