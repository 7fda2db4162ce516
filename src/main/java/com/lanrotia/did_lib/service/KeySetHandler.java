/*
 * Singleton that runs the account lifecycle: it registers the phone's EA DID with the agency and
 * sets and checks a locally encrypted password that also seeds the wallet. It also opens
 * connections to other parties from an invite or from a DID document on the chain, verifies SM2
 * signatures, and wipes, measures or dumps local data. State is shared through preference keys:
 * registerEA refuses to run once sp_did_ca is set, and setupPwd writes sp_pwd_cipher and
 * sp_pwd_key, which checkPwd and updatePwd read. The wallet id and key are created only by
 * setupPwd. Network work is asynchronous and reports through Callback; the local methods return
 * Result.
 */
package com.lanrotia.did_lib.service;

import android.text.TextUtils;
import android.util.Base64;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.common.collect.Maps;
import com.keenoor.toolkit.utils.GsonUtil;
import com.keenoor.toolkit.utils.money.MathUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.CreateAndStoreMyDidResult;
import com.pelnerel.bropdid.did.Did;
import com.pelnerel.bropdid.did.DidInfo;
import com.lanrotia.did_lib.constants.EAType;
import com.lanrotia.did_lib.constants.ErrorCode;
import com.lanrotia.did_lib.constants.UrlConst;
import com.lanrotia.did_lib.greendao.AnonConnPODao;
import com.lanrotia.did_lib.greendao.CredApplyPODao;
import com.lanrotia.did_lib.greendao.WalletPODao;
import com.lanrotia.did_lib.pojo.Callback;
import com.lanrotia.did_lib.pojo.bean.Result;
import com.lanrotia.did_lib.pojo.bo.InviteInfo;
import com.lanrotia.did_lib.pojo.bo.RegistryVO;
import com.lanrotia.did_lib.pojo.bo.UsageData;
import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.entity.CredApplyPO;
import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.pojo.entity.WalletPO;
import com.lanrotia.did_lib.pojo.enums.CredState;
import com.lanrotia.did_lib.pojo.mw.DidDoc;
import com.lanrotia.did_lib.pojo.req.RegisterReq;
import com.lanrotia.did_lib.pojo.resp.RegistryResp;
import com.lanrotia.did_lib.utils.BeanCopyUtils;
import com.lanrotia.did_lib.utils.BizUtil;
import com.lanrotia.did_lib.utils.ContextUtil;
import com.lanrotia.did_lib.utils.SPUtils;
import com.lanrotia.did_lib.utils.greendao.GreenDaoUtil;
import com.lanrotia.did_lib.utils.javawebsocket.WsManager;
import com.lanrotia.did_lib.utils.okgo.AgcResponse;
import com.lanrotia.did_lib.utils.okgo.JsonCallback;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.jcrypto.ecc.SM2Key;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.jcrypto.util.DESUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

public class KeySetHandler {
	
	// salt mixed into the password cipher material
	private static final String PWD_SECRET = "PWD_SALT_PLACEHOLDER";
	
	/**
	 * The collaborators are taken from their singletons once, in the constructor, so the objects
	 * held at the first getInstance call are used for the handler's whole lifetime.
	 */
	private MwHandler mwHandler;
	private AgencyConnHandler connHandler;
	private Crypto crypto;
	private DbWallet wallet;
	private Did did;
	
	/**
	 * volatile, so the double-checked locking in getInstance never publishes a partly constructed
	 * instance.
	 */
	private static volatile KeySetHandler instance = null;
	
	private KeySetHandler() {
		mwHandler = MwHandler.getInstance();
		connHandler = AgencyConnHandler.getInstance();
		crypto = SdkWrap.getInstance().getCrypto();
		wallet = SdkWrap.getInstance().getWallet();
		did = SdkWrap.getInstance().getDid();
	}
	
	public static KeySetHandler getInstance() {
		if (instance == null) {
			synchronized (KeySetHandler.class) {
				if (instance == null) {
					instance = new KeySetHandler();
				}
			}
		}
		return instance;
	}
	
