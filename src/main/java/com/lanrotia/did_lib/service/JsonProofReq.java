/*
 * Supplies a fixed proof request parsed from the JSON embedded below, and requested credentials
 * parsed from the proofCreds asset file. Both are parsed again on every call, so each caller gets
 * fresh objects.
 */
package com.lanrotia.did_lib.service;

import com.keenoor.toolkit.utils.GsonUtil;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.RequestedCredentials;
import com.lanrotia.did_lib.utils.ContextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class JsonProofReq {
	
	private static final String proofReq
			= "{\"nonce\":1204463814145974405354478,\"requestedPredicates\":[{\"name\":\"name\",\"ptype\":\"\\u003d\\u003d\",\"pvalue\":\"张三\",\"restrictions\":[{\"credDefId\":\"8yJLRFTcHb26w9Rq3hCfJP\",\"schemaId\":\"RKNjmzUaYL59wGiphTc7Hd\"}]}],\"verifyDid\":\"did:brop:LuzWsHsV1XKnTSHBk85ydq\"}\n";
	
	public static ProofRequest getProofRequest() {
		return GsonUtil.parseObj(proofReq, ProofRequest.class);
	}
	
  public static RequestedCredentials getReqCreds() {
		String credsJson = null;
    // Try-with-resources closes the asset stream, which is read with the platform default charset.
    try (InputStream in = ContextUtil.getContext().getAssets().open("proofCreds")) {
      credsJson = IOUtils.toString(in, Charset.defaultCharset());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return GsonUtil.parseObj(credsJson, RequestedCredentials.class);
  }
}
