package app.attr;

/**
 * Base class that checks values for being an {@link Attribute} and converts them.
 */
public abstract class AttributeHandler {

    /**
     * Returns true if the value is an {@link Attribute}.
     */
    protected boolean isAttribute(String key, Object o) {
        // The result depends on o alone; key is not read, and null gives false.
        return o instanceof Attribute;
    }

    /**
     * Returns the value as an {@link Attribute}, or a new empty one if it is not one.
     */
    protected Attribute asAttribute(String name, Object type) {
        // Null or any non-Attribute gets a new instance with index 0 and null value.
        if (type instanceof Attribute) {
            return (Attribute) type;
        } else {
            return new Attribute();
        }
    }

}
