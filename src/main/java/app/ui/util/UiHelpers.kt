/*
 * Groups unrelated top-level helpers with the Compose screens that list projects and their traps.
 * The low-level helpers pack two floats into one Long and test it, step a Compose SlotWriter, look
 * up Kotlin metadata types and descriptors, turn drawables, parcels, TLS sessions and views into
 * bitmaps, objects, OkHttp handshakes and Sentry replay nodes, and cache reflection handles.
 * Mutable state lives in top-level @JvmField variables, and the three reflection fields are usable
 * only after initBuilderReflection has run. In the UI, ProjectsScreen feeds ProjectsList,
 * ProjectDetails drives SectionList and ActionRow, and SharedProjectItem renders one TrapsHeader
 * per project.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)

package app.ui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import common.HintText
import components.AppButton
import components.AppColors
import components.AppTypography
import components.ButtonSize
import components.ButtonVariant
import components.IconActionButton
import entity.TrapRecord
import events.SheetEvent
import io.sentry.SentryOptions
import io.sentry.android.replay.viewhierarchy.GenericViewHierarchyNode
import io.sentry.android.replay.viewhierarchy.ImageViewHierarchyNode
import io.sentry.android.replay.viewhierarchy.TextViewHierarchyNode
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeJvmSignature
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.firstOverridden
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameSafe
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.propertyIfAccessor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedure
import model.Project
import model.SharedProject
import model.TrapLocation
import model.TrapType
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import projects.ProjectMenuItems
import projects.ProjectsInfoSheet
import projects.ProjectsListContent
import projects.ProjectsTopBar
import projects.ProjectsViewModel
import projects.SharedProjectSheet
import repository.TrapRepository
import sheet.SheetContent
import sheet.SheetViewModel
import androidx.compose.ui.geometry.Rect as ComposeRect

// Both floats of the packed pair are NaN (the "unspecified" marker).
fun isInfinite(packed: Long): Boolean {
  // Masking with 0x7fffffff per half clears both sign bits, so the halves match the constant
  // whatever their signs.
  return (packed and 0x7fffffff7fffffffL) == 9205357640488583168L
}

/**
 * This is the exact negation of the test in isInfinite, so for any packed value exactly one of the
 * two returns true.
 */
fun isFinite(packed: Long): Boolean {
  return (packed and 0x7fffffff7fffffffL) != 9205357640488583168L
}

// True when neither packed float has an all-ones exponent.
fun isFiniteFloatPair(packed: Long): Boolean {
  // Works on both halves at once without unpacking. The AND keeps only each half's exponent field,
  // and the XOR leaves a half at zero exactly when that field was all ones.
  val exponents = (packed and 0x7f8000007f800000L) xor 0x7f8000007f800000L
  // The subtract-and-mask expression tests whether either half became zero. It is 0, and the pair
  // counts as finite, only when neither half did.
  return (exponents.inv() and (exponents - 4294967297L) and -9223372034707292160L) == 0L
}

fun packFloats(val1: Float, val2: Float): Long {
  // The first float goes in the high 32 bits and the second in the low 32. Masking the second's
  // raw bits to 32 bits stops a negative value from sign-extending over the high half.
  return (4294967295L and val2.toRawBits().toLong()) or (val1.toRawBits().toLong() shl 32)
}

fun packFloatsCopy(val1: Float, val2: Float): Long {
  // Uses the same bit layout as packFloats, so results of the two functions can be compared or
  // unpacked interchangeably.
  return (4294967295L and val2.toRawBits().toLong()) or (val1.toRawBits().toLong() shl 32)
}

// Closes groups until the writer's parent group contains the given index.
fun skipUntil(writer: SlotWriter, applier: Applier<*>, index: Int) {
  while (true) {
    val parent = writer.parent
    // Stops once the index lies strictly inside the current parent group, or when both the parent
    // and the index are the root at 0. Otherwise one enclosing group is closed per pass.
    if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
      return
    }
    // Skipping to the group end first is what lets endGroup close the parent group. Without it the
    // writer would still be positioned inside that group.
    writer.skipToGroupEnd()
    // The applier is moved up only for groups that are nodes, which keeps its current node aligned
    // with the writer's group nesting.
    if (writer.isNode(writer.parent)) {
      applier.up()
    }
    writer.endGroup()
  }
}

