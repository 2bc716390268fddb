/*
 * Packs many small callbacks into one Action: the integer kind picks a branch in invoke, and first
 * and second carry what that branch needs, cast when it runs. Branches cover shape outlines,
 * navigation and back-stack trimming, view-model state, list and saved-state construction,
 * serialization descriptors and name maps, preference files, hashed-set walks and credential
 * controller callbacks. A pair that does not match its kind fails with ClassCastException at
 * invoke time, not at construction.
 */
package app.ui.modifier

import adapter.SourceView
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import annotations.StyledTextCache
import annotations.TextTransformScope
import collection.HashedSet
import collections.CollectionFunctions
import descriptorbuild.DescriptorBuilders
import enums.EnumValuesDescriptor
import enums.EnumValuesSerializer
import enums.PluginDescriptor
import events.FavoritesEvent
import flow.StateHolder
import functions.Action
import functions.Callback
import holder.StateHolderImpl
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import json.NameTransformer
import keymap.RangeKeyIndexMap
import kinds.StructureKinds
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import lazylist.ItemContent
import lazylist.ItemProviderImpl
import lazylist.ListState
import locals.Locals
import main.MainHelpers
import main.MainViewModel
import main.Tab
import main.UiStates
import naming.NameMaps
import naming.NamingException
import navhost.HostState
import navigation.BackStackEntry
import navigation.Navigator
import navigation.NavigatorState
import node.NodeOps
import parsing.DigitRun
import prefs.PreferencesSpec
import runtime.IntStateImpl
import runtime.PendingAction
import runtime.ReadRecorder
import saveable.SaveConfig
import screen.ScreenHelpers
import screen.ScreenModel
import screen.ScreenState
import serializers.DescriptorSetup
import serializers.FixedSerializer
import tasks.TaskTracker

