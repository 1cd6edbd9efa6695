package app.attr;

/**
 * Receives attributes and typed values, each under a tag.
 */
public interface AttributeVisitor<T> {

    /**
     * Typed counterpart of onAttribute; T is fixed for the whole visitor.
     */
    void onAttribute(String tag, Attribute attribute);

    void onValue(String tag, T value);

}
