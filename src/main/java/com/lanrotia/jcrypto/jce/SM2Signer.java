/*
 * Signs a message hash with an SM2-style equation and rebuilds a public point from a signature.
 * Callers must call init with the curve parameters before using either method. generateSignature
 * also needs the PrivateKey passed to the constructor, which it reads as a BCECPrivateKey. The
 * signing loop draws a fresh random k on each try, computes kG, r and s, and returns r, s and the
 * parity bit of kG's y coordinate. The recovery method takes that kind of parity as recid to
 * choose between the two candidate y values.
 */
package com.lanrotia.jcrypto.jce;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.SecureRandom;

import org.spongycastle.crypto.signers.RandomDSAKCalculator;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.math.ec.ECConstants;
import org.spongycastle.math.ec.ECMultiplier;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.math.ec.FixedPointCombMultiplier;

/**
 * Implementing ECConstants brings ZERO, ONE and TWO into scope without qualification.
 */
public class SM2Signer implements ECConstants{
	
	private ECParameterSpec ec;
	private PrivateKey key;
	
    /**
     * Only generateSignature uses the key, and it casts the key to BCECPrivateKey. The no-argument
     * constructor leaves the key null, which is enough for recovery alone.
     */
    public SM2Signer(PrivateKey pk)    {
    	key = pk;
    }	

	public SM2Signer() {
	}

	public void init(ECParameterSpec ec)	{
		this.ec = ec;
	}
	
	/**
	 * Generates a signature.
	 * @param msg The message.
	 * @return The signature.
	 */
	public BigInteger[] generateSignature(byte[] msg)	{
		// 阶n
		BigInteger n = ec.getN();
		// e = H(ZA \|\| M)
		BigInteger e = new BigInteger(1, msg);
		// 私钥d
		BigInteger d = ((BCECPrivateKey)this.key).getD();
		SecureRandom random = new SecureRandom();
		RandomDSAKCalculator kcalc = new RandomDSAKCalculator();
		ECMultiplier basePointMultiplier = createBasePointMultiplier();
		// A new SecureRandom and k calculator are built on every call and bound to the order n.
		kcalc.init(n, random);
		// 生成随机数k
		BigInteger k;
		// 计算 kG
		ECPoint kp;
		// 生成r/s
		BigInteger r;
		BigInteger s;
		// 生成验证VB
		BigInteger rb;
		while(true)	{
			k = kcalc.nextK();
			// 计算 kG
			kp = basePointMultiplier.multiply(ec.getG(), k).normalize();
			// 计算 r=(e + x1) mod n
			r  = kp.getAffineXCoord().toBigInteger().add(e).mod(n);
			rb = kp.getAffineYCoord().toBigInteger().and(BigInteger.ONE);
			// 如果r=0,或r+k=n则重新生成
			if(r.equals(ZERO) || n.equals(r.add(k)))	{
				continue;
			}
			// 计算 s=((1 + d)⁻¹ ⋅ (k - r ⋅ d)) mod n
			s = BigInteger.ONE.add(d).modInverse(n).multiply(k.subtract(r.multiply(d).mod(n)).mod(n)).mod(n);
			// s = 0 is also rejected. Before that, modInverse throws ArithmeticException when 1 +
			// d ≡ 0 mod n.
			if(s.equals(ZERO))	{
				continue;
			}
			break;
		}
		
		return new BigInteger[] {r, s, rb};
	}
	
	public ECPoint recoverPublicKeyFromSignature(byte[] msg, int recid, BigInteger r, BigInteger s)	{
		BigInteger n = ec.getN();
		BigInteger a = ec.getCurve().getA().toBigInteger();
		BigInteger b = ec.getCurve().getB().toBigInteger();
		BigInteger q = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);

		// e = H(ZA, M)
		BigInteger e = new BigInteger(1, msg);
		// 如果不在范围内,返回null
		if (r.compareTo(ONE) < 0 || r.compareTo(n) >= 0) return null; 
		if (s.compareTo(ONE) < 0 || s.compareTo(n) >= 0) return null;
		
		// x_1 = (r - e) mod n
		BigInteger xx = r.subtract(e).mod(n);	
		BigInteger p_e = new BigInteger("3FFFFFFFBFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC00000003FFFFFFFFFFFFFFF", 16);
		// 计算y^2
		BigInteger yy = xx.pow(3).add(a.multiply(xx)).add(b).mod(q);
		// ay is yy raised to p_e + 1 modulo q. Squaring it and comparing the result with yy
		// confirms that it is a square root. When there is no root, no curve point has that x, and
		// null is returned.
		BigInteger ay = yy.modPow(p_e.add(ONE), q);
		BigInteger aay = ay.modPow(TWO, q);
		if (!aay.equals(yy)) return null;
		// recid 0 keeps the even root and any other value keeps the odd one, replacing ay by q −
		// ay when the parity is wrong. This matches the rb bit returned by generateSignature.
		if (recid == 0)	{
			if (ay.and(ONE).equals(ONE)) 
				ay = q.subtract(ay);
		} 
		else 
		{// 奇偶数判断
			if (ay.and(ONE).equals(ZERO)) 
				ay = q.subtract(ay);
		}
		// P = (x, y)
		ECPoint p = ec.getCurve().createPoint(xx, ay);			
		
		ECPoint g = ec.getG();
		// From s = (1+d)⁻¹(k − r·d) it follows that d = (k − s)·(r + s)⁻¹. With v = (r + s)⁻¹, the
		// key point is v·(kG) − (s·v)·G. modInverse throws when r + s ≡ 0 mod n.
		BigInteger v = r.add(s).modInverse(n);
		// C_1 = x1 * G
		BigInteger x1 = s.multiply(v).mod(n);
		ECPoint c1 = ec.getCurve().getMultiplier().multiply(g, x1);
	
		return ec.getCurve().getMultiplier().multiply(p, v).subtract(c1);
	}
	
	protected ECMultiplier createBasePointMultiplier()	{
		return new FixedPointCombMultiplier();
	}

}
