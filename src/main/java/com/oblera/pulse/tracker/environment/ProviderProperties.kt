/*
 * Resolves provider identity at construction: id is the client id, while product and productType
 * fall back to the app signature and a tablet or phone Android label when TextUtils.isEmpty
 * reports them empty.
 */
package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.internal.utils.TextUtils

class ProviderProperties(applicationProperties: ApplicationProperties, deviceProperties: DeviceProperties, sdrnClientId: String, product: String?, productType: String?, val productTag: String?) {
    val id: String
    val product: String
    val productType: String

    init {
        id = sdrnClientId
        this.product = if (!TextUtils.isEmpty(product)) product!! else applicationProperties.signature
        val tablet = deviceProperties.isTablet
        // For example, an empty productType on a tablet gives "AndroidTabletApp".
        this.productType = if (!TextUtils.isEmpty(productType)) productType!! else if (tablet) ProductType.ANDROID_TABLET_APP.type else ProductType.ANDROID_APP.type
    }
}
