package com.brivivio.zalratra.onboardingpresentation.directdeposit

/**
 * Top-level private, so only this file reads or writes the task id under this key.
 */
private const val TASK_ID_KEY = "task_id_key"
