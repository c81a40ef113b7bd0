/*
 * Renders the reader settings panel: ReaderSettingsDialog sends Init to its view model, draws
 * nothing while the state is Loading, and then hands each Loaded snapshot and one callback per
 * setting to LoadedContent. LoadedContent derives a display mode, wrapped with the theme color
 * when one exists, and passes it down so every section picks its colors through rememberColor.
 * Three collapsible sections hold the text controls and font picker, the display-mode swatches,
 * and the speech controls. A change is sent back as an action and only shows once a new Loaded
 * state arrives, since no setting value is held locally. The button composables keep touch
 * handling apart from accessibility semantics, and findContrastingColor shifts ripple colors until
 * they stand out.
 */
package se.synenia.media.reader.dialog.readersettings.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import unnamed.hideFromAccessibility
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import org.koin.androidx.compose.koinViewModel
import se.synenia.media.reader.base.R
import se.synenia.media.reader.dialog.readersettings.ReaderSettingsViewModel
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsAction
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState.Loaded
import se.synenia.media.reader.dialog.readersettings.state.ReaderSettingsState.Loaded.AvailableFont
import se.synenia.media.reader.model.AppDisplayMode
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.DisplayModeColors.ColorType
import se.synenia.media.reader.model.ThemedDisplayMode
import se.synenia.media.reader.ui.util.rememberAccessibilityManagerState
import se.synenia.media.reader.ui.util.textResources
import se.synenia.tts.Voice
import unnamed.ReaderTheme
import unnamed.readerColors

/**
 * Every value shown comes from viewModel.state, and each callback only sends an action. So the UI
 * changes only when the view model emits a new Loaded state. The three navigation callbacks
 * default to no-ops and are passed straight through.
 */
@Composable
fun ReaderSettingsDialog(
    isArticleReader: Boolean,
    viewModel: ReaderSettingsViewModel = koinViewModel(),
    onOpenVoices: () -> Unit = {},
    onTtsSettings: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Keyed on Unit, so Init is sent once each time the dialog enters composition, not on each
    // recomposition. A later change of isArticleReader does not resend it.
    LaunchedEffect(Unit) {
        viewModel.sendAction(ReaderSettingsAction.Init(isArticleReader))
    }

    // collectAsState recomposes on each new state. Loading draws nothing, so the dialog stays
    // empty until the first Loaded state arrives.
    when (val state = viewModel.state.collectAsState().value) {
        ReaderSettingsState.Loading -> Unit
        is ReaderSettingsState.Loaded -> LoadedContent(
            loaded = state,
            onDismiss = onDismiss,
            onIncreaseTextSize = { viewModel.sendAction(ReaderSettingsAction.IncreaseTextSize) },
            onDecreaseTextSize = { viewModel.sendAction(ReaderSettingsAction.DecreaseTextSize) },
            onIncreaseLineSpacing = { viewModel.sendAction(ReaderSettingsAction.IncreaseLineSpacing) },
            onDecreaseLineSpacing = { viewModel.sendAction(ReaderSettingsAction.DecreaseLineSpacing) },
            onIncreaseLineWidth = { viewModel.sendAction(ReaderSettingsAction.IncreaseLineWidth) },
            onDecreaseLineWidth = { viewModel.sendAction(ReaderSettingsAction.DecreaseLineWidth) },
            onSelectFont = { viewModel.sendAction(ReaderSettingsAction.SelectFontByIndex(it)) },
            onSelectDisplayMode = { displayMode ->
                viewModel.sendAction(ReaderSettingsAction.SelectDisplayMode(displayMode))
            },
            onTtsEnabled = { viewModel.sendAction(ReaderSettingsAction.SetTtsEnabled(it)) },
            onOpenVoices = onOpenVoices,
            onTtsSettings = onTtsSettings,
        )
    }
}

