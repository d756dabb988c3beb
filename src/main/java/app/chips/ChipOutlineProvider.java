/*
 * Supplies a chip view's outline from the chip's own ChipDrawable, so elevation shadows and
 * clipping follow the drawable's shape.
 */
package app.chips;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
   public final Chip chip;

   public ChipOutlineProvider(Chip chip) {
      this.chip = chip;
   }

   @Override
   @TargetApi(21)
   public void getOutline(View view, Outline outline) {
      ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
      if (drawable != null) {
         drawable.getOutline(outline);
      } else {
         // Without a drawable, the outline is kept but made fully transparent.
         outline.setAlpha(0.0F);
      }
   }
}
