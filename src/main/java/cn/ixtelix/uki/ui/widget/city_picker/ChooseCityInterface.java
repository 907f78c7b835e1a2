/*
 * Passes the values chosen in a picker back to the caller.
 */
package cn.ixtelix.uki.ui.widget.city_picker;

public interface ChooseCityInterface {
    void sure(String[] value);
}
