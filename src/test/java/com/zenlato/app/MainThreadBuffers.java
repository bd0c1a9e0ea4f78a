package com.zenlato.app;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The native graphics runtime sets up its NIO buffer classes on the thread that first needs them;
 * when that is one of the app's image-loading threads, the JVM aborts ("JniConstants: Class not
 * found: java/nio/ShortBuffer"). Robolectric calls this on its main thread before it makes the
 * application of a test (or of the start run): with native graphics, the runtime is loaded here
 * (Robolectric's own load right after finds it loaded) and a bitmap's buffer touched, so the
 * buffers are set up first. Named in META-INF/services, so every Robolectric JVM of the test scope
 * runs it.
 */
public class MainThreadBuffers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            DefaultNativeRuntimeLoader.injectAndLoad();
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        }
    }
}
