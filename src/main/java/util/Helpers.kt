/*
 * Top-level helpers compiled into a class named Helpers, with no shared state; each call acts only
 * on its arguments and the objects it calls. Most of them append values to a new or passed
 * StringBuilder and return the built text. Others pair GroupWriter group starts and ends, run
 * validation or null checks on several arguments, bulk-insert into maps and sets, or map small
 * ints to names.
 */
@file:JvmName("Helpers")

package util

import kotlin.jvm.internal.Intrinsics

import marker.GroupMarker
import model.Entry
import runtime.GroupWriter
import slots.Slot
import store.Record
import support.Reporter
import support.Validator
import text.StringLookup

// Values 1 to 4 map to themselves; anything else throws.
fun toIndex(number: Int): Int = when (number) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Int arithmetic wraps silently on overflow. Equal floats give equal results, since only the
 * value's hash is used.
 */
fun hashCombine(initial: Int, value: Float, multiplier: Int) =
    (initial + value.hashCode()) * multiplier

/**
 * Opening and closing in one call writes an empty group. The marker returned is always
 * GroupMarker(0), whatever the writer holds.
 */
fun startEndGroup(key: Int, writer: GroupWriter, flag: Boolean): GroupMarker {
    writer.startGroup(key)
    writer.endGroup(flag)
    return GroupMarker(0)
}

/**
 * This is the reverse order: it closes the current group, opens the next, and returns that group's
 * next value.
 */
fun endStartGroup(key: Int, writer: GroupWriter, flag: Boolean): Any? {
    writer.endGroup(flag)
    writer.startGroup(key)
    return writer.nextValue()
}

/**
 * The parameter comes first and the receiver second, so 5 divString "a" gives "a5".
 */
infix fun Int.divString(param: String): String = param + this

/**
 * The string lookup happens while the group is open, so it falls inside that group.
 */
fun groupString(writer: GroupWriter, key: Int, id: Int, source: GroupWriter, flag: Boolean): String {
    writer.startGroup(key)
    val text = StringLookup.getString(source, id)
    writer.endGroup(flag)
    return text
}

/**
 * The caller's builder keeps the appended text, and the result includes anything already in it.
 */
fun Class<*>.getSignature(builder: StringBuilder, suffix: String): String {
    builder.append(name)
    builder.append(suffix)
    return builder.toString()
}

/**
 * A null value is appended as the text "null".
 */
fun concatObject(value: Any?, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

fun concatLong(prefix: String, value: Long): String =
    StringBuilder(prefix).append(value).toString()

fun String.asTo(param: String): String = StringBuilder(this).append(param).toString()

fun appendTwo(first: String, second: String, builder: StringBuilder): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * This mutates the caller's builder. For example, 1.5f with 'x' appends "1.5x" to the existing
 * content.
 */
fun appendFloat(builder: StringBuilder, value: Float, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendLong(builder: StringBuilder, value: Long, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Casting to Any picks append(Object), which copies the builder's current text and leaves the
 * builder itself unchanged.
 */
fun prefixBuilder(builder: StringBuilder, prefix: String): String =
    StringBuilder(prefix).append(builder as Any).toString()

fun appendBoolean(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * A builder is returned instead of a string, so the caller can keep appending.
 */
fun startBuilder(prefix: String, value: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun joinToBuilder(s: String, s1: String, s2: String, s3: String, s4: String): StringBuilder =
    StringBuilder(s).append(s1).append(s2).append(s3).append(s4)

fun validateAll(
    first: Int,
    second: Int,
    third: Int,
    fourth: Int,
    fifth: Int
) {
    Validator.validate(first)
    Validator.validate(second)
    Validator.validate(third)
    Validator.validate(fourth)
    Validator.validate(fifth)
}

fun pushAndPut(key: Int, writer: GroupWriter, index: Int, slot: Slot) {
    // The key is pushed before the slot is stored.
    writer.pushKey(key)
    writer.putSlot(index, slot)
}

/**
 * If both keys are equal, the second value replaces the first.
 */
fun putTwo(firstValue: Int, map: HashMap<String, Int>, first: String, secondValue: Int, second: String) {
    map.put(first, firstValue)
    map.put(second, secondValue)
}

fun checkArguments(number: Number, entry: Entry?, entryName: String, record: Record?, recordName: String) {
    number.toInt()
    // Each check throws when its argument is null, naming the given parameter, and entry is
    // checked before record.
    Intrinsics.checkNotNullParameter(entry, entryName)
    Intrinsics.checkNotNullParameter(record, recordName)
}

fun reportIndexed(prefix: String, value: Int, tag: String) {
    // The tag is passed first. For example, prefix "count=" with 3 reports "count=3".
    Reporter.report(tag, StringBuilder(prefix).append(value).toString())
}

fun HashSet<String>.addAll(
    s: String,
    s1: String,
    s2: String,
    s3: String
) {
    // A string already in the set, or repeated among the arguments, is stored once.
    plusAssign(s)
    plusAssign(s1)
    plusAssign(s2)
    plusAssign(s3)
}

/**
 * Only 1 to 9 have names, and any other value throws NullPointerException.
 */
fun Int.anchorToString(): String = when (this) {
    1 -> "NONE"
    2 -> "LEFT"
    3 -> "TOP"
    4 -> "RIGHT"
    5 -> "BOTTOM"
    6 -> "BASELINE"
    7 -> "CENTER"
    8 -> "CENTER_X"
    9 -> "CENTER_Y"
    else -> throw NullPointerException()
}

/**
 * Unlike anchorToString, an unknown value does not throw but gives the text "null", so 0 returns
 * "null".
 */
fun Int.tokenToString(): String =
    when (this) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
