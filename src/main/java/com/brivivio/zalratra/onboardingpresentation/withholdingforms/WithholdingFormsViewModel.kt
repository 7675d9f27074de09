package com.brivivio.zalratra.onboardingpresentation.withholdingforms

/**
 * Changing this value breaks reads of anything saved under the old key.
 */
private const val TASK_ID_KEY = "task_id_key"
