package remote

/** Where a sync receiver listens: the Cast custom channel's [namespace]. */
class ReceiverInfo(@JvmField val namespace: String)
