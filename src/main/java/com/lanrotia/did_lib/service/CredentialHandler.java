/*
 * Keeps a local database record of each credential application and connects it to the wallet and
 * the anonymous-credential library. An application row moves from UNAPPLY (applyCredential) to
 * APPLYED once callbackCredApply stores a nonce. It then moves to ISSUED when receiveCred finds
 * that nonce and stores the credId, and to RECEIPTED when receiveCredentialApply is called.
 * findCredential reads RECEIPTED rows and loads their wallet entries, which are keyed
 * "CredentialInfoStore_" plus the credId. For proofs, showProofQr builds signed QR data that
 * expires five minutes after network time, and verifyProofQr checks that expiry, ensures an
 * anonymous connection, stores a ProofRecordPO and forwards a ProofRequestPeer through the
 * connection handler.
 */
package com.lanrotia.did_lib.service;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.keenoor.toolkit.utils.GsonUtil;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.anoncreds.Anoncreds;
import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.CredentialFilter;
import com.pelnerel.bropdid.anoncreds.CredentialInfo;
import com.pelnerel.bropdid.anoncreds.ProofInfo;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.RequestedCredentials;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.wallet.Wallet;
import com.lanrotia.did_lib.constants.ErrorCode;
import com.lanrotia.did_lib.greendao.AnonConnPODao;
import com.lanrotia.did_lib.greendao.CredApplyPODao;
import com.lanrotia.did_lib.greendao.ProofRecordPODao;
import com.lanrotia.did_lib.greendao.WalletPODao;
import com.lanrotia.did_lib.pojo.Callback;
import com.lanrotia.did_lib.pojo.bean.ProofQRCodeData;
import com.lanrotia.did_lib.pojo.bean.Result;
import com.lanrotia.did_lib.pojo.bo.Attr;
import com.lanrotia.did_lib.pojo.bo.Biz;
import com.lanrotia.did_lib.pojo.bo.CredApplyBO;
import com.lanrotia.did_lib.pojo.bo.InviteInfo;
import com.lanrotia.did_lib.pojo.bo.ProofMatch;
import com.lanrotia.did_lib.pojo.bo.ProofRecord;
import com.lanrotia.did_lib.pojo.bo.ProofReqPeer;
import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.entity.CredApplyPO;
import com.lanrotia.did_lib.pojo.entity.ProofRecordPO;
import com.lanrotia.did_lib.pojo.entity.WalletPO;
import com.lanrotia.did_lib.pojo.enums.CredState;
import com.lanrotia.did_lib.utils.BizUtil;
import com.lanrotia.did_lib.utils.SPUtils;
import com.lanrotia.did_lib.utils.SerialNumberUtil;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.CredentialException;
import com.lanrotia.idemix.exception.HolderException;
import com.lanrotia.idemix.exception.JpbcException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 凭证管理
 */
public class CredentialHandler {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile CredentialHandler instance = null;

    private KeySetHandler keySetHandler;
    private AgencyConnHandler connHandler;

    private Wallet wallet;
    private Crypto crypto;
    private Anoncreds anoncreds;

    /**
     * The handler and SDK references are fetched once, here; later calls in this class always use
     * these captured objects.
     */
    private CredentialHandler() {
        keySetHandler = KeySetHandler.getInstance();
        connHandler = AgencyConnHandler.getInstance();

        wallet = SdkWrap.getInstance().getWallet();
        crypto = SdkWrap.getInstance().getCrypto();
        anoncreds = SdkWrap.getInstance().getAnoncreds();
    }