/**
 * Draws one Loaded snapshot. Its only own state is the expanded flag of each section, and it
 * forwards every change through the callbacks. These default to no-ops so the preview can call it
 * with just a state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LoadedContent(
    loaded: Loaded,
    onDismiss: () -> Unit = {},
    onIncreaseTextSize: () -> Unit = {},
    onDecreaseTextSize: () -> Unit = {},
    onIncreaseLineSpacing: () -> Unit = {},
    onDecreaseLineSpacing: () -> Unit = {},
    onIncreaseLineWidth: () -> Unit = {},
    onDecreaseLineWidth: () -> Unit = {},
    onSelectFont: (Int) -> Unit = {},
    onSelectDisplayMode: (AppDisplayMode) -> Unit = { _ -> },
    onTtsEnabled: (Boolean) -> Unit = {},
    onOpenVoices: () -> Unit = {},
    onTtsSettings: () -> Unit = {},
) {
    // mode may be a ThemedDisplayMode wrapping loaded.displayMode, and every color below reads
    // from it except the outer background.
    val mode = rememberThemedDisplayMode(loaded.displayMode)
    // The outer background uses the unwrapped loaded.displayMode rather than mode.
    val background = rememberColor(loaded.displayMode, ColorType.dialogBackgroundColor)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(background),
    ) {
        // Sets defaults for everything inside. Text and icons take the foreground color, and
        // ripples take the accent color after findContrastingColor checks it against the bar
        // background.
        CompositionLocalProvider(
            LocalContentColor provides rememberColor(mode, ColorType.foregroundColor),
            LocalRippleConfiguration provides rememberRippleConfiguration(
                rememberColor(mode, ColorType.accentColor),
                rememberColor(mode, ColorType.barBackgroundColor),
            ),
        ) {
            // The title and navigation icon colors read LocalContentColor here, which already
            // holds the foreground color provided above.
            TopAppBar(
                title = { Text(stringResource(R.string.text_appearance_options_title)) },
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = rememberColor(mode, ColorType.barBackgroundColor),
                    navigationIconContentColor = LocalContentColor.current,
                    titleContentColor = LocalContentColor.current,
                ),
            )
            // Scrolls vertically so that the expanded sections can be taller than the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                // Only the text section starts expanded, except in previews where all do.
                val isInspectionMode = LocalInspectionMode.current
                val horizontalPadding = 16.dp
                // 16 + 16 = 32 dp. Sections put 16 dp only on their header row, so their contents
                // get 32 dp and sit further in than the headers.
                val contentPadding = horizontalPadding + horizontalPadding
                // rememberSaveable keeps the expanded flags across configuration changes; each
                // toggle just inverts its own flag.
                var textExpanded by rememberSaveable { mutableStateOf(true) }
                var themeExpanded by rememberSaveable { mutableStateOf(isInspectionMode) }
                var speechExpanded by rememberSaveable { mutableStateOf(isInspectionMode) }

                SettingsSection(
                    title = stringResource(R.string.text_appearance_options_text_settings_title),
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    expanded = textExpanded,
                    sectionDescription = stringResource(R.string.text_appearance_options_text_settings_section_title),
                    onToggle = { textExpanded = !textExpanded },
                ) {
                    TextSettings(
                        textSize = loaded.textSize,
                        lineSpacing = loaded.lineSpacing,
                        lineWidth = loaded.lineWidth,
                        fonts = loaded.fonts,
                        currentFontIndex = loaded.currentFontIndex,
                        mode = mode,
                        contentPadding = PaddingValues(horizontal = contentPadding),
                        onIncreaseTextSize = onIncreaseTextSize,
                        onDecreaseTextSize = onDecreaseTextSize,
                        onIncreaseLineSpacing = onIncreaseLineSpacing,
                        onDecreaseLineSpacing = onDecreaseLineSpacing,
                        onIncreaseLineWidth = onIncreaseLineWidth,
                        onDecreaseLineWidth = onDecreaseLineWidth,
                        onSelectFont = onSelectFont,
                    )
                }
                SettingsSection(
                    title = stringResource(R.string.text_appearance_options_theme_settings_title),
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    expanded = themeExpanded,
                    sectionDescription = stringResource(R.string.text_appearance_options_theme_settings_section_title),
                    onToggle = { themeExpanded = !themeExpanded },
                ) {
                    ThemeSettings(
                        mode = mode,
                        contentPadding = PaddingValues(horizontal = contentPadding),
                        onSelect = onSelectDisplayMode,
                    )
                }
                SettingsSection(
                    title = stringResource(R.string.text_appearance_options_tts_settings_title),
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    expanded = speechExpanded,
                    sectionDescription = stringResource(R.string.text_appearance_options_tts_settings_section_title),
                    onToggle = { speechExpanded = !speechExpanded },
                ) {
                    SpeechSettings(
                        ttsEnabled = loaded.ttsEnabled,
                        ttsAvailable = loaded.ttsAvailable,
                        voice = loaded.ttsVoice,
                        showVoiceSelectPage = loaded.showVoiceSelectPage,
                        mode = mode,
                        contentPadding = PaddingValues(horizontal = contentPadding),
                        onTtsEnabled = onTtsEnabled,
                        onOpenVoices = onOpenVoices,
                        onTtsSettings = onTtsSettings,
                    )
                }
            }
        }
    }
}

/**
 * Uses an empty font list, so the font row draws no items. Inspection mode opens all three
 * sections.
 */