fun initBuilderReflection() {
  // All three handles are reloaded if any one of them is null. Class.forName throws
  // ClassNotFoundException when the media3 effect class is not on the classpath.
  if (builderConstructor == null || setRotationMethod == null || buildMethod == null) {
    val cls = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
    builderConstructor = cls.getConstructor()
    // java.lang.Float.TYPE selects the overload taking a primitive float rather than a boxed
    // Float.
    setRotationMethod = cls.getMethod("setRotationDegrees", java.lang.Float.TYPE)
    buildMethod = cls.getMethod("build")
  }
}

suspend fun createTrap(
  repository: TrapRepository,
  createdAt: Instant,
  name: String,
  description: String,
  number: Long,
  projectId: String,
  count: Int,
  type: TrapType,
  location: TrapLocation,
  notes: String,
): TrapRecord {
  // A fresh random UUID becomes the id, and createdAt fills both timestamp slots, so a new record
  // starts with equal creation and update times.
  val record = TrapRecord(
    UUID.randomUUID().toString(), name, description, number, projectId, count, type,
    createdAt, createdAt, true, null, null, true, location, notes,
  )
  // The record is returned only after the insert completes. If insertTrap throws, the exception
  // propagates and nothing is returned.
  repository.insertTrap(record)
  return record
}

/**
 * Prefers the inline outerType and falls back to looking up outerTypeId in the type table. It
 * returns null when neither is present.
 */
fun ProtoBuf.Type.getUnderlyingType(typeTable: TypeTable): ProtoBuf.Type? = when {
  hasOuterType() -> outerType
  hasOuterTypeId() -> typeTable[outerTypeId]
  else -> null
}

/**
 * Reads the receiver type, inline or by id through the type table. It returns null when the
 * function has no receiver.
 */
fun ProtoBuf.Function.getExpandedType(typeTable: TypeTable): ProtoBuf.Type? = when {
  hasReceiverType() -> receiverType
  hasReceiverTypeId() -> typeTable[receiverTypeId]
  else -> null
}

/**
 * A return type is required here, so a function lacking both the inline form and the id throws
 * IllegalStateException instead of returning null.
 */
fun ProtoBuf.Function.getFunctionReturnType(typeTable: TypeTable): ProtoBuf.Type = when {
  hasReturnType() -> returnType
  hasReturnTypeId() -> typeTable[returnTypeId]
  else -> throw IllegalStateException("No returnType in ProtoBuf.Function")
}

/**
 * Same resolution as for functions: the inline type wins over the table id, and missing both is an
 * error.
 */
fun ProtoBuf.Property.getPropertyReturnType(typeTable: TypeTable): ProtoBuf.Type = when {
  hasReturnType() -> returnType
  hasReturnTypeId() -> typeTable[returnTypeId]
  else -> throw IllegalStateException("No returnType in ProtoBuf.Property")
}

/**
 * Resolves a parameter's type with the same inline-first, then table-id, then throw order.
 */
fun ProtoBuf.ValueParameter.getValueParameterType(typeTable: TypeTable): ProtoBuf.Type = when {
  hasType() -> type
  hasTypeId() -> typeTable[typeId]
  else -> throw IllegalStateException("No type in ProtoBuf.ValueParameter")
}

fun <T> pickElement(elements: Set<T>, first: T, second: T, current: T?, preferPair: Boolean): T? {
  // Pair mode: a present current wins, except that when first is the candidate and current is
  // second the result is null. Example: elements {a, b}, first a, second b; current null gives a,
  // and current b gives null.
  if (preferPair) {
    val candidate = when {
      elements.contains(first) -> first
      elements.contains(second) -> second
      else -> null
    }
    return if (candidate == first && current == second) {
      null
    } else {
      current ?: candidate
    }
  }
  // Other mode: returns the first element other than current, in the set's iteration order.
  // Example: {a, b, c} with current a gives b, and an empty set gives null.
  return (if (current != null) (elements - current).toList() else elements).firstOrNull()
}

fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
  val createBitmap: Bitmap
  if (drawable is BitmapDrawable) {
    val bitmap = drawable.bitmap ?: throw IllegalArgumentException("bitmap is null")
    // With a matching size the drawable's own bitmap is returned rather than a new one, so the
    // caller must not recycle it.
    return if (width == bitmap.width && height == bitmap.height) {
      bitmap
    } else {
      // Filtering is on, so scaling interpolates pixels instead of using nearest-neighbour
      // sampling.
      Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
  } else {
    // The original bounds are saved here because drawing below changes them, and they are restored
    // afterwards so the drawable's placement elsewhere is unchanged.
    val toRect = drawable.bounds
    val left = toRect.left
    val top = toRect.top
    val right = toRect.right
    val bottom = toRect.bottom
    // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
    // negative.
    createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(createBitmap))
    drawable.setBounds(left, top, right, bottom)
    return createBitmap
  }
}

fun toRect(coordinates: K0.r_2): ComposeRect {
  // Takes the bounds from K0.b0_2.e, passes their top-left and bottom-right corners separately to
  // coordinates.C, and builds the rectangle from the two offsets it returns.
  val bounds = K0.b0_2.e(coordinates)
  val topLeft = coordinates.C(Offset(bounds.left, bounds.top))
  val bottomRight = coordinates.C(Offset(bounds.right, bounds.bottom))
  return ComposeRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
}

fun collectNestedClasses(
  sealedClass: ClassDescriptor,
  result: LinkedHashSet<ClassDescriptor>,
  scope: MemberScope,
  collectNested: Boolean,
) {
  // Only classifiers are scanned. Non-class entries such as type parameters are skipped by the
  // next check.
  for (descriptor in scope.getContributedDescriptors(DescriptorKindFilter.CLASSIFIERS)) {
    if (descriptor !is ClassDescriptor) continue
    // An expect class is replaced by whatever the scope resolves under the same name: a class as
    // is, or a type alias's class. Anything else skips the entry.
    val refined = if (descriptor.isExpect) {
      when (val classifier = scope.getContributedClassifier(descriptor.name, NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS)) {
        is ClassDescriptor -> classifier
        is TypeAliasDescriptor -> classifier.classDescriptor
        else -> null
      }
    } else {
      descriptor
    }
    if (refined == null) continue
    // Only direct subclasses are added. The LinkedHashSet drops duplicates found through several
    // scopes and keeps the order of discovery.
    if (DescriptorUtils.isDirectSubclass(refined, sealedClass)) {
      result.add(refined)
    }
    if (collectNested) {
      // Recursion goes into the inner-class scope of every class, including ones that were not
      // added, so subclasses nested at any depth are found.
      collectNestedClasses(sealedClass, result, refined.unsubstitutedInnerClassesScope, collectNested)
    }
  }
}

fun unmarshallParcelable(bytes: ByteArray, creator: Parcelable.Creator<*>): SafeParcelable {
  Preconditions.checkNotNull(creator)
  val parcel = Parcel.obtain()
  // unmarshall leaves the read position at the end of the data, so the reset to 0 is needed before
  // the creator can read from the start.
  parcel.unmarshall(bytes, 0, bytes.size)
  parcel.setDataPosition(0)
  // The cast throws ClassCastException if the creator yields an object that is not a
  // SafeParcelable.
  val result = creator.createFromParcel(parcel) as SafeParcelable
  // Recycling returns the parcel to the platform pool, so it must not be touched after this point.
  parcel.recycle()
  return result
}

/**
 * Returns the x component of Offset(o()) when k().e is Horizontal, and the y component otherwise.
 */
fun J.d_2.getDirectionalOffset(): Float =
  if (k().e == Orientation.Horizontal) Offset(o()).x else Offset(o()).y

fun J.d_2.isRtlDirection(): Boolean {
  val reversed = k().h
  // True when the offset is positive and k().h is set, or when it is not positive and k().h is
  // clear. Example: an offset of -3 with h false gives true, and the same offset with h true gives
  // false.
  return getDirectionalOffset() > 0f && reversed || !(getDirectionalOffset() > 0f) && !reversed
}

