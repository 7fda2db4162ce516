/*
 * Backs up and restores the user's wallet space through a remote service, and offers small helpers
 * for cached definitions, uptime checks and network time. backupSpace packs the preferences
 * (without password entries) and an exported wallet into an encrypted blob, uploads it and hands
 * back BackupData. importSpace takes that BackupData JSON, creates a fresh DID, downloads and
 * decrypts the blob, and replaces the local preferences, database and wallet. Both use the Did,
 * Crypto and wallet objects the singleton captures from SdkWrap, and report results through
 * callbacks rather than return values.
 */
package com.lanrotia.did_lib.service;

import android.os.SystemClock;

import com.google.gson.reflect.TypeToken;
import com.keenoor.toolkit.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.Did;
import com.lanrotia.did_lib.constants.ErrorCode;
import com.lanrotia.did_lib.constants.UrlConst;
import com.lanrotia.did_lib.pojo.Callback;
import com.lanrotia.did_lib.pojo.MyCallback;
import com.lanrotia.did_lib.pojo.bean.Result;
import com.lanrotia.did_lib.pojo.bo.BackupData;
import com.lanrotia.did_lib.pojo.bo.WalletZip;
import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.pojo.req.BackupReq;
import com.lanrotia.did_lib.pojo.req.RestoreReq;
import com.lanrotia.did_lib.pojo.resp.BackupResp;
import com.lanrotia.did_lib.pojo.resp.RestoreResp;
import com.lanrotia.did_lib.utils.SPUtils;
import com.lanrotia.did_lib.utils.greendao.GreenDaoUtil;
import com.lanrotia.did_lib.utils.javawebsocket.WsManager;
import com.lanrotia.did_lib.utils.okgo.AgcResponse;
import com.lanrotia.did_lib.utils.okgo.JsonCallback;
import com.lanrotia.jcrypto.ecc.SM2Key;
import com.lanrotia.jcrypto.util.ByteUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * 备份恢复
 */

public class AssistHandler {

    /**
     * Single shared instance; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private volatile static AssistHandler instance;

    private KeySetHandler keySetHandler;
    private Did did;
    private Crypto crypto;
    private DbWallet wallet;

    /**
     * Collaborators are read from KeySetHandler and SdkWrap once, on the first getInstance call,
     * and every later call reuses them.
     */
    private AssistHandler() {
        keySetHandler = KeySetHandler.getInstance();
        did = SdkWrap.getInstance().getDid();
        crypto = SdkWrap.getInstance().getCrypto();
        wallet = SdkWrap.getInstance().getWallet();
    }

