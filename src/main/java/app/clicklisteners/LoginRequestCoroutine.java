/*
 * Runs a sign-in request as a suspendable block. In login mode it calls ApiClient.login directly;
 * otherwise it calls register and logs in only when registration succeeded. j builds a fresh
 * instance that carries the same credentials plus the scope, and f runs l on that copy. A thrown
 * error ends as a failed AuthResult holding the localized network-error message, while a refused
 * registration is returned as register produced it.
 */
package app.clicklisteners;

import kotlinx.coroutines.CoroutineScope;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.login.LoginActivity;

import l5.h_2;

import r5.p_2;

import app.core2.ApiClient;
import app.core2.AuthResult;
import kotlin.coroutines.Continuation;

public final class LoginRequestCoroutine extends h_2 implements p_2 {
   public Object scope;
   public final boolean forceLogin;
   public final String account;
   public final String password;
   public final String deviceName;
   public final String appVersion;
   public final LoginActivity activity;


   public LoginRequestCoroutine(boolean forceLogin, String account, String password, String deviceName, String appVersion, LoginActivity activity, Continuation continuation) {
      super(2, continuation);
      this.forceLogin = forceLogin;
      this.account = account;
      this.password = password;
      this.deviceName = deviceName;
      this.appVersion = appVersion;
      this.activity = activity;
   }

   @Override
   public final Object f(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((LoginRequestCoroutine)this.j((Continuation) continuation, coroutineScope)).l(f5.h_2.a);
   }

   @Override
   public final Continuation j(Continuation continuation, Object scope) {
      LoginRequestCoroutine coroutine = new LoginRequestCoroutine(this.forceLogin, this.account, this.password, this.deviceName, this.appVersion, this.activity, continuation);
      coroutine.scope = scope;
      return coroutine;
   }

   @Override
   public final Object l(Object result) {
      ApiClient api = ApiClient.DEFAULT;
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      String fallbackDevice = "设备";
      Object outcome;
      try {
         if (this.forceLogin) {
            // A null device name is replaced by a fixed fallback label, so login never receives
            // null for the device.
            outcome = api.login(this.account, this.password, this.deviceName != null ? this.deviceName : fallbackDevice, this.appVersion);
         } else {
            // Register first and log in only when registration succeeded
            AuthResult registration = api.register(this.account, this.password);
            if (registration.ok) {
               outcome = api.login(this.account, this.password, this.deviceName != null ? this.deviceName : fallbackDevice, this.appVersion);
            } else {
               outcome = registration;
            }
         }
      } catch (Throwable e) {
         // Any Throwable is caught, not just network errors, and the wrapped value is checked
         // below.
         outcome = q6.d_2.l(e);
      }

      // A Result.Failure outcome is swapped for an AuthResult with ok false and the net_error
      // string, so a failure reaches callers as an AuthResult.
      if (outcome instanceof kotlin.Result.Failure) {
         String message = activity.getString(R.string.net_error);
         outcome = new AuthResult(false, message, null, null, 131068);
      }

      return outcome;
   }
}
