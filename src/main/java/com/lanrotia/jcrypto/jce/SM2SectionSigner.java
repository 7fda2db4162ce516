/*
 * Does the modular arithmetic for a signature that is split between two holders of key shares. All
 * results are reduced modulo the order n, taken from the parameter spec given at construction.
 * generateComponents draws a nonce k2 and derives s1 and s1'. generateSignature1 produces r, a
 * partial s and the parity bit of kG's y coordinate from one share. generateSignature2 combines a
 * partial s with s1, and recoverPrivate inverts a product and subtracts one. One random-k
 * calculator is created per instance and shared by every call that draws a nonce.
 */
package com.lanrotia.jcrypto.jce;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.spongycastle.crypto.signers.RandomDSAKCalculator;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.math.ec.ECMultiplier;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.math.ec.FixedPointCombMultiplier;

public class SM2SectionSigner {
	
	private ECParameterSpec ecps;
	
	private RandomDSAKCalculator kcalc;
	
	public SM2SectionSigner(ECParameterSpec ecps)	{
		this.ecps = ecps;
		
		// 生成随机数k的计算方式
		SecureRandom random = new SecureRandom();
		this.kcalc = new RandomDSAKCalculator();
		// The calculator is bound to n once here, so every later nextK call uses the same order
		// and generator.
		this.kcalc.init(ecps.getN(), random);
	}
	
	// 构造一对分量
	// 1. 生成随机数k2
	// 2. 计算 s1 = (k2 ⋅ (1 + d2)⁻¹) mod n
	// 3. 计算 s1' = k2⁻¹ mod n
	public BigInteger[] generateComponents(BigInteger d2)	{
		BigInteger n = ecps.getN();
		BigInteger k2 = kcalc.nextK();
		BigInteger s1 = k2.multiply(BigInteger.ONE.add(d2).modInverse(n)).mod(n);
		// Because s1 = k2·(1+d2)⁻¹, the pair satisfies s1·s1' ≡ (1+d2)⁻¹ mod n. modInverse throws
		// ArithmeticException when 1+d2 ≡ 0 mod n.
		BigInteger s1_ = k2.modInverse(n);
		return new BigInteger[]{s1, s1_};
	}
	
	public BigInteger[] generateSignature1(byte[] msg, BigInteger ds2)	{
		BigInteger n = ecps.getN();
		BigInteger e = new BigInteger(1, msg);
				
		BigInteger k = null;
		ECPoint kp  = null;
		BigInteger r = null;
		BigInteger s = null;
		BigInteger rb = null;
		
		// 生成签名值r,s
		ECMultiplier basePointMultiplier = createBasePointMultiplier();
		// Each pass draws a fresh k and recomputes kG, r and rb until r is acceptable.
		while(true)	{
			// 生成随机数k
			k = kcalc.nextK();
			// 计算 kG
			kp = basePointMultiplier.multiply(ecps.getG(), k).normalize();
			// 计算 r=(e + x1) mod n
			r  = kp.getAffineXCoord().toBigInteger().add(e).mod(n);
			// 计算 R的y坐标最后一bit
			rb = kp.getAffineYCoord().toBigInteger().and(BigInteger.ONE);
			// 如果r=0,或r+k=n则重新生成
			if(r.equals(BigInteger.ZERO) || n.equals(r.add(k)))	{
				continue;
			} else	{
				// The sum (k + r) is reduced mod n, multiplied by ds2 and reduced again, so s lies
				// in [0, n).
				s = ds2.multiply(k.add(r).mod(n)).mod(n);
				break;
			}
		}
		
		return new BigInteger[] {r, s, rb};
	}
	
	public BigInteger generateSignature2(	BigInteger r, BigInteger s, BigInteger s1)	{
		BigInteger n = ecps.getN();
		// 计算 s2 = (s1 ⋅ s - r) mod n
		BigInteger s2 = s1.multiply(s).mod(n).subtract(r).mod(n);
		// 重新生成签名
		return s2;
	}
	
	/**
	 * 
	 * @param a 生成签名时的u
	 * @param b 生成的随机数s1'
	 * @return (a ⋅ b mod n)⁻¹ - 1
	 */
	public BigInteger recoverPrivate(BigInteger a, BigInteger b)	{
		BigInteger n = ecps.getN();
		// modInverse throws ArithmeticException if a·b ≡ 0 mod n; otherwise the result lies in [0,
		// n−2]. Example with n = 7 and a = b = 2: 4 mod 7 = 4, its inverse is 2, so the result is
		// 1.
		return a.multiply(b).mod(n).modInverse(n).subtract(BigInteger.ONE);
	}
	
	/**
	 * Subclasses can override this to supply another multiplier for kG.
	 */
	protected ECMultiplier createBasePointMultiplier()	{
		return new FixedPointCombMultiplier();
	}
}
