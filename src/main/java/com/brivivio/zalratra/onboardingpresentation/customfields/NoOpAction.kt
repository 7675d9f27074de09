package com.brivivio.zalratra.onboardingpresentation.customfields

/** Action that does nothing. */
private object NoOpAction : () -> Unit by {}
