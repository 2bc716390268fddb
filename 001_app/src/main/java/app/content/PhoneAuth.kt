package app.content

import androidx.compose.ui.graphics.Color
import app.util.ScreenUtils

/** A country the phone sign-in offers: its name, ISO code and dialling code ("+1"). */
data class Country(val name: String, val isoCode: String, val dialCode: String) {
    companion object {
        /** The countries offered, the default first. */
        val ALL = listOf(
            Country("United States", "US", "+1"),
            Country("Canada", "CA", "+1"),
            Country("Mexico", "MX", "+52"),
            Country("United Kingdom", "GB", "+44"),
            Country("Ireland", "IE", "+353"),
            Country("Dominican Republic", "DO", "+1"),
        )
    }
}

/** A step of the phone sign-in. */
sealed interface PhoneAuthStep

/** The first step: entering the phone number. */
data object PhoneAuthEmail : PhoneAuthStep

/** The second step: entering the code texted to the number. */
data object PhoneAuthCode : PhoneAuthStep

/** What the phone sign-in screen shows. */
data class PhoneAuthState(
    val countries: List<Country> = Country.ALL,
    val selectedCountry: Country = countries.first(),
    val step: PhoneAuthStep = PhoneAuthEmail,
    /** The national number's digits as typed. */
    val phoneNumber: String = "",
    val otp: String = "",
    /** Seconds until a new code may be asked for. */
    val resendCountdown: Int = 0,
    val isLoading: Boolean = false,
    val isResending: Boolean = false,
    val isCountryPickerVisible: Boolean = false,
    val error: String? = null,
    /** A passing note for the banner. */
    val message: String? = null,
) {
    /** The number in E.164 form, as the sign-in service takes it: "+15551234567". */
    val fullPhoneNumber: String get() = selectedCountry.dialCode + phoneNumber

    /** The number for people: "+1 (555) 123-4567" for ten digits after +1, else the code and the digits. */
    val formattedPhoneNumber: String
        get() = if (ScreenUtils.requiresTenDigitNumber(selectedCountry) && phoneNumber.length == 10) {
            "+1 (${phoneNumber.take(3)}) ${phoneNumber.substring(3, 6)}-${phoneNumber.substring(6)}"
        } else {
            selectedCountry.dialCode + " " + phoneNumber
        }
}

/** The phone sign-in's colours. */
object PhoneAuthColors {
    /** The right-hand panel. */
    val panelBackground = Color(0xFF101820)

    /** Keys, fields and buttons at rest. */
    val control = Color(0xFF26323D)

    /** A focused key, field or button. */
    val focused = Color(0xFF3E5366)
}
