/*
 * Navigator for login screens, which ties AnyScreenNavigator to LoginDestination.
 */
package com.brivivio.zalratra.loginpresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator

interface LoginScreenNavigator : AnyScreenNavigator<LoginDestination>