	// -----------------------------------------------------register did start-----------------------------------------------------//
	public void registerEA(final String phone, final String verCode, final Callback cb) {
		// step 0: init
		Logger.v("registerEA--> %s", phone);
		// A stored sp_did_ca marks a finished registration, so a second call fails with
		// REPETITIVE_OPERATION before any DID is created.
		if (SPUtils.getString("sp_did_ca").isEmpty()) {
			// do nothing
		} else {
			Logger.e(ErrorCode.REPETITIVE_OPERATION.name());
			cb.onError(ErrorCode.REPETITIVE_OPERATION.name());
			return;
		}
		
		// step1: create EA:
		CreateAndStoreMyDidResult eaResult = did.createAndStoreMyDid(null);
		// The EA DID and its verkey are stored before the request is sent. A failed request still
		// leaves them saved, and the next attempt creates another DID.
		SPUtils.put("sp_did_ea", eaResult.getDid());
		DaoManage.getDidVkDao().save(new DidVkPO(eaResult.getDid(), eaResult.getVerkey()));
		
		RegisterReq req = new RegisterReq();
		req.setPhone(phone);
		req.setVerCode(verCode);
		req.setDid(eaResult.getDid());
		req.setVk(eaResult.getVerkey());
		req.setType(EAType.PERSON);
		
		OkGo.<AgcResponse<RegistryResp>>post(UrlConst.REGISTER_EA)
				.tag(this)
				.upJson(GsonUtil.toJson(req))
				.execute(new JsonCallback<AgcResponse<RegistryResp>>(cb) {
					@Override
					public void onSuccess(Response<AgcResponse<RegistryResp>> response) {
						// Error code 200002 means the agency already knows this EA; the method
						// returns before any registration state from the response is written.
						if (response.body().getErrCode() == 200002) {
							Logger.e("已注册过的EA");
							cb.onError(ErrorCode.REGISTED_EA.name());
							return;
						}
						RegistryResp result = response.body().getResult();
						
						// step1: store EA info
						SPUtils.put("sp_phone_num", phone);
						// Writing sp_did_ca here makes isRegisterEA true and blocks any further
						// registerEA call.
						SPUtils.put("sp_did_ca", result.getPairwiseDid());
						
						// Save the DID of the mobile EA and the paired organization as their did
						DidInfo theirDid = new DidInfo(result.getPairwiseDid(), null, null, result.getPairwiseVk(), result.getEndpoint());
						// The agency's pairwise DID is recorded both in the DID store and, with
						// its endpoint, in the DidVk table.
						did.storeTheirDid(theirDid);
						DaoManage.getDidVkDao().save(new DidVkPO(theirDid.getDid(), theirDid.getVerKey(), theirDid.getAddress()));
						
						// step2: gen user wallet key:
						try {
							// The phone number and sp_did_ca are already saved at this point, so a
							// failure here reports UNKNOWN_ERROR without undoing them.
							wallet.generateWalletKey();
						} catch (CaculateException e) {
							Logger.e(e, "");
							cb.onError(ErrorCode.UNKNOWN_ERROR.name());
							return;
						}
						
						AgencyConnHandler.getInstance().initData(true);
						// The websocket connect is scheduled on an RxJava io thread, apart from
						// the HTTP callback.
						Schedulers.io().scheduleDirect(() -> AgencyConnHandler.getInstance().connectWS());
						
						RegistryVO vo = new RegistryVO();
						BeanCopyUtils.copyBean(result, vo);
						URL url;
						try {
							url = new URL(result.getEndpoint());
						} catch (MalformedURLException e) {
							Logger.e(e, "BeanCopyUtils.copyBean");
							cb.onError(ErrorCode.UNKNOWN_ERROR.name());
							return;
						}
						// Only the scheme and host are kept, so any port or path in the endpoint
						// is dropped from forwardService.
						vo.setForwardService(url.getProtocol() + "://" + url.getHost());
						cb.onSuccess(vo);
					}
					
				});
	}
	// -----------------------------------------------------register did end-----------------------------------------------------//
	
	// -----------------------------------------------------setup pwd start-----------------------------------------------------//
	// 判断是否设置了密码
	public Result<Boolean> isSetupPwd() {
		// A password counts as set when any non-blank cipher is stored.
		return Result.ofSuccess(StringUtils.isNotBlank(SPUtils.getString("sp_pwd_cipher")));
	}
	
