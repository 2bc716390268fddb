/*
 * Holds the Compose UI for a two-step phone sign-in screen together with a set of unrelated static
 * helpers. PhoneAuthContent reads a PhoneAuthState: when its step is PhoneAuthEmail it shows
 * phone-number entry, and otherwise it shows code entry. Keypad and button presses go out through
 * callbacks, and effects keyed on state values move focus and trigger verification. The helpers
 * close streams quietly, flatten or walk JSON, pack drag coordinates, build time snapshots and
 * type substitutions, unwrap components, and do float math. The abstract methods take a future
 * plus an expected and a replacement listener, value or waiter and return a Boolean, or set a
 * waiter's next link and thread, and subclasses define them.
 */
package app.signin.phone

import android.content.SharedPreferences
import android.view.DragEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.tv.material3.Text
import app.concurrent.ResolvableFutureListener
import app.concurrent.ResolvableFutureWaiter
import app.content.AppDragAndDropEvent
import app.content.Country
import app.content.PhoneAuthColors
import app.content.PhoneAuthEmail
import app.content.PhoneAuthState
import app.tv.ui.ContentUiHelpers
import app.util.OtpViews
import app.util.ScreenUtils
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import deserialization.packages.TypeConstructorMapSubstitution
import dimens.DpUnits
import expiry.Expiring
import java.io.Closeable
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import metrics.OptionalValues
import metrics.TimeSnapshot
import phoneinput.CountryPickerViews
import phoneinput.PhoneInputViews
import theme.AppColors
import theme.AppFonts
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Composable UI for Phone Auth screens.
 */
abstract class PhoneAuthScreens {

    abstract fun compareAndSetEntries(future: AbstractResolvableFuture<*>, expect: ResolvableFutureListener?, update: ResolvableFutureListener?): Boolean

    abstract fun compareAndSetValue(future: AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: AbstractResolvableFuture<*>, expect: ResolvableFutureWaiter?, update: ResolvableFutureWaiter?): Boolean

    abstract fun setNext(waiter: ResolvableFutureWaiter, next: ResolvableFutureWaiter?)

    abstract fun setThread(waiter: ResolvableFutureWaiter, thread: Thread)

