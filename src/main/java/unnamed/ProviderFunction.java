/*
 * Supplies one of many prebuilt values chosen by an integer kind fixed at construction: lazy
 * holders, a serializer module that registers default handlers for several configuration and
 * start-page base types, open-type serializers, date, time and UTC-offset formats, a logger
 * provider, and values from static serializer and DI accessors. Kind 18 always throws, kind 20
 * returns null, and any kind not matched by the switch falls through to the last accessor. The
 * local builders are created inside each call, so those kinds produce a new object every time
 * invoke runs.
 */
package unnamed;

import com.lorrefen.cmplibrary.core.nativemessage.MessageComponents;
import com.lorrefen.cmplibrary.legacy.LegacyMetaData;
import com.lorrefen.mobile_core.network.requests.MessagesRequest;
import com.lorrefen.mobile_core.network.responses.MessageWithCategorySubCategory;

import java.lang.annotation.Annotation;

import org.koin.compose.KoinApplicationKt;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLoggerFactory;

import se.synenia.media.reader.widget.startpage.LatestIssueComponentKt;
import se.synenia.storage.model.appconfig.Auth;
import se.synenia.storage.model.appconfig.CmpStorageModel;
import se.synenia.storage.model.appconfig.KantarSifoStatisticsModule;
import se.synenia.storage.model.appconfig.LatestIssueParams;
import se.synenia.storage.model.appconfig.StatisticsModule;
import se.synenia.storage.model.startpage.StartPagePart;
import se.synenia.storage.model.startpage.banner.BannerTarget;

public final class ProviderFunction implements ScrollAction {
    public final int kind;