	public Result<Boolean> setupPwd(String pwd, String hint) {
		if (isSetupPwd().getData()) {
			return Result.ofError(ErrorCode.PASSWORD_EXIST);
		}
		// A fresh 6-character alphanumeric key is drawn for each password, and the password bytes
		// are 3DES-encrypted under it and stored as hex. The key goes into sp_pwd_key because
		// checkPwd needs it to decrypt.
		String pwdKey = RandomStringUtils.randomAlphanumeric(6);
		byte[] key = BizUtil.getCryptRaw(pwdKey, PWD_SECRET);
		byte[] payload = BizUtil.getCryptRaw(pwd, PWD_SECRET);
		byte[] cipher = DESUtil.encrypt3Des(key, payload);
		SPUtils.put("sp_pwd_cipher", ByteUtil.byte2hex(cipher));
		String setHint = StringUtils.defaultString(hint);
		SPUtils.put("pwd_hint", setHint);
		SPUtils.put("sp_pwd_key", pwdKey);
		
		// create user wallet id and key
		initWallet(pwd);
		
		Logger.i("setupPwd success, hint" + setHint);
		return Result.ofSuccess(true);
	}
	
	public Result<Boolean> updatePwd(String oldPwd, String newPwd, String hint) {
		// An empty old or new password is rejected before anything is decrypted.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			return Result.ofError(ErrorCode.PARAMS_ERROR);
		}
		// check old password
		Result<Boolean> checkRst = checkPwd(oldPwd);
		if (!checkRst.getData()) {
			return Result.ofError(ErrorCode.PASSWORD_ERROR);
		}
		
		// A new random key is drawn, so the stored cipher changes even if the new password equals
		// the old one. initWallet is not called here, so the wallet id and key from setupPwd are
		// kept.
		String pwdKey = RandomStringUtils.randomAlphanumeric(6);
		byte[] key = BizUtil.getCryptRaw(pwdKey, PWD_SECRET);
		byte[] payload = BizUtil.getCryptRaw(newPwd, PWD_SECRET);
		byte[] cipher = DESUtil.encrypt3Des(key, payload);
		SPUtils.put("sp_pwd_cipher", ByteUtil.byte2hex(cipher));
		SPUtils.put("sp_pwd_key", pwdKey);
		SPUtils.put("pwd_hint", StringUtils.defaultString(hint));
		
