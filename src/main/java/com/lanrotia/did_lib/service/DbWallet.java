/*
 * Backs the SDK wallet with local storage: the wallet id and key live in shared preferences, while
 * wallet entries are rows of a key/value table reached through DaoManage. get, getList and put
 * read and upsert those rows by key. exportWallet serialises every row of eight DAO tables into
 * one JSON backup. importWallet parses such a backup, clears each row's id and creation time by
 * reflection, then saves the rows as new ones.
 */
package com.lanrotia.did_lib.service;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.keenoor.toolkit.utils.GsonUtil;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.wallet.Wallet;
import com.lanrotia.did_lib.greendao.WalletPODao;
import com.lanrotia.did_lib.pojo.bo.DbBackup;
import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.entity.BizTransferPO;
import com.lanrotia.did_lib.pojo.entity.CredApplyPO;
import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.pojo.entity.OrgPO;
import com.lanrotia.did_lib.pojo.entity.ProofRecordPO;
import com.lanrotia.did_lib.pojo.entity.TodoReqPO;
import com.lanrotia.did_lib.pojo.entity.WalletPO;
import com.lanrotia.did_lib.utils.SPUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

public class DbWallet extends Wallet {
	
	@Override
	public String getWalletKey() {
		// An empty stored value counts as no key: an error is logged and null is returned instead
		// of the empty string.
		String walletKey = SPUtils.getString("sp_wallet_key");
		if (walletKey.isEmpty()) {
			Logger.e("walletKey is empty");
			return null;
		} else {
			return walletKey;
		}
	}
	
	@Override
	public String getWalletId() {
		// Same rule as getWalletKey: an empty stored id gives null.
		String walletId = SPUtils.getString("sp_wallet_id");
		if (walletId.isEmpty()) {
			Logger.e("walletId is empty");
			return null;
		} else {
			return walletId;
		}
	}
	
	@Override
	public void createWallet(String walletId, String walletKey) {
		// Stores the id and key as given, so a second call overwrites the previous pair.
		SPUtils.put("sp_wallet_id", walletId);
		SPUtils.put("sp_wallet_key", walletKey);
		Logger.d("createWallet --> done");
	}
	
	@Override
	public void deleteWallet() {
		// Leaves the preferences and tables untouched.
		Logger.i("it's nothing need to do");
	}
	
	@Override
	public String exportWallet(String exportJson) {
		// Every row of each of the eight tables is loaded in full, so the JSON grows with all
		// stored data.
		DbBackup dbBackup = new DbBackup();
		List<AnonConnPO> anonConnPOS = DaoManage.getAnonConnDao().loadAll();
		List<BizTransferPO> transferPOS = DaoManage.getTransferDao().loadAll();
		List<CredApplyPO> applyPOS = DaoManage.getCredApplyDao().loadAll();
		List<DidVkPO> vkPOS = DaoManage.getDidVkDao().loadAll();
		List<OrgPO> orgPOS = DaoManage.getOrgDao().loadAll();
		List<ProofRecordPO> recordPOS = DaoManage.getRecordDao().loadAll();
		List<TodoReqPO> todoReqPOS = DaoManage.getTodoDao().loadAll();
		List<WalletPO> walletPOS = DaoManage.getWalletDao().loadAll();
		
		dbBackup.setConnPOS(anonConnPOS);
		dbBackup.setTransferPOS(transferPOS);
		dbBackup.setApplyPOS(applyPOS);
		dbBackup.setVkPOS(vkPOS);
		dbBackup.setOrgPOS(orgPOS);
		dbBackup.setRecordPOS(recordPOS);
		dbBackup.setTodoReqPOS(todoReqPOS);
		dbBackup.setWalletPOS(walletPOS);
		
		return GsonUtil.toJson(dbBackup);
	}
	
