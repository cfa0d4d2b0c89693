package com.ixrato.pai.CustomWidget.citypicker;

/**
 * Receives the province, city and district chosen in the CityPicker.
 */
public interface OnCitySelectListener {
    void onCitySelect(String province, String city, String district);
}
