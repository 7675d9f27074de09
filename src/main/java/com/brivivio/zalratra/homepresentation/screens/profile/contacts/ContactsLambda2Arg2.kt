/*
 * Delete-click handler passed by ContactsLambda2; discards its String argument entirely.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object ContactsLambda2Arg2 : Function1<String, Unit> {
    override fun invoke(it: String) = Unit
}
