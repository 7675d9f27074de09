package com.brivivio.zalratra.base.injector

/**
 * Defines the lifecycle and availability (or visibility for the Injector) of a Scope's dependencies.
 * For example, any ViewModel that is not dependent on the user's session is essentially
 * an application-level ViewModel and should be available. However, a View Model
 * that implements [UserSessionViewModel] would only exists throughout the user's session.
 */
// scopes must be started before any instance can be created, whereas singletons can be anything
//         MAIN ACTIVITY (ui)
//               |
//        APPLICATION/ROOT ---> (singleton) clears on application death
//              |
//        PUNCHCLCOK -----------> (userSession) clears on sign out
//              |
//         {VIEW MODEL} --------> (viewModel) clears on when navigated to another view model