    public static AssistHandler getInstance() {
        if (instance == null) {
            synchronized (AssistHandler.class) {
                if (instance == null) {
                    instance = new AssistHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Validates registration and the pay password, then fills BackupData with the secret key, link
     * secret and phone number. It encrypts preferences plus the exported wallet under the DID's
     * verkey and posts them. The caller gets BackupData only on success. Keep it: importSpace
     * needs its sk to decrypt and its backupUrl to fetch.
     */
    public void backupSpace(String payPwd, final Callback<BackupData> callback) {
        // check did or pwd
        String phoneNum = SPUtils.getString("sp_phone_num");
        // An empty stored phone number is treated as not registered.
        if (StringUtils.isEmpty(phoneNum)) {
            callback.onError(ErrorCode.CA_NOT_YET_REGISTER.name());
            return;
        }
        if (StringUtils.isEmpty(payPwd)) {
            callback.onError(ErrorCode.PASSWORD_ERROR.name());
            return;
        }
        // check password
        if (!keySetHandler.checkPwd(payPwd).getData()) {
            callback.onError(ErrorCode.PASSWORD_ERROR.name());
            return;
        }
        // check network
        AgencyConnHandler.getInstance().checkNetwork(callback);

        // start backup
        BackupData bData = new BackupData();

        // The secret key is read for the verkey of the stored EA DID. The same vk encrypts the
        // blob below, so the sk put in BackupData is the one that can open it.
        String eaDid = SPUtils.getString("sp_did_ea");
        String vk = did.keyForLocalDid(eaDid);
        String caSk = wallet.getWithDesDecrypt("crypto_key_" + vk, wallet.getWalletKey());
        String masterSecret = wallet.get("LinkSecret_" + wallet.getWalletId());
        bData.setSk(caSk);
        bData.setLinkSecret(masterSecret);
        bData.setPhoneNum(phoneNum);

        // 去除 password 信息
        Map spDataMap = SPUtils.getAll();
        // Password entries are removed before serialising. importSpace only writes back what the
        // backup holds, so the device's current password entries stay as they are.
        spDataMap.remove("sp_pwd_key");
        spDataMap.remove("sp_pwd_cipher");
        spDataMap.remove("pwd_hint");
        String spData = GsonUtil.toJson(spDataMap);
        // Snapshot of the wallet database, later handed to importWallet on restore.
        String wDbData = wallet.exportWallet(null);

        WalletZip walletZip = new WalletZip(spData, wDbData);
        String walletZipJson = GsonUtil.toJson(walletZip);
        // 加密 walletZipJson
        String cipher;
        try {
            // A key error aborts with CRYPT_FAIL before any request is sent.
            cipher = crypto.anonCrypt(vk, walletZipJson);
        } catch (InvalidKeyException e) {
            Logger.e(e, "");
            callback.onError(ErrorCode.CRYPT_FAIL.name());
            return;
        }

        BackupReq backupReq = new BackupReq(vk, phoneNum, cipher);

        // JsonCallback is given the caller's callback; only the success path is handled here.
        OkGo.<AgcResponse<BackupResp>>post(UrlConst.REGISTER_BACKUP)
                .upJson(GsonUtil.toJson(backupReq))
                .execute(new JsonCallback<AgcResponse<BackupResp>>(callback) {
                    @Override
                    public void onSuccess(Response<AgcResponse<BackupResp>> response) {
                        // bData was filled before the request; the server adds only the backup
                        // location and time.
                        BackupResp data = response.body().getResult();
                        bData.setBackupUrl(data.getBackupUrl());
                        bData.setBackupTime(data.getBackupTime());
                        callback.onSuccess(bData);
                    }
                });
    }

    /**
     * Restores a backup into the currently open wallet from the BackupData JSON produced by
     * backupSpace. The raw Callback type lets it report Boolean true on success.
     */
    public void importSpace(String backupDataJson, String newPwd, Callback callback) {

        BackupData backupData = GsonUtil.parseObj(backupDataJson, BackupData.class);
        // check wallet
        if (wallet.getWalletId() == null || wallet.getWalletKey() == null) {
            Logger.e("wallet is null");
            callback.onError(ErrorCode.WALLET_NOT_EXIST.name());
            return;
        }

        if (StringUtils.isEmpty(backupData.getBackupUrl())) {
            Logger.e("getBackupUrl is empty");
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            return;
        }

        // did
        String eaDid = did.createAndStoreMyDid(null).getDid();
        String vk = did.keyForLocalDid(eaDid);

        // private key of the new did
        String prvKey = wallet.getWithDesDecrypt("crypto_key_" + vk, wallet.getWalletKey());

        // start restore
        RestoreReq restoreReq = new RestoreReq(eaDid, vk, newPwd);
        // The restore request goes to the URL stored in the backup data, not to a fixed endpoint.
        OkGo.<AgcResponse<RestoreResp>>post(backupData.getBackupUrl())
                .upJson(GsonUtil.toJson(restoreReq))
                .execute(new JsonCallback<AgcResponse<RestoreResp>>(callback) {
                    @Override
                    public void onSuccess(Response<AgcResponse<RestoreResp>> response) {

                        // 取出 wallet
                        String wallet = response.body().getResult().getWallet();
                        // 解密 wallet
                        String walletZipJson;
                        // Decrypts with the sk saved in BackupData, the key whose vk encrypted the
                        // blob in backupSpace. The local string named wallet shadows the field,
                        // which is why the field is written AssistHandler.this.wallet below.
                        try {
                            walletZipJson = anonDecrypt(backupData.getSk(), wallet);
                        } catch (InvalidKeyException e) {
                            Logger.e(e, "");
                            callback.onError(ErrorCode.DECRYPT_FAIL.name());
                            return;
                        }
                        WalletZip walletZip = GsonUtil.parseObj(walletZipJson, WalletZip.class);

                        // close ws
                        WsManager.getInstance().closeConnect();

                        Map<String, Object> map = GsonUtil.parseType(
                                walletZip.getSpData(), new TypeToken<Map<String, Object>>() {
                                }
                        );
                        // No preference is cleared first, so keys missing from the backup keep
                        // their current values. After the loop, the restored EA DID is overwritten
                        // with the newly created one, because that DID's key is the one re-saved
                        // below.
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            SPUtils.put(entry.getKey(), entry.getValue());
                        }

                        // 覆盖恢复生成的 did
                        SPUtils.put("sp_did_ea", eaDid);

                        Logger.d("import sp data end...");

                        // 清空当前数据库
                        GreenDaoUtil.getInstance().clearDb();

                        // The database is cleared before importing so old rows don't mix with
                        // restored ones. The wallet import comes first, then the DID entry, the
                        // key entry and the DidVkPO row, which put the new DID back after the
                        // import.
                        String dbData = walletZip.getDbData();
                        // 导入新 wallet
                        AssistHandler.this.wallet.importWallet(dbData, null);
                        // 保存 did
                        AssistHandler.this.wallet.putWithDesEncrypt("did_" + eaDid, vk, AssistHandler.this.wallet.getWalletKey());
                        // 保存 prv keys
                        AssistHandler.this.wallet.putWithDesEncrypt("crypto_key_" + vk, prvKey, AssistHandler.this.wallet.getWalletKey());

                        // 存入数据库
                        DaoManage.getDidVkDao().save(new DidVkPO(eaDid, vk));

                        Logger.d("import db data end...");

                        // With preferences and wallet in place, connection data is reloaded and
                        // the WebSocket closed earlier is reopened. Success is reported only after
                        // that.
                        AgencyConnHandler.getInstance().initData(true);
                        AgencyConnHandler.getInstance().connectWS();
                        callback.onSuccess(true);
                    }
                });

    }

    /**
     * Reports whether the device has been up longer than the given number of hours, using
     * elapsedRealtime since boot; 0 means 6. Hours are truncated. With hours 0 and 6 h 59 min of
     * uptime, toHours gives 6 and the result is false; with 7 h it is true.
     */
    public Result<Boolean> backTime(int hours) {
        if (hours == 0) {
            hours = 6;
        }
        final boolean over = TimeUnit.MILLISECONDS.toHours(SystemClock.elapsedRealtime()) > hours;
        return Result.ofSuccess(over);
    }

    /**
     * Parses the hex secret key as an SM2 private key, decodes the hex cipher and decrypts it. The
     * plaintext bytes become a String in the platform default charset.
     */
    private String anonDecrypt(String skHex, String cipher) throws InvalidKeyException {
        SM2Key sk = SM2Key.fromPrivate(new BigInteger(skHex, 16));
        byte[] plainBs = sk.decryptWithRandomKey(ByteUtil.hex2byte(cipher));
        return new String(plainBs);
    }

    /**
     * Fetches definitions in the background and stores the raw body under sp_agc_defs, the key
     * getDefs reads. No caller is notified, and only the success path is handled here.
     */
    public void cacheDefs() {
        OkGo.<String>get(UrlConst.DEFINITIONS).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SPUtils.put("sp_agc_defs", response.body());
                Logger.d("cache defs done...");
            }
        });
    }

