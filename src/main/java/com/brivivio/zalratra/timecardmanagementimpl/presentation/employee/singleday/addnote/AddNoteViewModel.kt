package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote

/**
 * Anything that stores or reads the note text under this key must use this exact string.
 */
private const val NOTE_TEXT_ARG_KEY = "noteText"
