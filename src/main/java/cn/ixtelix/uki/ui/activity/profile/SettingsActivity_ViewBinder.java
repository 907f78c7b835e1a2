/*
 * Builds a SettingsActivity_ViewBinding that fills the activity's view fields and click handlers
 * from the given source.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
    public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
        return new SettingsActivity_ViewBinding<>(target, finder, source);
    }
}
