/*
 * Holds fixed composable lambdas that each build one PctyTopBar setup from hard-coded text and
 * drawables. Each setup has three kinds of piece. A label lambda runs with PctyTopBarLabelContent
 * as its receiver, and action lambdas run with PctyTopBarAction as theirs. A final no-argument
 * lambda passes these pieces to PctyTopBar as label, leftActions or rightActions. The setups cover
 * a title with subtitle, a plain text title, the logo label, an attached-label icon, a
 * notification badge, and a custom background with start alignment.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300

/**
 * Every lambda is a val of this object, so it is created once, on first access to the object, and
 * the same instance is handed out on each later use.
 */
internal object `ComposableSingletons$PctyTopBarKt` {

/**
 * Gives both a title and a subtitle, so this label uses the two-string text variant instead of the
 * single-text one.
 */
internal val `lambda$-1663047746`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarTextWithSubtitleLabel(
    title = "Well of course I know him",
    subtitle = "He's me!",
  )
}

internal val `lambda$1384743691`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_close) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
}

/**
 * Only leftActions is passed, so rightActions keeps whatever default PctyTopBar declares.
 */
internal val `lambda$1925099885`: @Composable () -> Unit = { 
  PctyTopBar(
    label = `lambda$-1663047746`,
    leftActions = `lambda$1384743691`,
  )
}

internal val `lambda$456025569`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarTextLabel(
    text = "Well of course I know him",
  )
}

internal val `lambda$-1522912972`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_close) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
}

internal val `lambda$-1491726062`: @Composable () -> Unit = { 
  PctyTopBar(
    label = `lambda$456025569`,
    leftActions = `lambda$-1522912972`,
  )
}

internal val `lambda$-257633528`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarBrivivioLogoLabel()
}

internal val `lambda$1596538843`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_close) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
}

/**
 * This help icon is passed as rightActions in the next setup, while the close icon above goes on
 * the left.
 */
internal val `lambda$-489303972`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_help) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
}

/**
 * Only setup in this object that fills both sides, with close on the left and help on the right.
 */
internal val `lambda$1044102841`: @Composable () -> Unit = { 
  PctyTopBar(
    label = `lambda$-257633528`,
    leftActions = `lambda$1596538843`,
    rightActions = `lambda$-489303972`,
  )
}

internal val `lambda$-454219517`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarBrivivioLogoLabel()
}

internal val `lambda$1190549136`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_close) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
}

internal val `lambda$1244902258`: @Composable () -> Unit = { 
  PctyTopBar(
    label = `lambda$-454219517`,
    leftActions = `lambda$1190549136`,
  )
}

internal val `lambda$516133352`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarBrivivioLogoLabel()
}

/**
 * Only place isLabelAttached is set to true, so this setup differs from the preceding
 * logo-and-close one just in its icon and this flag.
 */
internal val `lambda$-701419275`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_profile) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
    isLabelAttached = true,
  )
}

internal val `lambda$265374935`: @Composable () -> Unit = { 
  PctyTopBar(
    label = `lambda$516133352`,
    leftActions = `lambda$-701419275`,
  )
}

internal val `lambda$-484230092`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarBrivivioLogoLabel()
}

/**
 * Shows a fixed badge count of 3 and passes no contentDescription, unlike the plain icon calls.
 */
internal val `lambda$1128927584`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_chat) 
  PctyTopBarActionIconWithNotification(
      painter = painter,
      onClick = {  },
      notificationCount = 3,
    )
}

internal val `lambda$-2017654621`: @Composable () -> Unit = { 
  PctyTopBar(
    label = `lambda$-484230092`,
    rightActions = `lambda$1128927584`,
  )
}

internal val `lambda$-744537238`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarTextLabel(
    text = "Hello",
  )
}

internal val `lambda$-613463146`: @Composable PctyTopBarAction.() -> Unit = {
  val painter: Painter = painterResource(id = R.drawable.ic_help) 
  PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
}

/**
 * Only setup that overrides backgroundColor, using legacyGraphite1300, and it also aligns content
 * to CenterStart.
 */
internal val `lambda$-1533829735`: @Composable () -> Unit = { 
  PctyTopBar(
    backgroundColor = legacyGraphite1300,
    contentAlignment = Alignment.CenterStart,
    label = `lambda$-744537238`,
    rightActions = `lambda$-613463146`,
  )
}

/**
 * The receiver here is RowScope rather than PctyTopBarAction, so PctyTopBarActionIcon cannot be
 * called implicitly. Each call therefore names the PctyTopBarAction object as its explicit
 * receiver, and the sparkles and chat icons appear in call order.
 */
internal val `lambda$-629131863`: @Composable RowScope.() -> Unit = {
  val icon = PctyTopBarAction
  val painter: Painter = painterResource(id = R.drawable.ic_sparkles) 
  icon.PctyTopBarActionIcon(
    painter = painter,
    contentDescription = null,
    onClick = {  },
  )
  val icon1 = PctyTopBarAction
  val painter1: Painter = painterResource(id = R.drawable.ic_chat) 
  icon1.PctyTopBarActionIcon(
    painter = painter1,
    contentDescription = null,
    onClick = {  },
  )
}

internal val `lambda$-1004109149`: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarTextLabel(
    text = "Hello",
  )
}

/**
 * Reuses the start-aligned Hello label with the default background, and puts the two icons from
 * the RowScope lambda on the right.
 */
internal val `lambda$-722729580`: @Composable () -> Unit = { 
  PctyTopBar(
    rightActions = `lambda$-629131863`,
    contentAlignment = Alignment.CenterStart,
    label = `lambda$-1004109149`,
  )
}
}
