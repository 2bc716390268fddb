package s0;

/** Compose's Shape under the app's name; implement it by delegating to a real Shape. */
public interface O_2 extends androidx.compose.ui.graphics.Shape {
}
