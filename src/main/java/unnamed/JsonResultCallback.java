/*
 * Routes JSON outcomes to a ResponseCollector, with the behaviour chosen by the constructor used.
 * Mode 0 passes results straight through. Mode 1 ignores IllegalStateException thrown by the
 * collector and reports a JSONException from complete() through fail(). Every failure message
 * becomes a CodedException with code 10.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultCallback implements JsonCallback {
   public final int mode;
   public final ResponseCollector callback;

   public JsonResultCallback(ResponseHandler handler, ResponseCollector callback) {
      this.mode = 0;
      this.callback = callback;
      // The handler is only null-checked and never stored; the LegacyHandler constructor does not
      // even check it.
      Objects.requireNonNull(handler);
   }

   public JsonResultCallback(LegacyHandler handler, ResponseCollector callback) {
      this.mode = 1;
      this.callback = callback;
   }

   @Override
   public final void onSuccess(JSONObject object) {
      int mode = this.mode;
      ResponseCollector callback = this.callback;
      // Mode 0 has no try block, so any exception from complete() reaches the caller of onSuccess.
      switch (mode) {
         case 0:
            callback.complete(object);
            return;
         default:
            try {
               // lets the JSONException handler compile whatever complete() declares
               if (false) {
                  throw (JSONException) null;
               }
               callback.complete(object);
            } catch (IllegalStateException e) {
            } catch (JSONException e) {
               callback.fail(e);
            }
            return;
      }
   }

   @Override
   public final void onFailure(String message) {
      int mode = this.mode;
      ResponseCollector callback = this.callback;
      switch (mode) {
         case 0:
            callback.fail(new CodedException(message, 10));
            return;
         default:
            try {
               // Mode 1 uses the message-less constructor for null, while mode 0 passes a null
               // message on unchanged.
               if (message == null) {
                  callback.fail(new CodedException(10));
               } else {
                  callback.fail(new CodedException(message, 10));
               }
            } catch (IllegalStateException e) {
            }
            return;
      }
   }
}
