package com.brivivio.zalratra.base.injector

/**
 * Defines a single/singleton that is dependent on the User's session. This means that all
 * User Session Singletons live and die with the User's session.
 */
interface UserSessionSingleton : SingletonScope, UserSessionScope