		Logger.i("updatePwd success");
		return Result.ofSuccess(true);
	}
	public Result<String> getPwdHint() {
		return Result.ofSuccess(SPUtils.getString("pwd_hint"));
	}
	
	/**
	 * Wipes local state in order: the websocket is closed, all greenDAO tables are cleared, then
	 * preferences are cleared. The result is always true.
	 */
	public Result<Boolean> deleteSpace() {
		Logger.d("begin to delete space...");
		// release http and ws connect
		WsManager.getInstance().closeConnect();
		
		// delete all data
		GreenDaoUtil.getInstance().clearDb();
		SPUtils.clear();
		return Result.ofSuccess(true);
	}
	
	public Result<UsageData> getSpaceUsage() {
		UsageData rst;
		File dbFile = ContextUtil.getContext().getDatabasePath(GreenDaoUtil.DB_NAME);
		// Without a database file, all three figures are zero.
		if (!dbFile.exists()) {
			rst = new UsageData(0L, "0", 0L);
			return Result.ofSuccess(rst);
		}
		// Database size in megabytes to two decimal places; for example, 1572864 bytes gives 1.5.
		String spaceUsage = MathUtil.divide(FileUtils.sizeOf(dbFile) + "", 1024 * 1024 + "", 2, 0);
		List<CredApplyPO> pos = DaoManage.getCredApplyDao().queryBuilder().where(CredApplyPODao.Properties.CredState.eq(CredState.RECEIPTED)).list();
		long allCredSize = 0;
		// Counts only receipted applications whose credential has a CredentialInfoStore_ entry in
		// the wallet; the size check avoids a query with an empty IN list.
		if (pos.size() > 0) {
			// get all keys
			List<String> keys = Stream.of(pos).map(po -> "CredentialInfoStore_" + po.getCredId()).collect(Collectors.toList());
			allCredSize = DaoManage.getWalletDao().queryBuilder().where(WalletPODao.Properties.Key.in(keys)).count();
		}
		
		// Counts every credential application, whatever its state.
		long allRequest = DaoManage.getCredApplyDao().count();
		rst = new UsageData(allCredSize, spaceUsage, allRequest);
		return Result.ofSuccess(rst);
	}
	
	public Result<Boolean> checkPwd(String pwd) {
		String cipher = SPUtils.getString("sp_pwd_cipher");
		byte[] key = BizUtil.getCryptRaw(SPUtils.getString("sp_pwd_key"), PWD_SECRET);
		// The key is rebuilt from the stored sp_pwd_key the same way setupPwd built it. A null
		// from decryption is reported as a mismatch, not as an error.
		byte[] oldPwd = DESUtil.decrypt3Des(key, ByteUtil.hex2byte(cipher));
		if (oldPwd == null) {
			return Result.ofSuccess(false);
		}
		byte[] newPwd = BizUtil.getCryptRaw(pwd, PWD_SECRET);
		// The decrypted bytes are compared with the same transform of the candidate, so the check
		// never needs the plain password stored.
		return Result.ofSuccess(Arrays.equals(oldPwd, newPwd));
	}
	// -----------------------------------------------------setup pwd end-----------------------------------------------------//
	
	// -----------------------------------------------------invite other start-----------------------------------------------------//
	public void getAnonDid(String invite, Callback<String> callback) {
		Logger.d("getAnonDid: %s", invite);
		// check network
		connHandler.checkNetwork(callback);
		
		// Earlier connections to the invite's DID are checked first, and a finished one is
		// returned at once without contacting anyone.
		InviteInfo info = GsonUtil.parseObj(invite, InviteInfo.class);
		
		// duplicated?
		List<AnonConnPO> connedList = DaoManage.getAnonConnDao().queryBuilder().where(AnonConnPODao.Properties.InviteDid.eq(info.getDid())).list();
		AnonConnPO anonConnPO = Stream.of(connedList).filter(AnonConnPO::getIfFinish).findFirst().orElse(null);
		// exists?
		if (anonConnPO != null) {
			// oh yeah~
			callback.onSuccess(anonConnPO.getDid());
			return;
		}
		
		// clean failed data
		if (!CollectionUtils.isEmpty(connedList)) {
			// Unfinished connections to the same DID are deleted, so the new invite starts without
			// them.
			DaoManage.getAnonConnDao().deleteInTx(connedList);
		}
		// check network
		connHandler.checkNetwork(callback);
		// start connect !
		AgencyConnHandler.getInstance().inviteOther(info, id -> {
			Logger.d("inviteOther end--> " + id);
			// inviteOther reports failure as a null id, which is mapped to UNKNOWN_ERROR.
			if (id == null) {
				callback.onError(ErrorCode.UNKNOWN_ERROR.name());
			} else {
				callback.onSuccess(id);
			}
		});
	}
	// -----------------------------------------------------invite other end-----------------------------------------------------//
	
	public Result<Boolean> isRegisterEA() {
		// Registered means a non-blank sp_did_ca, which registerEA writes on success.
		return Result.ofSuccess(StringUtils.isNotBlank(SPUtils.getString("sp_did_ca")));
	}
	
	// -----------------------------------------------------by chain start-----------------------------------------------------//
	public void connectOrgByDid(String did, Callback<String> callback) {
		Logger.d("connectOrgByDid: %s", did);
		// check network
		connHandler.checkNetwork(callback);
		
		// duplicated?
		List<AnonConnPO> connedList = DaoManage.getAnonConnDao().queryBuilder().where(AnonConnPODao.Properties.InviteDid.eq(did)).list();
		AnonConnPO anonConnPO = Stream.of(connedList).filter(AnonConnPO::getIfFinish).findFirst().orElse(null);
		// exists?
		if (anonConnPO != null) {
			// oh yeah~
			callback.onSuccess(anonConnPO.getDid());
			return;
		}
		
		// clean failed data
		if (!CollectionUtils.isEmpty(connedList)) {
			DaoManage.getAnonConnDao().deleteInTx(connedList);
		}
		// check network
		connHandler.checkNetwork(callback);
		
		Logger.i("first conn verify org, req did from chain");
		// The DID document is fetched only when no finished connection to this DID exists. Its
		// authentication entries then fill an InviteInfo just as a scanned invite would.
		mwHandler.reqDid(did, didDoc -> {
			InviteInfo info = new InviteInfo();
			
			DidDoc didDocObj = GsonUtil.parseObj(didDoc, DidDoc.class);
			List<DidDoc.Authentication> authentications = didDocObj.getAuthentication();
			
			for (int i = 0; i < authentications.size(); i++) {
				// Each id must have the form did#fragment. keys-1 gives the party's DID and
				// verkey; keys-2 gives the pairwise DID, verkey and endpoint. For example, an id
				// ending in #keys-2 sets pairDid to the part before the #.
				String[] didPart = authentications.get(i).getId().split("#");
				if (didPart[1].equals("keys-1")) {
					info.setDid(didPart[0]);
					info.setVk(authentications.get(i).getPublicKeyHex());
				} else if (didPart[1].equals("keys-2")) {
					info.setPairDid(didPart[0]);
					info.setPairVk(authentications.get(i).getPublicKeyHex());
					// the service named by this DID, or the document's only one
					info.setEndpoint(Stream.of(didDocObj.getService()).filter(s -> s.getId().split("#")[0].equals(didPart[0]))
							.findFirst().orElse(didDocObj.getService().get(0)).getServiceEndpoint());
				} else {
					// Any other fragment aborts with UNKNOWN_ERROR, even if keys-1 and keys-2
					// entries were also present.
					callback.onError(ErrorCode.UNKNOWN_ERROR.name());
					Logger.e("connot parse didDoc: %s", didDocObj);
					return;
				}
			}
			
			Logger.json(GsonUtil.toJson(info));
			AgencyConnHandler.getInstance().inviteOther(info, id -> {
				Logger.d("inviteOther end--> " + id);
				if (id == null) {
					callback.onError(ErrorCode.UNKNOWN_ERROR.name());
				} else {
					callback.onSuccess(id);
				}
			});
		});
	}
	// -----------------------------------------------------by chain end-----------------------------------------------------//
	
	// -----------------------------------------------------verify sign start-----------------------------------------------------//
	public boolean verifySign(byte[] raw, String sign, String vk) {
		// verify sign
		byte[] caBytes = SM2Key.recoverPubBytesFromSignature(Base64.decode(sign, Base64.DEFAULT), raw).getEncoded(false);
		// A signature from which no key can be recovered fails the check.
		if (caBytes == null) {
			Logger.e("verifySign error, sign: %s, publicKey: %s", sign, vk);
			return false;
		}
		
		// An uncompressed point encodes as 04 followed by X and Y, so dropping the first two hex
		// characters leaves X and Y. These must match vk exactly, including letter case.
		return StringUtils.equals(ByteUtil.byte2hex(caBytes).substring(2), vk);
	}
	// -----------------------------------------------------verify sign end-----------------------------------------------------//
	
	// -----------------------------------------------------init wallet start-----------------------------------------------------//
	// random wallet id, wallet key derived from the password
	private void initWallet(String pwd) {
		// The wallet id is a random UUID without dashes, 32 hex characters. The key is the
		// lowercase hex MD5 of the password, so the same password always gives the same key.
		String walletId = UUID.randomUUID().toString().replace("-", "");
		String walletKey = new String(Hex.encodeHex(DigestUtils.md5(pwd)));
		wallet.createWallet(walletId, walletKey);
	}
	// -----------------------------------------------------init wallet end-----------------------------------------------------//
	
	public void exportJson() {
		// Writes every wallet row as a key-to-value JSON object into the file haha in the app's
		// files directory, replacing its contents. With duplicate keys the last row loaded wins,
		// and a write failure is only printed.
		List<WalletPO> walletPOS = DaoManage.getWalletDao().loadAll();
		Map<String, String> all = Maps.newHashMap();
		
		for (WalletPO walletPO : walletPOS) {
			all.put(walletPO.getKey(), walletPO.getValue());
		}
		
		String data = GsonUtil.toJson(all);
		String filePath = ContextUtil.getContext().getFilesDir().getPath() + File.separator + "haha";
		File flag = new File(filePath);
		try {
			FileUtils.write(flag, data, Charset.defaultCharset());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
