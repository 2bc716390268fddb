// Stand-in for the Datadog RUM SDK's feature scope (obfuscated; not served): what an event is written for.
package P6

interface a_2
