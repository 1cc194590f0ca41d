/*
 * Exposes one alpha value on a ViewGroup and pushes it to the group's children, so an animator can
 * drive it through get and set; the value itself is kept in a view tag on the group.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.renmerel.billassistant.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
   public static final ChildrenAlphaProperty childrenAlpha = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

   public ChildrenAlphaProperty(Class<Float> type, String name) {
      super(type, name);
   }

   @Override
   public Float get(ViewGroup group) {
      Float tag = (Float)group.getTag(R.id.mtrl_internal_children_alpha_tag);
      float alpha;
      // A group never set through this property has no tag, so it reads as fully opaque, 1.0.
      if (tag != null) {
         alpha = tag;
      } else {
         alpha = 1.0F;
      }

      return alpha;
   }

   @Override
   public void set(ViewGroup group, Float value) {
      float alpha = value;
      group.setTag(R.id.mtrl_internal_children_alpha_tag, value);
      int childCount = group.getChildCount();

      // Only children present at this moment are updated; views added later keep their own alpha
      // until set runs again.
      for (int i = 0; i < childCount; i++) {
         group.getChildAt(i).setAlpha(alpha);
      }

   }
}
