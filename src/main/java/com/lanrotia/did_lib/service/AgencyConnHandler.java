/*
 * Runs an anonymous DID connection protocol over a websocket to the CA and then exchanges
 * credential and proof business messages over the connections it has built. Incoming frames pass
 * from the listener to handleMsg, which dispatches on the action to anonCreated, the receiving
 * anonInvite, anonInvited or anonForwardRcv. Outgoing messages are WsMsgDTOs whose notice is
 * auth-encrypted and whose signature covers makeRawSign's string. Connection progress is kept in
 * AnonConnPO rows, whose actionState moves from CREATE to CREATED, INVITE and INVITED, where
 * ifFinish becomes true; replies are matched to rows by DID and state. initData must have loaded
 * the EA and CA DIDs and verkeys before any CA-bound message is built.
 */
package com.lanrotia.did_lib.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.keenoor.toolkit.utils.GsonUtil;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.anoncreds.Anoncreds;
import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.CredentialFilter;
import com.pelnerel.bropdid.anoncreds.CredentialInfo;
import com.pelnerel.bropdid.anoncreds.CredentialOffer;
import com.pelnerel.bropdid.anoncreds.CredentialRequestInfo;
import com.pelnerel.bropdid.anoncreds.ProofInfo;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.RequestedCredentials;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.CreateAndStoreMyDidResult;
import com.pelnerel.bropdid.did.Did;
import com.pelnerel.bropdid.did.DidInfo;
import com.pelnerel.bropdid.wallet.Wallet;
import com.lanrotia.did_lib.constants.ErrorCode;
import com.lanrotia.did_lib.constants.UrlConst;
import com.lanrotia.did_lib.greendao.AnonConnPODao;
import com.lanrotia.did_lib.pojo.Callback;
import com.lanrotia.did_lib.pojo.MyCallback;
import com.lanrotia.did_lib.pojo.bo.Attr;
import com.lanrotia.did_lib.pojo.bo.Biz;
import com.lanrotia.did_lib.pojo.bo.CreateNotice;
import com.lanrotia.did_lib.pojo.bo.CreatedNotice;
import com.lanrotia.did_lib.pojo.bo.ForwardNotice;
import com.lanrotia.did_lib.pojo.bo.InviteInfo;
import com.lanrotia.did_lib.pojo.bo.InviteNotice;
import com.lanrotia.did_lib.pojo.bo.InviteRcvNotice;
import com.lanrotia.did_lib.pojo.bo.InviteRespNotice;
import com.lanrotia.did_lib.pojo.bo.InvitedNotice;
import com.lanrotia.did_lib.pojo.bo.Proof3Set;
import com.lanrotia.did_lib.pojo.bo.ProofForMq;
import com.lanrotia.did_lib.pojo.bo.ProofReqPeer;
import com.lanrotia.did_lib.pojo.bo.VerifyVO;
import com.lanrotia.did_lib.pojo.bo.WsConnect;
import com.lanrotia.did_lib.pojo.bo.WsMsgDTO;
import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.entity.BizTransferPO;
import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.pojo.entity.ProofRecordPO;
import com.lanrotia.did_lib.pojo.entity.TodoReqPO;
import com.lanrotia.did_lib.pojo.enums.ActionEnum;
import com.lanrotia.did_lib.pojo.enums.TransferState;
import com.lanrotia.did_lib.pojo.mw.DidDoc;
import com.lanrotia.did_lib.pojo.req.CreateProofReq;
import com.lanrotia.did_lib.pojo.req.VerifyProofReq;
import com.lanrotia.did_lib.utils.BizUtil;
import com.lanrotia.did_lib.utils.ContextUtil;
import com.lanrotia.did_lib.utils.SPUtils;
import com.lanrotia.did_lib.utils.greendao.GreenDaoUtil;
import com.lanrotia.did_lib.utils.javawebsocket.SocketListener;
import com.lanrotia.did_lib.utils.javawebsocket.WsManager;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.CredentialException;
import com.lanrotia.idemix.exception.HolderException;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.exception.VerifyException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.testng.annotations.Test;

public class AgencyConnHandler {

    /**
     * Prefix put in front of every pairwise DID this class stores, so pairwise "abc" is kept as
     * "pair:abc" in rows and in the wallet. Notices sent to peers strip it with replaceFirst,
     * while wallet lookups keep it.
     */
    private static final String PAIR_PRF = "pair:";
    /**
     * Seconds after a write before a callbackMap entry expires. A reply arriving later finds no
     * callback to run, and an expired key no longer counts as busy.
     */
    public static final int CB_TIMEOUT = 60;
    /**
     * Suffix added to an error-code name so Logger fills in one argument, e.g. "CRYPT_FAIL: %s ".
     */
    public static final String ARG = ": %s ";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AgencyConnHandler instance;

    /**
     * HTML escaping is off, so characters such as '=' and '&' stay literal in the JSON. This
     * parser reads incoming frames in handleMsg and builds the Proof detail in handleProofRequest;
     * the other paths use GsonUtil.
     */
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 基础环境参数
     */
    private String eaDid;
    /**
     * The EA pair signs the CA-bound messages from anonCreate, both anonInvite methods and the
     * invite response, and auth-encrypts their notices. The CA pair validates anonCreated.
     * initData copies all four from CacheData.
     */
    private String eaVk;
    private String caDid;
    private String caVk;

    /**
     * 转发请求的回调
     */
    private volatile Map<String, Callback> forwardMap = Maps.newHashMap();
    /**
     * 主动邀请
     */
    private Map<String, InviteInfo> inviteMap = Collections.synchronizedMap(Maps.newHashMap());

