package com.brivivio.zalratra.chatbotimpl.presentation.screens

const val MAX_INPUT_FIELD_LENGTH = 2500
private const val MAX_INPUT_SEND_LENGTH = 1750
/**
 * Warnings start 50 characters before the 1750-character send limit.
 */
private const val WARNING_INPUT_LENGTH = 1700
