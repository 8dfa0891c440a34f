/*
 * Picks one of several orderings using an integer kind that is fixed at construction. Each call to
 * compare casts both arguments to the type that kind's branch expects. Kinds 0 to 25 each have
 * their own branch, and any other value falls through to a name ordering at the end. Descending
 * orders come from reading the second argument's value first. Kinds 11 and 14 build on the
 * orderings of kinds 13 and 14 by creating new SortComparator instances with those kinds.
 */
package app.dispatch2

import cache.CacheEntry
import cache.TimedEntry
import compare.Chain
import compare.Chains
import focus.FocusEntry
import format.MediaFormat
import io.sentry.Q_2
import items.IndexedItem
import java.io.File
import java.util.Collections
import layout.LayoutNode
import models.FocusChangeListener
import models.NamedRecord
import ranges.ChunkResult
import selection.Candidate
import semantics.NodeInfo
import semantics.NodeProperties
import sessions.SessionFiles
import text.TextBlock
import tracks.RankedTrack
import tracks.ScoredTrack
import tracks.TrackCandidate
import tracks.TrackOrderings
import tracks.VideoCandidate

/**
 * Comparator whose ordering is selected by [kind].
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any> {

    /**
     * Returns a negative, zero or positive value from the branch selected by kind. An argument of
     * any other type makes the cast throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(s1: Any, s2: Any): Int {
        var dx = 0
        when (kind) {
            0 -> {
                val ix = (s1 as RankedEntry)
                val iy = (s2 as RankedEntry)
                // Higher weight sorts first because the arguments are swapped. Ties fall to
                // primaryKey and then secondaryKey, both ascending.
                dx = Integer.compare(iy.weight, ix.weight)
                if (dx == 0) dx = ix.primaryKey.compareTo(iy.primaryKey)
                if (dx == 0) dx = ix.secondaryKey.compareTo(iy.secondaryKey)
                return dx
            }
            1 -> {
                val ix = (s1 as RankedEntry)
                val iy = (s2 as RankedEntry)
                // Same shape as kind 0 but on score, and every step, the tie-breakers included, is
                // descending. For equal scores, primary keys B and A put B first.
                dx = Integer.compare(iy.score, ix.score)
                if (dx == 0) dx = iy.primaryKey.compareTo(ix.primaryKey)
                if (dx == 0) dx = iy.secondaryKey.compareTo(ix.secondaryKey)
                return dx
            }
            2 -> {
                val ix = (s1 as IndexedItem)
                val iy = (s2 as IndexedItem)
                // Ascending by order, then by name when the orders are equal.
                dx = java.lang.Integer.compare(ix.order, iy.order)
                if (dx == 0) dx = ix.name.compareTo(iy.name)
                return dx
            }
            3 -> {
                val ig = (s1 as File)
                val ih = (s2 as File)
                // The names are read in swapped order, so files sort by name descending, for
                // example b.log before a.log.
                val ix = ih.getName()
                val iy = ig.getName()
                dx = ix.compareTo(iy)
                return dx
            }
            4 -> {
                val ig = (s1 as File)
                val ih = (s2 as File)
                // Only the first SessionFiles.prefixLength characters count, so files that share
                // that prefix compare equal. substring throws if a name is shorter than that
                // length.
                val ix = ig.getName().substring(0, SessionFiles.prefixLength)
                val iy = ih.getName().substring(0, SessionFiles.prefixLength)
                dx = ix.compareTo(iy)
                return dx
            }
            5 -> {
                val ig = (s1 as ByteArray)
                val ih = (s2 as ByteArray)
                // A shorter array always sorts first, whatever it contains. For example, sizes 2
                // and 5 give -3.
                if (ig.size != ih.size)
                    return ig.size - ih.size
                var ii = 0
                while (ii < ig.size) {
                    val ai = ig.get(ii)
                    val bi = ih.get(ii)
                    // Bytes are signed, so 0x80 (-128) sorts before 0x01. The first differing byte
                    // decides.
                    if (ai != bi) return ai - bi
                    ii++
                }
                return 0
            }
            6 -> {
                val ix = s1 as LayoutNode
                val iy = s2 as LayoutNode
                // Lower zIndex sorts first. Only when the zIndex values are equal does placeOrder
                // decide.
                return if (ix.zIndex() == iy.zIndex()) ix.placeOrder().compareTo(iy.placeOrder())
                else java.lang.Float.compare(ix.zIndex(), iy.zIndex())
            }
            7 -> {
                val ix = (s1 as MediaFormat)
                val iy = (s2 as MediaFormat)
                // Higher rank sorts first. Ranks 3 and 7 give 7 - 3 = 4, so the rank-7 format
                // moves ahead.
                return iy.rank - ix.rank
            }
            8 -> {
                val v1 = (s1 as Int)
                val v2 = (s2 as Int)
                // -1 sorts before every other value and equals only itself. Other values sort
                // ascending, so 3, -1, 1 becomes -1, 1, 3.
                if (v1 == -1) {
                    return if (v2 == -1) 0 else -1
                }
                if (v2 == -1) {
                    return 1
                }
                return v1 - v2
            }
            9 -> {
                val ix = (s1 as List<*>)
                val iy = (s2 as List<*>)
                // Only the first element of each list decides, by ascending priority. An empty
                // list makes get(0) throw.
                val ai = ix.get(0) as TrackCandidate
                val bi = iy.get(0) as TrackCandidate
                return Integer.compare(ai.priority, bi.priority)
            }
            10 -> {
                val ix = (s1 as List<ScoredTrack>)
                val iy = (s2 as List<ScoredTrack>)
                // Each list is represented by its largest element under ScoredTrack's natural
                // order. An empty list makes Collections.max throw NoSuchElementException.
                return Collections.max(ix).compareScore(Collections.max(iy))
            }
            11 -> {
                val ix = (s1 as List<VideoCandidate>)
                val iy = (s2 as List<VideoCandidate>)
                // Three keys are compared in turn. First the best candidate of each list by kind
                // 13's quality order, then list size ascending, then the best candidate of each
                // list by kind 14's order.
                return Chain.from(VideoCandidate.compareQuality(Collections.max(ix, SortComparator(13)),
                    Collections.max(iy, SortComparator(13))))
                    .compareInt(ix.size, iy.size)
                    .compareWith(Collections.max(ix, SortComparator(14)),
                        Collections.max(iy, SortComparator(14)), SortComparator(14))
                    .result()
            }
            12 -> {
                val ix = (s1 as List<*>)
                val iy = (s2 as List<*>)
                return (ix.get(0) as RankedTrack).compareRank(iy.get(0) as RankedTrack)
            }
            13 -> return VideoCandidate.compareQuality(s1 as VideoCandidate, s2 as VideoCandidate)
            14 -> {
                val o_1 = s1 as VideoCandidate
                val o_2 = s2 as VideoCandidate
                // The direction comes from the first candidate only. It is natural when that
                // candidate is both within limits and supported, and reversed otherwise, which
                // flips the sign of the pixel-count and bitrate steps.
                val av = if (o_1.withinLimits && o_1.supported) TrackOrderings.natural
                        else TrackOrderings.natural.reverse()
                val start = Chains.START
                val preferBitrate = o_1.params.preferBitrate
                val bitrate = o_1.bitrate
                // If the first candidate's params set preferBitrate, bitrate is compared first in
                // reverse natural order, ahead of pixel count. Otherwise the chain starts at pixel
                // count.
                return (if (preferBitrate) start.compareWith(Integer.valueOf(bitrate), Integer.valueOf(o_2.bitrate),
                    TrackOrderings.natural.reverse()) else start)
                    .compareWith(o_1.pixelCount, o_2.pixelCount, av)
                    .compareWith(bitrate, o_2.bitrate, av)
                    .result()
            }
            15 -> {
                val o_1 = s1 as NodeInfo
                val o_2 = s2 as NodeInfo
                val key = NodeProperties.ORDER
                val first = o_1.config.props.get(key)
                // A node without the ORDER property counts as 0.0, so it sorts between nodes with
                // negative and positive orders.
                val firstValue = ((first ?: 0.0f) as Number).toFloat()
                val second = o_2.config.props.get(key)
                return java.lang.Float.compare(firstValue, ((second ?: 0.0f) as Number).toFloat())
            }
            16 -> {
                val xa = (s1 as TextBlock)
                val ya = (s2 as TextBlock)
                // Ascending by index. Kind 17 orders the same TextBlock type by position instead.
                return xa.index - ya.index
            }
            17 -> {
                val xa = (s1 as TextBlock)
                val ya = (s2 as TextBlock)
                return java.lang.Float.compare(xa.position, ya.position)
            }
            18 -> {
                val ix = (s1 as ChunkResult)
                val iy = (s2 as ChunkResult)
                // Orders chunks by span length, end minus start, shortest first. A span from 2 to
                // 10 (8) against one from 0 to 3 (3) gives 5.
                return (ix.end as Number).toInt() - (ix.start as Number).toInt() -
                    ((iy.end as Number).toInt() - (iy.start as Number).toInt())
            }
            19 -> {
                val xa = (s1 as FocusEntry)
                val ya = (s2 as FocusEntry)
                return xa.order.compareTo(ya.order)
            }
            20 -> {
                val l1 = (s1 as Q_2)
                val l2 = (s2 as Q_2)
                // When the first comparison returns zero, a second comparison of the two arguments
                // decides.
                val l3 = l1.B().a(l2.B())
                if (l3 == 0) {
                    return l1.u().x.w.compareTo(l2.u().x.w)
                }
                return l3
            }
            21 -> {
                val af = (s1 as File)
                val ag = (s2 as File)
                // Oldest modification time first. Kind 25 swaps the arguments to put the newest
                // first.
                return java.lang.Long.compare(af.lastModified(), ag.lastModified())
            }
            22 -> {
                val ix = (s1 as Candidate)
                val iy = (s2 as Candidate)
                // Higher score sorts first.
                return Integer.compare(iy.score, ix.score)
            }
            23 -> {
                val ix = (s1 as CacheEntry)
                val iy = (s2 as CacheEntry)
                // Ascending by span position.
                return Integer.compare(ix.span.position, iy.span.position)
            }
            24 -> {
                val ix = (s1 as TimedEntry)
                val iy = (s2 as TimedEntry)
                // Earliest timestamp first.
                return java.lang.Long.compare(ix.timestamp, iy.timestamp)
            }
            25 -> {
                val zf = (s1 as File)
                val zg = (s2 as File)
                return java.lang.Long.compare(zg.lastModified(), zf.lastModified())
            }
            else -> {
                // Every kind not matched above lands here, negative values included. Both
                // arguments must also be NamedRecord, and their names compare ascending.
                val ix = (s1 as FocusChangeListener)
                val iy = (s2 as FocusChangeListener)
                return (ix as NamedRecord).name.compareTo((iy as NamedRecord).name)
            }
        }
    }
}
