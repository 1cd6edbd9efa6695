/*
 * Sends a code through DesignerApi.scanQrCodeLogin and reports the outcome to a RequestCallback.
 * An attribute result becomes onFailure with the attribute's value, and a data result becomes
 * onSuccess. Each result is checked against the current callback, so results arriving after detach
 * are dropped.
 */
package app.request;

import com.galnelix.designer._common.gson.BaseData;

import app.api.DesignerApi;
import app.attr.AttributeVisitor;
import app.attr.Attribute;

public class RequestPresenter
{

  private RequestCallback callback;

  public RequestPresenter(RequestCallback callback)
  {
    this.callback = callback;
  }

  /**
   * Call this when the callback's owner goes away, so that later results reach no one.
   */
  public void detach()
  {
    callback = null;
  }

  public void load(String code)
  {
    DesignerApi.scanQrCodeLogin(code, new AttributeVisitor<BaseData>()
    {
      @Override
      public void onAttribute(String requestId, Attribute attribute)
      {
        if (callback != null)
        {
          callback.onFailure(attribute.getValue());
        }
      }

      @Override
      public void onValue(String requestId, BaseData data)
      {
        if (callback != null)
        {
          callback.onSuccess();
        }
      }
    });
  }
}
