/*
 * Fetches and caches advertising identifiers (OAID, VAID) and a limit state through one shared
 * instance. On devices whose manufacturer matches, each getter reads straight from DeviceIdUtil.
 * On other devices it calls requestIds, which tries a brand reader, then the MSA identifier SDK
 * through a proxied listener, then IdentifierRequester. Each of these writes into the same oaid
 * and vaid fields, so a getter returns whatever has arrived so far. setContext should run before
 * any getter, because every lookup passes the stored context.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdentifierRequester;
import com.vivo.mobilead.device.OaidCallback;
import com.vivo.mobilead.provider.DeviceIdUtil;
import com.vivo.mobilead.identifier.reader.BrandIdReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.util.Logger;

public class OaidHelper {
   /**
    * Volatile so the double-checked locking in getInstance publishes a fully built instance.
    */
   private static volatile OaidHelper instance;
   private Context context;
   /**
    * -1 means not yet queried; otherwise it holds 0, 1 or 2 from queryLimitState. It is only
    * filled on matched manufacturers, so elsewhere it stays -1.
    */
   private int limitState = -1;
   private String oaid;
   private String vaid;
   private boolean initSuccess;

   /**
    * Set on the first requestIds call and never reset, so every later call returns at once, even
    * when the first attempt stopped early.
    */
   private volatile boolean initStarted = false;

   private OaidHelper() {
   }

   public static OaidHelper getInstance() {
      if (instance == null) {
         synchronized (OaidHelper.class) {
            if (instance == null) {
               instance = new OaidHelper();
            }
         }
      }
      return instance;
   }

   public void setContext(Context context) {
      // Stores the context as given, not its application context; a null or unusable context
      // leaves the previous one in place.
      if (context != null && context.getApplicationContext() != null) {
         this.context = context;
      }
   }

   public int getLimitState() {
      if (this.limitState == -1 && isManufacturerMatched()) {
         this.limitState = this.queryLimitState(this.context);
      }

      return this.limitState;
   }

   public String getOaid() {
      // On unmatched devices the value comes later from asynchronous callbacks, so this call can
      // still return null or empty.
      if (TextUtils.isEmpty(this.oaid)) {
         if (isManufacturerMatched()) {
            this.oaid = DeviceIdUtil.getOaid(this.context);
         } else {
            this.requestIds(this.context);
         }
      }

      return this.oaid;
   }

   public String getVaid() {
      if (TextUtils.isEmpty(this.vaid)) {
         if (isManufacturerMatched()) {
            this.vaid = DeviceIdUtil.getVaid(this.context);
         } else {
            this.requestIds(this.context);
         }
      }

      return this.vaid;
   }

   private static boolean isBrandMatched() {
      String brand = Build.BRAND;
      return StringDecoder.decode(new byte[]{}, 16).equalsIgnoreCase(brand);
   }

   private static boolean isManufacturerMatched() {
      String manufacturer = Build.MANUFACTURER;
      if (TextUtils.isEmpty(manufacturer)) {
         return false;
      } else {
         String lowerMf = manufacturer.toLowerCase();
         // Lowercases the manufacturer, then matches one constant by containment and another by
         // prefix.
         return lowerMf.contains(StringDecoder.decode(new byte[]{}, 204)) || lowerMf.startsWith(StringDecryptKt.decrypt(new byte[]{}, 212));
      }
   }

   public void requestIds(final Context context) {

      if (initStarted) {
         return;
      }
      try {
         initStarted = true;
         IIdentifierListener listener;

         // initStarted is already true here, so on API 23 no identifier request ever runs for the
         // rest of the process.
         if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {// Android6.0
            return;
         }

         // brand-specific id reader, used first when available
         if (isBrandMatched()) {
            try {
               // The forName probe throws if the class is absent; the catch then skips the brand
               // reader.
               Class.forName(StringDecoder.decode(new byte[]{}, 163));
               oaid = BrandIdReader.getOaid(context);
            } catch (Throwable ignored) {
            }
            // A value from the brand reader ends the method, so neither the SDK nor
            // IdentifierRequester is tried.
            if (!TextUtils.isEmpty(oaid)) {
               return;
            }
         }
         // MSA identifier SDK, listener built through a proxy
         try {
            // All three probes must succeed before the proxy is built; if any class is missing,
            // control drops to the warning and continues to IdentifierRequester.
            Class.forName(StringDecoder.decode(new byte[]{}, 254));
            Class.forName(StringDecryptKt.decrypt(new byte[]{}, 174));
            Class.forName(
                        StringDecryptKt.decrypt(new byte[]{}, 12));

               // The proxy answers every listener method the same way, so it handles whichever
               // callback signature the SDK invokes.
               listener= (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {

                  private void readIds(Object support) {

                     if (support instanceof IdSupplier) {
                        IdSupplier supplier = (IdSupplier) support;
                        try {

                           oaid = supplier.getOAID();
                           vaid = supplier.getVAID();
                        } catch (Throwable ignored) {
                        }
                     }
                  }

                  @Override
                  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                     // One-argument callbacks carry the supplier first and two-argument ones carry
                     // it second; for example (boolean, IdSupplier) reads args[1].
                     if(args != null ) {
                        if (args.length == 1) {
                           readIds(args[0]);
                        } else if (args.length == 2) {
                           readIds(args[1]);
                        }
                     }
                     return null;
                  }
               });

               MdidSdkHelper.InitSdk(context, true, listener);



         } catch (Throwable t) {
            Logger.logWarning(StringDecoder.decode(new byte[]{},
               140), StringDecryptKt.decrypt(
               new byte[]{}, 183));
         }
         // Runs even after the SDK path, so both paths can set oaid and the last writer wins.
         IdentifierRequester.request(context, callback);
      } catch (Exception e) {
      }
   }

   /**
    * Maps the status string: one constant gives 1, another gives 0, and anything else, including
    * null or an exception, gives 2.
    */
   private int queryLimitState(Context context) {
      try {
         String state = DeviceIdUtil.getOaidStatus(context);
         if (StringDecoder.decode(new byte[]{},
            204).equals(state)) {
            return 1;
         } else if (StringDecoder.decode(new byte[]{}, 247).equals(state)) {
            return 0;
         }
      } catch (Exception ex) {
      }
      return 2;
   }
   /**
    * onSuccess overwrites oaid even when a value is already cached, and initSuccess records
    * whether the last request succeeded.
    */
   private OaidCallback callback = new OaidCallback() {
      @Override
      public void onSuccess(String oaid) {
         initSuccess = true;
         OaidHelper.this.oaid = oaid;
      }

      @Override
      public void onFailure(Exception e) {
         initSuccess = false;
      }
   };
}
