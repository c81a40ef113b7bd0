/*
 * Bundles many one-line callbacks into one class that implements many interfaces. The int kind is
 * fixed at construction, and methods that switch on it use it to choose a static handler. Methods
 * that do not switch ignore kind and always call the same target. The kind-11 branch of apply
 * reads rows from a database query into a list. z() handles the outcome of an upload task and
 * reports success as a Boolean.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.billing.model.PurchaseResult;
import se.synenia.media.reader.fragment.SlideshowFragment;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.replica.ReplicaPageView;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueData;
import se.synenia.media.reader.thread.WorkerThread;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IndefiniteAnimator;
import se.synenia.media.reader.utils.ScrollTracker;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.TwoArgFunction;
import se.synenia.media.reader.widget.ReaderChildArticleView;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.InsertIssue;

public final class ReaderCallbacks implements gm1, Reader.EndOfTextListener, i61, o37, TwoArgFunction, of7, ro2, p25, yl7, rk5, DocumentFragment.SpanFilter, WorkerThread.OnJobRemovedListener, ArrayUtils.Converter, qu1, vh6, ok5, p81 {
    /**
     * Values tested below: 16, 20 and 22 in accept_2; 11, 12, 24 and 25 in apply; 6 and 7 in
     * convert; 1 and 2 in matches; 5 in onJobRemoved. Any other value falls to that method's
     * default branch.
     */
    public final int kind;

    public ReaderCallbacks(int i) {
        this.kind = i;
    }

    /**
     * Ignores kind and always asks ReaderChildArticleView.
     */
    @Override
    public boolean accept(Object obj) {
        return ReaderChildArticleView.acceptsItem(obj);
    }

    @Override
    public void accept_2(Object obj) {
        // Casts obj to the type its handler needs; for example, kind 20 needs a PurchaseResult,
        // and any other object throws ClassCastException at the cast.
        switch (this.kind) {
            case 16:
                SnackBarHelper.onError((Throwable) obj);
                return;
            case 20:
                StartPageActivity.onPurchaseResult((PurchaseResult) obj);
                return;
            case 22:
                StartPageActivity.onError((Throwable) obj);
                return;
            default:
                TitleManagerImpl.onError((Throwable) obj);
                return;
        }
    }

    @Override
    public void apply(Object obj, Object obj2) {
        // Ignores kind and always forwards both lists together.
        StartPageActivity.onListsReceived((List) obj, (List) obj2);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 11: {
                // The join keeps only transport contexts that have at least one event, and
                // distinct removes the duplicates the join creates.
                Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList list;
                try {
                    list = new ArrayList<>();
                    // Builds one entry per row; backend name comes from column 1, priority from
                    // column 2 and extras from column 3.
                    while (cursor.moveToNext()) {
                        xt0 builder = z30.a();
                        builder.B(cursor.getString(1));
                        // The stored integer priority is mapped through rq5.b rather than kept
                        // raw.
                        builder.r = rq5.b(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        // A null extras column stays null; otherwise it is Base64-decoded with
                        // flags 0, and malformed text throws IllegalArgumentException.
                        builder.q = extras == null ? null : Base64.decode(extras, 0);
                        list.add(builder.n());
                    }
                } finally {
                    // The cursor is closed even when decoding or building throws, and the
                    // exception still propagates.
                    cursor.close();
                }
                return list;
            }
            case 12:
                // True when the cursor has at least one row, returned as a boxed Boolean.
                return ((Cursor) obj).getCount() > 0;
            case 24:
                return TitleManagerImpl.mapList((List) obj);
            case 25:
                return TitleManagerImpl.mapSet((Set) obj);
            default:
                // Kind 14 from the task constructor, and any other unlisted kind, lands here.
                return TitleManagerImpl.convertList((List) obj);
        }
    }

    @Override
    public boolean apply_2(Object obj) {
        return ScrollTracker.acceptsValue((IndefiniteAnimator.Value) obj);
    }

    @Override
    public void d(wl7 listener, Transition transition, boolean z) {
        listener.c(transition);
    }

    @Override
    public void e(tv5 provider) {
        provider.get();
        throw new ClassCastException();
    }

    @Override
    public Object convert(Object obj) {
        switch (this.kind) {
            case 6:
                // A mismatched argument type throws ClassCastException at the cast.
                return ReplicaOverviewViewModel.convertIssueData((IssueData) obj);
            case 7:
                return ReplicaOverviewViewModel.convertInsertIssue((InsertIssue) obj);
            default:
                return ReplicaOverviewViewModel.mapInsertIssue((InsertIssue) obj);
        }
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public double c(double d) {
        return d;
    }

    @Override
    public boolean matches(Article article) {
        switch (this.kind) {
            case 1:
                return ReaderPageLayout.acceptsArticle(article);
            case 2:
                // Kind 2 filters on the article's own short-article flag and calls no helper.
                return article.isShortArticle();
            default:
                return ReaderPagerAdapter.acceptsArticle(article);
        }
    }

    @Override
    public void onEndOfText() {
        SlideshowFragment.handleEndOfText();
    }

    @Override
    public void onJobRemoved(Runnable runnable) {
        // Only kind 5 goes to the attachments view; every other kind goes to the page view.
        switch (this.kind) {
            case 5:
                ReplicaAttachmentsView.handleJobRemoved(runnable);
                return;
            default:
                ReplicaPageView.handleJobRemoved(runnable);
                return;
        }
    }

    @Override
    public void subscribe(w15 emitter) {
        // Casts w15 to m15, so any other emitter type throws ClassCastException.
        TitleManagerImpl.onSubscribe((m15) emitter);
    }

    /**
     * The dispatchedTask argument is not stored; kind is fixed at 14.
     */
    public ReaderCallbacks(av5 dispatchedTask) {
        this.kind = 14;
    }

    @Override
    public Object z(wd7 task) {
        boolean enqueued;
        // On success the report's file is deleted and true is returned even if the delete fails;
        // on failure a warning with task.e() is logged and false is returned.
        if (task.h()) {
            y10 report = (y10) task.f();
            ww2 logger = ww2.L;
            logger.k("Crashlytics report successfully enqueued to DataTransport: " + report.b);
            File file = report.c;
            // A failed delete is only logged and leaves the file on disk.
            if (file.delete()) {
                logger.k("Deleted report file: " + file.getPath());
            } else {
                logger.x("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.e());
            enqueued = false;
        }
        return Boolean.valueOf(enqueued);
    }
}