    companion object {
        @JvmField
        var preferences: SharedPreferences? = null
        @JvmField
        var preferencesEditor: SharedPreferences.Editor? = null
        // Index of the array element that findValueAtPath descends into when a path step lands on
        // a JSONArray.
        const val INITIAL_INDEX = 0

        // Fills its parent with black at 55% alpha and centers a 40dp spinner, so drawn last in a
        // Box it dims and covers the content beneath it.
        @Composable
        @JvmStatic
        fun LoadingOverlay() {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.55f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    color = AppColors.accent
                )
            }
        }

        // Emits the title, a spacer and the subtitle with no container of its own, so the caller's
        // Column stacks them; the modifier applies only to the title Text.
        @Composable
        @JvmStatic
        fun showTitleSection(
            title: String,
            subtitle: String,
            modifier: Modifier = Modifier
        ) {
            Text(
                text = title,
                modifier = modifier,
                color = Color.White,
                fontSize = DpUnits.scaledSp(56.0f),
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.main
            )
            Spacer(Modifier.height(DpUnits.scaledDp(30.0f)))
            Text(
                text = subtitle,
                color = Color.White.copy(alpha = 0.65f),
                fontSize = DpUnits.scaledSp(22.0f),
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.main,
                lineHeight = DpUnits.scaledSp(32.0f)
            )
        }

        // Stateless: everything shown is derived from state on each recomposition, and every user
        // action is reported through a callback rather than changing state here.
        @Composable
        @JvmStatic
        fun PhoneAuthContent(
            modifier: Modifier = Modifier,
            state: PhoneAuthState,
            onSelectCountry: (Country) -> Unit,
            onShowCountryPicker: () -> Unit,
            onHideCountryPicker: () -> Unit,
            onAppendPhoneDigit: (String) -> Unit,
            onBackspacePhone: () -> Unit,
            onAppendOtpDigit: (String) -> Unit,
            onBackspaceOtp: () -> Unit,
            onSendCode: () -> Unit,
            onVerifyOtp: () -> Unit,
            onBack: () -> Unit,
            onChangePhoneNumber: () -> Unit,
            onResendUserOtp: () -> Unit,
            onNavigationEventConsumed: () -> Unit
        ) {
            // True on the phone-number step (step is PhoneAuthEmail); false means the code-entry
            // step, and most branches below switch on it.
            val isEmailSearchSelected = state.step is PhoneAuthEmail
            // The focus requesters are remembered so the same instances survive recomposition; the
            // keypad and buttons are linked to each other through them.
            val countryButtonFocus = remember { FocusRequester() }
            val primaryButtonFocus = remember { FocusRequester() }
            val secondaryButtonFocus = remember { FocusRequester() }
            val keypadBottomRowFocus = remember { FocusRequester() }
            val keypadFocus = remember { FocusRequester() }
            val phoneNumber = state.phoneNumber
            // Non-digits are dropped before counting, so a formatted "(555) 123-4567" counts as 10
            // digits; countries without the ten-digit rule only need a non-empty entry.
            val phoneDigits = phoneNumber.filter { it.isDigit() }
            val hasLooksValidPhoneInput = if (ScreenUtils.requiresTenDigitNumber(state.selectedCountry)) {
                phoneDigits.length == 10
            } else {
                phoneNumber.isNotEmpty()
            }
            val otp = state.otp
            val countdown = state.resendCountdown
            val isLoading = state.isLoading
            val errorText = state.error
            // Six characters is the threshold both for enabling submit and for the auto-verify
            // effect below.
            val otpLongEnoughToVerify = otp.length >= 6
            // Phone step: the number must look valid; code step: the code must be complete and error-free.
            val isSubmitEnabled = !isLoading && countdown == 0 &&
                (if (isEmailSearchSelected) hasLooksValidPhoneInput else otpLongEnoughToVerify && errorText == null)
            val isResending = state.isResending
            val message = state.message

            // Runs once on first composition so a D-pad user starts on the keypad.
            LaunchedEffect(Unit) {
                keypadFocus.requestFocus()
            }
            // Reruns on a step change or when the resend flag flips, and returns focus to the
            // keypad once no resend is in progress.
            LaunchedEffect(state.step, isResending) {
                if (!state.isResending) keypadFocus.requestFocus()
            }
            // Auto-submit: on the code step, once the code reaches six characters and nothing is
            // loading, focus jumps to the primary button and verification starts. It is keyed on
            // the length, so it fires once per length change and not on every recomposition.
            LaunchedEffect(state.step, otp.length) {
                if (state.step !is PhoneAuthEmail && state.otp.length >= 6 && !state.isLoading) {
                    primaryButtonFocus.requestFocus()
                    onVerifyOtp()
                }
            }
            // Uses a fixed count of 10 digits, independent of requiresTenDigitNumber, to move
            // focus to the primary button on the phone step.
            LaunchedEffect(state.step, phoneDigits.length) {
                if (state.step is PhoneAuthEmail && phoneDigits.length == 10) primaryButtonFocus.requestFocus()
            }
            // Any new non-null error sends focus back to the keypad so the entry can be corrected
            // straight away.
            LaunchedEffect(errorText) {
                if (state.error != null) keypadFocus.requestFocus()
            }
            // Reports a shown message through onNavigationEventConsumed; the banner at the bottom
            // of this composable stays visible while message is non-null.
            LaunchedEffect(message) {
                if (state.message != null) onNavigationEventConsumed()
            }

            val headerTitle: String
            val supportText: String
            if (isEmailSearchSelected) {
                headerTitle = "Get Started"
                supportText = "Enter your phone number to sign in or create an account"
            } else {
                headerTitle = "Enter Code"
                supportText = "We sent a verification code to " + state.formattedPhoneNumber
            }
            // A running countdown takes precedence over the step, e.g. countdown 12 gives "Retry
            // in 12s" on either step.
            val primaryActionText: String = if (countdown > 0)
                "Retry in " + countdown + "s"
            else if (isEmailSearchSelected)
                "Get Verification Code"  // Send OTP code to your number
            else
                "Continue"
            // On the phone step the secondary button always reads "Cancel"; only the code step
            // shows the countdown or the resend label.
            val secondaryActionText: String = if (isEmailSearchSelected)
                "Cancel"
            else if (countdown > 0)
                "Retry in " + countdown + "s"
            else
                "Get a New Code"
            // && binds tighter than ||, so the phone step is always enabled and the code step
            // needs countdown 0 and no resend in flight.
            val isSecondaryButtonEnabled: Boolean = isEmailSearchSelected || countdown == 0 && !isResending

            Box(modifier = modifier.fillMaxSize()) {
                Row(modifier = Modifier.fillMaxSize()) {
                    // The row is split 68/32 by weight between the brand panel and the input
                    // column.
                    ContentUiHelpers.BrandPanel(Modifier.weight(0.68f))
                    // focusGroup makes the column one unit for focus traversal, so D-pad moves
                    // within it are resolved among its children first.
                    Column(
                        modifier = Modifier
                            .weight(0.32f)
                            .fillMaxSize()
                            .background(PhoneAuthColors.panelBackground)
                            .padding(
                                horizontal = DpUnits.scaledDp(90.0f),
                                vertical = DpUnits.scaledDp(80.0f)
                            )
                            .focusGroup()
                    ) {
                        showTitleSection(headerTitle, supportText)
                        Spacer(Modifier.height(DpUnits.scaledDp(52.0f)))

                        if (isEmailSearchSelected) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(DpUnits.scaledDp(12.0f)),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The country button is disabled while a request is loading, so
                                // the country can't change mid-send.
                                PhoneInputViews.CountryCodeButton(
                                    onShowCountryPicker,
                                    state.selectedCountry,
                                    Modifier
                                        .focusRequester(countryButtonFocus)
                                        .height(DpUnits.scaledDp(72.0f)),
                                    !isLoading
                                )
                                PhoneInputViews.PhoneNumberField(
                                    phoneNumber,
                                    errorText != null && isEmailSearchSelected,
                                    Modifier
                                        .weight(1f)
                                        .height(DpUnits.scaledDp(72.0f))
                                )
                            }
                        } else {
                            // The code step shows the OTP cells instead of the country and phone
                            // row, and marks them in error when an error is present.
                            OtpViews.OtpCode(otp, errorText != null, Modifier.fillMaxWidth())
                        }

                        // On the phone step an open picker replaces the error line, keypad and
                        // both buttons; on the code step the picker flag is ignored.
                        if (state.isCountryPickerVisible && isEmailSearchSelected) {
                            CountryPickerViews.CountryPicker(
                                state.countries,
                                state.selectedCountry,
                                onSelectCountry,
                                null
                            )
                        } else {
                            // The box has a fixed height whether or not there is an error, so the
                            // keypad and buttons below don't shift when an error appears or
                            // clears.
                            Box(
                                modifier = Modifier
                                    .height(DpUnits.scaledDp(40.0f))
                                    .padding(top = DpUnits.scaledDp(8.0f))
                            ) {
                                if (errorText != null) {
                                    Text(
                                        text = errorText,
                                        color = AppColors.accent,
                                        fontSize = DpUnits.scaledSp(18.0f),
                                        fontFamily = AppFonts.main
                                    )
                                }
                            }
                            Spacer(Modifier.height(DpUnits.scaledDp(80.0f)))

                            // The third lambda clears the entry by repeating backspace once per
                            // current character, e.g. otp "123" gives three onBackspaceOtp calls.
                            // The country-button focus target is passed only on the phone step.
                            ScreenUtils.NumericKeypad(
                                { digit ->
                                    if (isEmailSearchSelected) onAppendPhoneDigit(digit) else onAppendOtpDigit(digit)
                                },
                                {
                                    if (isEmailSearchSelected) onBackspacePhone() else onBackspaceOtp()
                                },
                                {
                                    if (isEmailSearchSelected) {
                                        // The length is read from state when the lambda runs, i.e.
                                        // the state of the last composition.
                                        repeat(state.phoneNumber.length) { onBackspacePhone() }
                                    } else {
                                        repeat(state.otp.length) { onBackspaceOtp() }
                                    }
                                },
                                if (isEmailSearchSelected) countryButtonFocus else null,
                                primaryButtonFocus,
                                secondaryButtonFocus,
                                isSubmitEnabled,
                                keypadBottomRowFocus,
                                keypadFocus,
                                !isLoading && !isResending,
                                null
                            )
                            Spacer(Modifier.height(DpUnits.scaledDp(60.0f)))

                            // Primary button: D-pad down goes to the secondary button. It is
                            // enabled only under the submit rule, and the action sends the code on
                            // the phone step or verifies on the code step.
                            SharedComponents.AuthButton(
                                primaryActionText,
                                { if (isEmailSearchSelected) onSendCode() else onVerifyOtp() },
                                Modifier
                                    .fillMaxWidth()
                                    .focusProperties { down = secondaryButtonFocus },
                                primaryButtonFocus,
                                keypadBottomRowFocus,
                                secondaryButtonFocus,
                                null,
                                null,
                                isSubmitEnabled && !isLoading,
                                false,
                                state.isLoading
                            )
                            Spacer(Modifier.height(DpUnits.scaledDp(16.0f)))

                            // Secondary button: cancel on the phone step, resend on the code step.
                            // It passes FocusRequester.Cancel, which in Compose cancels a focus
                            // move, for two of its focus targets.
                            SharedComponents.AuthButton(
                                secondaryActionText,
                                { if (isEmailSearchSelected) onBack() else onResendUserOtp() },
                                Modifier.fillMaxWidth(),
                                secondaryButtonFocus,
                                keypadBottomRowFocus,
                                null,
                                FocusRequester.Cancel,
                                FocusRequester.Cancel,
                                isSecondaryButtonEnabled,
                                false,
                                !isEmailSearchSelected && isResending
                            )
                        }
                    }
                }

                // slideInVertically { -it } starts the banner one full height above its place, so
                // it drops in from the top edge and leaves the same way.
                AnimatedVisibility(
                    visible = message != null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(DpUnits.scaledDp(40.0f)),
                    enter = slideInVertically { -it } + fadeIn(),
                    exit = slideOutVertically { -it } + fadeOut()
                ) {
                    // orEmpty keeps the Text valid while the exit animation is still running after
                    // message has turned null.
                    Text(text = state.message.orEmpty())
                }
            }
        }

        @JvmStatic
        fun close(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (unused: IOException) {
                }
            }
        }

        @JvmStatic
        fun haltJsonData(json: String): HashMap<String, String> {
            val hashMap: HashMap<String, String> = HashMap()
            try {
                //convert string to json
                val JObject: JSONObject = JSONObject(json)
                val keys: Iterator<String> = JObject.keys()
                while (keys.hasNext()) {
                    val key: String = keys.next()
                    hashMap[key] = JObject.getString(key)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return hashMap
        }

        /** Packs the drag position into a long: x in the high 32 bits, y in the low 32 bits. */
        @JvmStatic
        fun dragPosition(event: AppDragAndDropEvent): Long {
            val dragEvent = event.dragEvent as DragEvent
            // A negative y has its sign bit set, so toLong fills the upper 32 bits with ones; the
            // mask clears them so the shifted x bits survive the or. For x, the same extension is
            // shifted out.
            return (dragEvent.x.toRawBits().toLong() shl 32) or (dragEvent.y.toRawBits().toLong() and 4294967295L)
        }

        @JvmStatic
        fun OptionalValues.hasAnyValue(): Boolean {
            // True if any of the four slots is non-null or others has at least one element; the
            // order of the checks doesn't change the result.
            return (second != null) || (first != null) || (third != null) || (fourth != null) || (!others.isEmpty())
        }

        @JvmStatic
        fun Expiring.toTimeSnapshot(): TimeSnapshot {
            val currentTimeMillis = System.currentTimeMillis()
            val expiresAt = expiresAtMillis()
            val remaining = expiresAt - currentTimeMillis
            val timeUnit = TimeUnit.MILLISECONDS
            return TimeSnapshot(
                timeUnit.toNanos(currentTimeMillis),
                timeUnit.toNanos(expiresAt),
                timeUnit.toNanos(remaining),
                remaining
            )
        }

        /** Maps each type parameter of [from] to the default type of the matching parameter of [to]. */
        @JvmStatic
        fun typeParameterSubstitution(from: ClassDescriptor, to: ClassDescriptor): TypeConstructorMapSubstitution {
            from.declaredTypeParameters.size
            to.declaredTypeParameters.size
            val fromConstructors = from.declaredTypeParameters.map { (it as ClassifierDescriptor).typeConstructor }
            val toProjections = to.declaredTypeParameters.map { SharedComponents.toTypeProjection((it as ClassifierDescriptor).defaultType) }
            // zip pairs parameters by position, so the first parameter of from maps to the first
            // of to; if the counts differ, the extra parameters on the longer side get no entry.
            return TypeConstructorMapSubstitution(fromConstructors.zip(toProjections).toMap(), 1)
        }

        /** Fast cube root: a bit-level initial estimate refined by two Newton steps. */
        @JvmStatic
        fun approximateCubeRoot(value: Float): Float {
            val estimate = java.lang.Float.intBitsToFloat(
                ((java.lang.Float.floatToRawIntBits(value).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
            )
            // Each step is Newton's method for x³ = value: x − (x − value/x²)/3, which equals (2x
            // + value/x²)/3. Two steps are applied to the estimate.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun componentOf(cls: Class<*>, obj: Any): Any? {
            // Holders of the second kind are unwrapped through generatedComponent() repeatedly until one of the
            // first kind is reached. cls.cast throws ClassCastException when that object is not an
            // instance of cls.
            if (obj is GeneratedComponent) {
                return cls.cast(obj)
            } else if (obj is GeneratedComponentManager<*>) {
                // The recursion ends only at a GeneratedComponent or at the exception; an object
                // that is both kinds is cast directly, since that check comes first.
                return componentOf(cls, obj.generatedComponent())
            } else {
                throw IllegalStateException("Given component holder " + obj.javaClass + " does not implement " + GeneratedComponent::class.java + " or " + GeneratedComponentManager::class.java)
            }
        }

        /** Follows the keys in [list] from index [i] through nested objects; arrays are entered at their first element. */
        @JvmStatic
        fun findValueAtPath(obj: JSONObject?, list: List<String>, i: Int): Any? {
            // An empty list makes size - 1 equal -1, so no index passes and the call logs and
            // returns null.
            if (i >= 0 && i <= list.size - 1) {
                if (i == list.size - 1) {
                    // At the last key a null obj or a missing key gives null. Example: keys
                    // ["a","b"] on {"a":[{"b":5}]} enter the array's first element at index 0 and
                    // return 5 here.
                    return obj?.opt(list[i])
                }
                if (obj != null) {
                    if (!obj.has(list[i])) {
                        return null
                    }
                } else {
                    return null
                }
                val value = obj.opt(list[i])
                if (value == null) {
                    return null
                } else {
                    // An empty array gives a null first element, so the next level returns null. A
                    // value that is not a JSONObject, including JSONObject.NULL, fails the cast
                    // with ClassCastException.
                    return if (value is JSONArray) findValueAtPath(
                        value.opt(INITIAL_INDEX) as JSONObject?, list, i + 1
                    ) else findValueAtPath(value as JSONObject?, list, i + 1)
                }
            } else {
                ContentUiHelpers.logDebug("i1.c", "No value found at the index = $i in the keys = ${Arrays.toString(list.toTypedArray())}")
                return null
            }
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return (start * (1 - fraction)) + (stop * fraction)
        }
    }
}