@Preview
@Composable
private fun LoadedStatePreview() {
    ReaderTheme {
        LoadedContent(
            loaded = Loaded(
                displayMode = AppDisplayMode.LIGHT,
                textSize = 100,
                lineSpacing = 100,
                lineWidth = 100,
                fonts = emptyList(),
                currentFontIndex = 0,
                ttsEnabled = true,
                ttsAvailable = true,
                ttsVoice = null,
                showVoiceSelectPage = true,
            ),
        )
    }
}

/**
 * Draws a divider, a full-width clickable header with a chevron, and the animated content below
 * it. The caller owns the expansion state: the section reports taps through onToggle and shows
 * content while expanded is true.
 */
@Composable
private fun SettingsSection(
    title: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    sectionDescription: String? = null,
    onToggle: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider(color = LocalContentColor.current)
        // clickable and minimumInteractiveComponentSize come before the caller's modifier, so
        // padding passed in lies inside the tap area and the ripple spans the full width.
        Row(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onToggle)
                .fillMaxWidth()
                .minimumInteractiveComponentSize()
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When sectionDescription is non-null, accessibility services read it in place of the
            // visible title.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp)
                    .semantics {
                        if (sectionDescription != null) {
                            contentDescription = sectionDescription
                        }
                    },
                color = LocalContentColor.current,
            )
            // The chevron is decorative. It turns 180 degrees while expanded and is drawn at half
            // size.
            Icon(
                painter = painterResource(R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier
                    .rotate(if (expanded) 180f else 0f)
                    .scale(0.5f),
                tint = LocalContentColor.current,
            )
        }
        // Content grows down from the top edge and shrinks back toward it, so the header stays in
        // place while the section opens or closes.
        AnimatedVisibility(
            visible = expanded,
            modifier = Modifier.fillMaxWidth(),
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top),
        ) {
            content()
        }
    }
}

/**
 * Three increase/decrease rows followed by a horizontal font picker. It holds no values: each row
 * shows the percentage passed in and reports taps, and the picker reports the tapped index.
 */
