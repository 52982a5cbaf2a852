/*
 * Connects HomeActivity's navigation view, drawer layout, toolbar container and progress bar
 * fields to views in the layout, and later releases them. The constructor finds each view by id
 * under a root view and writes it straight into the activity's fields. unbind() sets those fields
 * back to null, and it can run only once for each binding.
 */
package com.cytavio.android;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    target.homeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'homeProgress'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // The first unbind() leaves target null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.drawerLayout = null;
    target.toolbarLayout = null;
    target.homeProgress = null;
  }
}
