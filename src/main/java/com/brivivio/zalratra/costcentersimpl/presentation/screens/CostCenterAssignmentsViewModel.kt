package com.brivivio.zalratra.costcentersimpl.presentation.screens

/**
 * Private to this file, so no other file can read it.
 */
private const val SEARCHABLE_THRESHOLD = 10
