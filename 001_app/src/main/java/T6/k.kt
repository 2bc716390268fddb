package T6

/** The side effect that gives a dialog window its latest parameters (the tree creates kind 1 only). */
class k(
    private val dialog: k1.m,
    private val onDismissRequest: dc.a_2?,
    private val properties: k1.l_2?,
    private val layoutDirection: g1.l_2,
    private val kind: Int
) : dc.a_2 {
    override fun invoke(): Any {
        dialog.updateParameters(onDismissRequest, properties, layoutDirection)
        return Unit
    }
}
