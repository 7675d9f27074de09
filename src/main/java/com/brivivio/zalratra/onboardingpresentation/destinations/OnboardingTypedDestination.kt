/*
 * Marks this module's destination specs whose navigation arguments are of type T.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface OnboardingTypedDestination<T : Any> : DestinationSpec<T>
