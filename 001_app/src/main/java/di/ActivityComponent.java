/*
 * Builds a view-model-scoped component from the app component and a SavedStateHandle. It creates
 * fourteen Slot objects, each tied to both components and given an id from 0 to 13. createDelegate
 * builds a PageLoader around the loader that the app component's binding37 supplies.
 */
package di;

import androidx.lifecycle.SavedStateHandle;

import app.chat.Loader;
import app.chat.PageLoader;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityComponent implements ViewModelComponent, GeneratedComponent {
  public final AppComponent appComponent;

  public final SavedStateHandle owner;

  /**
   * Each slotN is given id N-1, so slot1 has id 0 and slot14 has id 13; the id is the only thing
   * that tells slots apart, so keep each id with its field.
   */
  public final Slot slot1;

  public final Slot slot2;

  public final Slot slot3;

  public final Slot slot4;

  public final Slot slot5;

  public final Slot slot6;

  public final Slot slot7;

  public final Slot slot8;

  public final Slot slot9;

  public final Slot slot10;

  public final Slot slot11;

  public final Slot slot12;

  public final Slot slot13;

  public final Slot slot14;

  public ActivityComponent(AppComponent appComponent, ComponentHolder holder, SavedStateHandle owner) {
    this.appComponent = appComponent;
    this.owner = owner;
    this.slot1 = new Slot(appComponent, this, 0);
    this.slot2 = new Slot(appComponent, this, 1);
    this.slot3 = new Slot(appComponent, this, 2);
    this.slot4 = new Slot(appComponent, this, 3);
    this.slot5 = new Slot(appComponent, this, 4);
    this.slot6 = new Slot(appComponent, this, 5);
    this.slot7 = new Slot(appComponent, this, 6);
    this.slot8 = new Slot(appComponent, this, 7);
    this.slot9 = new Slot(appComponent, this, 8);
    this.slot10 = new Slot(appComponent, this, 9);
    this.slot11 = new Slot(appComponent, this, 10);
    this.slot12 = new Slot(appComponent, this, 11);
    this.slot13 = new Slot(appComponent, this, 12);
    this.slot14 = new Slot(appComponent, this, 13);
  }

  /**
   * Each call returns a new PageLoader, but binding37 is memoized by DoubleCheck, so every
   * PageLoader from one AppComponent shares the same loader.
   */
  public final PageLoader createDelegate() {
    // binding37 was built with id 36. It is read as javax.inject.Provider and its value is cast to Loader, so a
    // mismatched type throws ClassCastException here.
    return new PageLoader((Loader) ((javax.inject.Provider<?>) appComponent.binding37).get());
  }
}