@Composable
private fun TextSettings(
    textSize: Int,
    lineSpacing: Int,
    lineWidth: Int,
    fonts: List<AvailableFont>,
    currentFontIndex: Int = 0,
    mode: DisplayMode = AppDisplayMode.LIGHT,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onIncreaseTextSize: () -> Unit = {},
    onDecreaseTextSize: () -> Unit = {},
    onIncreaseLineSpacing: () -> Unit = {},
    onDecreaseLineSpacing: () -> Unit = {},
    onIncreaseLineWidth: () -> Unit = {},
    onDecreaseLineWidth: () -> Unit = {},
    onSelectFont: (Int) -> Unit = {},
) {
    val barBackground = rememberColor(mode, ColorType.barBackgroundColor)
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The control rows take contentPadding as a modifier. The LazyRow below takes it as
        // contentPadding, so its items can scroll into the padded edges.
        val controlsModifier = Modifier.padding(contentPadding)
        val contentColor = LocalContentColor.current
        // The label is the resource string followed by the number and a percent sign, so textSize
        // 120 ends in 120%. It serves only as the spoken description of the value text.
        SettingsValueControls(
            value = textSize,
            increaseIcon = painterResource(se.synenia.media.reader.R.drawable.text_setting_text_size_increase),
            decreaseIcon = painterResource(se.synenia.media.reader.R.drawable.text_setting_text_size_decrease),
            modifier = controlsModifier,
            backgroundColor = barBackground,
            contentColor = contentColor,
            label = stringResource(R.string.reader_text_size) + textSize + "%",
            increaseLabel = stringResource(R.string.action_increase_text_size),
            decreaseLabel = stringResource(R.string.action_decrease_text_size),
            onIncrease = onIncreaseTextSize,
            onDecrease = onDecreaseTextSize,
        )
        SettingsValueControls(
            value = lineSpacing,
            increaseIcon = painterResource(se.synenia.media.reader.R.drawable.text_setting_line_height_increase),
            decreaseIcon = painterResource(se.synenia.media.reader.R.drawable.text_setting_line_height_decrease),
            modifier = controlsModifier,
            backgroundColor = barBackground,
            contentColor = contentColor,
            label = stringResource(R.string.reader_line_spacing) + lineSpacing + "%",
            increaseLabel = stringResource(R.string.action_increase_line_spacing),
            decreaseLabel = stringResource(R.string.action_decrease_line_spacing),
            onIncrease = onIncreaseLineSpacing,
            onDecrease = onDecreaseLineSpacing,
        )
        SettingsValueControls(
            value = lineWidth,
            increaseIcon = painterResource(se.synenia.media.reader.R.drawable.text_setting_text_width_increase),
            decreaseIcon = painterResource(se.synenia.media.reader.R.drawable.text_setting_text_width_decrease),
            modifier = controlsModifier,
            backgroundColor = barBackground,
            contentColor = contentColor,
            label = stringResource(R.string.reader_line_width) + lineWidth + "%",
            increaseLabel = stringResource(R.string.action_increase_line_width),
            decreaseLabel = stringResource(R.string.action_decrease_line_width),
            onIncrease = onIncreaseLineWidth,
            onDecrease = onDecreaseLineWidth,
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // Fonts are keyed by name, and LazyRow needs unique keys, so each font name in the
            // list must be distinct.
            itemsIndexed(fonts, key = { _, item -> item.name }) { index, item ->
                val selected = index == currentFontIndex
                SettingsLabeledButton(
                    label = item.name,
                    modifier = if (selected) {
                        Modifier.border(3.dp, rememberColor(mode, ColorType.accentBorderColor))
                    } else {
                        Modifier
                    },
                    backgroundColor = barBackground,
                    contentColor = contentColor,
                    selected = selected,
                    onClick = { onSelectFont(index) },
                ) {
                    FontExampleText(fontFamily = item.fontFamily, color = contentColor)
                }
            }
        }
    }
}

/**
 * Lays out a decrease button, the value as a percentage and an increase button, spaced evenly. The
 * default colors come from the LIGHT display mode's resources.
 */
@Composable
private fun SettingsValueControls(
    value: Int,
    increaseIcon: Painter,
    decreaseIcon: Painter,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(AppDisplayMode.LIGHT.barBackgroundColor),
    contentColor: Color = colorResource(AppDisplayMode.LIGHT.foregroundColor),
    label: String? = null,
    increaseLabel: String? = null,
    decreaseLabel: String? = null,
    onIncrease: () -> Unit = {},
    onDecrease: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SettingsButton(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            onClick = onDecrease,
        ) {
            Icon(decreaseIcon, contentDescription = decreaseLabel)
        }
        // The visible text is only the value and a percent sign, such as 100%. A non-null label
        // replaces it as the spoken description. weight with fill = false caps the text at the
        // space left between the buttons without stretching it.
        Text(
            text = "$value%",
            modifier = Modifier
                .weight(1f, fill = false)
                .semantics {
                    if (label != null) {
                        contentDescription = label
                    }
                },
            color = contentColor,
            fontSize = 16.sp,
        )
        SettingsButton(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            onClick = onIncrease,
        ) {
            Icon(increaseIcon, contentDescription = increaseLabel)
        }
    }
}

/**
 * A Box button at least 85 by 45 dp and at least the minimum interactive size, with a background,
 * a 1 dp border and a click handler. The caller's modifier goes outermost, so a border it adds
 * surrounds the whole button. Content sees contentColor as LocalContentColor, so icons inside are
 * tinted with it.
 */
@Composable
private fun SettingsButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(AppDisplayMode.LIGHT.barBackgroundColor),
    borderColor: Color = colorResource(AppDisplayMode.LIGHT.barBackgroundColor),
    contentColor: Color = colorResource(AppDisplayMode.LIGHT.foregroundColor),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .sizeIn(minWidth = 85.dp, minHeight = 45.dp)
            .background(backgroundColor)
            .border(1.dp, borderColor)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

