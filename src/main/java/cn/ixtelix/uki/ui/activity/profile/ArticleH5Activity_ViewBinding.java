/*
 * Fills ArticleH5Activity's WebView and title fields from the source and routes clicks on btn_back
 * to back(). unbind nulls those fields and removes the listener, and a second unbind throws.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * Binds the web page and its title; btn_back is wired to back().
 */
public class ArticleH5Activity_ViewBinding<T extends ArticleH5Activity> implements Unbinder {
  protected T target;

  /**
   * The back button has no field in the activity, so this reference is the only way unbind can
   * reach it to detach its listener.
   */
  private View btnBackView;

  public ArticleH5Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // A required lookup throws when the id is absent; the description names back() in that error.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    // Debounced, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Set to null at the end of the first unbind, so a repeat call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTvToolbarTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
