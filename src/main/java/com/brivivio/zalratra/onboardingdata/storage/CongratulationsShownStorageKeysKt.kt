/*
 * Holds the congratulations data base name as a file-private string constant.
 */
package com.brivivio.zalratra.onboardingdata.storage

private const val CONGRATULATIONS_DATA_STORAGE_KEY = "congratulations_data"