    /**
     * Checks once without the lock for speed, then again inside it so that two threads racing past
     * the first check still create only one instance.
     */
    public static CredentialHandler getInstance() {
        if (instance == null) {
            synchronized (CredentialHandler.class) {
                if (instance == null) {
                    instance = new CredentialHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 删除申请记录及对应的钱包凭证
     */
    public Result<Boolean> deleteCredentialApply(String applyId) {
        Logger.v("deleteCredentialApply--> %s", applyId);
        // greenDAO's unique() returns null when no row matches and throws if more than one row has
        // this applyId.
        CredApplyPO po = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.ApplyId.eq(applyId)).unique();
        if (po == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        }
        // The application row is deleted first; if it never got a credId (not yet issued), that is
        // all that is removed.
        DaoManage.getCredApplyDao().deleteByKey(po.getId());

        Logger.d("deleteCredentialApply: " + applyId);
        String credId = po.getCredId();
        if (StringUtils.isNotEmpty(credId)) {
            // The same key format is built in findCredential and deleteCredential; all three must
            // match to find the stored credential.
            String key = "CredentialInfoStore_" + credId;
            WalletPO walletPo = DaoManage.getWalletDao().queryBuilder().where(WalletPODao.Properties.Key.eq(key)).unique();
            if (walletPo != null) {
                DaoManage.getWalletDao().delete(walletPo);
            }
        }
        return Result.ofSuccess(true);
    }

    /**
     * 申请凭证
     */
    public Result<String> applyCredential(String defId, String credName, String issuerName) {
        Logger.v("applyCredential--> %s, %s, %s", defId, credName, issuerName);

        // The generated applyId is returned to the caller, who must pass it back to
        // callbackCredApply and refreshCredProgress.
        String applyId = SerialNumberUtil.genRandomWithTime();
        CredApplyPO po = new CredApplyPO();
        po.setApplyId(applyId);
        po.setDefId(defId);
        po.setCredName(credName);
        po.setIssuerName(issuerName);
        // Every application starts in UNAPPLY and has no nonce or credId yet.
        po.setCredState(CredState.UNAPPLY); //未申请
        DaoManage.getCredApplyDao().insert(po);

        return Result.ofSuccess(applyId);
    }

    /**
     * 申请接口回调, 保存nonce
     */
    public Result<Boolean> callbackCredApply(String applyId, String nonce) {
        Logger.v("callbackApply--> %s, %s", applyId, nonce);
        CredApplyPO po = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.ApplyId.eq(applyId)).unique();
        if (po == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        }
        // The nonce stored here is the only link receiveCred later uses to find this row when the
        // credential is issued.
        po.setNonce(nonce);
        po.setCredState(CredState.APPLYED); //已申请
        DaoManage.getCredApplyDao().update(po);

        return Result.ofSuccess(true);
    }

    /**
     * 颁发后通过nonce和credId维护数据库
     */
    public void receiveCred(String nonce, String credId) {
        Logger.v("receiveCred--> %s, %s", credId, nonce);

        // Lookup is by nonce, not applyId; a nonce with no row is only logged, and the caller gets
        // no error back.
        CredApplyPO po = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.Nonce.eq(nonce)).unique();
        if (po == null) {
            Logger.e("receiveCred failed, nonce connot match applyId");
            return;
        }

        // Storing the credId is what later allows receiveCredentialApply to succeed and
        // findCredential to build the wallet key.
        po.setCredId(credId);
        po.setCredState(CredState.ISSUED); //已颁发(待领取)
        DaoManage.getCredApplyDao().update(po);

    }

    /**
     * 仅保留未申请和处理中数据, 查询凭证申请(进度查询/状态查询)
     */
    public Result<List<CredApplyBO>> findCredentialApply() {
        Logger.v("findCredentialApply--> .");
        // RECEIPTED rows are left out, so received credentials drop off this progress list; the
        // newest rows come first because Id is the auto-increment key.
        List<CredApplyPO> list = DaoManage.getCredApplyDao().queryBuilder().whereOr(CredApplyPODao.Properties.CredState.eq(CredState.UNAPPLY), CredApplyPODao.Properties.CredState.eq(CredState.APPLYED), CredApplyPODao.Properties.CredState.eq(CredState.ISSUED))
                .orderDesc(CredApplyPODao.Properties.Id).list();

        List<CredApplyBO> result = Lists.newArrayList();
        for (CredApplyPO po : list) {
            CredApplyBO bo = new CredApplyBO();
            bo.setApplyId(po.getApplyId());
            bo.setCredId(po.getCredId());
            bo.setDefId(po.getDefId());
            bo.setCredState(po.getCredState());
            bo.setCredName(po.getCredName());
            bo.setIssuerName(po.getIssuerName());
            result.add(bo);
        }
        return Result.ofSuccess(result);
    }

    /**
     * 刷新凭证申请进度
     */
    public void refreshCredProgress(String applyId, Callback callback) {
        Logger.v("refreshCredProgress--> %s", applyId);
        CredApplyPO po = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.ApplyId.eq(applyId)).unique();
        if (po == null) {
            Logger.e(ErrorCode.CRED_APPLY_NOT_FOUND.name());
            callback.onError(ErrorCode.CRED_APPLY_NOT_FOUND.name());
            return;
        }
        // Reports only the locally stored state; nothing is asked of the issuer, so the state
        // changes only through callbackCredApply and receiveCred.
        callback.onSuccess(po.getCredState());
    }

