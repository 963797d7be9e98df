/*
 * Binds the two annotated view fields of AboutGameActivity from a view hierarchy, failing when a
 * view is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.belrivio.games.pack1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutGameActivity_ViewBinding implements Unbinder {
  private AboutGameActivity target;

  @UiThread
  public AboutGameActivity_ViewBinding(AboutGameActivity target) {
    // Looks up views from the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutGameActivity_ViewBinding(AboutGameActivity target, View source) {
    this.target = target;

    target.tvAboutGame = Utils.findRequiredViewAsType(source, R.id.tvScrollingAbout, "field 'tvAboutGame'", TextView.class);
    target.imgScrolling = Utils.findRequiredViewAsType(source, R.id.image_scrolling_top, "field 'imgScrolling'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutGameActivity target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutGame = null;
    target.imgScrolling = null;
  }
}
