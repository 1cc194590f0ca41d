/*
 * Carries a map of String keys to Bundles alongside a view's super state, so that several
 * components can each save state under their own key. writeToParcel flattens the map into a count,
 * a key array and a Bundle array, and the Parcel constructor reads these back in the same order to
 * rebuild the map.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
   public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
      @Override
      public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
         return new ExtendableSavedState(in, loader);
      }

      @Override
      public ExtendableSavedState createFromParcel(Parcel in) {
         return new ExtendableSavedState(in, null);
      }

      @Override
      public ExtendableSavedState[] newArray(int size) {
         return new ExtendableSavedState[size];
      }
   };
   public final SimpleArrayMap states;

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.states = new SimpleArrayMap();
   }

   public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      // The reads mirror writeToParcel: the count comes first, then the keys, then the Bundles.
      // The arrays are presized because readStringArray and readTypedArray fill an existing array
      // whose length must match the written one.
      int count = parcel.readInt();
      String[] keys = new String[count];
      parcel.readStringArray(keys);
      Bundle[] bundles = new Bundle[count];
      parcel.readTypedArray(bundles, Bundle.CREATOR);
      // Map presized to hold all restored entries
      SimpleArrayMap map = new SimpleArrayMap(count);
      this.states = map;

      for (int i = 0; i < count; i++) {
         // Keys and Bundles pair up by index, so entry i of each array forms one map entry.
         this.states.put(keys[i], bundles[i]);
      }

   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ExtendableSavedState{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(" states=");
      builder.append(this.states);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      SimpleArrayMap map = this.states;
      int count = map.size();
      parcel.writeInt(count);
      String[] keys = new String[count];
      Bundle[] bundles = new Bundle[count];

      // Splits the map into parallel arrays by index; for example, two entries give a count of 2,
      // keys [k0, k1] and bundles [b0, b1].
      for (int i = 0; i < count; i++) {
         keys[i] = (String)map.keyAt(i);
         bundles[i] = (Bundle)map.valueAt(i);
      }

      parcel.writeStringArray(keys);
      parcel.writeTypedArray(bundles, 0);
   }
}
