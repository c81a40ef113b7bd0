package se.synenia.media.reader.utils

import android.content.Context
import androidx.annotation.StringRes
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import se.synenia.prenly.domain.model.CustomContent
import se.synenia.prenly.domain.model.Repository

/**
 * Texts the backend sets for the app (custom strings), by configuration key, for the device's
 * language. A key the backend does not set falls back to the app's own string resource.
 */
object CustomContentCollectionUtil {
    private val contents = ConcurrentHashMap<String, CustomContent>()

    /** Fetches the custom strings for [locale] and keeps them; a failed fetch keeps the old ones. */
    suspend fun refresh(repository: Repository, locale: Locale = Locale.getDefault()) {
        val result = repository.requestCustomStringsForLocale(locale.toLanguageTag()) ?: return
        val strings = result.data ?: return
        if (result.isSuccess) {
            contents.clear()
            contents.putAll(strings)
        }
    }

    /** The custom text set under [customConfigurationKey], or the string [fallbackStringId]. */
    fun getString(context: Context, customConfigurationKey: String, @StringRes fallbackStringId: Int): String =
        contents[customConfigurationKey]?.value?.takeIf { it.isNotBlank() } ?: context.getString(fallbackStringId)
}
