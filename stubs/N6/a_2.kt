// Stand-in for the Datadog SDK's DataWriter (obfuscated; not served): where RUM events are written.
package N6

interface a_2
