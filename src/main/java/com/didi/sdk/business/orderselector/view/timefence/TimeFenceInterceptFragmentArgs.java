/*
 * Carries one required navigation argument, disallowInfo of type OrderSelectorDisableInfo, for the
 * time fence intercept screen. fromBundle reads and checks it from a Bundle, toBundle writes it
 * back, and the nested Builder creates new instances or copies existing ones. Every path keeps the
 * value in a map under the key "disallowInfo", and equals, hashCode and toString use only that
 * entry.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

import java.io.Serializable;
import java.util.HashMap;

public class TimeFenceInterceptFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the only key ever stored is "disallowInfo".
   */
  private final HashMap arguments = new HashMap();

  private TimeFenceInterceptFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map, so a later setDisallowInfo on the
   * same Builder does not change an already built instance.
   */
  private TimeFenceInterceptFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static TimeFenceInterceptFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TimeFenceInterceptFragmentArgs __result = new TimeFenceInterceptFragmentArgs();
    // The Bundle needs this class loader to rebuild an app-defined Parcelable or Serializable
    // class when it is read out.
    bundle.setClassLoader(TimeFenceInterceptFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("disallowInfo")) {
      // Checks the declared type, not the value; if the type were neither Parcelable nor
      // Serializable, every call would throw UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) || Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
        OrderSelectorDisableInfo disallowInfo = (OrderSelectorDisableInfo) bundle.get("disallowInfo");
        // A present key with a null value fails here, and a missing key fails at the outer else,
        // so every returned instance holds a non-null value.
        if (disallowInfo == null) {
          throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("disallowInfo", disallowInfo);
      } else {
        throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"disallowInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public OrderSelectorDisableInfo getDisallowInfo() {
    return (OrderSelectorDisableInfo) arguments.get("disallowInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("disallowInfo")) {
      OrderSelectorDisableInfo disallowInfo = (OrderSelectorDisableInfo) arguments.get("disallowInfo");
      // Parcelable wins when the type implements both interfaces, and a null value also goes
      // through putParcelable, storing null under the key.
      if (Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) || disallowInfo == null) {
        __result.putParcelable("disallowInfo", Parcelable.class.cast(disallowInfo));
      } else if (Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
        __result.putSerializable("disallowInfo", Serializable.class.cast(disallowInfo));
      } else {
        throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TimeFenceInterceptFragmentArgs that = (TimeFenceInterceptFragmentArgs) object;
    // A missing key on one side counts as unequal even before the values are compared.
    if (arguments.containsKey("disallowInfo") != that.arguments.containsKey("disallowInfo")) {
      return false;
    }
    if (getDisallowInfo() != null ? !getDisallowInfo().equals(that.getDisallowInfo()) : that.getDisallowInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a value whose hashCode is h this gives 31 * 1 + h = 31 + h; with no value it gives 31.
    result = 31 * result + (getDisallowInfo() != null ? getDisallowInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TimeFenceInterceptFragmentArgs{"
        + "disallowInfo=" + getDisallowInfo()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the original's map, so setters on this builder leave the original
     * unchanged.
     */
    public Builder(@NonNull TimeFenceInterceptFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull OrderSelectorDisableInfo disallowInfo) {
      // Same non-null rule as fromBundle, so build() never needs its own check.
      if (disallowInfo == null) {
        throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("disallowInfo", disallowInfo);
    }

    @NonNull
    public TimeFenceInterceptFragmentArgs build() {
      TimeFenceInterceptFragmentArgs result = new TimeFenceInterceptFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDisallowInfo(@NonNull OrderSelectorDisableInfo disallowInfo) {
      if (disallowInfo == null) {
        throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("disallowInfo", disallowInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OrderSelectorDisableInfo getDisallowInfo() {
      return (OrderSelectorDisableInfo) arguments.get("disallowInfo");
    }
  }
}
