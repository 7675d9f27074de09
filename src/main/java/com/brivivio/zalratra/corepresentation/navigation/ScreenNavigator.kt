package com.brivivio.zalratra.corepresentation.navigation

/**
 * Navigator for screens of type [Destination]
 */
interface ScreenNavigator : AnyScreenNavigator<Destination>
