package com.brivivio.zalratra.onboardingpresentation.welcometopics

/**
 * The topic a welcome card was tapped for, handed on to the view model as id and title.
 */
data class WelcomeTopicClickData(
    val id: String,
    val title: String,
)