/** Runs one of several small actions, chosen by [kind], on the two captured values. */
class SwitchAction(
    val kind :Int,
    val first :Any?,
    val second :Any?
) : Action {
    /**
     * Always selects kind 7, which trims the navigator state's back stack at the entry; the flag
     * has no effect.
     */
    constructor(state: NavigatorState, entry: BackStackEntry, flag: Boolean) : this(7, state, entry)

    /**
     * Side-effect branches return Unit and the others return the value they build. Kind 12 can
     * return early, and any kind outside 0 to 28, negatives included, reaches the final credential
     * branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Resolves the shape's outline for the current draw size and layout direction, and stores the
            // result on the node.
            0 -> {
                val node = first as PainterNode
                val shape = node.shape
                val scope = second as ContentDrawScope
                node.resolved = shape.createOutline(scope.drawContext.size, scope.layoutDirection, scope)
                Unit
            }
            1 -> {
                val key = Locals.primaryKey
                // Reads the value that Locals.primaryKey has at this reader node. The value leaves
                // through the ObjectRef because the branch itself returns Unit.
                val value = NodeOps.currentValueOf(second as LocalReaderNode, key)
                (first as Ref.ObjectRef<Any?>).element = value
                Unit
            }
            2 -> {
                val source = second as okio.Source
                // Wraps the okio source in a SourceView and hands that view to the callback.
                val view = SourceView(source)
                (first as Callback).invoke(view)
                Unit
            }
            3 -> {
                // A null model skips the state reset, but navigation back still happens.
                val model = first as ScreenModel?
                if (model != null) {
                    var holder: StateHolder
                    var current: Any?
                    var state: ScreenState
                    // Compare-and-set retry loop: if another writer changes the state between the
                    // read and the swap, the loop reads again instead of losing that update. The
                    // copy keeps only state.data from the old value.
                    do {
                        holder = model.state
                        current = holder.value
                        state = current as ScreenState
                    } while (!holder.compareAndSet(current,
                            ScreenState.copyOf(state, state.data, null, null, null, null, false, false, 0, false, 0, true, 3070)))
                }
                (second as Navigator).goBack()
                Unit
            }
            4 -> {
                val counter = second as MutableIntState
                // Adds one to the counter before focus is requested; the counter must also be an
                // IntStateImpl, or the cast throws.
                MainHelpers.setCount(counter, (counter as IntStateImpl).readInt() + 1)
                (first as FocusRequester).requestFocus()
                Unit
            }
            5 -> {
                val model = first as MainViewModel
                val event = FavoritesEvent()
                // trySend does not suspend, and the tab is set to favorites regardless of what it
                // returns.
                model.events.trySend(event)
                val tab = Tab.FAVORITES
                (second as MutableState<Any?>).value = tab
                Unit
            }
            6 -> {
                val model = first as MainViewModel
                // Cancels any running load and clears the reference before the UI state goes to
                // idle, so a later load starts from a null job. The action in second runs last.
                val job = model.loadJob
                if (job != null) {
                    job.cancel(null)
                }
                model.loadJob = null
                val idle = UiStates.IDLE
                val uiState = model.uiState
                uiState.updateState(null, idle)
                (second as Action).invoke()
                Unit
            }
            7 -> {
                val navigatorState = first as NavigatorState
                val entry = second as BackStackEntry
                // Holding the navigator lock makes reading the back stack and replacing it one
                // step, as seen by other holders of that lock.
                synchronized(navigatorState.lock) {
                    val backStack = navigatorState.backStack
                    val current = backStack.value as Iterable<*>
                    // Keeps the entries that come before the given one.
                    val list = ArrayList<Any?>()
                    for (item in current) {
                        // Stops at the first entry equal to the given one, which is dropped along
                        // with everything after it. For example, [A, B, C] with entry B becomes
                        // [A]; an entry that is not found leaves a full copy.
                        if (item == entry) {
                            break
                        }
                        list.add(item)
                    }
                    backStack.updateState(null, list)
                }
                Unit
            }
            8 -> {
                (first as HostState).updateEntry(second as BackStackEntry, false)
                Unit
            }
            9 -> {
                val counter = first as IntStateImpl
                // Bumps the counter and clears the flag; for example, a count of 4 becomes 5 and
                // the flag ends false.
                counter.writeInt(counter.readInt() + 1)
                ScreenHelpers.setFlag(second as MutableState<Any?>, false)
                Unit
            }
            10 -> {
                val content = (first as State<Any?>).value as ItemContent
                val listState = second as ListState
                // The key index map covers only the range held in listState.position.nearestRange,
                // and the content comes from the state's current value.
                val range = listState.position.nearestRange.value as IntRange
                val keyIndexMap = RangeKeyIndexMap(range, content)
                ItemProviderImpl(listState, content, keyIndexMap)
            }
            11 -> {
                val registry = first as SaveableStateRegistry
                val config = second as SaveConfig
                // Builds the saveable holder on the registry, starting from an empty map.
                StateHolderImpl(registry, emptyMap(), config)
            }
            12 -> {
                val cache = first as StyledTextCache?
                var text: AnnotatedString?
                if (cache != null) {
                    val transforms = cache.transforms
                    // With no transforms the cached text is kept as it is. Otherwise each
                    // transform callback runs in list order on one scope seeded with the cached
                    // text, and the scope's final text becomes the result.
                    if (transforms.isEmpty()) {
                        text = cache.cachedText
                    } else {
                        val base = cache.cachedText
                        val scope = TextTransformScope(base)
                        val size = transforms.size
                        for (i in 0 until size) {
                            (transforms.get(i) as Callback).invoke(scope)
                        }
                        text = scope.text
                    }
                    // The result is written back to the cache, so a later call starts from this
                    // text.
                    cache.cachedText = text
                    if (text != null) {
                        return text
                    }
                }
                // Falls back to second when there is no cache or the computed text is null.
                text = second as AnnotatedString
                text
            }
            // For example, 3 digits counted with 4 expected gives "Only found 3 digits in a row,
            // but need to parse 4".
            13 -> "Only found " + (first as Ref.IntRef).element + " digits in a row, but need to parse " + (second as DigitRun).expected()
            14 -> {
                // Mode 0 is Context.MODE_PRIVATE; the preferences file name comes from second.
                val sharedPreferences: SharedPreferences = (first as Context).getSharedPreferences(second as String, 0)
                sharedPreferences
            }
            15 -> {
                val structureKind = StructureKinds.DEFAULT
                val descriptors = emptyArray<SerialDescriptor>()
                val serializer = second as FixedSerializer
                // The descriptor is named by first and built with an empty descriptor array and a
                // setup that wraps the fixed serializer.
                val setup = DescriptorSetup(serializer, 0)
                DescriptorBuilders.build(first as String, structureKind, descriptors, setup)
            }
            16 -> {
                val context = first as Context
                val name = (second as PreferencesSpec).name
                // For example, the name settings gives filesDir/datastore/settings.preferences_pb
                // under the application context's files directory.
                val fileName = name + ".preferences_pb"
                val filesDir = context.applicationContext.filesDir
                val path = "datastore/" + fileName
                File(filesDir, path)
            }
            17 -> {
                val serializer = first as EnumValuesSerializer
                var descriptor: PluginDescriptor? = serializer.overriddenDescriptor
                // An overridden descriptor is returned unchanged. Otherwise a new one is built
                // with one element per enum value, named after the constant, in array order.
                if (descriptor == null) {
                    val values = serializer.values
                    val length = values.size
                    val serialName = second as String
                    descriptor = EnumValuesDescriptor(serialName, length)
                    for (value in values) {
                        descriptor.addElement(value.name, false)
                    }
                }
                descriptor
            }
            18 -> {
                // The pending action runs only while the tracker counter reads zero; any
                // outstanding count means nothing happens.
                if (((first as TaskTracker).counter as AtomicInteger).get() == 0) {
                    (second as PendingAction).invoke()
                }
                Unit
            }
            19 -> {
                val set = first as HashedSet
                val elements = set.elements
                val metadata = set.metadata
                // Groups 0 to size - 2 are scanned, so the last metadata word is never read as a
                // group. An array shorter than two words gives an empty walk.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    // Each metadata word holds eight slot bytes; a byte below 128 marks a filled slot.
                    while (true) {
                        var slot = metadata[group]
                        // The mask test is false only when every byte of the word has its high bit
                        // set and its low bit clear, so such groups are skipped without checking
                        // single slots.
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // Every group reads eight slots except the last, which reads seven.
                            // Below lastIndex the inverted difference is non-negative and shifts
                            // to 0; at lastIndex it is -1 and shifts to 1.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((0xffL and slot) < 128L) {
                                    // Slot j of group g maps to element index g * 8 + j; for
                                    // example, group 2, slot 3 is element 19.
                                    val element = elements[(group shl 3) + j]
                                    (second as ReadRecorder).record(element)
                                }
                                // Moves the next slot's byte into the low position, because slots
                                // run from the lowest byte upward.
                                slot = slot shr 8
                            }
                            // A count below eight occurs only on the last group, so the walk ends
                            // there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                Unit
            }
            20 -> {
                val map = LinkedHashMap<String, Int>()
                val map1: Map<String, Int> = map
                val json = second as Json
                val settings = json.configuration
                val descriptor = first as SerialDescriptor
                // The transformer may be null; then only JsonNames alternatives go into the map.
                val transformer = NameMaps.transformerFor(json, descriptor)
                val count = descriptor.elementsCount
                for (i in 0 until count) {
                    val annotations = descriptor.getElementAnnotations(i)
                    val list = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is JsonNames) {
                            list.add(annotation)
                        }
                    }
                    // CollectionFunctions.elementOrNull picks which of the element's JsonNames
                    // annotations is used, and each name it lists maps to index i.
                    val alternative = CollectionFunctions.elementOrNull(list) as JsonNames?
                    if (alternative != null) {
                        val names = alternative.names
                        if (names != null) {
                            for (name in names) {
                                NameMaps.putName(map, descriptor, name, i)
                            }
                        }
                    }
                    val transformed = if (transformer != null) {
                        transformer.transform(descriptor.getElementName(i), descriptor)
                    } else {
                        null
                    }
                    // A transformed name is added under the same element index, alongside any
                    // alternative names.
                    if (transformed != null) {
                        NameMaps.putName(map, descriptor, transformed, i)
                    }
                }
                // Returns a fresh empty map when nothing was added; otherwise it returns the
                // filled LinkedHashMap in insertion order.
                if (map1.isEmpty()) emptyMap<String, Int>() else map1
            }
            21 -> {
                val set = LinkedHashSet<String?>()
                val descriptor = first as SerialDescriptor
                val count = descriptor.elementsCount
                val names = arrayOfNulls<String>(count)
                // Each transformed name goes into the array at its element's index. A name already
                // produced for an earlier element throws NamingException instead of being stored
                // twice.
                for (i in 0 until count) {
                    val name = descriptor.getElementName(i)
                    val transformed = (second as NameTransformer).transform(name, descriptor)
                    if (!set.add(transformed)) {
                        val message = "The transformed name '$transformed' for property $name already exists in $descriptor"
                        throw NamingException(message, 1)
                    }
                    names[i] = transformed
                }
                names
            }
            // The remaining kinds forward a credential response or error to the matching
            // controller's static delivery method, passing the controller instance as its first
            // argument.
            22 -> CredentialProviderBeginSignInController.deliverResult(first as CredentialProviderBeginSignInController, second as GetCredentialResponse)
            23 -> CredentialProviderBeginSignInController.deliverError(first as CredentialProviderBeginSignInController, second as Ref.ObjectRef<*>)
            24 -> CredentialProviderBeginSignInController.deliverError(first as CredentialProviderBeginSignInController, second as GetCredentialUnknownException)
            25 -> CredentialProviderCreatePasswordController.deliverResult(first as CredentialProviderCreatePasswordController, second as CreateCredentialResponse)
            26 -> CredentialProviderCreatePasswordController.deliverError(first as CredentialProviderCreatePasswordController, second as CreateCredentialException)
            27 -> CredentialProviderCreatePublicKeyCredentialController.deliverResult(first as CredentialProviderCreatePublicKeyCredentialController, second as CreateCredentialResponse)
            28 -> CredentialProviderGetSignInIntentController.deliverResult(first as CredentialProviderGetSignInIntentController, second as GetCredentialResponse)
            else -> CredentialProviderGetSignInIntentController.deliverError(first as CredentialProviderGetSignInIntentController, second as Ref.ObjectRef<*>)
        }
    }
}
