/*
 * Holds the welcome topics key name as a file-private constant.
 */
package com.brivivio.zalratra.onboardingdata.storage

private const val WELCOME_TOPICS_STORAGE_KEY = "welcome_topics"
