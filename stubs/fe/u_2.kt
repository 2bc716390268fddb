// Stand-in for the Datadog RUM SDK's event write operation (obfuscated; not served): what to write, where, and who
// hears of it.
package fe

class u_2(
    @JvmField val scope: P6.a_2,
    @JvmField val datadogContext: K6.a_2,
    @JvmField val writeScope: (Any?) -> Unit,
    @JvmField val writer: N6.a_2,
    @JvmField val eventType: Int,
    @JvmField val lifecycleListener: (() -> Unit)?,
)
