/*
 * Callback pair: onSuccess receives the typed value, onFailure an error Attribute.
 */
package app.api;

import app.attr.Attribute;

public interface ResponseCallback<T> {
    void onSuccess(String key, T value);

    void onFailure(String key, Attribute error);
}
