package app.signin.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.Country
import app.content.PhoneAuthCode
import app.content.PhoneAuthEmail
import app.content.PhoneAuthState
import app.util.ScreenUtils
import com.clerk.api.session.Session
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The sign-in service behind the phone screen: it texts a code to a number and signs in whoever gives it back. */
interface PhoneSignInService {
    /** Texts a new code to [phoneNumber] (E.164: "+15551234567"); throws when it can't. */
    suspend fun sendCode(phoneNumber: String)

    /** The new session when [code] is the last one sent to [phoneNumber]; throws (with the reason) otherwise. */
    suspend fun verifyCode(phoneNumber: String, code: String): Session
}

/** Owns the phone sign-in screen's [state] and answers its callbacks; [session] is set once a code is verified. */
class PhoneAuthViewModel(private val service: PhoneSignInService, countries: List<Country> = Country.ALL) : ViewModel() {
    private val mutableState = MutableStateFlow(PhoneAuthState(countries))
    val state: StateFlow<PhoneAuthState> = mutableState.asStateFlow()

    private val mutableSession = MutableStateFlow<Session?>(null)

    /** The signed-in session: null until a code is verified. */
    val session: StateFlow<Session?> = mutableSession.asStateFlow()

    private var countdown: Job? = null
    private var banner: Job? = null

    private fun update(change: PhoneAuthState.() -> PhoneAuthState) = mutableState.update(change)

    fun onSelectCountry(country: Country) = update {
        val digits = if (ScreenUtils.requiresTenDigitNumber(country)) 10 else MAX_DIGITS
        copy(selectedCountry = country, phoneNumber = phoneNumber.take(digits), isCountryPickerVisible = false, error = null)
    }

    fun onShowCountryPicker() = update { copy(isCountryPickerVisible = true) }

    fun onHideCountryPicker() = update { copy(isCountryPickerVisible = false) }

    fun onAppendPhoneDigit(digit: String) = update {
        val digits = if (ScreenUtils.requiresTenDigitNumber(selectedCountry)) 10 else MAX_DIGITS
        if (phoneNumber.length < digits) copy(phoneNumber = phoneNumber + digit, error = null) else this
    }

    fun onBackspacePhone() = update { copy(phoneNumber = phoneNumber.dropLast(1), error = null) }

    fun onAppendOtpDigit(digit: String) = update {
        if (otp.length < CODE_LENGTH) copy(otp = otp + digit, error = null) else this
    }

    fun onBackspaceOtp() = update { copy(otp = otp.dropLast(1), error = null) }

    /** Texts a code to the number and moves to the code step. */
    fun onSendCode() = requestCode(resend = false)

    /** Texts a new code once the countdown is over. */
    fun onResendUserOtp() = requestCode(resend = true)

    /** Checks the typed code; a right one signs in, a wrong one shows the service's reason. */
    fun onVerifyOtp() {
        val now = state.value
        if (now.isLoading || now.otp.length < CODE_LENGTH) return
        update { copy(isLoading = true, error = null) }
        viewModelScope.launch {
            runCatching { service.verifyCode(now.fullPhoneNumber, now.otp) }
                .onSuccess { signedIn ->
                    countdown?.cancel()
                    update { copy(isLoading = false, resendCountdown = 0) }
                    mutableSession.value = signedIn
                }
                .onFailure { failure -> update { copy(isLoading = false, error = failure.message ?: "Could not check the code") } }
        }
    }

    /** Cancel: from the code step back to the number, on the number step it clears the number. */
    fun onBack() {
        if (state.value.step is PhoneAuthEmail) update { copy(phoneNumber = "", error = null) } else onChangePhoneNumber()
    }

    /** Back to the number step, keeping the number. */
    fun onChangePhoneNumber() {
        countdown?.cancel()
        update { copy(step = PhoneAuthEmail, otp = "", error = null, resendCountdown = 0, isResending = false) }
    }

    /** The banner has shown the message: it goes after a few seconds. */
    fun onNavigationEventConsumed() {
        banner?.cancel()
        banner = viewModelScope.launch {
            delay(MESSAGE_MILLIS)
            update { copy(message = null) }
        }
    }

    private fun requestCode(resend: Boolean) {
        val now = state.value
        if (now.isLoading || now.isResending || now.resendCountdown > 0) return
        update { if (resend) copy(isResending = true, error = null) else copy(isLoading = true, error = null) }
        viewModelScope.launch {
            runCatching { service.sendCode(now.fullPhoneNumber) }
                .onSuccess {
                    val note = (if (resend) "A new code was sent to " else "Code sent to ") + now.formattedPhoneNumber
                    update { copy(step = PhoneAuthCode, otp = "", isLoading = false, isResending = false, message = note) }
                    startCountdown()
                }
                .onFailure { failure ->
                    update { copy(isLoading = false, isResending = false, error = failure.message ?: "Could not send a code") }
                }
        }
    }

    private fun startCountdown() {
        countdown?.cancel()
        countdown = viewModelScope.launch {
            for (seconds in RESEND_SECONDS downTo 0) {
                update { copy(resendCountdown = seconds) }
                if (seconds > 0) delay(1_000)
            }
        }
    }

    private companion object {
        const val CODE_LENGTH = 6
        /** E.164 allows 15 digits with the country code: 12 after a code of up to three digits. */
        const val MAX_DIGITS = 12
        const val RESEND_SECONDS = 30
        const val MESSAGE_MILLIS = 4_000L
    }
}
