/*
 * Internal enum of five preview destinations, annotated with IgnoreByKover.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal enum class PreviewDestination {

    Home,
    Pay,
    People,
    Notifications,
    Menu,
}
