/*
 * Holds an index, a name and a value in mutable fields that the setters replace without any check;
 * only the index and the value have getters.
 */
package app.attr;

/**
 * Simple data object for associating name, value and index.
 */
public class Attribute {

    private int index;
    private String name;
    private String value;

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
