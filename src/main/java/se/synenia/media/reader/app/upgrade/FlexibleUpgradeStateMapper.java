/*
 * Adapts FlexibleUpgradeUnavailable.handleUpgradeState to a Kotlin Function1, casting its argument
 * to AppUpgradeState.
 */
package se.synenia.media.reader.app.upgrade;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class FlexibleUpgradeStateMapper implements Function1<Object, Object> {
    @Override
    public final Object invoke(Object obj) {
        return FlexibleUpgradeUnavailable.handleUpgradeState((AppUpgradeState) obj);
    }
}
