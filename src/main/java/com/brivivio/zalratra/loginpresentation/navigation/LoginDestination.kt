package com.brivivio.zalratra.loginpresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.AnyDestination

/**
 * Interface for destinations that are part of the login flow.
 *
 * Extends [AnyDestination] so that [LoginScreenNavigator] can navigate to it.
 */
interface LoginDestination : AnyDestination
