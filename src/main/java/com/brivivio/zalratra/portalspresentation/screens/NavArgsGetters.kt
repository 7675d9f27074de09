/*
 * Reads a screen's navigation-argument object out of either a SavedStateHandle or a
 * NavBackStackEntry, by choosing the destination that owns the requested arguments class. The two
 * reified extensions pass T's Java class to the matching non-generic overload, so callers can
 * write handle.navArgs<PayScreenDestination.NavArgs>(). Each overload matches the class in a when,
 * calls that destination's argsFrom on the container, and casts the result to T. A class that is
 * not one of the six listed NavArgs types ends in an IllegalStateException. A new destination with
 * arguments therefore needs a branch in both overloads.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalAddSignatureScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalSignatureAgreementScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.RecruitmentDetailScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.TaxProviderScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Creates an instance of type [T] via navArgs stored into a [SavedStateHandle].
 */
public inline fun <reified T> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * Creates an instance of type [T] via navArgs stored into a [NavBackStackEntry].
 */
public inline fun <reified T> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * The when compares Class objects with equals, which for Class is identity, so only the exact
 * NavArgs class matches; a subclass or an unrelated type falls to the else branch.
 */
public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The final cast to T is unchecked; it holds only while each branch's destination returns the
    // same NavArgs class that its branch is matched on.
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        PortalScreenDestination.NavArgs::class.java ->
            PortalScreenDestination
                .argsFrom(argsContainer)
        PortalAddSignatureScreenDestination.NavArgs::class.java ->
            PortalAddSignatureScreenDestination
                .argsFrom(argsContainer)
        PortalSignatureAgreementScreenDestination.NavArgs::class.java ->
            PortalSignatureAgreementScreenDestination
                .argsFrom(argsContainer)
        RecruitmentDetailScreenDestination.NavArgs::class.java ->
            RecruitmentDetailScreenDestination
                .argsFrom(argsContainer)
        PayScreenDestination.NavArgs::class.java ->
            PayScreenDestination
                .argsFrom(argsContainer)
        TaxProviderScreenDestination.NavArgs::class.java ->
            TaxProviderScreenDestination
                .argsFrom(argsContainer)
        else -> throw IllegalStateException(
            "Class $argsClass is not a navigation arguments class!"
        )
    } as T
}

/**
 * Same class-to-destination table as the SavedStateHandle overload, but argsFrom is called on each
 * destination viewed as DestinationSpec<*> and given the back-stack entry.
 */
public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        PortalScreenDestination.NavArgs::class.java ->
            (PortalScreenDestination as DestinationSpec<*>)
                .argsFrom(argsContainer)
        PortalAddSignatureScreenDestination.NavArgs::class.java ->
            (PortalAddSignatureScreenDestination as DestinationSpec<*>)
                .argsFrom(argsContainer)
        PortalSignatureAgreementScreenDestination.NavArgs::class.java ->
            (PortalSignatureAgreementScreenDestination as DestinationSpec<*>)
                .argsFrom(argsContainer)
        RecruitmentDetailScreenDestination.NavArgs::class.java ->
            (RecruitmentDetailScreenDestination as DestinationSpec<*>)
                .argsFrom(argsContainer)
        PayScreenDestination.NavArgs::class.java ->
            (PayScreenDestination as DestinationSpec<*>)
                .argsFrom(argsContainer)
        TaxProviderScreenDestination.NavArgs::class.java ->
            (TaxProviderScreenDestination as DestinationSpec<*>)
                .argsFrom(argsContainer)
        else -> throw IllegalStateException(
            "Class $argsClass is not a navigation arguments class!"
        )
    } as T
}
