/*
 * Holds one class that does many unrelated jobs, chosen by the integer variant fixed at
 * construction. It maps API transfer objects to domain models, turns response bodies into a
 * Character or a Long, works out window bounds and density from a Context, and attaches plugins or
 * validators to a client. It also gives fixed answers for several callback interfaces. Methods
 * such as apply, convert, a, toString and w branch on variant, so the same call does different
 * work depending on which instance receives it. The companion object holds shared instances and
 * helpers that build JVM member signature strings.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import se.synenia.prenly.domain.model.ArticleAudioInfo
import se.synenia.prenly.domain.model.IssueMetaData
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.PodcastEpisodeAudio
import se.synenia.prenly.domain.model.Teaser
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleSharing
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.model.startpage.StartPageArticle
import se.synenia.prenly.domain.response.EmptyResponse
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.IssueMetaDataTO
import se.synenia.prenlyapi.api.model.PodcastEpisodeAudioTO
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO

/**
 * variant is the only state and is never reassigned, so each instance keeps one behavior for its
 * whole life; values with no matching branch fall into each method's else branch.
 */
open class MultiRoleAdapter(val variant: Int) : ro2, dt0, m42, w81, jf7, dq7, w88, x97, fj2, l54, lt,
    pn4, dh0, eh0 {

    /**
     * Both arguments are ignored and the result is always variant 24, which takes the else branch
     * in apply, convert, a, toString and w.
     */
    constructor(ig: ig6, options: z05) : this(24)

    /**
     * Shared instances exist for variants 0 to 5, 7 to 12 and 14 to 19; variants 6, 13 and
     * anything above 19 come only from the constructors.
     */
    companion object {
        @JvmField
        val variantZero = MultiRoleAdapter(0)

        @JvmField
        val variantOne = MultiRoleAdapter(1)

        @JvmField
        val variantTwo = MultiRoleAdapter(2)

        @JvmField
        val variantThree = MultiRoleAdapter(3)

        @JvmField
        val variantFour = MultiRoleAdapter(4)

        @JvmField
        val variantFive = MultiRoleAdapter(5)

        @JvmField
        val variantSeven = MultiRoleAdapter(7)

        @JvmField
        val variantEight = MultiRoleAdapter(8)

        @JvmField
        val variantNine = MultiRoleAdapter(9)

        @JvmField
        val variantTen = MultiRoleAdapter(10)

        @JvmField
        val variantEleven = MultiRoleAdapter(11)

        @JvmField
        val variantTwelve = MultiRoleAdapter(12)

        @JvmField
        val variantFourteen = MultiRoleAdapter(14)

        @JvmField
        val variantFifteen = MultiRoleAdapter(15)

        @JvmField
        val variantSixteen = MultiRoleAdapter(16)

        @JvmField
        val variantSeventeen = MultiRoleAdapter(17)

        @JvmField
        val variantEighteen = MultiRoleAdapter(18)

        @JvmField
        val variantNineteen = MultiRoleAdapter(19)

        @JvmStatic
        fun internalConstructorSignatures(vararg paramSignatures: String): Array<String> {
            return paramSignatures.map { "<init>($it)V" }.toTypedArray()
        }

        @JvmStatic
        fun memberSignatures(
            internalName: String, vararg signatures: String
        ): LinkedHashSet<String> {
            // LinkedHashSet keeps insertion order and drops repeats, so ("java/lang/String",
            // "length()I", "length()I") yields the single entry "java/lang/String.length()I".
            val set = LinkedHashSet<String>()
            for (sig in signatures) {
                set.add("$internalName.$sig")
            }
            return set
        }

        @JvmStatic
        fun javaLangSignatures(className: String, vararg signatures: String): LinkedHashSet<String> {
            // The prefix uses slashes, as in JVM internal class names, not dots.
            return memberSignatures("java/lang/$className", *signatures)
        }

        @JvmStatic
        fun javaUtilSignatures(className: String, vararg signatures: String): LinkedHashSet<String> {
            return memberSignatures("java/util/$className", *signatures)
        }

        @JvmStatic
        fun mapModality(ot1: ot5?): jn4 {
            // A null modality and any ot5 value not listed both map to FINAL.
            return when (ot1) {
                null -> jn4.FINAL
                ot5.FINAL -> jn4.FINAL
                ot5.OPEN -> jn4.OPEN
                ot5.ABSTRACT -> jn4.ABSTRACT
                ot5.SEALED -> jn4.SEALED
                else -> jn4.FINAL
            }
        }
    }

    /**
     * Any argument that is not a Bundle or null makes this cast throw ClassCastException.
     */
    override fun O(o: Any?): gn8 {
        val bundle = o as Bundle?
        // A bundle carrying "google.messenger" is passed on as null
        return if (bundle != null && bundle.containsKey("google.messenger")) uf.A(null)
        else uf.A(bundle)
    }

    /**
     * Returns a new array holding length bytes from bytes starting at offset; offset 2 and length
     * 3 copies bytes[2], bytes[3] and bytes[4]. With variant 28, copyOfRange pads with zeros when
     * offset + length runs past the source, while arraycopy throws IndexOutOfBoundsException in
     * that case.
     */
    override fun a(offset: Int, bytes: ByteArray, length: Int): ByteArray {
        return when (variant) {
            28 -> Arrays.copyOfRange(bytes, offset, length + offset)
            else -> {
                val copy = ByteArray(length)
                System.arraycopy(bytes, offset, copy, 0, length)
                copy
            }
        }
    }

    /**
     * variant picks the transfer object type expected in value, and a value of any other type
     * throws ClassCastException at the cast. Variant 0 ignores value entirely.
     */
    override fun apply(value: Any?): Any? {
        when (variant) {
            0 -> return EmptyResponse.INSTANCE
            1 -> {
                val pdp: PodcastEpisodeAudioTO = value as PodcastEpisodeAudioTO
                return PodcastEpisodeAudio(pdp.audioUrl)
            }
            2 -> {
                val spd: StartPageArticleDataTO = value as StartPageArticleDataTO
                val titleId = spd.titleId
                val issueId = spd.issueId
                val issueName = spd.issueName
                val publicationDate = spd.publicationDate
                val tmpArticlesList = spd.articles
                // Articles keep the source order; a missing thumbnail or audio leaves that field
                // null in the StartPageArticle.
                val articles = ArrayList<StartPageArticle>(xv0.r0(tmpArticlesList, 10))
                for (artiklTmp in tmpArticlesList) {
                    val thumb = artiklTmp.thumbnail
                    val thumbnail: Media? = if (thumb != null) DomainMapper.mapMedia(thumb) else null
                    val audio = artiklTmp.audio
                    val articleAudio: ArticleAudioInfo? = if (audio != null) {
                        // Only duration and file size are copied into the new ArticleAudioInfo.
                        val a = ArticleAudioInfo()
                        a.setDuration(audio.duration)
                        a.setFileSize(audio.fileSize)
                        a
                    } else null
                    val ojs = StartPageArticle(
                        artiklTmp.id, artiklTmp.titleId,
                        artiklTmp.issueId, artiklTmp.headline, artiklTmp.excerpt, artiklTmp.pageNo,
                        artiklTmp.sectionName, thumbnail, articleAudio)
                    articles.add(ojs)

                }
                return ArticlesComponentData(
                    titleId, issueId, issueName, publicationDate, articles)
            }
            3 -> {
                val ilt: IssueListTO = value as IssueListTO
                // The whole issue list is passed to DomainMapper in one call.
                return DomainMapper.mapIssues(ilt.issues)

            }
            4 -> {
                val imd: IssueMetaDataResponseTO = value as IssueMetaDataResponseTO
                val imdTo: IssueMetaDataTO = imd.meta
                val tmpTeasers = imdTo.teasers
                // Each teaser keeps only the article id and headline, in source order.
                val teasers = ArrayList<Teaser>(xv0.r0(tmpTeasers, 10))
                for (it in tmpTeasers) {
                    val timd = Teaser(it.articleId, it.headline)
                    teasers.add(timd)
                }

                val metaData = IssueMetaData(
                    teasers,
                    imdTo.issueLabel, imdTo.articleCount,
                    imdTo.issueDescription)
                return metaData
            }
            else -> {
                // Every variant not handled above, including 5 and 24, lands here and expects an
                // AvailableTitlesListResponseTO.
                val atlr = value as AvailableTitlesListResponseTO
                val tmpTitles = atlr.titles
                val titles = ArrayList<Title>()

                for (it in tmpTitles) {
                    // Null entries are skipped, so the result can hold fewer titles than the
                    // source list.
                    if (it == null) continue
                    // The thumbnail is mapped for every title, while the logo is mapped only when
                    // present.
                    val thumbnail = DomainMapper.mapMedia(it.thumbnail)

                    val logo = it.logo
                    val logoMedia: Media? =
                        if (logo != null) DomainMapper.mapMedia(logo) else null

                    val sharingTO = it.sharing
                    val titleSharing = TitleSharing(sharingTO.articleSharingEnabled,
                        sharingTO.spreadSharingEnabled)

                    // The first Title argument is read from w02.p, not from the transfer object.
                    val t = Title(w02.p, it.id, it.name,
                        it.locale, it.defaultTemplateId, it.type, it.slug, it.description,
                        it.sortorder, it.isUserSearchable, it.isPreselectedInArchive,
                        it.isPreselectedInAutomaticDownloads, it.isVisibleInArchive,
                        it.isUserPreferredOption, it.isVisibleInAutomaticDownloads,
                        it.isEnabledInTitlePages, it.relativePath, thumbnail, logoMedia, titleSharing)
                    titles.add(t)
                }
                return titles
            }
        }
     }

    override fun b(): Long {
        return cw0.i
    }

    override fun build(kq: kq4): on4 {
        val ro = qm5(26)
        return bf0(ro, 0)
    }

    /**
     * The result is NaN, so any comparison with it yields false.
     */
    override fun c() = Float.NaN

    /**
     * Variant 10 expects a body of exactly one character: "A" gives 'A', while "AB" throws
     * IOException reporting length 2. Every other variant parses the body with toLong, so "42"
     * gives 42L and a non-numeric body throws NumberFormatException.
     */
    override fun convert(value: Any?): Any? {
        when (variant) {
            10 -> {
                val string = (value as de6).h()
                if (string.length != 1) {
                    throw IOException("Expected body of length 1 for Character conversion but was ${string.length}")
                }
                return string[0]
            }
            else -> {
                val body = (value as de6).h()
                return body.toLong()
            }
        }
    }

    override fun e(target: a64) { /*Nothing to do*/ }

    /**
     * The bounds come from tb0.a().g(context) and the density from densityCompatHelper for the
     * same context; both go into one s88.
     */
    override fun f(context: Context, densityCompatHelper: tn1): s88 {
        val windowBounds: Rect = tb0.a().g(context)
        return s88(sb0(windowBounds), densityCompatHelper.i(context))
    }

    override fun g(target: a64) {
        target.onStart()
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class, NoSuchFieldException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun h(context: Context, densityCompatHelper: tn1): s88 {
        var current: Context = context
        while (current is ContextWrapper) {
            val isActivity = current is Activity
            if (!isActivity && current !is InputMethodService) {
                val contextWrapper = current as ContextWrapper
                // A wrapper whose base context is null stops the walk and falls through to the
                // checks below, which throw unless it is an Activity or InputMethodService.
                if (contextWrapper.baseContext != null) {
                    current = contextWrapper.baseContext
                    continue
                }
            }
            if (isActivity) {
                val activity = current as Activity
                // Activity bounds come from tb0.a().c, and the density is read for the activity
                // rather than for the original context.
                val domain: Rect = tb0.a().c(activity)
                return s88(sb0(domain), densityCompatHelper.i(activity))
            }
            if (current !is InputMethodService) {
                throw IllegalArgumentException("$context is not a UiContext")
            }

            // For an input method service, the window manager comes from the context first passed
            // in.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val display: Display = windowManager.getDefaultDisplay()

            val size = Point()
            // getRealSize reports the full display size without subtracting system decorations, so
            // a 1080x2400 display gives Rect(0, 0, 1080, 2400).
            display.getRealSize(size)

            val rect = Rect(0, 0, size.x, size.y)
            val density = densityCompatHelper.i(context)
            return s88(rect, density)
        }
        // Reached when the walk ends on a Context that is not a ContextWrapper.
        throw IllegalArgumentException("Context $context is not a UiContext")
    }

    override fun i(javaTypeParameter: y76): zp7? {
        return null
    }

    /**
     * Always throws, naming the descriptor in the message.
     */
    override fun j(descriptor: cj0) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    /**
     * Always throws; the message appends the unresolved classes from arrayList.
     */
    override fun k(ref: nr0, arrayList: ArrayList<*>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class " + ref.name + ", unresolved classes " + arrayList
        )
    }

    override fun l(): yb3? {
        return null
    }

    override fun m(
        source: sn1, startIndex: Int, outputOffsets: IntArray, outputSizes: IntArray
    ) {
        // source and startIndex are not read; only the two output arrays and false are forwarded.
        ot.b(outputOffsets, outputSizes, false)
    }

    fun createExecutorWrapper(executor: Executor): List<Any> {
        // The singleton list is immutable and holds one ri1 built around the executor.
        return Collections.singletonList(ri1(executor))
    }

    fun emptyList(): List<Any> {
        // Returns the shared immutable raw empty list, so callers cannot add to it.
        return Collections.EMPTY_LIST
    }

    override fun toString(): String {
        // Only variant 23 has a custom name; every other variant falls back to the inherited
        // class-name-and-hash string.
        return when (variant) {
            23 -> {
                "Arrangement#Top"
            }
            else -> super.toString()
        }
    }

    override fun w(client: t03, cb: cb7) {
        // The cast happens before the branch, so a cb that is not an xo2 throws ClassCastException
        // for every variant.
        val config = cb as xo2

        when (variant) {
            7 -> {
                // Variant 7 registers one ma built from config on client.u under the hook h23.o.
                val hook = h23.o
                val plugin = ma(config, null, 2)

                client.u.g(hook, plugin)
            }

            8 -> {
                // Each call creates a fresh v7 labelled "AfterState" and hands it to pipeline.f
                // together with h23.h. The plugin is then attached under that same value, so f
                // must come first.
                val value = v7("AfterState", 11)
                val pipeline = client.w
                pipeline.f(h23.h, value)

                val plugin = ma(config, null, 4)

                pipeline.g(value, plugin)
            }

            else -> {
                val key = z23.b

                // The registry lookup can yield null, and so can the z23.c entry; either case
                // leads to the IllegalStateException below.
                val plugins = client.x.e(m13.a) as m21?

                val current = plugins?.e(z23.c) as z23?

                if (current == null )throw IllegalStateException(
                    "Plugin $key is not installed. " +
                            "Consider using `install(${z23.c})` in client config first."
                )

                // Each call appends one more c13 validator to the installed plugin's list.
                val validator1 = c13(config, client, null, 2)
                current.a.add(validator1)
            }
        }
    }
}
