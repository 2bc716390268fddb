/*
 * Activity-scoped component whose createFlags builds a map of fourteen string keys. Each key maps
 * to Boolean.TRUE. The map is wrapped with LazyClassKeyMap.of for lookups made by class.
 */
package di;

import com.google.common.collect.ImmutableMap;

import config.Versions;

import ui.FlagSource;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import util.CollectPreconditions;

public final class FlagDefaults implements
    FlagSource,
    dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent {
  public final AppComponent appComponent;

  public final ComponentHolder scopeHolder;

  public FlagDefaults(AppComponent appComponent, ComponentHolder scopeHolder) {
    this.appComponent = appComponent;
    this.scopeHolder = scopeHolder;
  }

  public final Map<Class<?>, Object> createFlags() {
    // The same 14 is the builder's expected size, and it matches the fourteen keys put below. A
    // negative count would fail this check.
    CollectPreconditions.checkNonnegative(14, "expectedSize");
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(14);
    Boolean enabled = Boolean.TRUE;
    builder.put("G5.e", enabled);
    builder.put("G5.d0", enabled);
    builder.put("D5.y", enabled);
    builder.put("p5.a", enabled);
    builder.put("C5.g", enabled);
    builder.put("q5.z", enabled);
    builder.put("r5.m", enabled);
    builder.put("s5.E", enabled);
    builder.put("v5.n", enabled);
    // Static read kept for its class-initialization side effect.
    int version = Versions.VERSION;
    builder.put("E5.n", enabled);
    builder.put("x5.t", enabled);
    builder.put("A5.U", enabled);
    // Read again for the same class-initialization reason as the first read.
    int laterVersion = Versions.VERSION;
    builder.put("E5.J", enabled);
    builder.put("D5.x1", enabled);
    // buildOrThrow throws IllegalArgumentException if any key was put twice, so every new flag
    // needs a key that is not already in the map.
    ImmutableMap defaultFlags = builder.buildOrThrow();
    return LazyClassKeyMap.of(defaultFlags);
  }
}