    /**
     * 从本地 sp 中获取 defs 数据
     */
    public String getDefs() {
        Logger.d("getDefs ...");
        String defs = SPUtils.getString("sp_agc_defs");
        // An empty cache is only logged, and the empty value is still returned to the caller.
        if (defs.isEmpty()) {
            Logger.w("defs cache is empty");
        }
        return defs;
    }

    /**
     * Runs the blocking getWebTime on an IO thread and delivers on the Android main thread. Any
     * error is logged and reported as onSuccess(null), so callers receive null instead of an
     * error.
     */
    public void getWebTimeAsync(MyCallback<Date> callback) {
        Single.create(new SingleOnSubscribe<Date>() {
            @Override
            public void subscribe(SingleEmitter<Date> emitter) throws Exception {
                emitter.onSuccess(getWebTime());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Date>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Date date) {
                        callback.onSuccess(date);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getWebTime error");
                        callback.onSuccess(null);
                    }
                });

    }

    /**
     * Uses the server's HTTP Date header as network time. URLConnection.getDate returns 0 when the
     * header is absent, which yields a Date at epoch 0 ms.
     */
    private Date getWebTime() throws IOException {
        URL url = new URL(UrlConst.WEB_TIME);
        URLConnection uc = url.openConnection();
        uc.connect();
        long dateL = uc.getDate();
        ((HttpURLConnection) uc).disconnect();
        return new Date(dateL);
    }
}
