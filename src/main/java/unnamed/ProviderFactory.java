/*
 * Provider selected by index that returns serializers and default values on request. Indices 0 to
 * 4 cover replica page and spread serializers plus a pager default, 5 to 11 call one-letter
 * methods on campaign and user-data model classes, 12 to 15 give section field serializers, 16
 * builds a class serializer for ContextualValue, and 17 and 23 build list serializers of strings
 * and ints. The other indices cover start-page, purpose-id, layout and top-bar values and
 * metadata.
 */
package unnamed;

import com.lorrefen.mobile_core.models.SPCampaignEnv;
import com.lorrefen.mobile_core.models.SPCampaignType;
import com.lorrefen.mobile_core.models.consents.SPUserData;
import com.lorrefen.mobile_core.models.consents.State;

import se.synenia.media.reader.launchflow.SplashActivity;
import se.synenia.media.reader.replica.screens.ReplicaPagerAdapter;
import se.synenia.media.reader.widget.startpage.SingleIssueComponentKt;
import se.synenia.prenly.domain.model.ReplicaPageBoxTO;
import se.synenia.prenly.domain.model.ReplicaSpread;
import se.synenia.prenly.domain.model.Section;
import se.synenia.storage.model.appconfig.SourcepointCmp;
import se.synenia.storage.model.appconfig.StartPageLayout;
import se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.storage.model.startpage.StartPageTopBar;

public final class ProviderFactory implements ScrollAction {
	/**
	 * Index 29 or higher, or any negative index, falls to the default branch, which calls
	 * PreferencesMetaData.a().
	 */
	public final int index;

	public ProviderFactory(int i) {
		this.index = i;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0:
				return ReplicaPageBoxTO.CTA.Icon.createSerializer();
			case 1:
				return ReplicaPageBoxTO.CTA.Position.createSerializer();
			case 2:
				return ReplicaPageBoxTO.CTA.Size.createSerializer();
			case 3:
				// Indices 3, 18 and 24 return provideDefault or noOpPreviewCallback results rather
				// than serializers.
				return ReplicaPagerAdapter.provideDefault();
			case 4:
				return ReplicaSpread.createSerializer();
			case 5:
				return SPCampaignEnv.a();
			case 6:
				return SPCampaignType.a();
			case 7:
				return SPUserData.c();
			case 8:
				return SPUserData.b();
			case 9:
				return SPUserData.e();
			case 10:
				return SPUserData.a();
			case 11:
				return SPUserData.d();
			case 12:
				return Section.firstFieldSerializer();
			case 13:
				return Section.secondFieldSerializer();
			case 14:
				return Section.thirdFieldSerializer();
			case 15:
				return Section.fourthFieldSerializer();
			case 16:
				// Reflection resolves the Kotlin class of ContextualValue, which is then paired
				// with an empty serializer array.
				KClassType kClass = KotlinReflection.factory.getOrCreateKotlinClass(ContextualValue.class);
				ContextualValueSerializer serializer = ContextualValueSerializer.INSTANCE;
				KSerializer[] serializers = new KSerializer[0];
				return new ClassSerializer(kClass, serializers);
			case 17:
				StringSerializer element = StringSerializer.INSTANCE;
				// Each call builds a new ListSerializer; index 23 does the same for ints.
				return new ListSerializer(element, 0);
			case 18:
				return SingleIssueComponentKt.noOpPreviewCallback();
			case 19:
				return SingleIssueStartPageComponentParams.titlesSerializer();
			case 20:
				return SourcepointCmp.Config.PurposeIds.firstFieldSerializer();
			case 21:
				return SourcepointCmp.Config.PurposeIds.secondFieldSerializer();
			case 22:
				return SourcepointCmp.Config.PurposeIds.thirdFieldSerializer();
			case 23:
				IntSerializer element2 = IntSerializer.INSTANCE;
				return new ListSerializer(element2, 0);
			case 24:
				return SplashActivity.provideDefault();
			case 25:
				return StartPageLayout.createSerializer();
			case 26:
				// This StartPageLayout shares its simple name with the imported one used at index
				// 25, so it is fully qualified.
				return se.synenia.prenly.domain.model.StartPageLayout.createSerializer();
			case 27:
				return StartPageTopBar.UserPreferredTitleIcon.createSerializer();
			case 28:
				return State.GlobalCmpState.GlobalCmpMetaData.a();
			default:
				return State.PreferencesState.PreferencesMetaData.a();
		}
	}
}
