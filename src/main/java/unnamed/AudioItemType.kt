package unnamed

/** The concrete [AudioItem] classes, each with the id that marks it in serialized queues. */
enum class AudioItemType(val id: String, val cls: Class<out AudioItem>) {
    Prenly("prenly", PrenlyAudioItem::class.java),
    Url("url", UrlAudioItem::class.java),
}
