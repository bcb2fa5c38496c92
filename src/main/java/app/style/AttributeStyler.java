/*
 * Reads a view's styled XML attributes and pushes them into a KeyTransferBlock; with a null
 * AttributeSet the block is left unchanged.
 */
package app.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import display.DensityUtils2;
import resources.ResourceIds;

public class AttributeStyler {
   public static void applyAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet, KeyTransferBlock keyTransferBlock) {
      if(attributeSet != null) {
         TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.StyleableAttrs.VIEW);
         int style = attributes.getInt(ResourceIds.StyleableAttrs.VIEW_STYLE, 0);
         int layoutMode = attributes.getInt(ResourceIds.StyleableAttrs.VIEW_LAYOUT_MODE, 0);
         // Defaults apply when an attribute is absent: style, layout mode and shape 0, colour
         // #6C6D72, mask #8C18171C whose alpha 0x8C is about 55% opaque, and an 8dp corner radius.
         int color = attributes.getColor(ResourceIds.StyleableAttrs.VIEW_COLOR, Color.parseColor("#6C6D72"));
         int maskColor = attributes.getColor(ResourceIds.StyleableAttrs.VIEW_MASK_COLOR, Color.parseColor("#8C18171C"));
         int shape = attributes.getInt(ResourceIds.StyleableAttrs.VIEW_SHAPE, 0);
         float cornerRadius = attributes.getDimension(ResourceIds.StyleableAttrs.VIEW_CORNER_RADIUS, DensityUtils2.dpToPx(8.0F));
         keyTransferBlock.setColor(color);
         keyTransferBlock.setMaskColor(maskColor);
         keyTransferBlock.setShape(shape);
         keyTransferBlock.setLayoutMode(layoutMode);
         keyTransferBlock.setStyle(style);
         // setCornerRadii receives twice the radius for both values, so the 8dp default arrives as
         // 16dp converted to pixels.
         float diameter = cornerRadius * 2.0F;
         keyTransferBlock.setCornerRadii(diameter, diameter);
         // The TypedArray is recycled only after every value has been read from it.
         attributes.recycle();
      }

   }
}
