/*
 * Ledger whose credential-definition and revocation-registry operations only log a debug line and
 * ignore their parameters, writing nothing.
 */
package com.lanrotia.did_lib.service;

import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.ledger.Ledger;

import java.util.List;

public class MyLedger extends Ledger {
	
	@Override
	public void createCredentialDef(List<Object> params) {
		Logger.d("it's nothing to do");
	}
	
	@Override
	public void createRevocReg(List<Object> params) {
		Logger.d("it's nothing to do");
	}
	
	@Override
	public void updateRevocReg(List<Object> params) {
		Logger.d("it's nothing to do");
	}
}
