/*
 * Mutable name/value pair: the name is given at construction, and the value stays null until
 * setValue is called.
 */
package ad.core;

/**
 * 对 String 进行的封装
 */
public class StringHolder {

    public String value;
    public String name;

    public StringHolder(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