    /**
     * 领取凭证, 回调返回对应的凭证信息
     */
    public void receiveCredentialApply(String applyId, String pwd, Callback callback) {
        Logger.v("receiveCredentialApply --> applyId: %s , pwd: **", applyId);
        // A null pwd skips the check entirely, while an empty string is still sent to checkPwd,
        // which reports the error itself.
        if (pwd != null && !checkPwd(pwd, callback)) // pwd 为空时跳过校验
            return;

        CredApplyPO po = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.ApplyId.eq(applyId)).unique();
        if (po == null) {
            callback.onError(ErrorCode.DB_NOT_EXIST.name());
            return;
        }

        // not issued yet: there is no credential to receive
        if (po.getCredId() == null) {
            callback.onError(ErrorCode.CRED_NOT_FOUND.name());
            return;
        }

        // The row is marked RECEIPTED and saved before the credential is loaded from the wallet
        // for the callback.
        po.setCredState(CredState.RECEIPTED); //已领取
        DaoManage.getCredApplyDao().update(po);

        callback.onSuccess(anoncreds.proverGetCredential(po.getCredId()));
    }

    public Result<Long> getIssuedCredCount() {
        // Counts credentials that have been issued but not yet received, for example to show a
        // pending badge.
        long count = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.CredState.eq(CredState.ISSUED)).count();
        return Result.ofSuccess(count);
    }

    /**
     * 查询用户已领取凭证
     */
    public Result<List<CredentialInfo>> findCredential() {
        //FIXME 排序依据?
        Logger.v("findCredential --> ");
        // Only received credentials are listed; an empty list returns success with an empty list
        // and no wallet query.
        List<CredApplyPO> list = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.CredState.eq(CredState.RECEIPTED)).list();
        if (list.size() == 0) { //FIXME error or empty
            return Result.ofSuccess(Collections.<CredentialInfo>emptyList());
        }

        // Builds one wallet key per credId. The result follows the wallet query's order, and any
        // credId with no wallet row is simply missing from it.
        List<String> values = Stream.of(list).map(po -> "CredentialInfoStore_" + po.getCredId()).collect(Collectors.toList());
        List<CredentialInfo> collect = Stream.of(DaoManage.getWalletDao().queryBuilder()
                .where(WalletPODao.Properties.Key.in(values))
                .list())
                .map(WalletPO::getValue)
                .map(value -> GsonUtil.parseObj(value, CredentialInfo.class))
                .collect(Collectors.toList());

        return Result.ofSuccess(collect);
    }

    /**
     * 删除证书
     */
    public Result<Boolean> deleteCredential(String credId, String pwd) {
        // Unlike receiveCredentialApply, deleting always needs a password; null or empty is
        // rejected at once.
        if (StringUtils.isEmpty(pwd)) {
            return Result.ofError(ErrorCode.PASSWORD_ERROR);
        }

        // A null callback makes checkPwd only log the failure, so the error is returned here as a
        // Result instead.
        if (!checkPwd(pwd, null))
            return Result.ofError(ErrorCode.PASSWORD_ERROR);

        String key = "CredentialInfoStore_" + credId;
        WalletPO walletPo = DaoManage.getWalletDao().queryBuilder().where(
                WalletPODao.Properties.Key.eq(key)).unique();
        if (walletPo == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        }

        // Both the wallet entry and the application row must exist before either is deleted, so a
        // failed lookup leaves both untouched.
        CredApplyPO credApplyPo = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.CredId.eq(credId)).unique();
        if (credApplyPo == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        }

        DaoManage.getWalletDao().delete(walletPo);
        DaoManage.getCredApplyDao().delete(credApplyPo);

        return Result.ofSuccess(true);
    }

    /**
     * 出示凭证二维码, 有效期为网络时间后5分钟
     *
     * @param credId
     * @param attrNames  以逗号分隔的属性名
     * @param expireTime
     * @param usage      用途
     * @param callback
     */
    public void showProofQr(String credId, String attrNames, String expireTime, String usage, Callback<ProofQRCodeData> callback) {
        Logger.d("showProofQr--> credId: %s, attrNames: %s, expireTime: %s, usage: %s", credId, attrNames, expireTime, usage);

        // 1. params check
        if (StringUtils.isEmpty(attrNames)) {
            Logger.e("attrNames is empty");
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            return;
        }

        // split drops trailing empty strings, so an input of "," gives an empty list and is
        // rejected below, while "name,,age" keeps an empty name that then fails the containsAll
        // check.
        List<String> attrList = Arrays.asList(attrNames.split(","));
        if (attrList.isEmpty()) {
            Logger.e("attrNames is empty");
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            return;
        }

        // 2. check network
        connHandler.checkNetwork(callback);

        // 3. exist attrName check
        List<String> attrNameList = Stream.of(
                anoncreds.proverGetCredential(credId).getValuesMap().entrySet()
        )
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        // Each requested name must be a key in the credential's values map; for example "name,age"
        // fails if the credential only holds "name".
        if (!attrNameList.containsAll(attrList)) {
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            Logger.e("attrNames is invalid: %s", attrList);
            return;
        }

        // The CA's did comes from shared preferences; the CA connection result supplies the invite
        // info placed in the QR data.
        String didCa = SPUtils.getString("sp_did_ca");
        connHandler.connCA(didCa, connResult -> {
            // 4. ca连接check
            if (StringUtils.isEmpty(connResult)) {
                callback.onError(ErrorCode.UNKNOWN_ERROR.name());
                return;
            }

            // The invite info is serialised again below as part of the signed text.
            InviteInfo info = GsonUtil.parseObj(connResult, InviteInfo.class);
            // 5. 获取网络当前时间+几分钟
            AssistHandler.getInstance().getWebTimeAsync(date -> {
                // 6. 签名
                if (date == null) {
                    callback.onError(ErrorCode.HTTP_REQUEST_ERROR.name());
                    return;
                }
                // Expiry is five minutes after network time, not device time; for example, network
                // time 10:00:00 gives an expiry string ending "10:05:00".
                Date afterTime = DateUtils.addMinutes(date, 5);
                String expireStr = DateFormatUtils.format(afterTime, "yyyy-MM-dd HH:mm:ss");
                // The signed text is the invite-info JSON, the expiry and the usage joined by "-",
                // signed with the invite's verification key.
                String rawText = GsonUtil.toJson(info) + "-" + expireStr + "-" + usage;
                String sign;
                try {
                    sign = crypto.cryptoSign(info.getVk(), rawText);
                } catch (NoSuchAlgorithmException e) {
                    Logger.e(e, "");
                    callback.onError(ErrorCode.SIGN_FAIL.name()); //签名错误
                    return;
                }
                Logger.d("签名成功 rawText: %s", rawText);

                // 7. data
                ProofQRCodeData data = new ProofQRCodeData();
                data.setCredId(credId);
                data.setAttrNames(attrList);
                data.setInviteInfo(info);
                data.setSign(sign);
                data.setUsage(usage);
                data.setExpireTime(expireStr);
                // callback
                Logger.i("showProofQr end ...");
                callback.onSuccess(data);
            });
        });
    }

    /**
     * 验证出示凭证二维码
     *
     * @param qrText 二维码文本内容
     */
    public void verifyProofQr(String qrText, Callback callback) {
        Logger.d("verifyProofQr-->  %s", qrText);
        // 1. check network
        connHandler.checkNetwork(callback);

        // Text that does not parse, or that lacks an expiry or invite info, is rejected as a
        // parameter error.
        ProofQRCodeData data = GsonUtil.parseObj(qrText, ProofQRCodeData.class);
        // text that is not a proof QR code
        if (data == null || data.getExpireTime() == null || data.getInviteInfo() == null) {
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            return;
        }
        String expireTime = data.getExpireTime();
        Date date;
        try {
            // The pattern must match the one showProofQr uses to write the expiry, or parsing
            // fails.
            date = DateUtils.parseDate(expireTime, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            Logger.e(e, "DateUtils.parseDate()");
            callback.onError(ErrorCode.UNKNOWN_ERROR.name());//FIXME 补充errorCode
            return;
        }

        AssistHandler.getInstance().getWebTimeAsync(webTime -> {
            if (webTime == null) {
                callback.onError(ErrorCode.HTTP_REQUEST_ERROR.name());//FIXME 补充errorCode
                return;
            }

            // Both times are cut to whole seconds, so a code expiring at 10:05:00 is still
            // accepted at a network time of 10:05:00.900 and refused from 10:05:01.
            if (DateUtils.truncatedCompareTo(date, webTime, Calendar.SECOND) < 0) {//过期
                Logger.e("expireTime is overdue");
                callback.onError(ErrorCode.QR_CODE_OVERDUE.name());
                return;
            }

            InviteInfo inviteInfo = data.getInviteInfo();

            // 2. 查询是否已连接check
            String did = inviteInfo.getDid();
            // A stored anonymous connection to the invite's did means no new invite is needed.
            AnonConnPO anonConnPO = DaoManage.getAnonConnDao().queryBuilder().where(AnonConnPODao.Properties.InviteDid.eq(did)).unique();
            if (anonConnPO == null) { //去邀请
                // 3. 邀请其他
                connHandler.inviteOther(inviteInfo, inviteResult -> sendProofReqPeer(data, inviteInfo, callback));
            } else {
                sendProofReqPeer(data, inviteInfo, callback);
            }
        });

    }

    /**
     * Inserts a proof record first so its generated id can tag the request; the callback is
     * registered under that id before forwarding, so a reply from the peer can be routed back to
     * this caller.
     */
    private void sendProofReqPeer(ProofQRCodeData data, InviteInfo info, Callback callback) {
        // 4. 匿名转发
        String credId = data.getCredId();
        ProofRecordPO po = new ProofRecordPO();
        po.setCredId(credId);
        // greenDAO's insert returns the new row id, which becomes the record id sent in the
        // ProofReqPeer detail.
        long recordId = DaoManage.getRecordDao().insert(po);
        Biz biz = new Biz();
        biz.setCode("SUCCESS");
        biz.setType("ProofRequestPeer");
        biz.setDetail(GsonUtil.toJson(new ProofReqPeer(recordId, credId, data.getAttrNames())));

        connHandler.setCallback(recordId, callback);
        connHandler.anonForward(info.getDid(), info.getPairDid(), biz, null);
    }

    /**
     * 获取已完成的证明验证记录列表
     */
    public Result<List<ProofRecord>> findProofVerifyList() {
        // Newest validations come first; rows whose getIfFinish is false are dropped.
        List<ProofRecordPO> list = DaoManage.getRecordDao().queryBuilder().orderDesc(ProofRecordPODao.Properties.ValidTime).list();
        return Result.ofSuccess(Stream.of(list).filter(ProofRecordPO::getIfFinish).map(po -> {
            ProofRecord e = new ProofRecord();
            e.setId(po.getId());
            e.setDefId(po.getDefId());
            e.setIfRead(po.getIfRead());
            e.setValidTime(DateFormatUtils.format(po.getValidTime(), "yyyy-MM-dd HH:mm:ss"));
            List<Attr> attrs = GsonUtil.parseList(po.getAttrs(), Attr.class);
            e.setAttrs(attrs);
            // The display name is the value of the attribute called "name"; if there is none, the
            // fixed fallback value is used.
            String name = Stream.of(attrs).filter(attr -> "name".equals(attr.getName())).findFirst().orElse(new Attr(null, null, "匿名")).getValue();
            e.setName(name);
            return e;
        }).collect(Collectors.toList()));
    }

    /**
     * 匹配证明
     *
     * @param requestJson proofRequest json串
     */
    public void matchProof(String requestJson, Callback<List<ProofMatch>> callback) {
        Logger.d("matchProof --> %s", requestJson);
        if (StringUtils.isEmpty(requestJson)) {
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            return;
        }

        ProofRequest proofRequest = GsonUtil.parseObj(requestJson, ProofRequest.class);
        // Any nonce in the request JSON is replaced with a fresh one before matching.
        proofRequest.setNonce(BizUtil.getNonce());

        // Maps each requested predicate name to the set of credential definition ids its
        // restrictions allow.
        Map<String, Set<String>> requestedPredicateDefIds = Stream.of(proofRequest.getRequestedPredicates()).collect(Collectors.toMap(ProofRequest.RequestedPredicate::getName, pdDef -> Stream.of(pdDef.getRestrictions()).map(CredentialFilter::getCredDefId).collect(Collectors.toSet())));//过滤
        // The definition ids of credentials the user has already received, used to tell UNMATCHED
        // from MISSING.
        Set<String> credDefIds = Stream.of(findCredential().getData()).map(CredentialInfo::getCredDefId).collect(Collectors.toSet());
        RequestedCredentials credentialsForProofReq = anoncreds.proverGetCredentialsForProofReq(proofRequest);

        List<ProofMatch> resultList = Lists.newLinkedList();
        Map<String, List<RequestedCredentials.PredicateReferent>> pdMap = credentialsForProofReq.getRequestedPredicates();

        for (Map.Entry<String, List<RequestedCredentials.PredicateReferent>> entry : pdMap.entrySet()) {
            ProofMatch node = new ProofMatch();

            String name = entry.getKey();
            List<RequestedCredentials.PredicateReferent> value = entry.getValue();
            // With no matching credential, a predicate that has no allowed definition ids is left
            // out of the result; otherwise one id is picked from the set, and the result is
            // UNMATCHED if the user holds a credential of that definition, or MISSING if not.
            if (value.size() == 0) { //没有凭证
                Set<String> defIdSet = requestedPredicateDefIds.get(name);
                if (CollectionUtils.isEmpty(defIdSet)) { //无可用凭证defIds, 不加入结果
                    node.setDefId(null);
                    node.setMatch("MISSING");// 未拥有
                    continue;
                } else {
                    // With more than one allowed id, which one is picked depends on the set's
                    // iteration order.
                    String defId = defIdSet.iterator().next();
                    node.setDefId(defId);
                    if (credDefIds.contains(defId)) //存在可用凭证defId
                        node.setMatch("UNMATCHED");// 不匹配
                    else
                        node.setMatch("MISSING"); // 未拥有
                }
            } else {
                // Starts as MISSING; each referent overwrites defId, and the node turns MATCHED
                // once any referent's definition has a RECEIPTED application. For example, two
                // referents with definitions A and B end with defId B, and MATCHED if A or B was
                // received.
                node.setDefId(null);
                node.setMatch("MISSING"); // 未拥有, 防止出问题
                for (RequestedCredentials.PredicateReferent predicateReferent : value) {
                    node.setDefId(predicateReferent.getCredInfo().getCredDefId());

                    List<CredApplyPO> applyPOs = DaoManage.getCredApplyDao().queryBuilder()
                            .where(CredApplyPODao.Properties.DefId.eq(node.getDefId())
                                    , CredApplyPODao.Properties.CredState.eq(CredState.RECEIPTED))
                            .list();
                    if (applyPOs != null && applyPOs.size() > 0) {
                        node.setMatch("MATCHED");
                    }
                }

            }

            node.setName(name);
            resultList.add(node);
        }

        callback.onSuccess(resultList);
        Logger.i("matchProofRequest end --> %s", GsonUtil.toJson(resultList));
    }

    /**
     * 根据验证方did查找匿名连接并处理证明请求
     *
     * @param requestJson proofRequest json串
     * @param callback    回调
     */
    public void provideMatchProof(String requestJson, Callback callback) {
        // Sends a proof request to a verifier the user is already connected to; it needs
        // verifyName, verifyDid and a nonce, and fails if there is no stored anonymous connection
        // whose invite did is the verifier's did.
        Logger.d("provideMatchProof --> %s", requestJson);
        if (StringUtils.isEmpty(requestJson)) {
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            return;
        }

        // 2. check network
        connHandler.checkNetwork(callback);

        ProofRequest proofRequest = GsonUtil.parseObj(requestJson, ProofRequest.class);

        if (StringUtils.isEmpty(proofRequest.getVerifyName()) || StringUtils.isEmpty(proofRequest.getVerifyDid()) || proofRequest.getNonce() == null) {
            callback.onError(ErrorCode.PARAMS_ERROR.name());
            Logger.e("proofRequest is lack of some params");
            return;
        }

        if (proofRequest.getNonce() == null) {
            proofRequest.setNonce(BizUtil.getNonce());
        }

        AnonConnPO anonConnPO = DaoManage.getAnonConnDao().queryBuilder().where(AnonConnPODao.Properties.InviteDid.eq(proofRequest.getVerifyDid())).unique();
        if (anonConnPO == null) {
            callback.onError(ErrorCode.ANON_CONN_UN_CREATED.name());
            return;
        }

        // The connection's other did and pair did address the verifier's side when the request is
        // handled.
        connHandler.handleProofRequest(anonConnPO.getOtherDid(), anonConnPO.getOtherPairDid(), proofRequest, null, callback);
    }

    /**
     * 读取证明
     */
    public Result<Boolean> readProofRecord(Integer id) {
        Logger.d("readProofRecord id is: %s", id);
        // Id is the record's key, so at most one row matches; a missing id gives DB_NOT_EXIST.
        ProofRecordPO po = DaoManage.getRecordDao().queryBuilder().where(ProofRecordPODao.Properties.Id.eq(id)).unique();
        if (po == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        }

        po.setIfRead(true);
        DaoManage.getRecordDao().update(po);
        return Result.ofSuccess(true);
    }

    /**
     * 处理待办事项
     *
     * @param detail bizDetail
     */
    public void handleTodo(String detail, Callback<String> callback) {
        // Only the detail is set; the connection handler reads the to-do from it.
        Biz biz = new Biz().setDetail(detail);
        connHandler.handleTodo(biz, callback);
    }

    /**
     * 生成证明信息
     */
    private ProofInfo getProofInfo(CredentialInfo info, ProofRequest request, List<SchemaInfo> schemas, List<CredentialDefInfo> credDefInfos) {
        Map<String, List<RequestedCredentials.PredicateReferent>> proofDetail = Maps.newHashMap();


        for (Map.Entry<String, String> entry : info.getValuesMap().entrySet()) {
            String key = entry.getKey();

            proofDetail.put(key, Collections.singletonList(new RequestedCredentials.PredicateReferent(
                    info, "" + System.currentTimeMillis())));
        }

        RequestedCredentials filledProofInfo = new RequestedCredentials(null, null, proofDetail);

        ProofInfo proof = null;
        try {
            proof = anoncreds.proverCreateProof(request, filledProofInfo, wallet.getGenerateWalletKey(),
                    schemas, credDefInfos, null);
        } catch (CaculateException | UnsupportedEncodingException | HolderException | CredentialException | JpbcException e) {
            Logger.e(e, "");
        }

        return proof;
    }

    /**
     * 校验密码
     */
    private boolean checkPwd(String pwd, Callback callback) {
        // Returns the key-set handler's verdict; on failure PASSWORD_ERROR goes to the callback
        // when one is given, and callers that pass null report the error themselves.
        Result<Boolean> result = keySetHandler.checkPwd(pwd);
        boolean data = result.getData();
        if (data) {
            return true;
        } else {
            Logger.e("password verify fail");
            if (callback != null)
                callback.onError(ErrorCode.PASSWORD_ERROR.name()); //密码校验失败
            return false;
        }

    }
}