fun createViewNode(view: View, parent: ViewHierarchyNode?, distance: Int, options: SentryOptions): ViewHierarchyNode {
  // Visible only when attached, shown, and no ancestor is hidden or transparent.
  val visibility: Pair<Boolean, Rect?> = run {
    if (!view.isAttachedToWindow || view.windowVisibility != View.VISIBLE) {
      return@run Pair(false, null)
    }
    var current: Any = view
    // Walks up while the parent is still a View. The walk ends at the first non-View parent,
    // normally the view root.
    while (current is View) {
      // transitionAlpha exists only from API 29, so older versions treat it as fully opaque.
      val transitionAlpha = if (Build.VERSION.SDK_INT >= 29) current.transitionAlpha else 1f
      if (current.alpha <= 0f || transitionAlpha <= 0f || current.visibility != View.VISIBLE) {
        return@run Pair(false, null)
      }
      current = current.parent
    }
    val rect = Rect()
    // getGlobalVisibleRect returns false when the view is completely clipped, so a view that
    // passed every check above can still count as invisible.
    Pair(view.getGlobalVisibleRect(rect, Point()), rect)
  }
  val isVisible = visibility.first
  val visibleRect = visibility.second
  // Each node adds its own elevation to its parent's, so elevation accumulates down the hierarchy
  // and the root starts from 0.
  val parentElevation = parent?.elevation ?: 0f

  // Text redaction is checked before images and classes. A TextView is therefore always built as a
  // text node whenever redactAllText is on.
  if (view is TextView && options.experimental.sessionReplay.redactAllText) {
    return TextViewHierarchyNode(
      view.layout,
      view.currentTextColor or 0xff000000.toInt(),
      view.totalPaddingLeft,
      view.totalPaddingTop,
      view.x,
      view.y,
      view.width,
      view.height,
      view.elevation + parentElevation,
      distance,
      parent,
      isVisible,
      isVisible,
      visibleRect,
    )
  }
  // Image views reach this branch only when image redaction is on. Otherwise they fall through to
  // the generic class-list check below.
  if (view is ImageView && options.experimental.sessionReplay.redactAllImages) {
    view.x
    view.y
    val width = view.width
    val height = view.height
    val elevation = parentElevation + view.elevation
    val drawable = view.drawable
    // Plain shapes and tiny or recycled bitmaps are not redacted.
    val shouldRedact = isVisible && drawable != null &&
      !(drawable is InsetDrawable || drawable is ColorDrawable || drawable is VectorDrawable || drawable is GradientDrawable) &&
      (drawable !is BitmapDrawable ||
        !(drawable.bitmap.isRecycled || drawable.bitmap.height <= 10 || drawable.bitmap.width <= 10))
    return ImageViewHierarchyNode(width, height, elevation, parent, shouldRedact, visibleRect)
  }
  view.x
  view.y
  val width = view.width
  val height = view.height
  val elevation = parentElevation + view.elevation
  // canonicalName is null for anonymous and local classes, so those views are redacted only if the
  // list itself contains null.
  val shouldRedact = isVisible &&
    options.experimental.sessionReplay.redactClasses.contains(view.javaClass.canonicalName)
  return GenericViewHierarchyNode(width, height, elevation, parent, shouldRedact, visibleRect)
}

fun createTlsSession(session: SSLSession): Handshake {
  val cipherSuite = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
  // Sessions that negotiated the null cipher are rejected with IOException, while a missing suite
  // name is reported as IllegalStateException instead.
  if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
    throw IOException("cipherSuite == $cipherSuite")
  } else {
    val suite = CipherSuite.forJavaName(cipherSuite)
    val baseContinuationImpl = session.protocol ?: throw IllegalStateException("tlsVersion == null")
    // The literal protocol value NONE is rejected with IOException before it is mapped to a
    // TlsVersion.
    if ("NONE" == baseContinuationImpl) {
      throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = TlsVersion.forJavaName(baseContinuationImpl)
    val list: List<java.security.cert.Certificate>
    // An unverified peer is recorded as having no certificates instead of failing the whole
    // handshake.
    list = try {
      session.peerCertificates?.let { immutableListOf(*it) } ?: emptyList()
    } catch (ex: SSLPeerUnverifiedException) {
      emptyList()
    }
    val localCertificates = session.localCertificates?.let { immutableListOf(*it) } ?: emptyList()
    // The peer list is computed eagerly above, and the lambda only hands that same list to
    // Handshake.
    return Handshake(tlsVersion, suite, localCertificates) { list }
  }
}

