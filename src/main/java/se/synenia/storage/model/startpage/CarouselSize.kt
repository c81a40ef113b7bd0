/*
 * Stored carousel sizes; the JSON values are the lowercase constant names exactly.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable

@Serializable
enum class CarouselSize { small, medium, large, xlarge }
