/*
 * Groups unrelated static helpers in a companion object, each exposed to Java through @JvmStatic.
 * They apply a numbered state to an Android view, give byte unit sizes, and join strings and
 * builders. Others throw null-check exceptions, write values to JSON objects, sinks and writers,
 * forward a task outcome, and turn small integer codes into names. The helpers keep no state
 * between calls and need no call order. The name helpers and byteUnitSize take codes starting at
 * 1, while applyState first passes its code through IntEnums.ordinal.
 */
package com.mapbox.maps.extension.style.sources

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.lambdas2.ComposerImpl
import composition.ProviderRecord
import coroutines.Context2
import enums.IntEnums
import fragment.HostFragment
import io.sentry.H_2
import java.io.IOException
import java.util.regex.Matcher
import kotlin.jvm.internal.Intrinsics
import logging.Logging
import no.nordicsemi.android.ble.s_2
import results.Outcome
import schema.ParcelRecord
import schema.RecordBuilder
import serialization.ValueWriter
import storage.TextSink
import taskapi.TaskSource
import tasks.TaskUtil
import text.StringConcat

abstract class StyleSourceUtils {
  companion object {
    /**
     * Applies a fragment special-effects state to the view: removes it from its parent,
     * or makes it visible, gone or invisible.
     */
    @JvmStatic
    fun applyState(view: View, state: Int) {
      // The state is turned into an ordinal first, and ordinals 0 to 3 mean removal, VISIBLE, GONE
      // and INVISIBLE; any other ordinal leaves the view untouched.
      when (IntEnums.ordinal(state)) {
        0 -> {
          // A view without a ViewGroup parent is left as it is, so removing an already detached
          // view does nothing.
          val group = view.parent as? ViewGroup
          if (group != null) {
            // Level 2 is Log.VERBOSE, so the message string is only built when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FragmentManager", 2)) {
              Log.v("FragmentManager",
                "SpecialEffectsController: Removing view " + view + " from container " + group)
            }
            group.removeView(view)
          }
        }
        1 -> {
          if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE")
          }
          // 0, 8 and 4 are the View.VISIBLE, GONE and INVISIBLE values named in the log messages.
          view.visibility = 0
        }
        2 -> {
          if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE")
          }
          view.visibility = 8
        }
        3 -> {
          if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE")
          }
          view.visibility = 4
        }
      }
    }

    /**
     * Number of bytes in a unit, from the largest (1) down to a single byte (5).
     */
    @JvmStatic
    fun byteUnitSize(unit: Int): Long = when (unit) {
      // Each step is a factor of 1024: unit 1 is 1024 to the fourth power, unit 4 is 1024 bytes,
      // and any unit outside 1 to 5 throws NullPointerException.
      1 -> 1099511627776L
      2 -> 1073741824L
      3 -> 1048576L
      4 -> 1024L
      5 -> 1L
      else -> throw NullPointerException()
    }

    @JvmStatic
    fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
      // The origin is subtracted before scaling, so the origin itself maps to offset; value 5,
      // origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
      return (value - origin) * scale + offset
    }

    @JvmStatic
    fun groupAsFloat(matcher: Matcher, group: Int): Float {
      val text = matcher.group(group)
      // A group that took no part in the match is null and throws here; text that is not a number
      // throws NumberFormatException.
      return text!!.toFloat()
    }

    @JvmStatic
    fun createAndRemember(context: Context2, composer: ComposerImpl): ProviderRecord {
      val record = ProviderRecord(context)
      // The record is remembered by the composer before it is returned, so the composer and the
      // caller hold the same instance.
      composer.rememberValue(record)
      return record
    }

    @JvmStatic
    fun parseDouble(expression: String, element: JsonElement): Double? {
      val asString = element.asString
      Intrinsics.checkNotNullExpressionValue(asString, expression)
      return asString.toDouble()
    }

    @JvmStatic
    fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
      // An offset of 1 returns the last element and an offset equal to the size returns the first;
      // 0 or an offset larger than the size throws IndexOutOfBoundsException.
      return list[list.size - offset]
    }

    @JvmStatic
    fun stringWithCapacity(text: String?, capacity: Int, expression: String): String {
      // The capacity only presizes the builder, and a null text is appended as the characters
      // null.
      val result = StringBuilder(capacity).append(text).toString()
      Intrinsics.checkNotNullExpressionValue(result, expression)
      return result
    }

    @JvmStatic
    fun concatRecords(prefix: String, first: ParcelRecord?, separator: String?, second: ParcelRecord?): String {
      return StringBuilder(prefix).append(first).append(separator).append(second).toString()
    }

    @JvmStatic
    fun concatFragment(prefix: String, fragment: HostFragment?, suffix: String?): String {
      return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String {
      // A null operand is written as null, so concat(null, "x") gives "nullx".
      return first + second
    }

    @JvmStatic
    fun appendIntAndChar(builder: StringBuilder, number: Int, character: Char): String {
      // The caller's builder is changed in place, so it keeps the appended number and character
      // after the returned copy is made.
      builder.append(number)
      builder.append(character)
      return builder.toString()
    }

    /**
     * Logs the builder's text followed by the exception message, then starts a new builder.
     */
    @JvmStatic
    fun logAndStartBuilder(exception: RuntimeException, builder: StringBuilder, tag: String?, start: String): StringBuilder {
      // The message stays appended to the caller's builder; only the returned builder starts fresh
      // from start.
      builder.append(exception.message)
      Logging.log(tag, builder.toString())
      return StringBuilder(start)
    }

    @JvmStatic
    fun builderOf(first: String, second: String?, third: String?): StringBuilder {
      return StringBuilder(first).append(second).append(third)
    }

    @JvmStatic
    fun putAndCreateSet(map: HashMap<String, RecordBuilder>, key: String, record: RecordBuilder, capacity: Int): HashSet<Any?> {
      // The put replaces any earlier record under the same key, and the returned set is new, empty
      // and unrelated to the map.
      map.put(key, record)
      return HashSet(capacity)
    }

    /**
     * Throws a null-parameter exception naming the calling method when [flag] is 0.
     */
    @JvmStatic
    fun throwParameterIsNull(flag: Int, parameterName: String?) {
      // Any nonzero flag returns without doing anything.
      if (flag == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        val name = StyleSourceUtils::class.java.name
        var index = 0
        // Skip the frames before and inside this class to reach the caller.
        while (stackTrace[index].className.removeSuffix("\$Companion") != name) {
          index++
        }
        // The first frame after the run of this class's frames is the method whose parameter was
        // null.
        while (stackTrace[index].className.removeSuffix("\$Companion") == name) {
          index++
        }
        val element = stackTrace[index]
        val message = StringConcat.builderOf("Parameter specified as non-null is null: method ", element.className, ".",
          element.methodName, ", parameter ").append(parameterName).toString()
        val exception = NullPointerException(message)
        // Intrinsics.sanitizeStackTrace drops the frames of the named class from the trace, so the
        // exception points at the calling code.
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
      }
    }

    @JvmStatic
    fun writeAll(sink: TextSink, first: String?, second: String?, third: String?, fourth: String?) {
      // Writes happen in argument order, so the sink receives first through fourth in sequence.
      sink.write(first)
      sink.write(second)
      sink.write(third)
      sink.write(fourth)
    }

    @JvmStatic
    fun addDouble(number: Double?, json: JsonObject, property: String?) {
      // A null number throws NullPointerException at the !! before any property is added, leaving
      // json unchanged.
      json.addProperty(property, number!!)
    }

    @JvmStatic
    fun requireNull(value: Any?) {
      // Only null passes; any other value throws ClassCastException.
      if (value != null) {
        throw ClassCastException()
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeEntry(map: Map<String?, Any?>, key: String?, writer: ValueWriter, name: String?, logger: H_2?) {
      val value = map[key]
      // The name is written before the value; a key missing from the map passes null as the value.
      writer.name(name)
      writer.value(logger, value)
    }

    @JvmStatic
    fun forwardResult(outcome: Outcome, target: TaskSource, finished: TaskSource) {
      // The outcome's result reaches target before finished is passed to TaskUtil.finish.
      target.accept(outcome.result())
      TaskUtil.finish(finished)
    }

    @JvmStatic
    fun throwClassCast(request: s_2?) {
      // Throws on every call, whatever request is.
      throw ClassCastException()
    }

    /**
     * Throws a "must not be null" exception for [name] when [flag] is 0.
     */
    @JvmStatic
    fun throwMustNotBeNull(flag: Int, name: String?) {
      if (flag == 0) {
        // The message is the name followed by " must not be null", and a null name gives "null
        // must not be null".
        val exception = NullPointerException(concat(name, " must not be null"))
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
      }
    }

    @JvmStatic
    fun networkTypeName(type: Int): String = when (type) {
      1 -> "NOT_REQUIRED"
      2 -> "CONNECTED"
      3 -> "UNMETERED"
      4 -> "NOT_ROAMING"
      5 -> "METERED"
      6 -> "TEMPORARILY_UNMETERED"
      else -> "null"
    }

    @JvmStatic
    fun lifecycleImpactName(impact: Int): String = when (impact) {
      // Any code other than 1 to 3 returns the text null.
      1 -> "NONE"
      2 -> "ADDING"
      3 -> "REMOVING"
      else -> "null"
    }

    @JvmStatic
    fun viewStateName(state: Int): String = when (state) {
      1 -> "REMOVED"
      2 -> "VISIBLE"
      3 -> "GONE"
      4 -> "INVISIBLE"
      else -> "null"
    }
  }
}
