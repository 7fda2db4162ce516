/*
 * Bridges React Native JavaScript to four singleton handlers for key sets, credentials, assistance
 * and to-do items, with one exported method per handler call. Methods whose handler returns at
 * once serialize that value with GsonUtil and resolve the promise. Methods whose handler works
 * through a callback pass a CallbackImpl that settles the promise later. The constructor also
 * gives CallRnHandler a callback, so native code can push events back to JavaScript through
 * sendEvent.
 */
package com.reactlibrary;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.keenoor.toolkit.utils.GsonUtil;
import com.orhanobut.logger.Logger;
import com.lanrotia.did_lib.pojo.Callback;
import com.lanrotia.did_lib.pojo.RNCallback;
import com.lanrotia.did_lib.pojo.bean.Result;
import com.lanrotia.did_lib.service.AssistHandler;
import com.lanrotia.did_lib.service.CallRnHandler;
import com.lanrotia.did_lib.service.CredentialHandler;
import com.lanrotia.did_lib.service.KeySetHandler;
import com.lanrotia.did_lib.service.TodoHandler;

public class RNAppPlatformModule extends ReactContextBaseJavaModule {
  /**
   * Adapts the handlers' Callback to one React promise: the success data or the error message is
   * wrapped in a Result, logged as JSON and then resolved.
   */
  public static class CallbackImpl implements Callback {
    private Promise promise;

    CallbackImpl(Promise prom) {
      this.promise = prom;
    }

    @Override
    public void onSuccess(Object data) {
      String sData = GsonUtil.toJson(Result.ofSuccess(data));
      Logger.d("PROMISE CALLBACK onSuccess --> %s", sData);
      promise.resolve(sData);
    }

    @Override
    public void onError(String message) {
      String sData = GsonUtil.toJson(Result.ofError(message));
      Logger.e("PROMISE CALLBACK onError --> %s", sData);
      // Errors resolve instead of rejecting, so JavaScript receives a Result JSON either way and
      // must read it to tell failure from success.
      promise.resolve(sData);
    }
  }

  /**
   * Kept so that sendEvent can reach the device event emitter after construction.
   */
  private final ReactApplicationContext reactContext;
  //处理KeySet服务模块
  private KeySetHandler keySetHandler = null;
  /**
   * The constructor replaces all four handler fields with their getInstance values, so the null
   * initializers never remain.
   */
  private CredentialHandler credentialHandler = null;
  private AssistHandler assistHandler = null;
  private TodoHandler todoHandler = null;