    /**
     * Pending result callbacks, keyed by invitee DID, or by the key passed to connCA for the CA
     * connection. An existing key also marks that target as busy for inviteOther and connCA.
     * Entries are dropped by invalidate once answered, or by expiry after CB_TIMEOUT.
     */
    private Cache<String, MyCallback<String>> callbackMap = CacheBuilder.newBuilder()
            .expireAfterWrite(CB_TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Verifier callbacks keyed by proof record id. setCallback fills it and handleProof reads it
     * when a "Proof" with that recordId arrives.
     */
    private Map<Long, Callback> resultCbMap = Collections.synchronizedMap(Maps.newHashMap());

    /**
     * ws调用, 连接ea-rule
     */
    private SocketListener listener = new SocketListener() {
        @Override
        public void onOpen(String msg) {

        }

        // Every text frame goes to handleMsg. The open, close and error events do nothing here.
        @Override
        public void onMessage(String message) {
            handleMsg(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {

        }

        @Override
        public void onError(Exception e) {

        }
    };

    /**
     * Collaborators are fetched once in the constructor from their singletons and kept for the
     * life of this instance.
     */
    private MwHandler mwHandler;
    CallRnHandler callRnHandler;
    private Crypto crypto;
    private Did did;
    private Anoncreds anoncreds;
    private Wallet wallet;

    /**
     * The first call runs the constructor, which reads SdkWrap and CacheData, so both must be
     * ready before any caller touches this class.
     */
    public static AgencyConnHandler getInstance() {
        if (instance == null) {
            synchronized (AgencyConnHandler.class) {
                if (instance == null) {
                    instance = new AgencyConnHandler();
                }
            }
        }
        return instance;
    }

    /**
     * initData(false) only copies the values CacheData already holds; nothing is reloaded at
     * construction.
     */
    private AgencyConnHandler() {
        mwHandler = MwHandler.getInstance();
        callRnHandler = CallRnHandler.getInstance();
        crypto = SdkWrap.getInstance().getCrypto();
        did = SdkWrap.getInstance().getDid();
        anoncreds = SdkWrap.getInstance().getAnoncreds();
        wallet = SdkWrap.getInstance().getWallet();
        initData(false);
    }

    /**
     * With reload true, CacheData is re-initialised first, so newly registered EA or CA keys reach
     * these fields. With false, the fields are re-read from whatever CacheData currently holds.
     */
    public void initData(boolean reload) {
        if (reload) {
            // 基础数据
            CacheData.getInstance().initData();
        }
        CacheData cacheData = CacheData.getInstance();
        // 业务数据
        eaDid = cacheData.getEaDid();
        caDid = cacheData.getCaDid();
        eaVk = cacheData.getEaVk();
        caVk = cacheData.getCaVk();
    }

    /**
     * Must be called with the record id before the matching "Proof" arrives; otherwise handleProof
     * finds no callback and returns.
     */
    public void setCallback(Long uniqueId, Callback callback) {
        resultCbMap.put(uniqueId, callback);
    }

    // ---------------------------------------ws主动调用-----------------------------------------------

    /**
     * 与RCDO-EA-RULE建立ws连接
     */
    public void connectWS() {
        // Returning early keeps a second init or connect from running on a socket that is already
        // open.
        if (WsManager.getInstance().isOpen()) {
            Logger.w("WS is opened !");
            return;
        }
        // With no EA DID, getWsUrl has nothing to sign, so no connection is attempted.
        if (StringUtils.isEmpty(eaDid)) {
            Logger.w("ea-did is empty, please register ea !");
            return;
        }

        // 初始化Websocket
        WsManager.getInstance().init(this::getWsUrl, listener);
        // The init call above passes getWsUrl as a method reference, so the nonce, timestamp and
        // signature are built whenever WsManager asks for the URL, not here.
        WsManager.registerNetworkChangedReceiver(ContextUtil.getContext());
        // websocket 连接
        WsManager.getInstance().connect();
    }

    /**
     * Builds the signed connect URL. The EA DID comes from SPUtils rather than the eaDid field,
     * and its verkey comes from the wallet. A NoSuchAlgorithmException yields null.
     */
    @Nullable
    private String getWsUrl() {
        // A fresh nonce and millisecond timestamp on every call make each connection request's
        // signed string differ.
        String nonce = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        WsConnect wsConnect = new WsConnect();
        String eaDid = SPUtils.getString("sp_did_ea");
        wsConnect.setDid(eaDid);
        wsConnect.setTimestamp(timestamp);
        wsConnect.setNonce(nonce);
        String myVk = did.keyForLocalDid(eaDid);
        String signature;
        try {
            signature = crypto.cryptoSign(myVk, wsConnect.toRawSign());
        } catch (NoSuchAlgorithmException e) {
            Logger.e(e, wsConnect.toRawSign());
            return null;
        }
        wsConnect.setSignature(signature);
        // The signature is set before toParams runs, so the query string carries it along with the
        // did, timestamp and nonce.
        return UrlConst.WS_CONNECT.concat("?").concat(wsConnect.toParams());
    }

    /**
     * CA返回数据，收到后这里有处理逻辑
     *
     * @param text
     */
    private void handleMsg(@NonNull String text) {
        // 解析出action，然后按action分发处理
        JsonObject jsonObj = GsonUtil.parseObj(text, JsonObject.class);
        if (jsonObj.has("errCode")) {
            Logger.d("sync response from CA, data: %s", jsonObj.toString());
            return;
        }

        WsMsgDTO msgDTO = gson.fromJson(jsonObj, WsMsgDTO.class);
        ActionEnum action = msgDTO.getAction();
        // ANA_CONN_INVITE goes to the receiving overload anonInvite(WsMsgDTO), not the sending one
        // that takes an InviteInfo.
        switch (action) {
            case ANA_CONN_CREATED:
                anonCreated(msgDTO);
                return;
            case ANA_CONN_INVITE:
                anonInvite(msgDTO);
                return;
            case ANA_CONN_INVITED:
                anonInvited(msgDTO);
                return;
            case ANA_FORWARD:
                anonForwardRcv(msgDTO);
                return;
            // Any other action, including ANA_CONN_CREATE, is only logged.
            default:
                Logger.e(ErrorCode.CA_WS_DATA_ERROR.name() + ARG, action);
        }
    }

    // ---------------------------------------ws主动调用-----------------------------------------------

    /**
     *
     * @param easyInvite
     * @param cb
     */
    public void inviteOther(InviteInfo easyInvite, MyCallback<String> cb) {
        // A DID still in inviteMap is between anonCreate and anonCreated, so a second invite would
        // collide with it.
        if (inviteMap.containsKey(easyInvite.getDid())) {
            Logger.e("inviteMap is busy");
            cb.onSuccess(null);
            return;
        }

        if (callbackMap.asMap().containsKey(easyInvite.getDid())) {
            Logger.e("callbackMap is busy");
            cb.onSuccess(null);
            return;
        }

        // Both maps are filled before anonCreate runs, because anonCreate may call endInvite at
        // once, and anonCreated reads inviteMap when the CA answers.
        inviteMap.put(easyInvite.getDid(), easyInvite);
        callbackMap.put(easyInvite.getDid(), cb);
        anonCreate(easyInvite.getDid());
    }

    /**
     * 匿名连接CA, 首要任务, 可成功建立长连接
     */
    void connCA(String key, MyCallback<String> cb) {
        if (callbackMap.asMap().containsKey(key)) {
            Logger.e("callbackMap is busy");
            cb.onSuccess(null);
            return;
        }

        callbackMap.put(key, cb);
        anonCreate(null);
    }

    /**
     * Returns whether the socket is open. Only when it is closed is cb told why: WS_DISCONNECT if
     * the EA is still valid, otherwise EA_DID_INVALID.
     */
    public boolean checkNetwork(Callback cb) {
        // 首先确保CA网络连通
        boolean wsOpen = WsManager.getInstance().isOpen();
        if (!wsOpen) {
            boolean eaValid = WsManager.getInstance().isEaValid();
            if (eaValid) {
                cb.onError(ErrorCode.WS_DISCONNECT.name());
            } else {
                cb.onError(ErrorCode.EA_DID_INVALID.name());
            }
        }
        return wsOpen;
    }

    @Test
    public void backProofInfo(String proofRequestJson) {
        ProofRequest proofRequest = GsonUtil.parseObj(proofRequestJson, ProofRequest.class);
        AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                AnonConnPODao.Properties.InviteDid.eq(proofRequest.getVerifyDid())
        ).unique();
        handleProofRequest(connPO.getOtherDid(), connPO.getOtherPairDid(), proofRequest, null, null);
    }

    // ------------------------------匿名邀请----------------------------------------------

    /**
     * 第一步, 生成匿名did对, 通知CA创建pairwise
     * {
     * inviteTo: string, // 为空时代表连接CA
     * did: string,
     * vk: string,
     * }
     */
    public void anonCreate(String inviteDid) {
        // With the socket closed, endInvite clears the invite and answers its callback with null.
        if (!WsManager.getInstance().isOpen()) {
            Logger.w("WS is closed !");
            endInvite(inviteDid, null);
            return;
        }
        Logger.d("anonCreate begin... : %s ", inviteDid);
        // 已经存在, 则不做操作
        if (StringUtils.isNotEmpty(inviteDid)) {
            AnonConnPO conned = DaoManage.getAnonConnDao().queryBuilder().where(
                    AnonConnPODao.Properties.InviteDid.eq(inviteDid),
                    AnonConnPODao.Properties.IfFinish.eq(true)).limit(1).unique();
            if (conned != null) {
                Logger.w("it has connected, did: %s ", inviteDid);
                endInvite(inviteDid, conned.getDid());
                return;
            }
        }
        // 生成匿名did对
        CreateAndStoreMyDidResult myDid = did.createAndStoreMyDid(null);
        // 需将did和vk落库
        DaoManage.getDidVkDao().save(new DidVkPO(myDid.getDid(), myDid.getVerkey()));
        // 存储镜像数据
        AnonConnPO anonConnPO = new AnonConnPO();
        // anonCreated finds this row by DID, invite DID (null for the CA), state CREATE and
        // ifFinish false, so these values must match what the reply carries.
        anonConnPO.setInviteDid(inviteDid);
        anonConnPO.setDid(myDid.getDid());
        anonConnPO.setActionState(ActionEnum.ANA_CONN_CREATE);
        anonConnPO.setIfFinish(false);

        // 2. 生成ws数据
        CreateNotice notice = new CreateNotice();
        // anonCreated reads inviteTo back from the CA's reply to choose between the CA branch and
        // the invite branch.
        notice.setInviteTo(inviteDid);
        notice.setDid(myDid.getDid());
        notice.setVk(myDid.getVerkey());

        // 2.1 生成did信息
        String rawNotice = GsonUtil.toJson(notice);
        Logger.d("rawNotice: %s ", rawNotice);
        String authCryptNotice;
        try {
            // Encrypted from the EA verkey to the CA verkey; anonCreated decrypts the reply the
            // other way, CA to EA.
            authCryptNotice = crypto.authCrypt(eaVk, caVk, rawNotice);
        } catch (InvalidKeyException e) {
            Logger.e(e, ErrorCode.CRYPT_FAIL.name() + ARG, notice.toString());
            return;
        }

        // 3. 构造新的请求体
        WsMsgDTO msgDTO = new WsMsgDTO();
        // The empty biz and null forward feed makeRawSign, which prints biz as "biz=" here,
        // whereas a null biz would print "biz=null". The receiver must rebuild exactly the same
        // string.
        msgDTO.setForward(null);
        msgDTO.setDid(eaDid);
        msgDTO.setVk(eaVk);
        msgDTO.setAction(ActionEnum.ANA_CONN_CREATE);
        msgDTO.setNotice(authCryptNotice);
        msgDTO.setBiz("");

        // 4. 签名
        String signature = getSign(msgDTO, eaVk);
        msgDTO.setSignature(signature);

        //  5. 发送, after storing the record that the reply is matched against
        String msg = GsonUtil.toJson(msgDTO);
        DaoManage.getAnonConnDao().insert(anonConnPO);
        WsManager.getInstance().send(msg);
        Logger.d("asyncSend, msg: %s", msg);
        Logger.d("anonCreate sent... : %s ", inviteDid);
    }

    /**
     * Ends an invite that anonCreate does not send: drops it and answers its callback with the
     * connection's DID, or null when there is none.
     */
    private void endInvite(String inviteDid, String connDid) {
        // The CA connection has no inviteMap entry, and its callback sits under the connCA key, so
        // there is nothing to end here.
        if (StringUtils.isEmpty(inviteDid)) {
            return;
        }
        inviteMap.remove(inviteDid);
        // The entry is invalidated before onSuccess runs, so the callback can start a new invite
        // for the same DID without hitting the busy check.
        MyCallback<String> cb = callbackMap.getIfPresent(inviteDid);
        if (cb != null) {
            callbackMap.invalidate(inviteDid);
            cb.onSuccess(connDid);
        }
    }

    /**
     * 第二步, 存储CA分发的pairwise公钥, 然后调用回调
     */
    private void anonCreated(WsMsgDTO msgDTO) {
        Logger.d("anonCreated begin... ");
        // Each check returns without touching any row or callback, so a rejected reply leaves the
        // pending operation waiting until its callback expires.
        if (!StringUtils.equals(msgDTO.getDid(), caDid)) {
            Logger.e(ErrorCode.CA_WS_DATA_ERROR.name());
            return;
        }

        if (!StringUtils.equals(msgDTO.getVk(), caVk)) {
            Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getVk());
            return;
        }

        // The signature is checked over makeRawSign's string, the same one the sender fed to
        // getSign.
        String rawSign = makeRawSign(msgDTO);
        Logger.d("rawSign: \n" + rawSign);
        try {
            // 验证签名
            if (!crypto.cryptoVerify(caVk, rawSign, msgDTO.getSignature())) {
                Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
            return;
        }

        String notice;
        try {
            // Decrypted with the CA verkey as sender and the EA verkey as recipient, the reverse
            // of anonCreate's authCrypt.
            notice = crypto.authDecrypt(caVk, eaVk, msgDTO.getNotice());
        } catch (InvalidKeyException e) {
            Logger.e(ErrorCode.DECRYPT_FAIL.name() + ARG, msgDTO.getNotice());
            return;
        }
        Logger.json(notice);
        CreatedNotice createdNotice = GsonUtil.parseObj(notice, CreatedNotice.class);

        // 存储did对
        if (did.keyForLocalDid(createdNotice.getDid()) == null) {
            Logger.e("cannot find anon did in wallet, did: %s", createdNotice.getDid());
            return;
        }

        AnonConnPO connPO;
        String inviteTo = createdNotice.getInviteTo();
        // A null inviteTo marks the CA connection, matched by an InviteDid that is null. Otherwise
        // the row is matched by the echoed invitee DID.
        if (inviteTo == null) {
            connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                    AnonConnPODao.Properties.Did.eq(createdNotice.getDid()),
                    AnonConnPODao.Properties.InviteDid.isNull(),
                    AnonConnPODao.Properties.ActionState.eq(ActionEnum.ANA_CONN_CREATE),
                    AnonConnPODao.Properties.IfFinish.eq(false)
            ).unique();
        } else {
            connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                    AnonConnPODao.Properties.Did.eq(createdNotice.getDid()),
                    AnonConnPODao.Properties.InviteDid.eq(inviteTo),
                    AnonConnPODao.Properties.ActionState.eq(ActionEnum.ANA_CONN_CREATE),
                    AnonConnPODao.Properties.IfFinish.eq(false)
            ).unique();
        }
        if (connPO == null) {
            Logger.e(ErrorCode.DB_NOT_EXIST.name());
            return;
        }
        // Stored with the prefix, e.g. pairwise "abc" becomes "pair:abc". anonInvited later
        // matches "pair:" plus the incoming message's DID against this column.
        connPO.setPairDid(PAIR_PRF + createdNotice.getPairwiseDid());//前面拼接：pair:
        connPO.setActionState(ActionEnum.ANA_CONN_CREATED);
        DaoManage.getAnonConnDao().update(connPO);

        // 存储pairDid
        DidInfo pairDid = new DidInfo(PAIR_PRF + createdNotice.getPairwiseDid(), null, null,
                createdNotice.getPairwiseVk(), createdNotice.getEndpoint());//用户的pairwiseDid前面拼接：pair:
        did.storeTheirDid(pairDid);
        // 持久化数据
        DaoManage.getDidVkDao().save(
                new DidVkPO(pairDid.getDid(), pairDid.getVerKey(), pairDid.getAddress()));

        // 连接CA时没有inviteTo参数
        if (StringUtils.isEmpty(inviteTo)) {
            Logger.d("anonCreated end... , msg: %s ", msgDTO.toString());
            // The CA callback receives the decrypted notice JSON, not a DID.
            MyCallback<String> cb = callbackMap.getIfPresent(caDid);
            if (cb == null) {
                Logger.e("invalid operate, you has to set anonCreate with key:ca");
                return;
            }
            callbackMap.invalidate(caDid);
            cb.onSuccess(notice);
        } else {
            // inviteTo 是被邀请方did
            InviteInfo easyInvite = inviteMap.get(inviteTo);
            if (easyInvite == null) {
                Logger.e("invalid operate, you has to send anonCreate, otherDid: %s ", inviteTo);
                return;
            }
            inviteMap.remove(inviteTo);

            Logger.d("anonCreated end & anonInvite begin ... , msg: %s ", msgDTO.toString());
            // anon邀请
            anonInvite(easyInvite);
        }
    }

