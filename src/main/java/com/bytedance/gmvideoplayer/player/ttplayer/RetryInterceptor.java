/*
 * OkHttp interceptor that repeats a request until a response succeeds or the retry budget runs
 * out. The budget is looked up per URL path in a JSON object, with the constructor's default
 * applied otherwise.
 */
package com.bytedance.gmvideoplayer.player.ttplayer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RetryInterceptor implements Interceptor {
   private int maxRetries;
   private final JSONObject retryCounts;

   public RetryInterceptor(int maxRetries, JSONObject retryCounts) {
      this.maxRetries = maxRetries;
      // Negative defaults are clamped to 0, meaning a single attempt with no retries.
      if (maxRetries < 0) {
         this.maxRetries = 0;
      }

      if (retryCounts != null) {
         this.retryCounts = retryCounts;
      } else {
         this.retryCounts = new JSONObject();
      }
   }

   // Per-path retry count, falling back to the default
   private int getRetryCount(Request request) {
      try {
         // Keys are URL paths only, so a JSON entry such as "/a/b": 3 applies to every host and
         // query for that path.
         return this.retryCounts.optInt(request.url().url().getPath(), this.maxRetries);
      } catch (Throwable e) {
         return this.maxRetries;
      }
   }

   @Override
   public Response intercept(Chain chain) {
      return this.proceedWithRetry(chain);
   }

   public Response proceedWithRetry(Chain chain) {
      try {
         Request request = chain.request();
         int retryCount = this.getRetryCount(request);
         Response response = null;
         // One initial attempt plus retryCount retries
         for (int attempt = -1; attempt < retryCount; attempt++) {
            try {
               if (response != null) {
                  try {
                     // Closes the previous unsuccessful response before trying again so its body
                     // is released.
                     response.close();
                     response = null;
                  } catch (Throwable e) {
                  }
               }

               response = chain.proceed(request);
               if (response.isSuccessful()) {
                  return response;
               }
            } catch (Throwable e) {
               // Only a failure on the final pass is rethrown; with retryCount 2 the passes run at
               // attempt -1, 0 and 1, and 1 + 1 == 2 rethrows, while earlier failures are
               // swallowed.
               if (attempt + 1 == retryCount) {
                  throw e;
               }
            }
         }

         // Reached when every pass ended without success; this returns the last unsuccessful
         // response.
         return response;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
