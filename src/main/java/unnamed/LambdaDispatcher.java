/*
 * Implements one Function2 whose behavior is fixed at construction: kind picks a branch in invoke,
 * and receiver supplies the captured value that each branch casts to its own type. Kinds 0 to 23
 * forward the receiver and both arguments to static functions elsewhere. Kinds 24 to 28, and every
 * other kind, call private helpers here that read receiver themselves. Those helpers search a
 * character sequence for delimiters, flip boolean fields, check coroutine context elements against
 * a collector, append name-values pairs and render composable content. A receiver of the wrong
 * type for its kind fails with a ClassCastException on invoke.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.ksp.generated.ApiKoinModuleGense_synenia_prenlyapi_di_moduleKt;
import org.koin.ksp.generated.MainCmpKoinModuleGense_synenia_media_reader_consentmanagement_di_moduleKt;

import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule;
import se.synenia.media.reader.dialog.readersettings.ReaderSettingsDialogFragment;
import se.synenia.media.reader.dialog.readersettings.ui.ReaderSettingsDialogKt;
import se.synenia.media.reader.forcelogin.ForceLoginActivity;
import se.synenia.media.reader.imageloader.StartPageMediaModel;
import se.synenia.media.reader.instructions.InstructionsFragment;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.reporting.context.AnalyticContextHelper;
import se.synenia.media.reader.reporting.model.ArticleViewData;
import se.synenia.media.reader.reporting.model.ReplicaPagesViewData;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.forceupgrade.ForceUpgradeActivity;
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedIssueInfoPreprocessor;
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserPageFragment;
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity;
import se.synenia.media.reader.screens.settings.licenses.ui.ComposableSingletons$LicensesScreenKt;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsFragment;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsScreenKt;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsViewModel;
import se.synenia.media.reader.screens.startpage.HomePageScreenKt;
import se.synenia.media.reader.screens.startpage.model.HomePageState;
import se.synenia.media.reader.ui.util.ResourcesKt;
import se.synenia.media.reader.widget.startpage.ArticlesComponentPresenter;
import se.synenia.media.reader.widget.startpage.TextComponentPresenter;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.Media;

/**
 * Two-argument function that runs one of several lambda bodies, selected by {@link #kind}.
 */
public final class LambdaDispatcher implements Function2 {
   /**
    * Values 0 through 28 select a specific branch; any other value, including a negative one,
    * falls through to renderContent.
    */
   public final int kind;
   public final Object receiver; // value captured by the selected lambda

   /**
    * The constructor takes the receiver first and the index second.
    */
   public LambdaDispatcher(Object receiver, int lambdaIndex) {
         this.kind = lambdaIndex;
         this.receiver = receiver;
   }

