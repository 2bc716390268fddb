// Stand-in for the Datadog SDK's DatadogContext (obfuscated; not served): the context an event is written with.
package K6

interface a_2