fun getMappedJavaName(descriptor: CallableMemberDescriptor): String? {
  // Only built-in members are considered. Any member that has no special overridden counterpart
  // yields null.
  val overridden = (if (KotlinBuiltIns.isBuiltIn(descriptor)) descriptor.getSpecialOrNull() else null) ?: return null
  // Accessors are first mapped to their property. Properties resolve to a JVM getter name by fully
  // qualified name, and functions resolve by their computed JVM signature.
  return when (val target = overridden.propertyIfAccessor) {
    is PropertyDescriptor ->
      target.propertyIfAccessor
        .firstOverridden { BuiltinSpecialProperties.hasBuiltinSpecialPropertyFqName(it) }
        ?.let { BuiltinSpecialProperties.PROPERTY_FQ_NAME_TO_JVM_GETTER_NAME_MAP[it.fqNameSafe] }
        ?.asString()
    is SimpleFunctionDescriptor ->
      target.computeJvmSignature()
        ?.let { SpecialGenericSignatures.SIGNATURE_TO_JVM_REPRESENTATION_NAME[it] }
        ?.asString()
    else -> null
  }
}

fun getLatestInstant(project: Project): Instant? {
  val instants = ArrayList<Instant>()
  // Traps whose lastSyncedAt is null are skipped. A project with no synced traps, or no traps at
  // all, yields null.
  for (trap in project.traps) {
    val instant = trap.lastSyncedAt
    if (instant != null) {
      instants.add(instant)
    }
  }
  return instants.maxOrNull()
}

fun CallableMemberDescriptor.getSpecialOrNull(): CallableMemberDescriptor? {
  // A cheap short-name check runs before the overridden hierarchy is searched, so most members
  // return null without any traversal.
  if (!SpecialGenericSignatures.ORIGINAL_SHORT_NAMES.contains(name) &&
    !BuiltinSpecialProperties.SPECIAL_SHORT_NAMES.contains(propertyIfAccessor.name)
  ) {
    return null
  }
  // Properties and their accessors search for an overridden special built-in property. Functions
  // search for a built-in whose JVM name differs.
  return when (this) {
    is PropertyDescriptor, is PropertyAccessorDescriptor ->
      firstOverridden { BuiltinSpecialProperties.hasBuiltinSpecialPropertyFqName(it.propertyIfAccessor) }
    is SimpleFunctionDescriptor ->
      firstOverridden { BuiltinMethodsWithDifferentJvmName.isBuiltinFunctionWithDifferentNameInJvm(it as SimpleFunctionDescriptor) }
    else -> null
  }
}

fun CallableMemberDescriptor.getSpecialBuiltinOrNull(): CallableMemberDescriptor? {
  // The special-name lookup takes priority. The erased-parameter case is tried only when that
  // lookup finds nothing.
  getSpecialOrNull()?.let { return it }
  if (!BuiltinMethodsWithSpecialGenericSignature.sameAsBuiltinMethodWithErasedValueParameters(name)) {
    return null
  }
  // Returns the first overridden member that is itself a built-in.
  return firstOverridden { KotlinBuiltIns.isBuiltIn(it) }
}

fun ClassDescriptor.isSubtypeWithSameConstructor(specialCallableDescriptor: CallableMemberDescriptor): Boolean {
  // The containing declaration is cast to ClassDescriptor, which throws ClassCastException if the
  // special member belongs to something else.
  val builtinType = (specialCallableDescriptor.containingDeclaration as ClassDescriptor).defaultType
  var superClass = DescriptorUtils.getSuperClassDescriptor(this)
  while (superClass != null) {
    // Java superclasses are skipped. The first Kotlin superclass that is a subtype of the built-in
    // decides the result: true unless that superclass is a built-in itself.
    if (superClass !is JavaClassDescriptor) {
      if (TypeCheckingProcedure.findCorrespondingSupertype(superClass.defaultType, builtinType) != null) {
        return !KotlinBuiltIns.isBuiltIn(superClass)
      }
    }
    superClass = DescriptorUtils.getSuperClassDescriptor(superClass)
  }
  // Reached when no Kotlin superclass in the chain is a subtype of the built-in.
  return false
}

