/*
 * Hands out JCA key factories for the EC algorithm. The no-argument path returns one shared
 * instance, and the two provider paths build a new one on every call. The shared factory lives in
 * a nested holder class, so the JVM creates it once, on first use, and every later call returns
 * the same object. All three paths turn a missing EC algorithm into an AssertionError with one
 * shared message. An unknown provider name stays a checked exception for the caller.
 */
package com.lanrotia.jcrypto.jce;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;

/**
 * A repository for the single instance of an Elliptic Curve {@link
 * KeyFactory}.
 * <p>
 * The default instance is created once, when it is first requested. If
 * the JRE offers no key factory for the "EC" algorithm, an
 * {@link AssertionError} is thrown.
 * </p>
 * 
 */
public final class ECKeyFactory	{

	/**
	 * Name of the algorithm of {@link KeyFactory}.
	 */
	public final static String ALGORITHM = "EC"; 
	
	/**
	 * Cannot instantiate this class.
	 */
	private ECKeyFactory()	{}
	
	/**
	 * Returns the default instance of the key factory for Elliptic Curve DSA.
	 * @return The {@link KeyFactory}.
	 */
	public static KeyFactory getInstance()	{
		// Reading Holder.INSTANCE triggers the one-time lookup. If that lookup fails, this first
		// call throws the AssertionError itself, and later calls get NoClassDefFoundError because
		// the holder stays uninitialized.
		return Holder.INSTANCE;
	}
	
	// .......................................................................................
	// LOCAL
	
	/**
	 * A static enclosure for the singleton instance.
	 * <p>
	 * This avoids having to synchronize the {@link #getInstance()} method; the JVM
	 * initializes the holder class only once, on first use.
	 * </p>
	 * 
	 */
	private static class Holder	{
		
		/**
		 * The singleton instance.
		 */
		private static final KeyFactory INSTANCE;
		
		static	{
			try {
				// Assigning the final field inside try and throwing in catch lets the compiler see
				// that it is assigned exactly once on every normal path.
				INSTANCE = KeyFactory.getInstance(ALGORITHM);
			} catch(NoSuchAlgorithmException e)	{
				// The message is a compile-time constant and is inlined, so its declaration after
				// Holder causes no ordering problem.
				throw new AssertionError(algorithmAssertionMsg, e);
			}
		}		
		
	}
	
	/**
	 * Assertion message for missing algorithm.
	 */
	private static final String algorithmAssertionMsg = "Assumed the JRE supports EC key factories";
	

    /**
     * Returns the {@link KeyFactory}.
     * @param providerName The name of the provider.
     * @return The {@link KeyFactory}.
     * @throws NoSuchProviderException if the provider does not exist.
     */
    public static KeyFactory getInstance(String providerName) throws NoSuchProviderException   {
    	try {
    		// Unlike the default path, each call builds a new factory and nothing is cached.
    		return KeyFactory.getInstance(ALGORITHM, providerName);
    	} catch(NoSuchAlgorithmException e) {
    		throw new AssertionError(algorithmAssertionMsg, e);
    	}
    }
    
    /**
     * Returns the {@link KeyFactory}.
     * @param provider The provider.
     * @return The {@link KeyFactory}.
     */
    public static KeyFactory getInstance(Provider provider)   {
    	try {
    		return KeyFactory.getInstance(ALGORITHM, provider);
    	} catch(NoSuchAlgorithmException e) {
    		throw new AssertionError(algorithmAssertionMsg, e);
    	}
    }

}
