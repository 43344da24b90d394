/*
 * Wraps one ad request as a Callable: the constructor builds a signed request with two parameters,
 * and call runs it through HttpRequester. The result is passed to the optional listener and
 * returned.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.StringDecoder;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.parse.AdModelParser;
import com.vivo.mobilead.util.SystemUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class RequestTask implements Callable<AdModel> {
   private RequestListener listener;
   private SignedRequest request;

   public RequestTask(String value, RequestListener listener) {
      this.listener = listener;
      HashMap params = new HashMap();
      params.put(StringDecoder.decode(new byte[]{}, 59), value);
      // The constructor argument has already been stored, so value is reused to hold the system
      // parameter as text.
      value = String.valueOf(SystemUtil.getParamValue());
      params.put(StringDecoder.decode(new byte[]{}, 211), value);
      this.request = new SignedRequest(2, ApiConfig.REQUEST_URL, params, null, new AdModelParser());
   }

   @Override
   public AdModel call() throws Exception {
      HttpRequester requester = new HttpRequester(this.request);

      AdModel model;
      try {
         // Only a RequestException is caught; any other exception leaves call and goes to whoever
         // runs the task.
         model = (AdModel)requester.request();
         if(this.listener != null) {
            this.listener.onSuccess(model);
         }
      } catch (RequestException e) {
         // With or without a listener, a failed request makes call return null.
         if(this.listener != null) {
            this.listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            return null;
         }

         model = null;
      }

      return model;
   }
}
