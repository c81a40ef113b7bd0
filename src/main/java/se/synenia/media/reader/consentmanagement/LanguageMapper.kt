/*
 * Maps a Locale to the consent library's MessageLanguage. Candidate keys are built from most to
 * least specific (language-Script, language-COUNTRY, bare language), and the first key found in
 * the reverse map wins. ENGLISH is returned when no key matches. Because bare language keys sit
 * beside regional and script keys, a bare key acts as the fallback for its variants.
 */
package se.synenia.media.reader.consentmanagement

import com.lorrefen.cmplibrary.model.MessageLanguage
import java.util.Locale

/**
 * Keys use the same tag shape that buildLanguageKeysInFallbackOrder produces. Both "he"/"iw" and
 * "id"/"in" are listed, so either spelling of the language code matches.
 */
private val LANGUAGE_REVERSE_MAP = hashMapOf(
    "sq" to MessageLanguage.ALBANIAN,
    "ar" to MessageLanguage.ARABIC,
    "eu" to MessageLanguage.BASQUE,
    "bs" to MessageLanguage.BOSNIAN_LATIN,
    "bg" to MessageLanguage.BULGARIAN,
    "ca" to MessageLanguage.CATALAN,

    "${Locale.CHINESE.language}-Hans" to MessageLanguage.CHINESE_SIMPLIFIED,
    "${Locale.SIMPLIFIED_CHINESE.language}-${Locale.SIMPLIFIED_CHINESE.country}" to MessageLanguage.CHINESE_SIMPLIFIED,

    "${Locale.CHINESE.language}-Hant" to MessageLanguage.CHINESE_TRADITIONAL,
    "${Locale.TRADITIONAL_CHINESE.language}-${Locale.TRADITIONAL_CHINESE.country}" to MessageLanguage.CHINESE_TRADITIONAL,
    Locale.CHINESE.language to MessageLanguage.CHINESE_SIMPLIFIED,

    "hr" to MessageLanguage.CROATIAN,
    "cs" to MessageLanguage.CZECH,
    "da" to MessageLanguage.DANISH,
    "nl" to MessageLanguage.DUTCH,
    Locale.ENGLISH.language to MessageLanguage.ENGLISH,
    "et" to MessageLanguage.ESTONIAN,
    "fi" to MessageLanguage.FINNISH,
    Locale.FRENCH.language to MessageLanguage.FRENCH,
    "gl" to MessageLanguage.GALICIAN,
    "ka" to MessageLanguage.GEORGIAN,
    Locale.GERMAN.language to MessageLanguage.GERMAN,
    "el" to MessageLanguage.GREEK,
    "he" to MessageLanguage.HEBREW,
    "iw" to MessageLanguage.HEBREW,
    "hi" to MessageLanguage.HINDI,
    "hu" to MessageLanguage.HUNGARIAN,
    "id" to MessageLanguage.INDONESIAN,
    "in" to MessageLanguage.INDONESIAN,
    Locale.ITALIAN.language to MessageLanguage.ITALIAN,
    Locale.JAPANESE.language to MessageLanguage.JAPANESE,
    "ko" to MessageLanguage.KOREAN,
    "lv" to MessageLanguage.LATVIAN,
    "lt" to MessageLanguage.LITHUANIAN,
    "mk" to MessageLanguage.MACEDONIAN,
    "ms" to MessageLanguage.MALAY,
    "mt" to MessageLanguage.MALTESE,

    "nb" to MessageLanguage.NORWEGIAN,
    "nn" to MessageLanguage.NORWEGIAN,
    "no" to MessageLanguage.NORWEGIAN,

    "pl" to MessageLanguage.POLISH,
    "pt-BR" to MessageLanguage.PORTUGUESE_BRAZIL,
    "pt-PT" to MessageLanguage.PORTUGUESE_PORTUGAL,
    "pt" to MessageLanguage.PORTUGUESE_PORTUGAL,
    "ro" to MessageLanguage.ROMANIAN,
    "ru" to MessageLanguage.RUSSIAN,

    "sr-Cyrl" to MessageLanguage.SERBIAN_CYRILLIC,
    "sr-Latn" to MessageLanguage.SERBIAN_LATIN,
    "sr" to MessageLanguage.SERBIAN_CYRILLIC,

    "sk" to MessageLanguage.SLOVAK,
    "sl" to MessageLanguage.SLOVENIAN,
    "es" to MessageLanguage.SPANISH,
    "sw" to MessageLanguage.SWAHILI,
    "sv" to MessageLanguage.SWEDISH,
    "tl" to MessageLanguage.TAGALOG,
    "th" to MessageLanguage.THAI,
    "tr" to MessageLanguage.TURKISH,
    "uk" to MessageLanguage.UKRAINIAN,
    "vi" to MessageLanguage.VIETNAMESE,
    "cy" to MessageLanguage.WELSH,
)

private fun Locale.buildLanguageKeysInFallbackOrder(): List<String> {
    val locale = Locale.forLanguageTag(toLanguageTag())
    val language = locale.language
    
    // Example: zh-Hant-TW gives ["zh-Hant", "zh-TW", "zh"], and the script key matches
    // CHINESE_TRADITIONAL first. zh-CN without a script gives ["zh-CN", "zh"] and matches
    // CHINESE_SIMPLIFIED. A blank script or country yields null, which listOfNotNull drops.
    val script = locale.script.takeUnless { it.isBlank() }?.let { titleCase(it) }?.run { "$language-$this" }
    // Inside run, this is the country string, upper-cased with the root locale so the key does not
    // depend on the default locale. Example: sv-SE gives "sv-SE", which is not in the map, so the
    // lookup falls through to "sv".
    val country = locale.country.takeUnless { it.isBlank() }?.run { "$language-${uppercase(Locale.ROOT)}" }
    
    return listOfNotNull(script, country, language)
}

/**
 * Upper-cases only the first character and leaves the rest as given, so "latn" becomes "Latn".
 * Empty text is returned unchanged.
 */
private fun titleCase(text: String): String {
    if (text.isEmpty()) {
        return text
    }

    val converted = StringBuilder()
    val firstChar = text[0]
    converted.append(
        if (firstChar.isLowerCase())
            firstChar.toString().uppercase(Locale.ROOT).run {
                when {
                    // 'ŉ' keeps its full upper-case expansion
                    length > 1 && firstChar == 'ŉ' -> this
                    // When upper-casing yields several characters, such as 'ß' becoming "SS", the
                    // first stays upper case and the rest is lower-cased, giving "Ss".
                    length > 1 -> this[0] + drop(1).lowercase(Locale.ROOT)
                    // easy one where String.toUpperCase returns one character
                    else -> firstChar.titlecaseChar().toString()
                }
            }
        else
            firstChar.toString()
    ).append(text.substring(1))

    return converted.toString()
}

fun Locale.toMessageLanguage(): MessageLanguage {
    // firstNotNullOfOrNull stops at the first key present in the map, so key order decides
    // precedence. Example: pt-BR resolves to PORTUGUESE_BRAZIL before the bare "pt" key could give
    // PORTUGUESE_PORTUGAL.
    val languageKey = buildLanguageKeysInFallbackOrder().firstNotNullOfOrNull { LANGUAGE_REVERSE_MAP[it] }
    return languageKey ?: MessageLanguage.ENGLISH
}