/**
 * A SettingsButton with a small label under it, exposed to accessibility as one merged node. Touch
 * goes through the inner button's clickable, and accessibility goes through the column's
 * semantics.
 */
@Composable
internal fun SettingsLabeledButton(
    label: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(AppDisplayMode.LIGHT.barBackgroundColor),
    borderColor: Color = colorResource(AppDisplayMode.LIGHT.barBackgroundColor),
    contentColor: Color = colorResource(AppDisplayMode.LIGHT.foregroundColor),
    labelColor: Color = contentColor,
    selected: Boolean = false,
    contentDescription: String? = null,
    onClickLabel: String? = null,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // The whole column is announced as one button; the inner button is hidden from accessibility.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) {
            // With a null contentDescription, the merged label text alone describes the item.
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
            this.selected = selected
            // A selected item exposes no role and no click action, so screen readers announce it
            // as selected with nothing to activate. An unselected item acts as a button that runs
            // onClick and returns true to report the action handled.
            if (!selected) {
                role = Role.Button
                this.onClick(label = onClickLabel) {
                    onClick()
                    true
                }
            }
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clearAndSetSemantics drops the semantics of the modifiers after it, including the
        // caller's modifier and the button's clickable, so the button is not announced a second
        // time. Its clickable still handles touch.
        SettingsButton(
            modifier = Modifier.clearAndSetSemantics { hideFromAccessibility() }.then(modifier),
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            contentColor = contentColor,
            onClick = onClick,
            content = content,
        )
        // The label is drawn at 10 sp in labelColor. That defaults to contentColor but can differ,
        // as it does in the theme swatches.
        Text(label, color = labelColor, fontSize = 10.sp)
    }
}

/**
 * Draws a single letter A at 20 sp in the given font as a visual sample. It is hidden from
 * accessibility, so the labeled button around it carries the spoken name.
 */
@Composable
internal fun FontExampleText(
    fontFamily: FontFamily = FontFamily.Default,
    color: Color = Color.Unspecified,
) {
    // Keeps the sample at a fixed size regardless of the system font scale.
    CompositionLocalProvider(LocalDensity provides Density(LocalDensity.current.density, 1f)) {
        // With density 3, for example, the 20 sp letter always renders at 60 px whatever the
        // user's font scale.
        Text(
            text = "A",
            modifier = Modifier.semantics { hideFromAccessibility() },
            color = color,
            fontSize = 20.sp,
            fontFamily = fontFamily,
        )
    }
}

/**
 * Shows one swatch per AppDisplayMode entry in a single row and reports the tapped entry through
 * onSelect. Each swatch is drawn in its entry's own background and foreground colors so that it
 * previews that theme. The current mode supplies only the border and selection colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ThemeSettings(
    mode: DisplayMode = AppDisplayMode.LIGHT,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onSelect: (AppDisplayMode) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // selectableGroup marks the row as one group of selectable items for accessibility.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            AppDisplayMode.entries.forEach { item ->
                val selected = item.buttonId == mode.buttonId
                // The SYSTEM entry has no single color to preview. Its button background is
                // transparent and an image fills it instead of the sample letter.
                val isSystem = item == AppDisplayMode.SYSTEM
                // The fill and letter color come from the entry shown. The 1 dp border comes from
                // the current mode, so every swatch shares the same outline color.
                val backgroundColor = rememberColor(item, ColorType.backgroundColor)
                val contentColor = rememberColor(item, ColorType.foregroundColor)
                val borderColor = rememberColor(mode, ColorType.foregroundColor)
                val selectedModifier = if (selected) {
                    Modifier.border(3.dp, rememberColor(mode, ColorType.accentBorderColor))
                } else {
                    Modifier
                }
                // Each swatch gets its own ripple, based on its foreground color and checked
                // against its own background, so presses show on light and dark swatches alike.
                CompositionLocalProvider(
                    LocalRippleConfiguration provides rememberRippleConfiguration(contentColor, backgroundColor),
                ) {
                    // The label under each swatch uses the dialog's content color rather than the
                    // swatch's, so it stays readable on the dialog background. All swatches share
                    // the reader_color description, and the entry's name still reaches
                    // accessibility through the merged label.
                    SettingsLabeledButton(
                        label = stringResource(item.nameRef),
                        modifier = selectedModifier,
                        backgroundColor = if (isSystem) Color.Transparent else backgroundColor,
                        borderColor = borderColor,
                        contentColor = contentColor,
                        labelColor = LocalContentColor.current,
                        selected = selected,
                        contentDescription = stringResource(R.string.reader_color),
                        onClick = { onSelect(item) },
                    ) {
                        if (isSystem) {
                            // matchParentSize fits the image to the button's box without changing
                            // the box's size, and FillBounds stretches the image to cover it
                            // fully.
                            Image(
                                painter = painterResource(R.drawable.ic_reader_theme_system),
                                contentDescription = null,
                                modifier = Modifier
                                    .matchParentSize()
                                    .semantics { hideFromAccessibility() },
                                contentScale = ContentScale.FillBounds,
                            )
                        } else {
                            FontExampleText()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Holds the text-to-speech switch, the voice row and an optional link to the voice settings page.
 * Touch and accessibility take different routes. With accessibility on, the outer rows handle
 * activation and the inner controls are hidden. With it off, the rows are disabled and the inner
 * Switch and TextButton take the taps.
 */
