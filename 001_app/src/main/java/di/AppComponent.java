/*
 * Application-wide component holding the ApplicationContextModule and forty-six providers, each
 * made with an integer id. Ids 0 through 45 each appear once, but not in field order. binding10
 * and binding25 through binding44 wrap a BindingProvider in DoubleCheck.provider, which creates
 * the value on first get() and returns that value afterwards. The rest come from
 * EventUtils.provider. Every provider receives this component, so a binding can reach other
 * bindings through it.
 */
package di;

import util.EventUtils;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import app.Lifecycle;
import app.Dispatcher;
import app.Registry;
import app.Observer;
import app.Listener;
import app.Handler;

public final class AppComponent implements Lookup,
    Lifecycle, Dispatcher, Registry, Observer, Listener, Handler, SingletonComponent, GeneratedComponent {
  /**
   * Refers to this same object and holds no state of its own.
   */
  public final AppComponent self = this;

  public final ApplicationContextModule module;

  /**
   * A field number does not match its provider id. Find a binding by the id passed to its factory,
   * not by the field name.
   */
  public final Provider binding1;

  public final Provider binding2;

  public final Provider binding3;

  public final Provider binding4;

  public final Provider binding5;

  public final Provider binding6;

  public final Provider binding7;

  public final Provider binding8;

  public final Provider binding9;

  public final Provider binding10;

  public final Provider binding11;

  public final Provider binding12;

  public final Provider binding13;

  public final Provider binding14;

  public final Provider binding15;

  public final Provider binding16;

  public final Provider binding17;

  public final Provider binding18;

  public final Provider binding19;

  public final Provider binding20;

  public final Provider binding21;

  public final Provider binding22;

  public final Provider binding23;

  public final Provider binding24;

  public final Provider binding25;

  public final Provider binding26;

  public final Provider binding27;

  public final Provider binding28;

  public final Provider binding29;

  public final Provider binding30;

  public final Provider binding31;

  public final Provider binding32;

  public final Provider binding33;

  public final Provider binding34;

  public final Provider binding35;

  public final Provider binding36;

  public final Provider binding37;

  public final Provider binding38;

  public final Provider binding39;

  public final Provider binding40;

  public final Provider binding41;

  public final Provider binding42;

  public final Provider binding43;

  public final Provider binding44;

  public final Provider binding45;

  public final Provider binding46;

  /**
   * Fields are set in declaration order, and each provider gets this before the constructor ends.
   * A DoubleCheck provider does not call its BindingProvider until the first get(), so
   * constructing it reads no other binding.
   */
  public AppComponent(ApplicationContextModule module) {
    this.module = module;
    // The ids are interleaved. binding1 gets id 1 and binding2 gets id 0. binding13 through
    // binding16 carry ids 8, 6, 5 and 4.
    this.binding1 = EventUtils.provider(this, 1);
    this.binding2 = EventUtils.provider(this, 0);
    this.binding3 = EventUtils.provider(this, 2);
    this.binding4 = EventUtils.provider(this, 3);
    this.binding5 = EventUtils.provider(this, 7);
    this.binding6 = EventUtils.provider(this, 10);
    this.binding7 = EventUtils.provider(this, 9);
    this.binding8 = EventUtils.provider(this, 11);
    this.binding9 = EventUtils.provider(this, 12);
    // Unlike its neighbours, id 14 goes through DoubleCheck.provider with a BindingProvider. Keep that
    // distinction if ids are renumbered.
    this.binding10 = DoubleCheck.provider(new BindingProvider(this, 14));
    this.binding11 = EventUtils.provider(this, 13);
    this.binding12 = EventUtils.provider(this, 15);
    this.binding13 = EventUtils.provider(this, 8);
    this.binding14 = EventUtils.provider(this, 6);
    this.binding15 = EventUtils.provider(this, 5);
    this.binding16 = EventUtils.provider(this, 4);
    this.binding17 = EventUtils.provider(this, 16);
    this.binding18 = EventUtils.provider(this, 18);
    this.binding19 = EventUtils.provider(this, 17);
    this.binding20 = EventUtils.provider(this, 20);
    this.binding21 = EventUtils.provider(this, 19);
    this.binding22 = EventUtils.provider(this, 23);
    this.binding23 = EventUtils.provider(this, 24);
    this.binding24 = EventUtils.provider(this, 22);
    // Every binding from here through binding44 is a BindingProvider passed through DoubleCheck.provider.
    this.binding25 = DoubleCheck.provider(new BindingProvider(this, 25));
    this.binding26 = DoubleCheck.provider(new BindingProvider(this, 21));
    this.binding27 = DoubleCheck.provider(new BindingProvider(this, 27));
    this.binding28 = DoubleCheck.provider(new BindingProvider(this, 28));
    this.binding29 = DoubleCheck.provider(new BindingProvider(this, 26));
    this.binding30 = DoubleCheck.provider(new BindingProvider(this, 29));
    this.binding31 = DoubleCheck.provider(new BindingProvider(this, 30));
    this.binding32 = DoubleCheck.provider(new BindingProvider(this, 32));
    this.binding33 = DoubleCheck.provider(new BindingProvider(this, 31));
    this.binding34 = DoubleCheck.provider(new BindingProvider(this, 33));
    this.binding35 = DoubleCheck.provider(new BindingProvider(this, 34));
    this.binding36 = DoubleCheck.provider(new BindingProvider(this, 35));
    // ActivityComponent.createDelegate reads this provider and casts its value to Loader.
    this.binding37 = DoubleCheck.provider(new BindingProvider(this, 36));
    this.binding38 = DoubleCheck.provider(new BindingProvider(this, 37));
    this.binding39 = DoubleCheck.provider(new BindingProvider(this, 38));
    this.binding40 = DoubleCheck.provider(new BindingProvider(this, 39));
    this.binding41 = DoubleCheck.provider(new BindingProvider(this, 40));
    this.binding42 = DoubleCheck.provider(new BindingProvider(this, 41));
    this.binding43 = DoubleCheck.provider(new BindingProvider(this, 42));
    this.binding44 = DoubleCheck.provider(new BindingProvider(this, 43));
    // The last two go back to EventUtils.provider with swapped ids: binding45 gets 45 and
    // binding46 gets 44.
    this.binding45 = EventUtils.provider(this, 45);
    this.binding46 = EventUtils.provider(this, 44);
  }
}
