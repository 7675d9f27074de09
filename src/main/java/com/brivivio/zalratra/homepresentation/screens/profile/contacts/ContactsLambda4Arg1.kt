/*
 * Selection handler passed by ContactsLambda4; accepts null and ignores it.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

internal object ContactsLambda4Arg1 : Function1<String?, Unit> {
    override fun invoke(item: String?) = Unit
}