   @Override
   public final Object invoke(Object l0, Object l1) {
      switch (this.kind) {
      	case 0:
      		return AnalyticContextHelper.articleViewLambda((ArticleViewData) this.receiver, (String) l0, (Integer) l1);
      	case 1:
      		return AnalyticContextHelper.replicaPagesViewLambda((ReplicaPagesViewData) this.receiver,(String)l0, (Integer)l1 );
      	case 2:
      		return ApiKoinModuleGense_synenia_prenlyapi_di_moduleKt.b((ApiKoinModule)this.receiver, (Scope)l0, (ParametersHolder)l1);
      	case 3:
      		return AutomaticDownloadsActivity.onToggleLambda((AutomaticDownloadsActivity)this.receiver, (Integer)l0, (Boolean)l1);
      	case 4:
      		return ComposableSingletons$LicensesScreenKt.licenseEntryLambda((LicenseEntry)this.receiver, (Composer)l0, (Integer)l1);
      	case 5:
      		return DownloadedIssueInfoPreprocessor.compareIssueInfoLambda((Map)this.receiver, (IssueInfo)l0, (IssueInfo)l1);
      	case 6:
      		return FetchThumbnailJob.onMediaLambda((FetchThumbnailJob)this.receiver, (Media)l0, (Boolean)l1);
      	case 7:
      		return ForceLoginActivity.contentLambda((ForceLoginActivity)this.receiver, (Composer)l0, (Integer)l1);
      	case 8:
      		return ForceUpgradeActivity.contentLambda((ForceUpgradeActivity)this.receiver, (Composer)l0, (Integer)l1);
      	case 9:
      		return HomePageScreenKt.homePageSectionLambda((HomePageSection)this.receiver, (Composer)l0, (Integer)l1);
      	case 10:
      		return HomePageScreenKt.textComponentLambda((TextComponentPresenter)this.receiver,(Context)l0, (String)l1);
      	case 11:
      		// Unlike the other branches, this one passes the second argument first, as the Long,
      		// and the first argument second, as the IssueIdentifier.
      		return HomePageScreenKt.articleClickLambda((Long)l1, (IssueIdentifier)l0, (ArticlesComponentPresenter) this.receiver) ;
      	case 12:
      		return HomePageScreenKt.startPageMediaLambda((StartPageMediaModel)this.receiver, (Composer)l0, (Integer)l1);
      	case 13:
      		return HomePageScreenKt.titleIconLambda((HomePageState.Content.StartPageTopBar.UserPreferredTitleIcon)this.receiver, (Composer)l0, (Integer)l1);
      	case 14:
      		return InstructionsFragment.contentLambda((InstructionsFragment)this.receiver, (Composer)l0, (Integer)l1);
      	case 15:
      		return KoinExtKt.a((Application)this.receiver, (Scope)l0, (ParametersHolder)l1);
      	case 16:
      		return MainCmpKoinModuleGense_synenia_media_reader_consentmanagement_di_moduleKt.h((MainCmpKoinModule)this.receiver,(Scope)l0, (ParametersHolder)l1);
      	case 17:
      		return NotificationSettingsFragment.contentLambda((NotificationSettingsFragment)this.receiver, (Composer)l0, (Integer)l1);
      	case 18:
      		return NotificationSettingsScreenKt.notificationToggleLambda((NotificationSettingsViewModel)this.receiver, (Integer)l0, (Boolean)l1);
      	case 19:
      		return PodcastBrowserPageFragment.contentLambda((PodcastBrowserPageFragment)this.receiver, (Composer)l0, (Integer)l1);
      	case 20:
      		// The second argument is passed through without a cast.
      		return PublicationPreviewAdapter.previewItemLambda((PublicationPreviewAdapter)this.receiver, (Long)l0, l1);
      	case 21:
      		return ReaderSettingsDialogFragment.contentLambda((ReaderSettingsDialogFragment)this.receiver, (Composer)l0, (Integer)l1);
      	case 22:
      		return ReaderSettingsDialogKt.invokeSettingsButtonContent((SettingsContent)this.receiver, (Composer)l0, (Integer)l1);
      	case 23:
      		return ResourcesKt.formatTextLambda((ResolvedColor)this.receiver, (CharSequence)l0, (List)l1);
      	case 24:
     		// The helper unboxes the Integer count, so a null first argument throws a
     		// NullPointerException.
     		return checkContextElement((Integer)l0, (CoroutineContextElement) l1);
      	case 25:
      		// The Boolean is unboxed into the helper's boolean parameter, so a null second
      		// argument throws a NullPointerException.
      		return toggleFieldSigns(l0, (Boolean)l1);
      	case 26:
      		return appendValues((String)l0, (List)l1);
      	case 27:
      		return nextCharDelimiter((CharSequence)l0, (Integer)l1);
      	case 28:
      		return nextStringDelimiter((CharSequence)l0, (Integer)l1);
      	default:
      		return renderContent((Composer)l0, (Integer)l1);
      }
   }

