/*
 * Runs one of several account-related server calls as a Kotlin coroutine body, chosen by kind.
 * invoke builds a fresh instance through create and starts it with Unit. invokeSuspend then
 * performs the request and returns its outcome directly as the coroutine result. The token and
 * password fields are the only inputs and are carried unchanged into each copy, but what they
 * stand for depends on kind. The body has no suspension points of its own.
 */
package app.account.listeners;

import org.json.JSONObject;

import app.core2.ApiClient;
import app.core2.AuthResult;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ApiCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the call: 0 deletes the account, 1 resets devices, and 2 or any other value updates
     * the nickname.
     */
    public final int kind;
    public final String token;
    public final String password;

    public ApiCallCoroutine(String token, String password, Continuation continuation, int kind) {
        // Arity 2 matches the Function2 shape of a scope plus a continuation, which is what invoke
        // is called with.
        super(2, continuation);
        this.kind = kind;
        this.token = token;
        this.password = password;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (kind) {
            case 0:
                // All four branches are identical: a new instance bound to the given continuation
                // is made and run from its start, so every invocation begins from a fresh copy.
                return ((ApiCallCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ApiCallCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ApiCallCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ApiCallCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return new ApiCallCoroutine(this.token, this.password, continuation, 0);
            case 1:
                return new ApiCallCoroutine(this.token, this.password, continuation, 1);
            case 2:
                return new ApiCallCoroutine(this.token, this.password, continuation, 2);
            default:
                return new ApiCallCoroutine(this.token, this.password, continuation, 3);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        try {
            // Throws if the resumed value carries a failure; with the Unit that invoke passes in,
            // it has no effect.
            ResultKt.throwOnFailure(result);
            int kind = this.kind;
            String password = this.password;
            String token = this.token;
            switch (kind) {
                case 0:
                    ApiClient api = ApiClient.DEFAULT;
                    // Only this branch null-checks both inputs, and it does so before any request
                    // body is built.
                    Intrinsics.checkNotNullParameter(token, "token");
                    Intrinsics.checkNotNullParameter(password, "password");
                    JSONObject body = new JSONObject().put("token", token).put("password", password);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    JSONObject response = api.httpPost("/api/account/delete", body);
                    // Server code 0 yields (true, ""); any other code yields false with the
                    // server's msg, or a fixed fallback text when msg is absent.
                    return response.optInt("code") == 0 ? new Pair(Boolean.TRUE, "") : new Pair(Boolean.FALSE, response.optString("msg", "注销失败"));
                case 1:
                    ApiClient deviceApi = ApiClient.DEFAULT;
                    // Here the token field is sent under the username key.
                    JSONObject deviceBody = new JSONObject().put("username", token).put("password", password);
                    Intrinsics.checkNotNullExpressionValue(deviceBody, "put(...)");
                    JSONObject deviceResponse = deviceApi.httpPost("/api/reset_devices", deviceBody);
                    AuthResult authResult;
                    if (deviceResponse.optInt("code") == 0) {
                        // Both outcomes build an AuthResult only to read back its ok flag, so the
                        // failure message is not returned to the caller; the trailing 131068 is
                        // passed as given.
                        authResult = new AuthResult(true, "", null, null, 131068);
                    } else {
                        String failMessage = deviceResponse.optString("msg", "重置失败");
                        Intrinsics.checkNotNullExpressionValue(failMessage, "optString(...)");
                        authResult = new AuthResult(false, failMessage, null, null, 131068);
                    }
                    return authResult.ok;
                case 2:
                    // The password field is passed as the second argument of updateNickname.
                    return ApiClient.DEFAULT.updateNickname(token, password);
                default:
                    return ApiClient.DEFAULT.updateNickname(token, password);
            }
        } catch (Throwable thrown) {
            // Every throwable, including one from throwOnFailure, leaves this method unchanged and
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass without a throws clause; the
        // method never returns normally, and its RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
