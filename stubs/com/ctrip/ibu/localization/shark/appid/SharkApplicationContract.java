// Stands in for the localization library's contract of its localized widgets: which translation
// application (appid) a widget's keys belong to.
package com.ctrip.ibu.localization.shark.appid;

public interface SharkApplicationContract {
    void setSharkApplicationId(String sharkApplicationId);

    String getSharkApplicationId();

    /** true when the application id was given by the widget's layout attribute */
    boolean sharkApplicationIdAttrEnable();

    /** the application id used when the layout gives none */
    String defaultSharkApplicationId();
}
