package com.brivivio.zalratra.aiassistantimpl.presentation.screens

/**
 * Ordered 1700 < 1750 < 2500: warning, send limit, then field cap.
 */
private const val WARNING_INPUT_LENGTH = 1700

private const val MAX_INPUT_SEND_LENGTH = 1750

const val MAX_INPUT_FIELD_LENGTH = 2500

private const val RECOMMENDED_QUESTIONS_MAX = 3
