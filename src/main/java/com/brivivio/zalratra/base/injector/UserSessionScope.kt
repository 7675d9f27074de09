package com.brivivio.zalratra.base.injector

/**
 * The user session is started when the user logs in.
 *
 * Once the user logs out the session should be ended immediately.
 * Any User Session Singleton should never exist outside of this lifetime.
 */
interface UserSessionScope
