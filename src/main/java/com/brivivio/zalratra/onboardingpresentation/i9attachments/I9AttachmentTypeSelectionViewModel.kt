package com.brivivio.zalratra.onboardingpresentation.i9attachments

/**
 * Lookups match only the exact string, so these two keys must stay distinct.
 */
private const val LAST_SELECTED_DOCUMENT_KEY = "last_selected_document_key"
private const val IS_REMOVE_DIALOG_SHOWN_KEY = "is_remove_dialog_shown_key"