   // Finds the next occurrence of any delimiter character; returns (index, length 1) or null.
   private final Pair nextCharDelimiter(CharSequence $this$DelimitedRangesSequence, int currentIndex) {
      Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence, "$this$DelimitedRangesSequence");
      // For this kind the receiver must be a char array.
      final char[] delims = (char[]) this.receiver;
      // The search is case-sensitive. For example, searching a,b with delimiter ',' from index 0
      // gives idx 1, and the result is (1, 1).
      int idx = StringUtils.indexOfAny($this$DelimitedRangesSequence, delims, currentIndex, false);
      return idx < 0 ? null : new Pair(idx, 1);
   }

   // Finds the next occurrence of any delimiter string; returns (index, delimiter length) or null.
   private final Pair nextStringDelimiter(CharSequence $this$DelimitedRangesSequence, int currentIndex) {
      Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence, "$this$DelimitedRangesSequence");
      // For this kind the receiver must be a list of strings.
      final List delims = (List) this.receiver;
		Pair result = null;
      Iterator iter;
      // A single delimiter uses one direct indexOf search instead of the per-position scan below.
      if (delims.size() == 1) {
      	String delimStr = (String) CollectionUtils.single(delims);
      	int foundIdx = StringUtils.indexOf($this$DelimitedRangesSequence, delimStr, currentIndex, false, 4);
      	if (foundIdx >= 0) result = new Pair(foundIdx, delimStr);
      } else {
      	int index;
      	// A negative start index is treated as 0.
      	if (currentIndex < 0) index = 0;  else index = currentIndex;
      	Progression rangeUntil = new IndexRange(index, $this$DelimitedRangesSequence.length(), 1);
      	// Strings and other CharSequences differ only in which region-matching helper is used;
      	// both compare case-sensitively.
      	if ($this$DelimitedRangesSequence instanceof String) {
      		int step = rangeUntil.step, last = rangeUntil.last;
      		// The scan runs only when the progression is non-empty in its step direction;
      		// otherwise result stays null.
      		if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
      			while (true) {
      				iter = delims.iterator();
      				Object firstOrNull = null;
      				// The first delimiter in list order that matches at the index wins, not the
      				// longest one. With delimiters a and ab at a position holding ab, a is taken
      				// and the reported length is 1.
      				while (iter.hasNext()) {
      					String str = (String) iter.next();
      					if (StringRegions.regionMatches(0, index, str.length(), str, (String) $this$DelimitedRangesSequence, false)) {
      						firstOrNull = str;
      						break;
      					}
      				}
      				String str1 = (String) firstOrNull;
      				if (str1 != null) {
      					result = new Pair(index, str1);
      					break;
      				}
      				// The loop stops after testing last, so index never steps past the end of the
      				// range.
      				if (index == last) break;
      				index += step;
      			}
      		}
      	} else {
      		int step = rangeUntil.step, last = rangeUntil.last;
      		if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
      			while (true) {
      				iter = delims.iterator();
      				Object firstOrNull = null;
      				while (iter.hasNext()) {
      					String str1 = (String) iter.next();
      					if (StringUtils.regionMatches(str1, 0, $this$DelimitedRangesSequence, index, str1.length(), false)) {
      						firstOrNull = str1;
      						break;
      					}
      				}
      				String match = (String) firstOrNull;
      				if (match != null) {
      					result = new Pair(index, match);
      					break;
      				}
      				if (index == last) break;
      				index += step;
      			}
      		}
      	}
      }
	   // The matched delimiter string is replaced by its length. For example, x--y with delimiters
	   // -- and + matches at index 1 and gives (1, 2).
	   return result ==null ? null: new Pair( result.first , ((String)result.second).length());
   }

   // Flips each field sign relative to its current value.
   private final Unit toggleFieldSigns(Object value, boolean boolValue) {
      // For this kind the receiver must be a SignedFormatStructure whose b holds the set of
      // SignedField entries.
      final Set<SignedField> fields = (Set<SignedField>) ((SignedFormatStructure)this.receiver).b;
      for (SignedField fld: fields) {
      	// Only Boolean.TRUE counts as true; a null or false value reads as false.
      	boolean wasTrue = Intrinsics.areEqual(fld.target.property.get(value), Boolean.TRUE);
      	// Each field gets boolValue XOR its current value. With boolValue true, a true field
      	// becomes false and a false field becomes true; with boolValue false, each field's current
      	// value is written back.
      	fld.target.setValue(value, boolValue != wasTrue);
      }
      return Unit.INSTANCE;
   }

   // Counts matching context elements; a mismatch yields Integer.MIN_VALUE.
   private final Integer checkContextElement(Integer i, CoroutineContextElement k) {
		// For this kind the receiver must be a SafeCollector.
		SafeCollector collector = (SafeCollector) this.receiver;
		int count = i;
		CoroutineContextKey key = k.getKey();
		// Looks up the element that the collector's context holds under the same key; the result
		// may be null.
		CoroutineContextElement collectElement = collector.collectContext.get(key);

		// Job elements are compared by ancestry; every other key requires the very same element
		// instance.
		if (key == JobKeyHolder.KEY) {
			Job exp = (Job) collectElement;
			Job job = (Job) k;
			// Walk up through scope coroutines until the expected job or a non-scope job is reached.
			while (true) {
				if (job == null) {
					job = null;
					break;
				}
				// The walk stops at the expected job or at the first job that is not a
				// ScopeCoroutine, so it passes only through scope coroutines.
				if (job == exp || !(job instanceof ScopeCoroutine)) {
					break;
				}
				ScopeCoroutine scope = (ScopeCoroutine) job;
				// When the scope has a ChildHandle, the walk moves on to its parent; when it has
				// none, the walk ends at null.
				ChildHandle handle = (ChildHandle) JobSupport.q.get(scope);
				if (handle != null) {
					job = handle.getParent();
					continue;
				}
				job = null;
			}

			// After the walk, job equals exp only if the emitting job is exp itself or reaches exp
			// through scope coroutines. The check also passes when both are null.
			if (job != exp) {
				throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + exp + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
			}
			// A job is counted only when the collector's context holds one.
			if (exp != null) {
				count++;
			}
		} else if (k != collectElement) {
			// Any mismatch on a non-job key sets the count to Integer.MIN_VALUE, which stays far
			// below zero even after later increments.
			count = Integer.MIN_VALUE;
		} else {
			count++;
		}
		return count;
	}

	private final Unit appendValues(String name, List values) {
		NameValuesBuilder entry = (NameValuesBuilder) this.receiver;
		// A null name or null values list fails these checks before anything is appended to the
		// receiver builder.
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(values, "values");
		entry.appendAll(name, values);
		return Unit.INSTANCE;
	}

	private final Unit renderContent(Composer style, int pos) {
		ComposableContent content = (ComposableContent) this.receiver;
		// Uses the same flag test as Box: mark is false only when the low two bits of pos equal 2.
		// For example, pos 2 gives false, while pos 0 or pos 3 gives true.
		boolean mark = (pos & 3) != 2;
		int backkey = pos & 1;
		ComposerImpl impl = (ComposerImpl) style;
		if (impl.K(backkey, mark)) {
			// Renders the receiver content with a null first argument and flags 0; when K returns
			// false, N runs instead.
			ContentLayout.render(null, content, impl, 0);
		} else {
			impl.N();
		}
		return Unit.INSTANCE;
	}

}
