/*
 * Creates the ButterKnife binding for PersonInfoActivity by constructing
 * PersonInfoActivity_ViewBinding with the target, finder and source, and returns it as the
 * Unbinder.
 */
package cn.ixtelix.uki.ui.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonInfoActivity_ViewBinder implements ViewBinder<PersonInfoActivity> {

    @Override
    public Unbinder bind(Finder finder, PersonInfoActivity target, Object source) {
        return new cn.ixtelix.uki.ui.activity.login.PersonInfoActivity_ViewBinding<>(target, finder, source);
    }
}
