/*
 * Callback telling which of a view's four drawable positions was clicked.
 */
package com.drateto.android.service.util;

public interface DrawableClickListener {

   public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
   public void onClick(DrawablePosition target);

}
