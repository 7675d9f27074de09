/*
 * Extension on Injector for people finder setup; its body registers nothing.
 */
package com.brivivio.zalratra.peoplefinder.di

import com.brivivio.zalratra.base.injector.Injector

fun Injector.registerPeopleFinderModule() {
}
