/*
 * Holds the tasks data key name as a private constant of this file.
 */
package com.brivivio.zalratra.onboardingdata.storage

private const val TASKS_DATA_STORAGE_KEY = "tasks_data"
