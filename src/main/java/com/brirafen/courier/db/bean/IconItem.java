/*
 * Describes one row of a list display with a key, a value, a type, an icon id and an arrow flag,
 * filled through either constructor or the setters.
 */
package com.brirafen.courier.db.bean;

public class IconItem {
    /**
     * The fields have package access, so code in this package can read and write them without the
     * accessors.
     */
    String key;
    String value;
    int type;
    boolean arrow;
    int icon;

    public IconItem() {
    }

    public int getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isArrow() {
        return arrow;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IconItem(String key, String value, int icon, boolean arrow) {

        this.key = key;
        this.value = value;
        this.icon = icon;
        this.arrow = arrow;
    }

    /**
     * Leaves icon and type at zero and arrow false; the four-argument constructor also leaves type
     * at zero.
     */
    public IconItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
