/*
 * Hands a refresh of the captured name to owner.post instead of refreshing inline.
 */
package app.overlay

class ScopeRunnerG(private val owner: OverlayEditor, private val name: String) : () -> Unit {
    override fun invoke() { owner.post { owner.refresh(name) } }
}