    /**
     * 第三步, 邀请别人, 由CA转发
     */
    public void anonInvite(InviteInfo inviteInfo) {
        if (!WsManager.getInstance().isOpen()) {
            Logger.w("WS is closed !");
            return;
        }
        Logger.d("anonInvite begin... data: %s ", inviteInfo.toString());

        // 获取自己的did, vk, pairwiseDid, pairwiseVk, endpoint
        AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                AnonConnPODao.Properties.InviteDid.eq(inviteInfo.getDid()),
                AnonConnPODao.Properties.ActionState.eq(ActionEnum.ANA_CONN_CREATED),
                AnonConnPODao.Properties.IfFinish.eq(false)
        ).unique();
        if (connPO == null) {
            Logger.e(ErrorCode.DB_NOT_EXIST.name() + ARG, inviteInfo.getDid());
            return;
        }

        String inviteFromDid = connPO.getDid();
        String inviteFromVk = did.keyForLocalDid(inviteFromDid);
        // Peers get the pairwise DID without the prefix, while the wallet lookups on the next two
        // lines need the prefixed form it was stored under.
        String inviteFromPairwiseDid = connPO.getPairDid().replaceFirst(PAIR_PRF, "");
        String inviteFromPairwiseVk = did.keyForLocalDid(connPO.getPairDid());
        String inviteFromEndpoint = did.getEndpointForDid(connPO.getPairDid());

        // 2. 生成ws数据
        InviteNotice inviteNotice = new InviteNotice();
        inviteNotice.setInviteFromDid(inviteFromDid);
        inviteNotice.setInviteFromVk(inviteFromVk);
        inviteNotice.setInviteFromPairwiseDid(inviteFromPairwiseDid);
        inviteNotice.setInviteFromPairwiseVk(inviteFromPairwiseVk);
        inviteNotice.setInviteFromEndpoint(inviteFromEndpoint);
        // Recipient fields come straight from the caller's InviteInfo. This side never verifies
        // them.
        inviteNotice.setRecipientDid(inviteInfo.getDid());
        inviteNotice.setRecipientVk(inviteInfo.getVk());
        inviteNotice.setRecipientPairwiseDid(inviteInfo.getPairDid());
        inviteNotice.setRecipientPairwiseVk(inviteInfo.getPairVk());
        inviteNotice.setRecipientEndpoint(inviteInfo.getEndpoint());

