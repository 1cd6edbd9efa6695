package app.attr;

/**
 * Base class that checks values for being an {@link Attribute} and converts them.
 */
public abstract class AttributeHandler {

    /**
     * Returns true if the value is an {@link Attribute}.
     */
    protected boolean isAttribute(String key, Object value) {
        // The result depends on value alone; key is not read, and null gives false.
        return value instanceof Attribute;
    }

    /**
     * Returns the value as an {@link Attribute}, or a new empty one if it is not one.
     */
    protected Attribute asAttribute(String key, Object value) {
        // Null or any non-Attribute gets a new instance with index 0 and null value.
        if (value instanceof Attribute) {
            return (Attribute) value;
        } else {
            return new Attribute();
        }
    }

}
