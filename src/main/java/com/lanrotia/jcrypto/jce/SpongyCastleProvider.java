/*
 * Gives one shared security provider, reusing a provider already registered under the BouncyCastle
 * name, and adds it to the JCA.
 */
package com.lanrotia.jcrypto.jce;

import java.security.Provider;
import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * The one SpongyCastle provider, installed in the JCA on first use.
 */
public final class SpongyCastleProvider {

	private SpongyCastleProvider() {}

	public static Provider getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * The static block runs on the first getInstance call, and JVM class initialisation runs it
	 * only once, even across threads.
	 */
	private static class Holder {
		private static final Provider INSTANCE;

		static {
			Provider installed = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
			INSTANCE = installed != null ? installed : new BouncyCastleProvider();
			Security.addProvider(INSTANCE);
		}
	}
}