        // 2.1 生成did信息
        String rawNotice = GsonUtil.toJson(inviteNotice);
        Logger.d("rawNotice: %s ", rawNotice);
        String noticeAuthCrypt;
        try {
            noticeAuthCrypt = crypto.authCrypt(eaVk, caVk, rawNotice);
        } catch (InvalidKeyException e) {
            Logger.e(e, ErrorCode.CRYPT_FAIL.name() + ARG, inviteNotice.toString());
            return;
        }

        // 3. 构造新的请求体
        WsMsgDTO msgDTO = new WsMsgDTO();
        msgDTO.setForward(null);
        msgDTO.setDid(eaDid);
        msgDTO.setVk(eaVk);
        msgDTO.setAction(ActionEnum.ANA_CONN_INVITE);
        msgDTO.setNotice(noticeAuthCrypt);
        msgDTO.setBiz("");

        // 4. 签名
        String signature = getSign(msgDTO, eaVk);
        msgDTO.setSignature(signature);

        //  5. 发送
        String msg = GsonUtil.toJson(msgDTO);
        // The row is updated after sending; anonInvited only matches rows in INVITE state.
        WsManager.getInstance().send(msg);
        Logger.d("asyncSend anonInvite, msgDTO: %s", msg);

        // 存储镜像数据
        connPO.setActionState(ActionEnum.ANA_CONN_INVITE);
        DaoManage.getAnonConnDao().update(connPO);
        Logger.d("anonInvite sent... data: %s ", inviteInfo);
    }

    /**
     * 邀请人收到对方的应答, 找到匿名对, 存储对方信息并完成连接
     */
    private void anonInvited(WsMsgDTO msgDTO) {
        Logger.d("anonInvited begin... ");
        // The answer is addressed by our pairwise DID, e.g. a message DID "abc" matches the row
        // whose pairDid is "pair:abc" and whose state is INVITE.
        AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                AnonConnPODao.Properties.PairDid.eq(PAIR_PRF + msgDTO.getDid()),
                AnonConnPODao.Properties.ActionState.eq(ActionEnum.ANA_CONN_INVITE),
                AnonConnPODao.Properties.IfFinish.eq(false)
        ).unique();
        if (connPO == null) {
            Logger.e(ErrorCode.CA_WS_DATA_ERROR.name());
            return;
        }

        String rawSign = makeRawSign(msgDTO);
        Logger.d(rawSign);

        try {
            // 验证签名
            if (!crypto.cryptoVerify(msgDTO.getVk(), rawSign, msgDTO.getSignature())) {
                Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
            return;
        }

        String notice;
        try {
            notice = crypto.authDecrypt(msgDTO.getVk(), eaVk, msgDTO.getNotice());
        } catch (InvalidKeyException e) {
            Logger.e(ErrorCode.DECRYPT_FAIL.name() + ARG, msgDTO.getNotice());
            return;
        }
        InvitedNotice invitedNotice = GsonUtil.parseObj(notice, InvitedNotice.class);
        Logger.json(notice);

        // 存储did对
        connPO.setOtherDid(invitedNotice.getInviteToDid());
        connPO.setOtherPairDid(PAIR_PRF + invitedNotice.getInviteToPairwiseDid());
        connPO.setActionState(ActionEnum.ANA_CONN_INVITED);
        connPO.setIfFinish(true);
        DaoManage.getAnonConnDao().update(connPO);

        // 存储pairDid
        DidInfo otherDid = new DidInfo(invitedNotice.getInviteToDid(),
                null, null, invitedNotice.getInviteToVk(), "");
        DidInfo pairDid = new DidInfo(PAIR_PRF + invitedNotice.getInviteToPairwiseDid(),
                null, null, invitedNotice.getInviteToPairwiseVk(), invitedNotice.getInviteToEndpoint());
        // The invitee's main DID is stored with an empty endpoint and its pairwise DID with the
        // real one. anonForward later reads the main verkey and the pairwise endpoint.
        did.storeTheirDid(otherDid);
        did.storeTheirDid(pairDid);
        // 持久化数据
        DaoManage.getDidVkDao().save(new DidVkPO(otherDid.getDid(), otherDid.getVerKey(), otherDid.getAddress()));
        DaoManage.getDidVkDao().save(new DidVkPO(pairDid.getDid(), pairDid.getVerKey(), pairDid.getAddress()));

        Logger.d("anonInvited end... msg: %s", msgDTO.toString());

        // 找到操作时的回调, 然后执行
        MyCallback<String> cb = callbackMap.getIfPresent(connPO.getInviteDid());
        if (cb != null) {
            callbackMap.invalidate(connPO.getInviteDid());
            cb.onSuccess(connPO.getDid());
        }
    }

    /**
     * 被邀请人收到邀请, 存储对方信息, 然后应答 action=ANA_CONN_INVITED
     * {
     * inviteFromPairwiseDid,inviteFromPairwiseVk,inviteFromEndpoint,
     * inviteFromVk,inviteFromDid,microLedgerCode
     * }
     */
    private void anonInvite(WsMsgDTO msgDTO) {
        Logger.d("anonInvite receive begin ... ");

        AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                AnonConnPODao.Properties.Did.eq(msgDTO.getDid()),
                AnonConnPODao.Properties.ActionState.eq(ActionEnum.ANA_CONN_CREATED),
                AnonConnPODao.Properties.IfFinish.eq(false)
        ).unique();
        if (connPO == null) {
            Logger.e(ErrorCode.CA_WS_DATA_ERROR.name());
            return;
        }

        String rawSign = makeRawSign(msgDTO);
        Logger.d(rawSign);
        // Verified with the verkey from the message, then decrypted from that verkey to the EA
        // verkey.
        try {
            // 验证签名
            String msgDTOVk = msgDTO.getVk();
            if (!crypto.cryptoVerify(msgDTOVk, rawSign, msgDTO.getSignature())) {
                Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
            return;
        }

        String notice;
        try {
            notice = crypto.authDecrypt(msgDTO.getVk(), eaVk, msgDTO.getNotice());
        } catch (InvalidKeyException e) {
            Logger.e(ErrorCode.DECRYPT_FAIL.name() + ARG, msgDTO.getNotice());
            return;
        }

        InviteRcvNotice rcvNotice = GsonUtil.parseObj(notice, InviteRcvNotice.class);
        Logger.json(notice);

        // 找到第一次邀请对, 然后存储, 并返回
        connPO.setOtherDid(rcvNotice.getInviteFromDid());
        connPO.setOtherPairDid(PAIR_PRF + rcvNotice.getInviteFromPairwiseDid());
        // The microLedgerCode is recorded only on this side; the inviter's rows never set it.
        connPO.setMicroLedgerCode(rcvNotice.getMicroLedgerCode());
        // The row is saved in INVITE state before the reply is built. If encryption fails below,
        // the row stays in INVITE with ifFinish false.
        connPO.setActionState(ActionEnum.ANA_CONN_INVITE);
        DaoManage.getAnonConnDao().update(connPO);

        // 存储pairDid
        DidInfo otherDid = new DidInfo(rcvNotice.getInviteFromDid(),
                null, null, rcvNotice.getInviteFromVk(), "");
        DidInfo pairDid = new DidInfo(PAIR_PRF + rcvNotice.getInviteFromPairwiseDid(),
                null, null, rcvNotice.getInviteFromPairwiseVk(), rcvNotice.getInviteFromEndpoint());
        did.storeTheirDid(otherDid);
        did.storeTheirDid(pairDid);
        // 持久化数据
        DaoManage.getDidVkDao().save(new DidVkPO(otherDid.getDid(), otherDid.getVerKey(), otherDid.getAddress()));
        DaoManage.getDidVkDao().save(new DidVkPO(pairDid.getDid(), pairDid.getVerKey(), pairDid.getAddress()));

        Logger.d("anonInvite receive end & response begin... msg: %s", msgDTO.toString());

        // 2. 生成ws数据
        String inviteToDid = connPO.getDid();
        String inviteToVk = did.keyForLocalDid(inviteToDid);
        // The prefix is stripped for the peer, while keys and endpoint are looked up under the
        // prefixed DID as stored by anonCreated.
        String inviteToPairwiseDid = connPO.getPairDid().replaceFirst(PAIR_PRF, "");
        String inviteToPairwiseVk = did.keyForLocalDid(connPO.getPairDid());
        String inviteToEndpoint = did.getEndpointForDid(connPO.getPairDid());

        InviteRespNotice inviteNotice = new InviteRespNotice();
        inviteNotice.setInviteToDid(inviteToDid);
        inviteNotice.setInviteToVk(inviteToVk);
        inviteNotice.setInviteToPairwiseDid(inviteToPairwiseDid);
        inviteNotice.setInviteToPairwiseVk(inviteToPairwiseVk);
        inviteNotice.setInviteToEndpoint(inviteToEndpoint);
        // The reply's recipient fields echo the inviter's notice, so it is addressed back to the
        // same DIDs and endpoint.
        inviteNotice.setRecipientDid(rcvNotice.getInviteFromDid());
        inviteNotice.setRecipientVk(rcvNotice.getInviteFromVk());
        inviteNotice.setRecipientPairwiseDid(rcvNotice.getInviteFromPairwiseDid());
        inviteNotice.setRecipientPairwiseVk(rcvNotice.getInviteFromPairwiseVk());
        inviteNotice.setRecipientEndpoint(rcvNotice.getInviteFromEndpoint());

        // 2.1 生成did信息
        String rawNotice = GsonUtil.toJson(inviteNotice);
        Logger.d("rawNotice2: %s ", rawNotice);
        String authCryptNotice;
        try {
            authCryptNotice = crypto.authCrypt(eaVk, caVk, rawNotice);
        } catch (InvalidKeyException e) {
            Logger.e(e, ErrorCode.CRYPT_FAIL.name() + ARG, inviteNotice.toString());
            return;
        }

        // 3. 构造新的请求体
        WsMsgDTO msgDTO2 = new WsMsgDTO();
        msgDTO2.setForward(null);
        msgDTO2.setDid(eaDid);
        msgDTO2.setVk(eaVk);
        msgDTO2.setAction(ActionEnum.ANA_CONN_INVITED);
        msgDTO2.setNotice(authCryptNotice);
        msgDTO2.setBiz("");

        // 4. 签名
        String signature = getSign(msgDTO2, eaVk);
        msgDTO2.setSignature(signature);

        //  5. 发送
        String msg = GsonUtil.toJson(msgDTO2);
        WsManager.getInstance().send(msg);
        Logger.d("asyncSend anonInvited resp, msgDTO: %s", msg);

        // 置位
        connPO.setActionState(ActionEnum.ANA_CONN_INVITED);
        connPO.setIfFinish(true);
        DaoManage.getAnonConnDao().update(connPO);

        Logger.d("anonInvite resp... msgDTO2: %s ", msgDTO2);
    }

    // -------------------------------匿名邀请结束--------------------------------------------------


    // ------------------------------用户之间业务请求---------------------------------------------------


    /**
     * 用户之间转发业务请求
     *
     * @param otherDid
     * @param otherPairDid
     * @param biz
     * @param cb
     */
    public void anonForward(String otherDid, String otherPairDid, Biz biz, Callback cb) {
        Logger.d("anonForward begin... : %s : %s : %s ", otherDid, otherPairDid, GsonUtil.toJson(biz));
        // 1. 找出缓存的did和vk
        AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                AnonConnPODao.Properties.OtherDid.eq(otherDid),
                AnonConnPODao.Properties.IfFinish.eq(true)
        ).unique();
        if (connPO == null) {
            Logger.e("anon conn has't build, otherDid: %s ", otherDid);
            return;
        }

        // The local did shadows the field, so wallet calls below go through this.did.
        String did = connPO.getDid();
        String vk = this.did.keyForLocalDid(did);
        String pairDid = connPO.getPairDid();
        String pairVk = this.did.keyForLocalDid(pairDid);

        String rcvDid = otherDid;
        // The peer's main verkey was put in the wallet by anonInvited or the receiving anonInvite.
        String rcvVk = this.did.keyForLocalDid(rcvDid);
        // the pairwise DID stored with the connection, "pair:" prefix and all
        String rcvPairDid = connPO.getOtherPairDid();
        String rcvPairVk = this.did.keyForLocalDid(rcvPairDid);
        String rcvEndpoint = this.did.getEndpointForDid(rcvPairDid);

        // 2. 组装转发数据DTO
        String forward;
        // 2.1 生成待加密的虚拟结构
        ForwardNotice forwardNotice = new ForwardNotice();
        // The notice names the receiver: main DID and verkey, pairwise DID without prefix,
        // pairwise verkey and endpoint. It is encrypted from our anonymous verkey to our own
        // pairwise verkey.
        forwardNotice.setDid(rcvDid);
        forwardNotice.setVk(rcvVk);
        forwardNotice.setPairwiseDid(rcvPairDid.replaceFirst(PAIR_PRF, ""));
        forwardNotice.setPairwiseVk(rcvPairVk);
        forwardNotice.setEndpoint(rcvEndpoint);
        Logger.d("ForwardNotice : %s ", forwardNotice.toString());
        try {
            forward = crypto.authCrypt(vk, pairVk, GsonUtil.toJson(forwardNotice));
        } catch (InvalidKeyException e) {
            Logger.e(e, ErrorCode.CRYPT_FAIL.name() + ARG, forwardNotice.toString());
            return;
        }
        // 3. 构造请求数据
        String detail;
        try {
            // Only the detail is encrypted, to the peer's main verkey; anonForwardRcv decrypts it
            // with the same two keys. The caller's Biz is changed in place, so after return its
            // detail holds ciphertext.
            detail = crypto.authCrypt(vk, this.did.keyForLocalDid(rcvDid), biz.getDetail());
        } catch (InvalidKeyException e) {
            Logger.e(e, ErrorCode.CRYPT_FAIL.name() + ARG, biz.getDetail());
            return;
        }
        biz.setDetail(detail);
        String bizEnc = GsonUtil.toJson(biz);

        // 4. 构造业务请求体数据
        WsMsgDTO msgDTO2 = new WsMsgDTO();
        // This message is signed with the connection's anonymous key, not the EA key, and its DID
        // is our anonymous DID.
        msgDTO2.setForward(null);
        msgDTO2.setDid(did);
        msgDTO2.setVk(vk);
        msgDTO2.setAction(ActionEnum.ANA_FORWARD);
        msgDTO2.setNotice(forward);
        msgDTO2.setBiz(bizEnc);

        // 5. 签名
        String signature = getSign(msgDTO2, vk);
        msgDTO2.setSignature(signature);

        //  6. 发送
        String msg = GsonUtil.toJson(msgDTO2);
        WsManager.getInstance().send(msg);
        Logger.d("asyncSend anonForward, msg: %s", msg);

        // 存储镜像数据
        connPO.setActionState(ActionEnum.ANA_FORWARD);
        DaoManage.getAnonConnDao().update(connPO);

        // The sent transfer record keeps the encrypted biz JSON, exactly as sent.
        BizTransferPO transferPO = new BizTransferPO();
        transferPO.setSendDid(did);
        transferPO.setRcvDid(rcvDid);
        transferPO.setBiz(bizEnc);
        transferPO.setTransferState(TransferState.SENT);
        DaoManage.getTransferDao().insert(transferPO);
        // true only means the message was handed to the socket; no reply is awaited.
        if (cb != null) {
            cb.onSuccess(true);
        }
        Logger.d("anonForward is sent, msg: %s", msg);
    }

    /**
     * Receives a forwarded business message addressed to one of our anonymous DIDs on a finished
     * connection. It verifies the signature with the message verkey, decrypts the detail, records
     * it as RECEIVED, and branches on the biz type.
     */
    private void anonForwardRcv(WsMsgDTO msgDTO) {
        Logger.d("anonForwardRcv begin... ");

        AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                AnonConnPODao.Properties.Did.eq(msgDTO.getDid()),
                AnonConnPODao.Properties.IfFinish.eq(true)
        ).unique();
        if (connPO == null) {
            Logger.e("connot find AnonConnPO by did: %s ", msgDTO.getDid());
            return;
        }

        // 验签
        String rawSign = makeRawSign(msgDTO);
        try {
            // 验证签名
            if (!crypto.cryptoVerify(msgDTO.getVk(), rawSign, msgDTO.getSignature())) {
                Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.e(ErrorCode.VERIFY_SIGN_FAIL.name() + ARG, msgDTO.getSignature());
            return;
        }

        // 对detail解密
        Biz biz = GsonUtil.parseObj(msgDTO.getBiz(), Biz.class);
        String decodeBiz;
        try {
            // Decrypted with the peer's main verkey as sender and our anonymous verkey as
            // recipient, mirroring the encryption in anonForward.
            decodeBiz = crypto.authDecrypt(did.keyForLocalDid(connPO.getOtherDid()),
                    did.keyForLocalDid(connPO.getDid()), biz.getDetail());
        } catch (InvalidKeyException e) {
            Logger.e(ErrorCode.DECRYPT_FAIL.name() + ARG, msgDTO.getBiz());
            return;
        }
        biz.setDetail(decodeBiz);
        Logger.d("decodeBiz is: %s ", decodeBiz);

        BizTransferPO transferPO = new BizTransferPO();
        transferPO.setSendDid(connPO.getOtherDid());
        transferPO.setRcvDid(msgDTO.getDid());
        // The received transfer record stores the biz with its detail already decrypted, unlike
        // the sent record.
        transferPO.setBiz(GsonUtil.toJson(biz));
        transferPO.setTransferState(TransferState.RECEIVED);
        // 持久化数据
        DaoManage.getTransferDao().insert(transferPO);
        Logger.d("anonForwardRcv end...  rawBiz: %s ", biz);

        Logger.d("handle biz type ... : %s ", biz.getType());
        // 不同Biz类型, 走不同分支
        switch (biz.getType()) {
            case "CredentialOffer":
                handleCredOffer(connPO.getOtherDid(), connPO.getOtherPairDid(), biz);
                break;
            case "Credential":
                handleCredential(biz);
                break;
            case "ProofRequest":
                handleTodo(biz, null);
                break;
            case "ProofRequestPeer":
                // As prover, this side builds its own request from the peer's credId and attribute
                // names and answers with a "Proof".
                ProofReqPeer reqPeer = GsonUtil.parseObj(biz.getDetail(), ProofReqPeer.class);
                // p2p出证, 被验证人处理
                handleProofReqPeer(connPO.getOtherDid(), connPO.getOtherPairDid(), reqPeer, null);
                break;
            case "Proof":
                // As verifier, the recordId inside links this proof to the callback registered
                // through setCallback.
                ProofForMq proofForMq = GsonUtil.parseObj(biz.getDetail(), ProofForMq.class);
                handleProof(proofForMq);
                break;
            default:
                Logger.wtf("connot find this received BizType: %s ", biz.getType());
                break;
        }
        Logger.d("handle received biz end...  bizDetail: %s ", biz.getDetail());
    }

    /**
     * 验证人验证
     * @param proofForMq
     */
    public void handleProof(ProofForMq proofForMq) {
        Logger.d("handleProof-->  %s", proofForMq);
        Long mqRecordId = proofForMq.getRecordId();
        if (mqRecordId == null) {
            Logger.e("p2p proofRequest biz is lack of recordId !");
            return;
        }
        Callback cb = resultCbMap.get(mqRecordId);
        if (cb == null) {
            Logger.e("dangerous bug !");
            return;
        }

        // 按id剔除重复, 并组装
        TreeSet<SchemaInfo> schemaSet = Sets.newTreeSet(ComparatorCompat.comparing(SchemaInfo::getCredSchemaId));
        TreeSet<CredentialDefInfo> defInfoSet = Sets.newTreeSet(ComparatorCompat.comparing(CredentialDefInfo::getCredentialDefId));
        schemaSet.addAll(proofForMq.getSchemas());
        defInfoSet.addAll(proofForMq.getCredentialDefs());
        VerifyProofReq verifyProofReq = new VerifyProofReq();
        ProofRequest proofRequest = proofForMq.getProofRequest();
        verifyProofReq.setProofRequest(proofRequest);
        verifyProofReq.setProofInfo(proofForMq.getProofInfo());
        verifyProofReq.setSchemas(Lists.newArrayList(schemaSet));
        verifyProofReq.setCredentialDefs(Lists.newArrayList(defInfoSet));
        verifyProofReq.setAccumulatorMap(proofForMq.getAccumlatorMap());
        final String defIds = Stream.of(proofForMq.getCredentialDefs()).map(CredentialDefInfo::getCredentialDefId).collect(Collectors.joining(","));
        verifyProof(verifyProofReq, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean credValid) {
                // The attributes reported come from the request's predicates (name, value, type),
                // not from anything disclosed in the proof.
                List<Attr> attrList = Lists.newArrayList();
                for (ProofRequest.RequestedPredicate predicate : proofRequest.getRequestedPredicates()) {
                    Attr attr = new Attr();
                    attr.setName(predicate.getName());
                    attr.setValue(predicate.getPvalue());
                    attr.setType(predicate.getPtype());
                    attrList.add(attr);
                }

                // 更新数据表
                ProofRecordPO recordPO = DaoManage.getRecordDao().load(mqRecordId);
                recordPO.setDefId(defIds);
                recordPO.setIfValid(credValid);
                recordPO.setIfFinish(true);
                recordPO.setValidTime(new Date());
                recordPO.setAttrs(GsonUtil.toJson(attrList));
                DaoManage.getRecordDao().update(recordPO);

                // 回调结果
                VerifyVO verifyVO = new VerifyVO();
                verifyVO.setCredId(recordPO.getCredId());
                verifyVO.setDefId(defIds);
                verifyVO.setCredValid(credValid);
                verifyVO.setValidTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                verifyVO.setAttrs(attrList);
                cb.onSuccess(verifyVO);
            }

            @Override
            public void onError(String message) {
                cb.onError(message);
            }
        });
    }

    /**
     * 处理待办, proofRequest转化成defId存起来
     */
    public void handleTodo(Biz biz, Callback<String> callback) {
        Logger.d("handleTodo, biz: %s", biz);
        ProofRequest proofRequest = GsonUtil.parseObj(biz.getDetail(), ProofRequest.class);
        if (StringUtils.isEmpty(proofRequest.getVerifyName())
                || StringUtils.isEmpty(proofRequest.getVerifyDid())
                || proofRequest.getNonce() == null) {
            Logger.e("proofRequest is lack of some params");
            return;
        }
        // Each predicate contributes the credDefId of its first restriction, joined in order, e.g.
        // predicates restricted to "d1" and "d2" give "d1,d2".
        String defIds = Stream.of(proofRequest.getRequestedPredicates())
                .map(predicate -> predicate.getRestrictions().get(0).getCredDefId())
                .collect(Collectors.joining(","));

        mwHandler.reqDid(proofRequest.getVerifyDid(), didDocJson -> {
            DidDoc didDoc = GsonUtil.parseObj(didDocJson, DidDoc.class);
            // 持久化
            TodoReqPO todo = new TodoReqPO();
            todo.setProofRequest(biz.getDetail());
            todo.setDefId(defIds);
            todo.setVerifyName(didDoc.getName());
            todo.setReceiveTime(new Date());
            todo.setIfRead(false);
            todo.setIfOpt(false);
            // pushTodo looks for ifPush false: a todo not pushed now is pushed on activity start
            todo.setIfPush(false);
            // The insert returns the new row id, which the callback gets as a decimal string.
            long rowId = DaoManage.getTodoDao().insert(todo);//返回的long型rowId
            if(callback!=null){
                callback.onSuccess("" + rowId);
            }
            // A push is attempted only when the biz has a type. ifPush is set and saved only if
            // sendParams reports success.
            if (StringUtils.isNotEmpty(biz.getType())) {
                if (callRnHandler.sendParams("EVENT_TODO", "rowId:" + rowId)) {
                    // 如果发送成功, 置位
                    todo.setIfPush(true);
                    DaoManage.getTodoDao().update(todo);
                }
            }
        });
    }


    /**
     * 处理ProofRequest出证, 然后转发证明
     *
     * @param otherDid
     * @param otherPairDid
     * @param proofRequest
     * @param recordId     本地数据持久化后recordId
     */
    public void handleProofRequest(String otherDid, String otherPairDid,
                                   ProofRequest proofRequest, Long recordId, Callback callback) {
        Logger.i("handleProofRequest : %s ", proofRequest);

        List<CredentialInfo> credentialInfoList = Lists.newArrayList();

        RequestedCredentials requestedCredentials = anoncreds.proverGetCredentialsForProofReq(proofRequest);
        for (Map.Entry<String, List<RequestedCredentials.PredicateReferent>> entry :
                requestedCredentials.getRequestedPredicates().entrySet()) {
            List<RequestedCredentials.PredicateReferent> predList = entry.getValue();
            if (predList.size() == 0) {
                Logger.e("there is null credential for request, name--> %s", entry.getKey());
                return;
            }
            // 取最后一个凭证
            RequestedCredentials.PredicateReferent referent = predList.get(predList.size() - 1);
            credentialInfoList.add(referent.getCredInfo());
        }

        // Both lists follow the predicate order, so index i in each refers to the same credential
        // when passed to reqProof3List.
        List<String> credDefIds = Stream.of(credentialInfoList).map(CredentialInfo::getCredDefId).collect(Collectors.toList());
        List<String> revRegDefIds = Stream.of(credentialInfoList).map(CredentialInfo::getRevRegDefId).collect(Collectors.toList());
        // reqProof3List answers with the schemas, definitions and accumulators; the proof is built
        // inside this lambda.
        mwHandler.reqProof3List(credDefIds, revRegDefIds, (proof3List) -> {
            TreeSet<SchemaInfo> schemaSet = Sets.newTreeSet(ComparatorCompat.comparing(SchemaInfo::getCredSchemaId));
            TreeSet<CredentialDefInfo> defInfoSet = Sets.newTreeSet(ComparatorCompat.comparing(CredentialDefInfo::getCredentialDefId));
            schemaSet.addAll(proof3List.getSchemas());
            defInfoSet.addAll(proof3List.getCredentialDefs());
            Proof3Set proof3Set = new Proof3Set(schemaSet, defInfoSet, proof3List.getAccumulatorMap());
            // 生成证明
            CreateProofReq createProofReq = new CreateProofReq();
            createProofReq.setProofRequest(proofRequest);
            createProofReq.setRequestedCredentials(requestedCredentials);
            createProofReq.setCredentialDefs(Lists.newArrayList(proof3Set.getCredentialDefs()));
            createProofReq.setRevStates(proof3Set.getAccumulatorMap());
            try {
                createProofReq.setMasterSecret(wallet.getGenerateWalletKey());
            } catch (CaculateException e) {
                Logger.e(e, "createProof error");
                if (callback != null) {
                    callback.onError(ErrorCode.ERROR_CACULATE.name());
                }
                return;
            }
            createProof(createProofReq, new Callback<ProofInfo>() {
                @Override
                public void onSuccess(ProofInfo proofInfo) {
                    // 出证后转发
                    ProofForMq proofForMq = new ProofForMq();
                    proofForMq.setProofRequest(proofRequest);
                    proofForMq.setProofInfo(proofInfo);
                    proofForMq.setSchemas(Lists.newArrayList(proof3Set.getSchemas()));
                    proofForMq.setCredentialDefs(Lists.newArrayList(proof3Set.getCredentialDefs()));
                    proofForMq.setAccumlatorMap(proof3Set.getAccumulatorMap());
                    // The record id goes back to the verifier so its handleProof can find the
                    // pending record; from backProofInfo it is null.
                    proofForMq.setRecordId(recordId);

                    Biz biz2 = new Biz();
                    biz2.setCode("SUCCESS");
                    biz2.setType("Proof");
                    biz2.setDetail(gson.toJson(proofForMq));
                    // The proof goes back as biz type "Proof"; the callback is handed on, so it
                    // receives anonForward's true.
                    anonForward(otherDid, otherPairDid, biz2, callback);
                    Logger.i("handleProofRequest SUCCESS ...");
                }

                @Override
                public void onError(String message) {
                    if (callback != null) {
                        callback.onError(message);
                    }
                }
            });
        });
    }

    /**
     *  这里面的recordId是为了确定中间人返回来的结果
     * @param otherDid other人did
     * @param otherPairDid other人pairwiseDid
     * @param proofReqPeer recordId, credId, attrNames
     * @param callback
     */
    public void handleProofReqPeer(String otherDid, String otherPairDid,
                                   ProofReqPeer proofReqPeer, Callback callback) {
        Logger.i("handleProofReqPeer : %s ", proofReqPeer);

        String credId = proofReqPeer.getCredId();
        Long recordId = proofReqPeer.getRecordId();
        List<String> attrNames = proofReqPeer.getAttrNames();
        ProofRequest proofRequest = getProofRequest(credId, attrNames);
        // A null here means the credential is unknown or lacks one of the named attributes.
        if(proofRequest == null){
            if (callback != null) {
                callback.onError(ErrorCode.PARAMS_ERROR.name());
            }
            Logger.e("attrNames is invalid: %s", attrNames);
            return;
        }

        RequestedCredentials requestedCredentials = anoncreds.proverGetCredentialsForProofReq(proofRequest);
        Logger.d("requestedCredentials --> %s", requestedCredentials);

        List<CredentialInfo> credentialInfoList = Lists.newArrayList();

        for (Map.Entry<String, List<RequestedCredentials.PredicateReferent>> entry :
                requestedCredentials.getRequestedPredicates().entrySet()) {
            List<RequestedCredentials.PredicateReferent> predList = entry.getValue();
            if (predList.size() == 0) {
                Logger.e("there is null credential for request, name--> %s", entry.getKey());
                return;
            }
            // 取最后一个凭证
            RequestedCredentials.PredicateReferent referent = predList.get(predList.size() - 1);
            credentialInfoList.add(referent.getCredInfo());
        }

        List<String> credDefIds = Stream.of(credentialInfoList).map(CredentialInfo::getCredDefId).collect(Collectors.toList());
        List<String> revRegDefIds = Stream.of(credentialInfoList).map(CredentialInfo::getRevRegDefId).collect(Collectors.toList());
        mwHandler.reqProof3List(credDefIds, revRegDefIds, (proof3List) -> {
            TreeSet<SchemaInfo> schemaSet = Sets.newTreeSet(ComparatorCompat.comparing(SchemaInfo::getCredSchemaId));
            TreeSet<CredentialDefInfo> defInfoSet = Sets.newTreeSet(ComparatorCompat.comparing(CredentialDefInfo::getCredentialDefId));
            schemaSet.addAll(proof3List.getSchemas());
            defInfoSet.addAll(proof3List.getCredentialDefs());
            Proof3Set proof3Set = new Proof3Set(schemaSet, defInfoSet, proof3List.getAccumulatorMap());
            // 生成证明
            CreateProofReq createProofReq = new CreateProofReq();
            createProofReq.setProofRequest(proofRequest);
            createProofReq.setRequestedCredentials(requestedCredentials);
            createProofReq.setCredentialDefs(Lists.newArrayList(proof3Set.getCredentialDefs()));
            createProofReq.setRevStates(proof3Set.getAccumulatorMap());
            try {
                createProofReq.setMasterSecret(wallet.getGenerateWalletKey());
            } catch (CaculateException e) {
                e.printStackTrace();
            }
            createProof(createProofReq, new Callback<ProofInfo>() {
                @Override
                public void onSuccess(ProofInfo proofInfo) {
                    // 出证后转发
                    ProofForMq proofForMq = new ProofForMq();
                    proofForMq.setProofRequest(proofRequest);
                    proofForMq.setProofInfo(proofInfo);
                    proofForMq.setSchemas(proof3List.getSchemas());
                    proofForMq.setCredentialDefs(proof3List.getCredentialDefs());
                    proofForMq.setAccumlatorMap(proof3List.getAccumulatorMap());
                    proofForMq.setRecordId(recordId);

                    Biz biz = new Biz();
                    biz.setCode("SUCCESS");
                    biz.setType("Proof");
                    biz.setDetail(GsonUtil.toJson(proofForMq));
                    anonForward(otherDid, otherPairDid, biz, callback);
                    callRnHandler.sendParams("EVENT_SHOW_QR", "errorCode:SUCCESS");
                    Logger.i("handleProofReqPeer SUCCESS ...");
                }

                @Override
                public void onError(String message) {
                    // Failures go to the callback when there is one, otherwise to EVENT_SHOW_QR
                    // with the error code.
                    if (callback != null) {
                        callback.onError(message);
                    } else {
                        callRnHandler.sendParams("EVENT_SHOW_QR", "errorCode:" + message);
                    }
                }
            });
        });
    }

    /**
     * Stores a newly issued credential together with its definition data. A credential id already
     * in the wallet is ignored.
     */
    private void handleCredential(Biz biz) {
        // 开始持久化cred证书, 一同还会有类定义数据, 需存储
        Logger.i("handleCredential is: %s ", biz.getDetail());
        CredentialInfo credentialInfo = GsonUtil.parseObj(biz.getDetail(), CredentialInfo.class);
        CredentialInfo proverGetCredential = anoncreds.proverGetCredential(credentialInfo.getCredId());
        if (proverGetCredential != null) {
            Logger.e("UPDATED A EXIST CREDENTIAL, defId: %s ", proverGetCredential.getCredId());
            return;
        }
        // reqProof2Part fetches the schema and definition; getNrsStr becomes the definition's tag
        // and getPsStr its data.
        mwHandler.reqProof2Part(credentialInfo.getCredDefId(), (proof2Part) -> {
            String credSchemaId = proof2Part.getSchema().getCredSchemaId();
            String tag = proof2Part.getCredentialDef().getNrsStr();
            String data = proof2Part.getCredentialDef().getPsStr();
            // 提取关键数据
            CredentialDefInfo credentialDefinitionData = new CredentialDefInfo(credSchemaId, credentialInfo.getCredDefId(), tag, data);
            // The store and the receiveCred call run in one greenDAO transaction. If the store
            // throws, receiveCred is skipped.
            GreenDaoUtil.getInstance().getDaoSession().runInTx(() -> {
                // 存储
                String myCredDefId;
                try {
                    myCredDefId = anoncreds.proverStoreCredential(credentialInfo.getCredId(), credentialInfo, credentialDefinitionData, null);
                } catch (HolderException | CaculateException e) {
                    Logger.e(e, "");
                    return;
                }

                CredentialHandler.getInstance().receiveCred(credentialInfo.getNonce().toString(), myCredDefId);
                Logger.i("credential insert SUCCESS, defId is: %s ", myCredDefId);
            });
        });
    }

    /**
     * 证书发放, 用户签名, 然后进行forward
     *
     * @param otherDid
     * @param otherPairDid
     * @param biz
     */
    private void handleCredOffer(String otherDid, String otherPairDid, Biz biz) {
        CredentialOffer credentialOffer = GsonUtil.parseObj(biz.getDetail(), CredentialOffer.class);
        Logger.i("handleCredOffer offer is: %s ", biz.getDetail());
        // reqDefId's tuple supplies the definition's two data parts, in the same order as tag and
        // data in handleCredential.
        mwHandler.reqDefId(credentialOffer.getCredDefId(), (tuple) -> {
            CredentialDefInfo credentialDefinitionData = new CredentialDefInfo(credentialOffer.getSchemaId(),
                    credentialOffer.getCredDefId(), tuple.first, tuple.second);
            // 取出自己的did
            AnonConnPO connPO = DaoManage.getAnonConnDao().queryBuilder().where(
                    AnonConnPODao.Properties.OtherDid.eq(otherDid),
                    AnonConnPODao.Properties.IfFinish.eq(true)
            ).unique();
            // 生成credentialRequest
            CredentialRequestInfo requestInfo;
            try {
                requestInfo = anoncreds.proverCreateCredentialReq(connPO.getDid(), credentialOffer, credentialDefinitionData);
            } catch (CaculateException | JpbcException e) {
                Logger.e(e, "");
                return;
            }

            Biz biz2 = new Biz();
            biz2.setCode("SUCCESS");
            biz2.setType("CredentialRequest");
            biz2.setDetail(GsonUtil.toJson(requestInfo));

            anonForward(otherDid, otherPairDid, biz2, null);
            Logger.i("handleCredOffer SUCCESS ...");
        });
    }

    @Nullable
    private ProofRequest getProofRequest(String credId, List<String> attrNames) {
        CredentialInfo credentialInfo = anoncreds.proverGetCredential(credId);
        if (credentialInfo == null) {
            return null;
        }
        Set<Map.Entry<String, String>> entries = credentialInfo.getValuesMap().entrySet();
        List<String> keyList = Stream.of(entries).map(Map.Entry::getKey).collect(Collectors.toList());
        //判断keyList是否完全包含了所有的attrNames
        if(!keyList.containsAll(attrNames)){
            return null;
        }
        List<ProofRequest.RequestedPredicate> requestedPredicates = Lists.newArrayList();
        // getValues is read by position alongside the valuesMap iteration, so both must list
        // attributes in the same order. For example, with entries name, age, city and attrNames
        // [age], index 1 selects the second value.
        List<BigInteger> pintList = credentialInfo.getValues();
        int index = 0;
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            if (!attrNames.contains(key)) {
                index++;
                continue;
            }
            ProofRequest.RequestedPredicate predicate = new ProofRequest.RequestedPredicate();
            predicate.setName(key);
            predicate.setPvalue(entry.getValue());
            predicate.setPtype("==");
            predicate.setPint(pintList.get(index));
            // Each predicate is restricted to this credential's definition id alone.
            List<CredentialFilter> restrictions = Lists.newArrayList(
                    new CredentialFilter(null, null,
                            null, null, credentialInfo.getCredDefId()));
            predicate.setRestrictions(restrictions);
            requestedPredicates.add(predicate);
            index++;
        }

        // The request is named after the EA DID from SPUtils and carries a fresh nonce from
        // BizUtil.
        BigInteger nonce = BizUtil.getNonce();
        String name = SPUtils.getString("sp_did_ea");
        return new ProofRequest(nonce, name, "person", requestedPredicates);
    }

    // ------------------------------用户之间业务请求结束---------------------------------------------------

    // ------------------------------- 工具方法 -------------------------------------------------------

    @Nullable
    private String getSign(WsMsgDTO msgDTO, String eaVk) {
        // 签名
        String rawSign = makeRawSign(msgDTO);
        // Despite the parameter name, any verkey can be passed: anonForward passes the
        // connection's anonymous key. Null is returned when the signing algorithm is unavailable.
        Logger.d("rawSign: \n" + rawSign);
        String signature;
        try {
            signature = crypto.cryptoSign(eaVk, rawSign);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(e, "");
            return null;
        }
        return signature;
    }

    /**
     * 根据请求体组装签名数据, rawSign
     *
     * @param msgDTO
     * @return
     */
    private String makeRawSign(WsMsgDTO msgDTO) {
        // Fields are joined in the fixed order did, vk, action, notice, biz, e.g.
        // "did=A&vk=B&action=ANA_FORWARD&notice=N&biz=". Null values print as "null". The
        // signature and the forward field are not covered.
        return "did" + "=" + msgDTO.getDid() +
                "&" + "vk" + "=" + msgDTO.getVk() +
                "&" + "action" + "=" + msgDTO.getAction().name() +
                "&" + "notice" + "=" + msgDTO.getNotice() +
                "&" + "biz" + "=" + msgDTO.getBiz();
    }

    /**
     * 创建证明
     *
     * @param createProofReq
     * @param callback       成功or失败都会走
     */
    private void createProof(CreateProofReq createProofReq, Callback<ProofInfo> callback) {
        // Runs synchronously, and the callback is invoked on this thread: onSuccess with the
        // proof, or onError with the code for whichever library exception was thrown.
        try {
            ProofInfo proofInfo = anoncreds.proverCreateProof(createProofReq.getProofRequest(),
                    createProofReq.getRequestedCredentials(), createProofReq.getMasterSecret(), null,
                    createProofReq.getCredentialDefs(), createProofReq.getRevStates());
            callback.onSuccess(proofInfo);
        } catch (CaculateException e) {
            Logger.e(e, "createProof error");
            callback.onError(ErrorCode.ERROR_CACULATE.name());
        } catch (UnsupportedEncodingException e) {
            Logger.e(e, "createProof error");
            callback.onError(ErrorCode.ERROR_ENCODE.name());
        } catch (HolderException e) {
            Logger.e(e, "createProof error");
            callback.onError(ErrorCode.ERROR_HOLDER.name());
        } catch (CredentialException e) {
            Logger.e(e, "createProof error");
            callback.onError(ErrorCode.ERROR_CREDENTIAL.name());
        } catch (JpbcException e) {
            Logger.e(e, "createProof error");
            callback.onError(ErrorCode.ERROR_JDBC.name());
        }
    }

    /**
     * 验证证明
     *
     * @param verifyProofReq
     * @param callback       成功or失败都会走
     */
    private void verifyProof(VerifyProofReq verifyProofReq, Callback<Boolean> callback) {
        try {
            // A proof that fails verification still arrives through onSuccess as false; onError is
            // only for the exceptions caught here.
            Boolean valid = Anoncreds.verifierVerifyProof(verifyProofReq.getProofRequest(),
                    verifyProofReq.getProofInfo(), verifyProofReq.getSchemas(), verifyProofReq.getCredentialDefs(),
                    verifyProofReq.getAccumulatorMap());
            callback.onSuccess(valid);
        } catch (UnsupportedEncodingException e) {
            Logger.e(e, "verifyProof error");
            callback.onError(ErrorCode.ERROR_ENCODE.name());
        } catch (VerifyException e) {
            Logger.e(e, "verifyProof error");
            callback.onError(ErrorCode.ERROR_VERIFY.name());
        } catch (JpbcException e) {
            Logger.e(e, "verifyProof error");
            callback.onError(ErrorCode.ERROR_JDBC.name());
        }
    }

    // ----------------------- 工具方法 结束--------------------------------------------------------


}