@Composable
private fun SpeechSettings(
    ttsEnabled: Boolean = false,
    ttsAvailable: Boolean = true,
    voice: Voice? = null,
    showVoiceSelectPage: Boolean = false,
    mode: DisplayMode = AppDisplayMode.LIGHT,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onTtsEnabled: (Boolean) -> Unit = {},
    onOpenVoices: () -> Unit = {},
    onTtsSettings: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val accentColor = rememberColor(mode, ColorType.accentColor)
        // Read through a delegate, so a change recomposes this section and moves input handling
        // between the rows and the inner controls.
        val isAccessibilityEnabled by rememberAccessibilityManagerState()
        // With accessibility on, the whole row toggles and the switch itself is passive.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = ttsEnabled,
                    enabled = isAccessibilityEnabled && ttsAvailable,
                    role = Role.Switch,
                    onValueChange = onTtsEnabled,
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.tts_enabled),
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(end = 16.dp),
                fontSize = 16.sp,
            )
            // onCheckedChange is null while accessibility is on, which makes the Switch
            // display-only, and the row's toggleable flips the value instead. When ttsAvailable is
            // false, both paths are disabled.
            Switch(
                checked = ttsEnabled,
                onCheckedChange = if (!isAccessibilityEnabled) onTtsEnabled else null,
                modifier = Modifier.clearAndSetSemantics { hideFromAccessibility() },
                enabled = ttsAvailable,
                colors = SwitchDefaults.colors(checkedTrackColor = accentColor),
            )
        }
        // A null voice counts as the system voice. Only then can the voice be changed here,
        // through the row or the TextButton. For any other voice the name is shown as plain text
        // with no click action.
        val usesSystemVoice = voice == null || voice.isSystemVoice()
        // Uses the voice's name when a voice is set and a generic button string otherwise. The
        // same text is the row's merged content description.
        val voiceLabel = voice?.let {
            voice.name
        } ?: stringResource(R.string.tts_voice_button)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = isAccessibilityEnabled && usesSystemVoice,
                    role = Role.Button,
                    onClick = onOpenVoices,
                )
                .semantics(mergeDescendants = true) { contentDescription = voiceLabel },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A local helper so both branches draw the value the same way: in the accent color,
            // ending with an ellipsis when it overflows.
            @Composable
            fun VoiceValueText(text: String, color: Color, modifier: Modifier = Modifier) {
                Text(text, modifier = modifier, color = color, overflow = TextOverflow.Ellipsis)
            }

            Text(
                stringResource(R.string.tts_voice),
                modifier = Modifier.padding(end = 16.dp),
                fontSize = 16.sp,
            )
            // weight with fill = false lets a long voice name shrink and ellipsize instead of
            // pushing the row past the screen width.
            val valueModifier = Modifier.weight(1f, fill = false)
            if (usesSystemVoice) {
                TextButton(
                    onClick = onOpenVoices,
                    modifier = valueModifier.clearAndSetSemantics { hideFromAccessibility() },
                    shape = RoundedCornerShape(8),
                ) {
                    VoiceValueText(voiceLabel, accentColor)
                }
            } else {
                VoiceValueText(voiceLabel, accentColor, valueModifier)
            }
        }
        // Shown only when the state asks for it. Start and end padding are zeroed while top and
        // bottom keep the text button defaults, so the text lines up with the column edge but
        // keeps its height.
        if (showVoiceSelectPage) {
            TextButton(
                onClick = onTtsSettings,
                shape = RoundedCornerShape(8),
                colors = ButtonDefaults.textButtonColors(contentColor = LocalContentColor.current),
                contentPadding = PaddingValues(
                    start = 0.dp,
                    top = ButtonDefaults.TextButtonContentPadding.calculateTopPadding(),
                    end = 0.dp,
                    bottom = ButtonDefaults.TextButtonContentPadding.calculateBottomPadding(),
                ),
            ) {
                Text(textResources(R.string.open_settings_to_change_voice_annotated, accentColor))
            }
        }
    }
}

