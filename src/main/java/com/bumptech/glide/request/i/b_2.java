/*
 * Builds a two-layer TransitionDrawable from the drawable adapter.e() returns, or a transparent
 * one when that is null, and the new drawable, starts it over the duration given to the
 * constructor, and hands it to adapter.b.
 */
package com.bumptech.glide.request.i;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class b_2 implements d_2<Drawable> {
   /**
    * Transition length in milliseconds, the unit TransitionDrawable.startTransition takes.
    */
   private final int a;
   /**
    * When true, the first layer fades out while the second fades in; when false, the second is
    * drawn over the first as it fades in.
    */
   private final boolean b;

   public b_2(int duration, boolean crossFadeEnabled) {
      this.a = duration;
      this.b = crossFadeEnabled;
   }

   @Override
   public boolean a(Drawable current, d_2.a adapter) {
      Drawable previous = adapter.e();
      if (previous == null) {
         // ColorDrawable(0) is fully transparent, so with no previous drawable the new one fades
         // in from nothing.
         previous = new ColorDrawable(0);
      }

      TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
      transitionDrawable.setCrossFadeEnabled(this.b);
      transitionDrawable.startTransition(this.a);
      adapter.b(transitionDrawable);
      // Returns true on every path.
      return true;
   }
}