    public ProviderFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kinds 0, 1 and 3 wrap an IndexedLambda in a lazy holder; kind 0 passes the
                // PUBLICATION mode as is, while kinds 1 and 3 first pass it through
                // LazyModeMapper.map.
                IndexedLambda initializer = new IndexedLambda(3);
                return CrossfadeFunctions.lazyOf(LazyInitMode.PUBLICATION, initializer);
            }
            case 1: {
                return CrossfadeFunctions.lazyOf(LazyModeMapper.map(LazyInitMode.PUBLICATION), new IndexedLambda(4));
            }
            case 2: {
                // Each addDefault pairs a base type with the IndexedLambda that supplies its
                // default handler, and build runs only after all five registrations, so the
                // returned module holds every one of them.
                ModuleBuilder builder = new ModuleBuilder();
                KClassFactory factory = KClassRegistry.factory;
                builder.addDefault(factory.classOf(Auth.class), new IndexedLambda(5));
                builder.addDefault(factory.classOf(CmpStorageModel.class), new IndexedLambda(7));
                builder.addDefault(factory.classOf(StatisticsModule.class), new IndexedLambda(9));
                builder.addDefault(factory.classOf(StartPagePart.class), new IndexedLambda(11));
                builder.addDefault(factory.classOf(BannerTarget.class), new IndexedLambda(12));
                return builder.build();
            }
            case 3: {
                return CrossfadeFunctions.lazyOf(LazyModeMapper.map(LazyInitMode.PUBLICATION), new IndexedLambda(8));
            }
            case 4: {
                return KantarSifoStatisticsModule.childSerializer();
            }
            case 5: {
                return KoinApplicationKt.b();
            }
            case 6: {
                return KoinApplicationKt.d();
            }
            case 7: {
                return LatestIssueComponentKt.emptyPreviewAction();
            }
            case 8: {
                return LatestIssueParams.titlesSerializer();
            }
            case 9: {
                return LegacyMetaData.USNAT.a();
            }
            case 10: {
                KClassFactory factory = KClassRegistry.factory;
                // Kinds 10 and 13 build the same open-type serializer over PolymorphicRoot, and
                // kinds 11, 12 and 14 the same over PolymorphicMember, each with an empty
                // annotation array.
                return new OpenTypeSerializer(factory.classOf(PolymorphicRoot.class), new Annotation[0]);
            }
            case 11: {
                KClassFactory factory = KClassRegistry.factory;
                return new OpenTypeSerializer(factory.classOf(PolymorphicMember.class), new Annotation[0]);
            }
            case 12: {
                KClassFactory factory = KClassRegistry.factory;
                return new OpenTypeSerializer(factory.classOf(PolymorphicMember.class), new Annotation[0]);
            }
            case 13: {
                KClassFactory factory = KClassRegistry.factory;
                return new OpenTypeSerializer(factory.classOf(PolymorphicRoot.class), new Annotation[0]);
            }
            case 14: {
                KClassFactory factory = KClassRegistry.factory;
                return new OpenTypeSerializer(factory.classOf(PolymorphicMember.class), new Annotation[0]);
            }
            case 15: {
                // Appends year, a dash, month number, a dash and a zero-padded day in that order,
                // so the format reads year-month-day with dashes; kind 16 appends the same fields
                // with no separators.
                DateFormatBuilder builder = new DateFormatBuilder(new FormatSettings(0, false));
                DateFields.year(builder);
                ListFactory.appendChar(builder, '-');
                DateFields.monthNumber(builder);
                ListFactory.appendChar(builder, '-');
                PaddingMode padding = PaddingMode.ZERO;
                zb3.I(padding, "padding");
                builder.addFormat(new FieldFormat(new DayDirective(padding)));
                return new IsoDateFormat(builder.build());
            }
            case 16: {
                DateFormatBuilder builder = new DateFormatBuilder(new FormatSettings(0, false));
                DateFields.year(builder);
                DateFields.monthNumber(builder);
                PaddingMode padding = PaddingMode.ZERO;
                zb3.I(padding, "padding");
                builder.addFormat(new FieldFormat(new DayDirective(padding)));
                return new IsoDateFormat(builder.build());
            }
            case 17: {
                // The configure lambda runs on the builder before build, so every directive it
                // adds ends up in the returned time format.
                IndexedLambda configure = new IndexedLambda(19);
                AbstractFormatBuilder builder = new TimeFormatBuilder(new FormatSettings(0, false));
                configure.invoke(builder);
                return new TimeFormat(builder.build());
            }
            case 18: {
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            }
            case 19: {
                // Hours, a colon and minutes are appended first; alternativeParsing then receives
                // IndexedLambda(22) as its single alternative and IndexedLambda(23) as its second
                // argument before the offset format is built.
                OffsetFormatBuilder builder = new OffsetFormatBuilder(new FormatSettings(0, false));
                OffsetFields.hours(builder);
                ListFactory.appendChar(builder, ':');
                OffsetFields.minutes(builder);
                ContentBuilderFunction[] alternatives = new ContentBuilderFunction[]{new IndexedLambda(22)};
                ListFactory.alternativeParsing(builder, alternatives, new IndexedLambda(23));
                return new OffsetFormat(builder.build());
            }
            case 20: {
                FormatConstant defaultFormat = FormatDefaults.DEFAULT;
                return null;
            }
            case 21: {
                // The same LogLevelConfig(2) reaches all three outcomes, either directly or
                // wrapped by the Android bridge.
                LogLevelConfig config = new LogLevelConfig(2);
                Class logClass;
                try {
                    // Looks the platform log class up by name, so on a runtime without it the
                    // plain provider is returned before SLF4J is consulted at all.
                    logClass = Class.forName("android.util.Log");
                }
                catch (ClassNotFoundException e) {
                    return new LoggerProvider(config);
                }
                // The Android log bridge is used only when SLF4J has no real binding.
                if (!(LoggerFactory.getILoggerFactory() instanceof NOPLoggerFactory)) return new LoggerProvider(config);
                return new LoggerProvider(new AndroidLogBridge(logClass, config));
            }
            case 22: {
                // Kinds 22 to 28 hand back whatever the matching static accessor of the message
                // model classes returns.
                return MessageComponents.b();
            }
            case 23: {
                return MessageComponents.a();
            }
            case 24: {
                return MessageWithCategorySubCategory.a();
            }
            case 25: {
                return MessageWithCategorySubCategory.b();
            }
            case 26: {
                return MessagesRequest.Body.a();
            }
            case 27: {
                return MessagesRequest.Body.b();
            }
            case 28: {
                return MessagesRequest.Body.Campaigns.CCPACampaign.b();
            }
        }
        // Reached for every kind the switch does not match, including negative values and values
        // above 28.
        return MessagesRequest.Body.Campaigns.CCPACampaign.a();
    }
}
