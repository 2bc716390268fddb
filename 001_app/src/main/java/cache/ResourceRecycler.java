package cache;

import android.os.Handler;
import android.os.Looper;
import com.bumptech.glide.load.engine.Resource;

/**
 * Recycles resources (Glide's ResourceRecycler). A resource is recycled at
 * once, or on the main thread's next turn when forceNextFrame is asked or another recycle is running,
 * so that a recycle which lets go of further resources does not recurse.
 */
public final class ResourceRecycler {
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        ((Resource<?>) message.obj).recycle();
        return true;
    });
    private boolean isRecycling;

    public synchronized void recycle(Resource<?> resource, boolean forceNextFrame) {
        if (isRecycling || forceNextFrame) {
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            isRecycling = true;
            resource.recycle();
            isRecycling = false;
        }
    }
}
