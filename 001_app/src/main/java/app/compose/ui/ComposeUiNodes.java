/*
 * Exposes the functions that ComposeUiNode's companion supplies as static Java fields: a factory
 * that makes a new layout node, updaters that set a node's modifier, resolved composition locals,
 * measure policy and composite key hash, and a check applied to a deactivated node. Each field is
 * read once when the class initializes, so every caller shares the same function object.
 */
package app.compose.ui;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and updaters under the app's name (what a Layout node is made and set up with). */
public final class ComposeUiNodes {
    private ComposeUiNodes() {
    }

    /**
     * The wildcard types drop the generic parameters, so a caller must cast before invoking.
     */
    public static final Function0<?> Constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function2<?, ?, ?> SetModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<?, ?, ?> SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function1<?, ?> ApplyOnDeactivatedNodeAssertion = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
}
