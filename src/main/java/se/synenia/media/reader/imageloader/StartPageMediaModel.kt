package se.synenia.media.reader.imageloader

import coil.key.Keyer
import coil.map.Mapper
import coil.request.Options

/**
 * An image of the start page: [url] as given by the start page with checksum [startPageChecksum].
 * The checksum is part of the cache key, so a new start page loads its images afresh.
 */
data class StartPageMediaModel(
    val startPageChecksum: String,
    val url: String,
) {
    /** Lets Coil load the model from its url. */
    class UrlMapper : Mapper<StartPageMediaModel, String> {
        override fun map(data: StartPageMediaModel, options: Options): String = data.url
    }

    /** Keys the memory cache by start page and url. */
    class CacheKeyer : Keyer<StartPageMediaModel> {
        override fun key(data: StartPageMediaModel, options: Options): String = "${data.startPageChecksum}:${data.url}"
    }
}
