package se.synenia.media.reader.app.upgrade;

import unnamed.ContentBuilderFunction;

public final /* synthetic */ class FlexibleUpgradeStateMapper implements ContentBuilderFunction {
    @Override
    public final Object invoke(Object obj) {
        // The argument must be an AppUpgradeState. Any other type throws ClassCastException.
        return BaseAppUpgradeManager$requestFlexibleUpgrade$1$2.handleUpgradeState((AppUpgradeState) obj);
    }
}