abstract class UiHelpers {
  abstract fun onRefresh()
}

@JvmField
var sharedInstance: SharedHelper? = null

@JvmField
var initialized: Boolean = false

@JvmField
var builderConstructor: Constructor<*>? = null

@JvmField
var setRotationMethod: Method? = null

@JvmField
var buildMethod: Method? = null

@JvmField
var workerThread: Thread? = null

@Composable
fun ActionRow(
  isSyncing: Boolean,
  lastSyncTs: Int,
  onClick: () -> Unit,
) {
  // lastSyncTs is used as a string resource id. While isSyncing is true the button shows a spinner
  // in place of that text.
  AppButton(modifier = Modifier.fillMaxWidth(1f), onClick = onClick) {
    if (isSyncing) {
      CircularProgressIndicator()
    } else {
      Text(stringResource(lastSyncTs))
    }
  }
}

@Composable
fun EmptyState() {
  HintText(stringResource(2132018508))
}

@Composable
fun ProjectDetails(
  hasGitdir: Boolean,
  showGitdir: Boolean,
  state: Int = 0,
  issues: List<String>,
  onCopyMetadata: () -> Unit,
  initialPage: (Int) -> Unit = {},
  initialFontFamilyResolver: () -> Unit,
) {
  var expanded by remember { mutableStateOf(false) }
  // An out-of-range or negative state index gives an empty selection instead of throwing.
  val selected = issues.getOrNull(state) ?: ""
  Column(
    Modifier
      .fillMaxWidth(1f)
      .background(u0.t_2.e, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
      .padding(20.dp)
      .padding(bottom = 36.dp),
  ) {
    Row(Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.End) {
      SecondaryButton(onCopyMetadata)
    }
    Column(
      Modifier.fillMaxWidth(1f).padding(horizontal = 10.dp),
      verticalArrangement = Arrangement.spacedBy(30.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Column(Modifier.fillMaxWidth(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(2132017894), color = u0.t_2.b, style = AppTypography.title)
        // With no issues the empty hint replaces the dropdown, so SectionList is only composed for
        // a non-empty list.
        if (issues.isEmpty()) {
          Spacer(Modifier.height(10.dp))
          EmptyState()
          Spacer(Modifier.width(10.dp))
        } else {
          Spacer(Modifier.height(3.dp))
          Text(
            stringResource(2132017893),
            color = AppColors.muted,
            textAlign = TextAlign.Center,
            style = AppTypography.caption,
          )
          Spacer(Modifier.height(3.dp))
          SectionList(
            issues,
            selected,
            expanded,
            { expanded = it },
            { index ->
              expanded = false
              initialPage(index)
            },
          )
        }
      }
      Column(
        Modifier.fillMaxWidth(1f),
        verticalArrangement = F.l.h(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        if (hasGitdir) {
          HintText(stringResource(2132017529))
          Spacer(Modifier.width(10.dp))
        }
        // The button label depends on whether issues is empty. showGitdir drives its spinner, and
        // initialFontFamilyResolver is its click action.
        ActionRow(showGitdir, if (issues.isEmpty()) 2132017445 else 2132017794, initialFontFamilyResolver)
      }
    }
  }
}

@Composable
fun ProjectIconOverlay(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
  // The Spacer has no content of its own, so its size comes entirely from the modifier the caller
  // passes.
  Spacer(modifier.drawBehind(onDraw))
}

@Composable
fun ProjectSection(viewModel: SheetViewModel = hiltViewModel()) {
  val uiState by viewModel.uiState.collectAsState()
  // This state is remembered outside the visibility check, so it survives the sheet being hidden
  // and shown again.
  val expanded = remember { mutableStateOf(false) }
  if (uiState.isVisible) {
    // Keyed on Unit inside the check, so Shown is sent each time the sheet enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
      viewModel.onEvent(SheetEvent.Shown)
    }
    // The sheet cannot be dismissed by the user. The dismiss callback does nothing and
    // confirmValueChange rejects every change, so only uiState.isVisible hides it.
    ModalBottomSheet(
      onDismissRequest = {},
      sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { false }),
      containerColor = u0.t_2.h,
      dragHandle = null,
      properties = X.e1_2.a,
    ) {
      SheetContent(expanded, viewModel)
    }
  }
}

@Composable
fun ProjectsList(
  issues: String,
  unsynced: List<Project>,
  synced: List<Project>,
  horizontal: (Project) -> Unit = {},
  vertical: Boolean = false,
  alignment: () -> Unit = {},
) {
  // vertical is passed as the refreshing flag, and a pull gesture invokes alignment.
  val pullRefreshState = rememberPullRefreshState(vertical, { alignment() })
  var showSheet by remember { mutableStateOf(false) }
  Scaffold(
    topBar = { ProjectsTopBar(onInfoClick = { showSheet = true }) },
    containerColor = u0.t_2.e,
  ) { padding ->
    ProjectsListContent(padding, pullRefreshState, vertical, unsynced, synced, horizontal, issues)
  }
  // The info sheet is local UI state. Tapping info in the top bar opens it, and both dismissal and
  // its close action reset the flag.
  if (showSheet) {
    ModalBottomSheet(
      onDismissRequest = { showSheet = false },
      sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
      containerColor = u0.t_2.h,
      dragHandle = null,
    ) {
      ProjectsInfoSheet(onClose = { showSheet = false })
    }
  }
}

@Composable
fun ProjectsScreen(
  viewModel: ProjectsViewModel = viewModel(),
  importanceIsOverridden: (Project) -> Unit,
) {
  // The LiveData's current value seeds the state, and a null value from either source becomes an
  // empty list below.
  val unsynced by viewModel.unsyncedProjects.observeAsState(viewModel.unsyncedProjects.value)
  val synced by viewModel.syncedProjects.observeAsState(viewModel.syncedProjects.value)
  val title = viewModel.workspace.value?.name ?: "Projects"
  // Keyed on a constant, so projects load once each time the screen enters composition.
  LaunchedEffect(true) {
    viewModel.loadProjects()
  }
  ProjectsList(title, unsynced ?: emptyList(), synced ?: emptyList(), importanceIsOverridden)
}

@Composable
fun SecondaryButton(onClick: () -> Unit) {
  AppButton(
    onClick = onClick,
    variant = ButtonVariant.secondary,
    size = ButtonSize.small,
    iconOnly = true,
  ) {
    Icon(Icons.Default.Close, contentDescription = null)
  }
}

@Composable
fun SectionList(
  items: List<String>,
  padding: String,
  horizontal: Boolean,
  thickness: (Boolean) -> Unit,
  initialPage: (Int) -> Unit,
) {
  // horizontal is the expanded flag, and thickness receives every expand or collapse request,
  // including the dismissal below.
  ExposedDropdownMenuBox(expanded = horizontal, onExpandedChange = thickness) {
    // The field is read-only and shows padding as the selected text. menuAnchor ties the
    // dropdown's position to it.
    OutlinedTextField(
      value = padding,
      onValueChange = {},
      readOnly = true,
      modifier = Modifier.menuAnchor(),
    )
    ExposedDropdownMenu(expanded = horizontal, onDismissRequest = { thickness(false) }) {
      // A click reports only the index. Closing the menu is left to the caller.
      items.forEachIndexed { index, item ->
        DropdownMenuItem(text = { Text(item) }, onClick = { initialPage(index) })
      }
    }
  }
}

@Composable
fun SharedProjectItem(sharedProject: SharedProject, color: (Project) -> Unit, name: String, description: Boolean = false) {
  var menuExpanded by remember { mutableStateOf(false) }
  var showSheet by remember { mutableStateOf(false) }
  Row(
    Modifier.fillMaxWidth(1f).padding(end = 10.dp, bottom = 20.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      name,
      color = u0.t_2.b,
      fontWeight = a1.y_2.P,
      style = if (description) AppTypography.titleEmphasis else AppTypography.title,
    )
    Spacer(Modifier.weight(1f))
    // The overflow menu exists only when description is false. Choosing members closes the menu
    // and opens the members sheet.
    if (!description) {
      Box(contentAlignment = n0.b_2.w) {
        IconActionButton(
          onClick = { menuExpanded = true },
          variant = ButtonVariant.secondary,
          size = ButtonSize.small,
          iconOnly = true,
          icon = { Icon(Icons.Default.MoreVert, contentDescription = null) },
        )
        DropdownMenu(
          expanded = menuExpanded,
          onDismissRequest = { menuExpanded = false },
          modifier = Modifier.background(u0.t_2.e),
        ) {
          ProjectMenuItems(
            onShowMembers = {
              menuExpanded = false
              showSheet = true
            },
          )
        }
      }
    }
  }
  Column(
    Modifier
      .fillMaxWidth(1f)
      .padding(bottom = 20.dp)
      .shadow(10.dp, RoundedCornerShape(20.dp), clip = false, spotColor = AppColors.accent)
      .border(1.dp, AppColors.accent, RoundedCornerShape(20.dp))
      .background(u0.t_2.e, RoundedCornerShape(20.dp)),
    verticalArrangement = Arrangement.spacedBy(5.dp),
  ) {
    val count = sharedProject.projects.size
    sharedProject.projects.forEachIndexed { index, project ->
      TrapsHeader(
        modifier = if (index < count - 1) {
          Modifier
            .drawBehind { drawLine(AppColors.accent, Offset(0f, size.height), Offset(size.width, size.height)) }
            .padding(bottom = 5.dp)
        } else {
          Modifier
        },
        title = if (description) "My Traps" else project.name,
        trapCount = project.traps.size,
        onOpenDiagnostics = { color(project) },
        lastSyncTs = project.lastSyncedAt,
      )
    }
  }
  if (showSheet) {
    ModalBottomSheet(
      onDismissRequest = { showSheet = false },
      sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
      containerColor = u0.t_2.h,
      dragHandle = null,
    ) {
      SharedProjectSheet(sharedProject, onClose = { showSheet = false })
    }
  }
}

@Composable
fun TrapsHeader(
  modifier: Modifier = Modifier,
  title: String = "My Traps",
  trapCount: Int,
  onOpenDiagnostics: () -> Unit,
  lastSyncTs: Instant?,
) {
  // A fresh formatter is built on each recomposition, using the device's default locale for month
  // names.
  val format: DateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
  val subtitle = if (lastSyncTs == null) {
    "No traps synced"
  } else {
    // Date.from converts the Instant, and the resource text is joined to the formatted date with a
    // single space.
    stringResource(2132017880) + " " + format.format(Date.from(lastSyncTs))
  }
  Column(modifier = modifier) {
    // The whole row and the chevron button both call onOpenDiagnostics, so either tap opens the
    // same target.
    Row(
      modifier = Modifier
        .fillMaxWidth(1f)
        .clickable { onOpenDiagnostics() }
        .background(u0.t_2.e, RoundedCornerShape(20.dp))
        .padding(10.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Box(
        Modifier.size(48.dp).background(AppColors.accent, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center,
      ) {
        // The count shown is the caller's trapCount.
        Text(trapCount.toString(), color = u0.t_2.b, fontSize = 15.sp, fontWeight = a1.y_2.P)
      }
      Column {
        Text(title, Modifier.padding(bottom = 5.dp), color = u0.t_2.b, style = AppTypography.title)
        Text(subtitle, color = u0.t_2.c, fontSize = 10.sp)
      }
      Spacer(Modifier.weight(1f))
      IconActionButton(
        onClick = onOpenDiagnostics,
        variant = ButtonVariant.secondary,
        size = ButtonSize.small,
        iconOnly = true,
        icon = { Icon(Icons.Default.ChevronRight, contentDescription = null) },
      )
    }
  }
}