  public RNAppPlatformModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    keySetHandler = KeySetHandler.getInstance();
    credentialHandler = CredentialHandler.getInstance();
    assistHandler = AssistHandler.getInstance();
    todoHandler = TodoHandler.getInstance();
    // CallRnHandler later calls back with an event name as data and a 'key:value' message, and
    // both go on to sendEvent.
    CallRnHandler.getInstance().initCb(new RNCallback<String>() {
      @Override
      public void onSuccess(String data, String msg) {
        sendEvent(data, msg);
      }
    });
  }

  @ReactMethod
  public void resetURL(Promise promise) {
    try {
      // getCurrentActivity may return null when no activity is in front; the method then still
      // resolves true without changing anything.
      Activity currentActivity = getCurrentActivity();

      if (currentActivity != null) {
        // Once a bare ACTION_MAIN intent is swapped in, later getIntent calls on this activity no
        // longer see the data it was launched with.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        currentActivity.setIntent(intent);
      }

      promise.resolve(true);
    } catch (Exception e) {
      promise.reject(new JSApplicationIllegalArgumentException("Could not reset URL, " + e.getMessage()));
    }
  }

  private void sendEvent(String data, String msg) {
    WritableMap params = Arguments.createMap();
    // The message is split on ':' and only the first two parts become one map entry, so
    // 'state:done' emits {state: 'done'}. With no ':' or nothing after it, split returns one
    // element and sp[1] throws ArrayIndexOutOfBoundsException; text after a second ':' is dropped.
    String[] sp = msg.split(":");
    params.putString(sp[0], sp[1]);

    // The event name comes from data, so JavaScript listeners subscribe by that string.
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(data, params);
  }

  //////////////////  KEYSET //////////////////////////////

  @ReactMethod
  public void registerEA(String phone, String verCode, Promise promise) {
    // Asynchronous: the promise settles only when the handler invokes the CallbackImpl.
    keySetHandler.registerEA(phone, verCode, new CallbackImpl(promise));
  }

  @ReactMethod
  public void isRegisterEA(Promise promise) {
    // Synchronous: the handler's return value is serialized as it is, not wrapped by
    // Result.ofSuccess as in the callback-based methods, so its JSON shape depends on what the
    // handler returns.
    promise.resolve(GsonUtil.toJson(keySetHandler.isRegisterEA()));
  }

  @ReactMethod
  public void isSetupPwd(Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.isSetupPwd()));
  }

  @ReactMethod
  public void setupPwd(String pwd, String pwdHint, Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.setupPwd(pwd, pwdHint)));
  }

  @ReactMethod
  public void updatePwd(String oldPwd, String newPwd, String newPwdHint, Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.updatePwd(oldPwd, newPwd, newPwdHint)));
  }

  @ReactMethod
  public void getPwdHint(Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.getPwdHint()));
  }

  @ReactMethod
  public void deleteSpace(Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.deleteSpace()));
  }

  @ReactMethod
  public void getSpaceUsage(Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.getSpaceUsage()));
  }

  @ReactMethod
  public void checkPwd(String pwd, Promise promise) {
    promise.resolve(GsonUtil.toJson(keySetHandler.checkPwd(pwd)));
  }

  @ReactMethod
  public void getAnonDid(String invite, Promise promise) {
    // getAnonDid and connectOrgByDid finish through CallbackImpl, the same way registerEA does.
    keySetHandler.getAnonDid(invite, new CallbackImpl(promise));
  }

  @ReactMethod
  public void connectOrgByDid(String did, Promise promise) {
    keySetHandler.connectOrgByDid(did, new CallbackImpl(promise));
  }

  //////////////////  CREDENTIAL //////////////////////////////

  @ReactMethod
  public void deleteCredentialApply(String applyId, Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.deleteCredentialApply(applyId)));
  }

  @ReactMethod
  public void applyCredential(String defId, String credName, String issuerName, Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.applyCredential(defId, credName, issuerName)));
  }

  @ReactMethod
  public void findCredentialApply(Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.findCredentialApply()));
  }

  @ReactMethod
  public void callbackCredApply(String applyId, String nonce, Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.callbackCredApply(applyId, nonce)));
  }

  @ReactMethod
  public void refreshCredProgress(String applyId, Promise promise) {
    // Refreshing progress and receiving an apply both finish asynchronously; receiving also needs
    // the password.
    credentialHandler.refreshCredProgress(applyId, new CallbackImpl(promise));
  }

  @ReactMethod
  public void receiveCredentialApply(String applyId, String pwd, Promise promise) {
    credentialHandler.receiveCredentialApply(applyId, pwd, new CallbackImpl(promise));
  }

  @ReactMethod
  public void getIssuedCredCount(Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.getIssuedCredCount()));
  }

  @ReactMethod
  public void findCredential(Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.findCredential()));

  }

  @ReactMethod
  public void deleteCredential(String credId, String pwd, Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.deleteCredential(credId, pwd)));

  }

  @ReactMethod
  public void provideProof(String credId, String attrNames, String expireTime, String usage, Promise promise) {
    // Exposed as provideProof but runs the handler's showProofQr, and it fetches the handler
    // through getInstance on each call instead of using the credentialHandler field.
    CredentialHandler.getInstance().showProofQr(credId, attrNames, expireTime, usage, new CallbackImpl(promise));
  }

  @ReactMethod
  public void verifyProof(String qrText, Promise promise) {
    // Passes the scanned QR text to verifyProofQr; the outcome arrives through CallbackImpl.
    CredentialHandler.getInstance().verifyProofQr(qrText, new CallbackImpl(promise));
  }

  @ReactMethod
  public void findProofVerifyList(Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.findProofVerifyList()));
  }

  @ReactMethod
  public void matchProof(String requestJson, Promise promise) {
    CredentialHandler.getInstance().matchProof(requestJson, new CallbackImpl(promise));
  }

  @ReactMethod
  public void provideMatchProof(String requestJson, Promise promise) {
    CredentialHandler.getInstance().provideMatchProof(requestJson, new CallbackImpl(promise));
  }

  @ReactMethod
  public void readProofRecord(Integer recordId, Promise promise) {
    promise.resolve(GsonUtil.toJson(credentialHandler.readProofRecord(recordId)));
  }

  @ReactMethod
  public void handleTodo(String detail, Promise promise) {
    CredentialHandler.getInstance().handleTodo(detail, new CallbackImpl(promise));
  }

  //////////////////  ASSIST //////////////////////////////
  @ReactMethod
  public void backTime(int hours, Promise promise) {
    promise.resolve(GsonUtil.toJson(assistHandler.backTime(hours)));
  }

  @ReactMethod
  public void backupSpace(String pwd, Promise promise) {
    assistHandler.backupSpace(pwd, new CallbackImpl(promise));
  }

  @ReactMethod
  public void importSpace(String data, String pwd, Promise promise) {
    assistHandler.importSpace(data, pwd, new CallbackImpl(promise));
  }

  @ReactMethod
  public void getTodoList(Promise promise) {
    promise.resolve(GsonUtil.toJson(todoHandler.getTodoList()));
  }

  @ReactMethod
  public void getTodo(String todoId, Promise promise) {
    promise.resolve(GsonUtil.toJson(todoHandler.getTodo(todoId)));
  }

  @ReactMethod
  public void readRequest(String id, Promise promise) {
    promise.resolve(GsonUtil.toJson(todoHandler.readRequest(id)));
  }

  @ReactMethod
  public void optRequest(String id, Promise promise) {
    promise.resolve(GsonUtil.toJson(todoHandler.optRequest(id)));
  }

  @ReactMethod
  public void getDefs(Promise promise) {
    promise.resolve(GsonUtil.toJson(assistHandler.getDefs()));
  }

  @Override
  public String getName() {
    // JavaScript looks the module up under this exact name, so changing it breaks every caller on
    // that side.
    return "RNAppPlatformSdkRn_20";
  }




}
