/*
 * Loads a province list from a JSON asset once per process and shows it as three NumberPicker
 * wheels in an AlertDialog. Turning the province wheel refills the city wheel and resets the
 * district wheel to that province's first city; turning the city wheel refills the district wheel.
 * On confirm, the three wheel values index into the list and the chosen names go to the listener.
 * The singleton keeps the parsed list, so every later dialog reuses it.
 */
package com.ixrato.pai.CustomWidget.citypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Province / city / district picker: three wheels, each following the one on its left, filled
 * from assets/citypicker/city.json.
 */
public class CityPicker {
    /**
     * Set by the first getInstance call and kept for the rest of the process.
     */
    private static CityPicker instance;
    private final List<Province> provinces;

    private CityPicker(Context context) {
        // Try-with-resources closes the reader, and an unreadable asset becomes an
        // IllegalStateException, so getInstance fails instead of returning a picker with no list.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("citypicker/city.json"), "UTF-8")) {
            // Gson matches fields by name, so the JSON keys must be "name", "city" and "area".
            provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CityPicker getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived singleton from holding on to the
            // calling activity.
            instance = new CityPicker(context.getApplicationContext());
        }
        return instance;
    }

    public void show(Activity activity, OnCitySelectListener listener) {
        NumberPicker provinceWheel = new NumberPicker(activity);
        NumberPicker cityWheel = new NumberPicker(activity);
        NumberPicker districtWheel = new NumberPicker(activity);
        LinearLayout wheels = new LinearLayout(activity);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            // A width of 0 with weight 1 gives each wheel a third of the row.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        setValues(provinceWheel, names);
        // Here index is the new province's position, because setValues makes each wheel value
        // equal its list index.
        provinceWheel.setOnValueChangedListener((p, old, index) -> showCities(cityWheel, districtWheel, provinces.get(index)));
        // Fills the city and district wheels for the first province before the dialog shows; an
        // empty province list throws here.
        showCities(cityWheel, districtWheel, provinces.get(0));
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Each wheel value is a list index, since setValues sets the range from 0 to
                    // length - 1.
                    Province province = provinces.get(provinceWheel.getValue());
                    City city = province.city.get(cityWheel.getValue());
                    listener.onCitySelect(province.name, city.name, city.area.get(districtWheel.getValue()));
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showCities(NumberPicker cityWheel, NumberPicker districtWheel, Province province) {
        String[] names = new String[province.city.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = province.city.get(i).name;
        }
        setValues(cityWheel, names);
        // The listener captures this province, and the next province change replaces it.
        cityWheel.setOnValueChangedListener((p, old, index) -> setValues(districtWheel, province.city.get(index).area.toArray(new String[0])));
        // The district wheel starts with city 0's areas, matching the city wheel's reset to 0; a
        // province with no cities throws here.
        setValues(districtWheel, province.city.get(0).area.toArray(new String[0]));
    }

    private static void setValues(NumberPicker wheel, String[] values) {
        // The old values are dropped before the range changes, so a shorter list never meets a
        // larger maximum.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Three names give a range of 0 to 2.
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Starts on the first entry, so it matches the downstream wheel that was filled for entry
        // 0.
        wheel.setValue(0);
    }

    private static class Province {
        String name;
        List<City> city;
    }

    private static class City {
        String name;
        List<String> area;
    }
}