	@Override
	public void importWallet(String importJson, String backupPassword) {
		// Each of the eight lists must be present in the backup, because clearBeanId iterates over
		// it.
		DbBackup dbBackup = GsonUtil.parseObj(importJson, DbBackup.class);
		List<AnonConnPO> connPOs = dbBackup.getConnPOS();
		List<BizTransferPO> transferPOS = dbBackup.getTransferPOS();
		List<CredApplyPO> applyPOS = dbBackup.getApplyPOS();
		List<DidVkPO> vkPOS = dbBackup.getVkPOS();
		List<OrgPO> orgPOS = dbBackup.getOrgPOS();
		List<ProofRecordPO> recordPOS = dbBackup.getRecordPOS();
		List<TodoReqPO> todoReqPOS = dbBackup.getTodoReqPOS();
		List<WalletPO> walletPOS = dbBackup.getWalletPOS();
		
		// do import
		try {
			// Ids and creation times are cleared first. saveInTx updates rows that have a key and
			// inserts rows without one, so every backed-up row is added as new and does not
			// overwrite a local row with the same id.
			clearBeanId(connPOs, AnonConnPO.class);
			clearBeanId(transferPOS, BizTransferPO.class);
			clearBeanId(applyPOS, CredApplyPO.class);
			clearBeanId(vkPOS, DidVkPO.class);
			clearBeanId(orgPOS, OrgPO.class);
			clearBeanId(recordPOS, ProofRecordPO.class);
			clearBeanId(todoReqPOS, TodoReqPO.class);
			clearBeanId(walletPOS, WalletPO.class);
		} catch (NoSuchMethodException e) {
			Logger.e("REFLECT ERROR");
			return;
		} catch (InvocationTargetException e) {
			Logger.e("REFLECT ERROR");
			return;
		} catch (IllegalAccessException e) {
			Logger.e("REFLECT ERROR");
			return;
		}
		
		// Each table is saved in its own transaction, so a failure part way through leaves the
		// earlier tables imported.
		DaoManage.getAnonConnDao().saveInTx(connPOs);
		DaoManage.getTransferDao().saveInTx(transferPOS);
		DaoManage.getCredApplyDao().saveInTx(applyPOS);
		DaoManage.getDidVkDao().saveInTx(vkPOS);
		DaoManage.getOrgDao().saveInTx(orgPOS);
		DaoManage.getRecordDao().saveInTx(recordPOS);
		DaoManage.getTodoDao().saveInTx(todoReqPOS);
		DaoManage.getWalletDao().saveInTx(walletPOS);
	}
	
	@Override
	public String get(String key) {
		// Looks up the row whose key equals the argument; unique() expects at most one such row,
		// and put keeps it that way by updating instead of inserting.
		WalletPO walletPO = DaoManage.getWalletDao().queryBuilder().where(WalletPODao.Properties.Key.eq(key)).unique();
		if (walletPO == null) {
			return null;
		} else {
			return walletPO.getValue();
		}
	}
	
	@Override
	public List<String> getList(String keyPrefix) {
		// Matching uses SQL LIKE, so % and _ in the prefix act as wildcards: the prefix
		// CredentialInfoStore_ also matches keys with any character in place of the underscore. No
		// match gives an empty list.
		List<WalletPO> walletPOS = DaoManage.getWalletDao().queryBuilder().where(WalletPODao.Properties.Key.like(keyPrefix + "%")).list();
		return Stream.of(walletPOS).map(WalletPO::getValue).collect(Collectors.toList());
	}
	
	@Override
	public void put(String key, String value) {
		// Upsert: an existing row for the key keeps its id and only its value changes, so save
		// updates it; otherwise a new row with a null id is inserted.
		WalletPO walletPO = DaoManage.getWalletDao().queryBuilder().where(WalletPODao.Properties.Key.eq(key)).unique();
		if (walletPO == null) {
			walletPO = new WalletPO();
			walletPO.setKey(key);
		} else {
			Logger.w("UPDATE WALLET KEY: " + key);
		}
		walletPO.setValue(value);
		DaoManage.getWalletDao().save(walletPO);
		Logger.d("Wallet save one, key: %s", key);
	}
	
	private <T> void clearBeanId(List<T> beans, Class<T> clz) throws NoSuchMethodException, InvocationTargetException,
																																		 IllegalAccessException {
		// Every entity class passed in needs public setId(Long) and setCreateTime(Date); otherwise
		// NoSuchMethodException ends the import.
		Method setId = clz.getMethod("setId", Long.class);
		Method setCreateTime = clz.getMethod("setCreateTime", Date.class);
		
		for (T bean : beans) {
			// The casts make invoke pass a single null argument; without them it would receive a
			// null argument array.
			setId.invoke(bean, (Long) null);
			setCreateTime.invoke(bean, (Date) null);
		}
	}
}
