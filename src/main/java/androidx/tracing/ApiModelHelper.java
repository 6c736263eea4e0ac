/*
 * Static wrappers that each make one constructor or method call on a platform or library object
 * and return its result, plus two methods with empty bodies; no state is kept between calls.
 */
package androidx.tracing;

import android.graphics.drawable.Drawable;
import android.view.SurfaceControl;
import android.window.SurfaceSyncGroup;

import androidx.media3.ui.DefaultTimeBar;

import com.google.android.material.appbar.AppBarLayout;

import dalvik.system.DelegateLastClassLoader;

import java.util.List;

/**
 * With no fields, the methods can be called in any order without setup.
 */
public final class ApiModelHelper {
    public static Drawable getForeground(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup(String name) {
        return new SurfaceSyncGroup(name);
    }

    /**
     * The returned loader searches path before delegating to parent.
     */
    public static DelegateLastClassLoader createDelegateLastClassLoader(String path, ClassLoader parent) {
        return new DelegateLastClassLoader(path, parent);
    }

    public static void noOp() {
    }

    /**
     * The raw List goes straight through unchecked.
     */
    public static void setSystemGestureExclusionRects(DefaultTimeBar defaultTimeBar, List exclusionRects) {
        defaultTimeBar.setSystemGestureExclusionRects(exclusionRects);
    }

    public static void setKeyboardNavigationCluster(AppBarLayout appBarLayout, boolean isCluster) {
       appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    /**
     * Like noOp, calling this has no effect.
     */
    public static void noOpAlternate() {
       
    }
}
