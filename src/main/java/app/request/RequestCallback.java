/*
 * Receives the outcome of a request: success, or failure with a message.
 */
package app.request;

public interface RequestCallback
{

  void onSuccess();

  void onFailure(String message);
}
