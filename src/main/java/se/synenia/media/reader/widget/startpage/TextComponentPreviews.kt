/*
 * Previews TextComponent with a model whose headline and body are HTML strings. Together they
 * cover inline styles, links, all six heading levels, empty paragraphs, and bulleted and numbered
 * lists, so each markup case shows up in one render. Each colour is a ColorSpec built from an rgba
 * string, with null and 0 as its other arguments. Link clicks pass a message containing the URL to
 * xh7.a.k.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import unnamed.ColorSpec
import unnamed.xh7

@Preview(widthDp = 600)
@Composable
private fun TextComponentPreview() {
    // trimIndent strips the shared leading whitespace of the raw string so the source indentation
    // does not enter the HTML. The body's START alignment puts its text at the leading edge.
    val model = TextComponentPresenter.TextComponentModel(
        headlineText = "<h1><i>Text Component</i> <u>Preview</u> Header</h1>",
        bodyText = """
            <p>Lorem ipsum dolor sit amet, <strong>consectetur</strong> <em>adipiscing</em> <u>elit</u>, sed do
            eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud
            <a href="https://reader.example/" rel="noopener noreferrer" target="_blank">exercitation</a>
            ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in
            voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non
            proident, sunt in culpa qui officia deserunt mollit anim id est laborum.</p>
            <h1>Heading 1</h1>
            <h2>Heading 2</h2>
            <h3>Heading 3</h3>
            <h4>Heading 4</h4>
            <h5>Heading 5</h5>
            <h6>Heading 6</h6>
            <p></p>
            <ul><li>Bullet <u>list</u> <em>item</em> <strong>1</strong></li><li>Bullet <u>list</u> <em>item</em> <strong>2</strong></li><li>Bullet <u>list</u> <em>item</em> <strong>3</strong></li><li>Bullet <u>list</u> <em>item</em> <strong>with <a href="https://reader.example/" rel="noopener noreferrer" target="_blank">link</a></strong></li></ul>
            <p></p>
            <ol><li>Numbered <u>list</u> <em>item</em> <strong>1</strong></li><li>Numbered <u>list</u> <em>item</em> <strong>2</strong></li><li>Numbered <u>list</u> <em>item</em> <strong>3</strong></li><li>Numbered <u>list</u> <em>item</em> <strong>with <a href="https://reader.example/" rel="noopener noreferrer" target="_blank">link</a></strong></li></ol>
        """.trimIndent(),
        bodyTextAlignment = TextComponentPresenter.TextComponentModel.TextAlignment.START,
        backgroundColor = ColorSpec("rgba(255, 255, 255, 1)", null, 0),
        headlineTextColor = ColorSpec("rgba(48, 51, 56, 1)", null, 0),
        bodyTextColor = ColorSpec("rgba(48, 51, 56, 1)", null, 0),
        bodyTextLinkColor = ColorSpec("rgba(73, 144, 226, 1)", null, 0),
    )
    // The lambda ignores ctx and uses only url, building the message it passes on.
    TextComponent(model = model, onLinkClick = { ctx, url ->
        xh7.a.k("TextComponentPreview clicked on link $url")
    })
}
