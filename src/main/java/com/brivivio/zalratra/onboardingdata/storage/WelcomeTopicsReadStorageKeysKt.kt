/*
 * Holds the welcome topics read key name as a private constant.
 */
package com.brivivio.zalratra.onboardingdata.storage

private const val WELCOME_TOPICS_READ_STORAGE_KEY = "welcome_topics_read"
