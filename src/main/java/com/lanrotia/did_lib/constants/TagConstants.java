/*
 * Lower-case tag strings for credential results, DID submission, onboarding, and credential
 * requests and responses; each text is its constant's name in lower case.
 */
package com.lanrotia.did_lib.constants;

public class TagConstants {
    public static final String CREDENTIALS_RESULT = "credentials_result";
    public static final String SUBMIT_DID_RESPONSE = "submit_did_response";
    public static final String ONBOARDING_RESPONSE = "onboarding_response";
    public static final String CREDENTIAL_REQUEST = "credential_request";
    public static final String CREDENTIAL_RESPONSE = "credential_response";
}