/**
 * Resolves one color type of a display mode through getColor and wraps the packed ARGB value in a
 * Color. The result is cached per displayMode and colorType pair, so recomposition does not look
 * it up again.
 */
@Composable
internal fun rememberColor(displayMode: DisplayMode, colorType: ColorType): Color {
    val context = LocalContext.current
    return remember(displayMode, colorType) {
        Color(displayMode.getColor(colorType, context))
    }
}

// Applies the theme's color to the display mode when the theme provides one.
@Composable
private fun rememberThemedDisplayMode(displayMode: AppDisplayMode): DisplayMode {
    val colors = readerColors()
    // Keyed on the display mode and the theme color, so a new theme color builds a new wrapper.
    // With no theme color, the plain AppDisplayMode is returned unchanged.
    return remember(displayMode, colors.themeColor) {
        colors.themeColor?.let { ThemedDisplayMode(it, displayMode) } ?: displayMode
    }
}

/**
 * Builds a ripple configuration with fixed alphas for each interaction state. With a background,
 * the color at 25 percent alpha goes through findContrastingColor against that background. With a
 * null background, the color is used as is. The result is cached per color and background pair.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun rememberRippleConfiguration(color: Color, backgroundColor: Color? = null): RippleConfiguration =
    remember(color, backgroundColor) {
        RippleConfiguration(
            color = if (backgroundColor != null) {
                findContrastingColor(color.copy(alpha = 0.25f), backgroundColor)
            } else {
                color
            },
            rippleAlpha = RippleAlpha(0.16f, 0.25f, 0.08f, 0.25f),
        )
    }

/**
 * Returns the foreground unchanged when its contrast with the background already reaches
 * minContrastRatio. Otherwise it keeps hue and saturation and moves the lightness away from the
 * background by lightnessStep per try: down on a light background, up on a dark one. It returns
 * the first color that reaches the ratio.
 */
private fun findContrastingColor(
    foregroundColor: Color,
    backgroundColor: Color,
    minContrastRatio: Float = 3.0f,
    lightnessStep: Float = 0.05f,
): Color {
    val background = backgroundColor.toArgb()
    val foreground = foregroundColor.toArgb()
    if (ColorUtils.calculateContrast(foreground, background) >= minContrastRatio) {
        return foregroundColor
    }
    // A luminance above 0.5 counts as light, so the color is darkened. A luminance of 0.5 or below
    // counts as dark, so it is lightened.
    val isLightBackground = ColorUtils.calculateLuminance(background) > 0.5
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(foreground, hsl)
    // adjustLightness updates lightness in place and overwrites hsl[2] on each try.
    var lightness = hsl[2]

    // Moves the lightness step by step until the contrast is reached, else gives up with the fallback.
    fun adjustLightness(step: Float, fallback: Color): Color {
        // Each pass steps first and tests after, so the starting lightness is not tested again.
        // Starting at 0.62 with step -0.05, for example, the tries run 0.57, 0.52 and on down to
        // about 0.02. The last try uses a value just outside 0..1, and then the loop exits with
        // the fallback.
        while (lightness in 0f..1f) {
            lightness += step
            hsl[2] = lightness
            val adjusted = ColorUtils.HSLToColor(hsl)
            if (ColorUtils.calculateContrast(adjusted, background) >= minContrastRatio) {
                return Color(adjusted)
            }
        }
        return fallback
    }

    // The fallbacks are the end of each direction: Black for a light background, White for a dark
    // one.
    return if (isLightBackground) {
        adjustLightness(-lightnessStep, Color.Black)
    } else {
        adjustLightness(lightnessStep, Color.White)
    }
}
