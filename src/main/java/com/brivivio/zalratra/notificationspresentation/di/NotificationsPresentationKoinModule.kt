/*
 * Extends Injector so that registering the notifications presentation module also registers the
 * notifications domain module.
 */
package com.brivivio.zalratra.notificationspresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.notificationsdomain.di.registerNotificationsDomainModule

fun Injector.registerNotificationsPresentationModule() {
    registerNotificationsDomainModule()
}
