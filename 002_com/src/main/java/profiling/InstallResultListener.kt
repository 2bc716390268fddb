package profiling

import java.io.Serializable

/** Told the result of a profile installation (a ProfileInstaller RESULT_ code and its extra). */
interface InstallResultListener {
    fun logInstallResult(resultCode: Int, extra: Serializable?)
}
