/*
 * Shows a two-column province and city chooser. readData parses CityData's JSON into mProvinces
 * and the parallel array mCities, where row i of mCities holds the cities of mProvinces[i].
 * createDialog refills both arrays on every call and builds two NumberPickers over them, keeping
 * the city column in step with the province column. On confirm, the picker values are mapped back
 * to names for the callback; cancelling calls nothing.
 */
package cn.ixtelix.uki.ui.widget.city_picker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.util.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区选择对话框：省、市两列滚轮，数据来自CityData，确定后把[省, 市]交给回调
 */
public class ChooseCityUtil {
    /**
     * Null until the first createDialog call fills it through readData.
     */
    private String[] mProvinces;
    private String[][] mCities;

    /**
     * Opens on the province and city named in oldCityArray (its first two entries), or on the
     * first entries when a name is missing or unknown.
     */
    public void createDialog(Context context, String[] oldCityArray, final ChooseCityInterface cityInterface) {
        readData();
        final NumberPicker provincePicker = createPicker(context);
        final NumberPicker cityPicker = createPicker(context);

        // The city is looked up only in the list of the province found here, so a city name that
        // belongs to another province also falls back to 0.
        int province = indexOf(mProvinces, oldCityArray != null && oldCityArray.length > 0 ? oldCityArray[0] : null);
        int city = indexOf(mCities[province], oldCityArray != null && oldCityArray.length > 1 ? oldCityArray[1] : null);
        setValues(provincePicker, mProvinces, province);
        setValues(cityPicker, mCities[province], city);
        // A new province starts its city column at the top.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> setValues(cityPicker, mCities[newVal], 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly between the two pickers, and the second
        // picker gets its own copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        content.addView(provincePicker, lp);
        content.addView(cityPicker, new LinearLayout.LayoutParams(lp));

        new MaterialDialog.Builder(context)
                .title("选择地区")
                .titleColor(Utils.getColor(context, R.color.slate))
                .customView(content, false)
                .positiveText(R.string.action_confirm)
                .negativeText(R.string.action_cancel)
                .positiveColor(Utils.getColor(context, R.color.periwinkle))
                .negativeColor(Utils.getColor(context, R.color.periwinkle))
                .onPositive((dialog, which) -> {
                    // Picker values are indexes into the arrays, because setValues uses
                    // 0..length-1. Example: province value 2 and city value 0 give [mProvinces[2],
                    // mCities[2][0]].
                    int p = provincePicker.getValue();
                    cityInterface.sure(new String[]{mProvinces[p], mCities[p][cityPicker.getValue()]});
                })
                .show();
    }

    /**
     * Reads the province names and each province's city names; the county level is not used.
     */
    private void readData() {
        try {
            // Expects a "data" array of objects, each with a "name" and a "city" array of objects
            // with a "name"; a missing key or a wrong type throws JSONException.
            JSONArray data = new JSONObject(CityData.getJson()).getJSONArray("data");
            mProvinces = new String[data.length()];
            mCities = new String[data.length()][];
            for (int i = 0; i < data.length(); i++) {
                JSONObject province = data.getJSONObject(i);
                mProvinces[i] = province.getString("name");
                JSONArray cities = province.getJSONArray("city");
                mCities[i] = new String[cities.length()];
                for (int j = 0; j < cities.length(); j++) {
                    mCities[i][j] = cities.getJSONObject(j).getString("name");
                }
            }
        } catch (JSONException e) {
            // A parse failure becomes an unchecked exception, so createDialog fails instead of
            // showing empty columns.
            throw new IllegalStateException("CityData is not valid JSON", e);
        }
    }

    private NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last entries instead of looping round.
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /**
     * The displayed values are cleared first, since the picker rejects a range longer than the
     * values it currently shows.
     */
    private void setValues(NumberPicker picker, String[] values, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list gives a max of -1, which setMaxValue rejects, so every province needs at
        // least one city.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // The value is set only after the range fits the new list, and every caller passes either
        // 0 or an index that indexOf found in this same list.
        picker.setValue(selected);
    }

    private int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            // Names parsed from the JSON are never null, so a null value matches nothing.
            if (values[i].equals(value)) {
                return i;
            }
        }
        // A name that is not found, including null, falls back to the first entry.
        return 0;
    }
}
