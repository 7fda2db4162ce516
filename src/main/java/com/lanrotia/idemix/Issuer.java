/*
 * Implements the issuer side of credential issuance with revocation as static methods that pass
 * their state through the objects they return. initCS builds an issuer secret key and a credential
 * schema with one R value per attribute name. createAccumulator builds a revocation accumulator of
 * capacity l and returns it with the random r it was built from. verifyCR checks a holder's
 * credential request against its hash challenge; prepareCredential then signs the request and
 * appends the next accumulator slot. revokeCredential marks issued slots invalid and removes them
 * from the accumulator value, and prepareCredential reuses the stored r for every slot.
 */
package com.lanrotia.idemix;

import com.google.gson.Gson;
import com.lanrotia.idemix.enums.FieldType;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.IssuerException;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.PairingHelp;
import com.lanrotia.idemix.model.Accumulator;
import com.lanrotia.idemix.model.AccumulatorResp;
import com.lanrotia.idemix.model.Attribute;
import com.lanrotia.idemix.model.CredentialRequest;
import com.lanrotia.idemix.model.CredentialSchema;
import com.lanrotia.idemix.model.IssuerInitResponse;
import com.lanrotia.idemix.model.IssuerPk;
import com.lanrotia.idemix.model.IssuerSK;
import com.lanrotia.idemix.model.NonRevocationCredential;
import com.lanrotia.idemix.model.NonRevocationSchema;
import com.lanrotia.idemix.model.PrepareCredential;
import com.lanrotia.idemix.model.PrepareCredentialResp;
import com.lanrotia.idemix.model.PrimaryPrepareCredential;
import com.lanrotia.idemix.model.PrimarySchema;
import com.lanrotia.idemix.model.SimpleIssuerSK;
import com.lanrotia.idemix.model.Witness;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.idemix.util.CaculateUtil;
import com.lanrotia.idemix.util.HashUtil;
import com.lanrotia.idemix.util.RandomUtil;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Issuer {
	private static final Logger logger=LoggerFactory.getLogger(Issuer.class);
/**
 * 颁布者创建证书
 * @param cs
 * @param cr
 * @param bigH
 * @param aks
 * @param sk
 * @param ar
 * @return
 * @throws CaculateException
 * @throws IssuerException
 * @throws JpbcException
 */
	public static  PrepareCredentialResp prepareCredential(
			CredentialSchema cs, CredentialRequest cr, BigInteger bigH,List<BigInteger> aks,IssuerSK sk, AccumulatorResp ar) throws CaculateException, IssuerException, JpbcException{
		logger.info("u:{},n1:{},s:{},z:{},n:{},rid:{},attrs:{}, bigH:{}",cr.getU(),cr.getN1(),cs.getPs().getS(),cs.getPs().getZ(),cs.getPs().getN(),cs.getPs().getRid(),new Gson().toJson(cs.getPs().getAttributes()),bigH);
		// Each ak is matched by index to a schema attribute, so both lists must have the same
		// non-zero length.
		if(cs.getPs().getAttributes().size()!=aks.size()||aks.size()<=0) {
			throw new IssuerException("ak and schema.attrs size not equal or less then 0");
		}
		// Slots are numbered from 1 and the new credential takes the slot after current: current 3
		// gives i 4, and with L 4 the next request after that is refused as full.
		int i = ar.getAccumulator().getCurrent()+1;
		if(i> ar.getAccumulator().getL()) {
			throw new IssuerException("accumulator is full");
		}
		Element h0 = cs.getNrs().getH0().toElement().getImmutable();
		Element h1 = cs.getNrs().getH1().toElement().getImmutable();
		Element h2 = cs.getNrs().getH2().toElement().getImmutable();
		Element ur = cr.getUr().toElement().getImmutable();
		BigInteger v = RandomUtil.randomBits(2724);
		BigInteger r = sk.random();
		BigInteger vr=PairingHelp.random();
	    BigInteger e=PairingHelp.random();

		// m2 binds the slot index i to bigH as the combinAndSm3 digest of both, read as an
		// unsigned hex number.
		BigInteger m2=calculateM2(i,bigH);
		BigInteger e2=calculateE();

		//计算假名q
		BigInteger q = calculateQ(cs, m2, v, cr.getU(),aks);
		//计算	三个签名分量
		BigInteger a =sk.getA(q, e2);
		BigInteger ap = CaculateUtil.pseudonym(q, r, cs.getPs().getN());
		// The challenge c hashes q, a, ap and the holder's nonce n1, so the se response from getSe
		// belongs to this one request.
		BigInteger c=new BigInteger(ByteUtil.byte2hex(HashUtil
				.combinAndSm3(q.toByteArray(), a.toByteArray(), ap.toByteArray(),cr.getN1().toByteArray())),16);	
		BigInteger se=sk.getSe(r, c, e2);
		
		Element g = cs.getNrs().getG().toElement().getImmutable();
		// gi and ui raise their bases to r^i reduced modulo PairingHelp.r, so each slot i gets its
		// own power of the accumulator's r.
		Element gi = g.pow(ar.getR().modPow(BigInteger.valueOf(i), new BigInteger(PairingHelp.r)));
		Element ui = cs.getNrs().getU().toElement().getImmutable();
		ui = ui.pow(ar.getR().modPow(BigInteger.valueOf(i), new BigInteger(PairingHelp.r)));
		logger.info("v:{}, e:{}, q:{}, a:{}, ap:{},c:{},se:{}, gi:{}, ui:{}", v,e2,q,a,ap,c,se,gi,ui);

		// O multiplies h0, h1^m2, ur, gi and h2^vr, and the key finishes it with the random e.
		// This e is separate from e2 in the primary part.
		Element o = calculateO(h0,h1,h2,ur,gi,m2,e,vr,sk);
		// W is built before current is raised, so it covers only slots issued earlier.
		Element w = calculateW(ar.getAccumulator(), i);
		Element oi = sk.oi(cs.getNrs().getG1().toElement().getImmutable(), ar.getR(), i);
		PrimaryPrepareCredential ppc=new PrimaryPrepareCredential(a,e2,v,se,c,aks);
		Witness wit = new Witness(oi, ui, gi, w, i, ar.getAccumulator().getInvalid());
		NonRevocationCredential nrc = new NonRevocationCredential(ar.getAccumulator().getIda().toElement(), o, e, vr, wit, i);
		PrepareCredential cred = new PrepareCredential(m2, ppc, nrc);
		
		// Both accumulator updates come after every step that can throw, so a failed call leaves
		// current and A as they were.
		Element ta = calculateA(ar.getAccumulator(), i);
		Accumulator accumulator = ar.getAccumulator();
		accumulator.setCurrent(i);
		accumulator.setA(ta);
		return new PrepareCredentialResp(cred, accumulator);
	}

	/**
	 * Adds slot i to the accumulator value by multiplying A by gls[L-i]. With L 10 and i 3 that is
	 * gls[7], the same entry revokeCredential divides out.
	 */
	private static Element calculateA(Accumulator accumulator, int i) throws JpbcException {
		return (( accumulator.getA().toElement().getImmutable()).mul((accumulator.getGls().get(accumulator.getL()-i).toElement()).getImmutable())).getImmutable();
	}
	/**
	 * Starting from the G2 identity, multiplies gls[L-j+i] for every slot j from 1 to current that
	 * is neither revoked nor i. Example: L 5, current 3, i 4 and invalid {2} give gls[8]·gls[6].
	 * With no valid slots the identity comes back.
	 */
	private static Element calculateW(Accumulator accumulator,int i) throws JpbcException {
		Element w = PairingHelp.getOne(FieldType.G2);
		for(int j=1;j<=accumulator.getCurrent();j++) {
			if(!accumulator.getInvalid().contains(j) && j!=i) {
				w = w.getImmutable().mul((accumulator.getGls().get(accumulator.getL()-j+i).toElement()).getImmutable());
			}
		}
		return w;
	}
	
	private static Element calculateO(Element h0,Element h1,Element h2,Element ur,Element gi,BigInteger m2, BigInteger e,BigInteger vr,IssuerSK sk) {
		return sk.o(h0.getImmutable()
				.mul(h1.getImmutable().pow(m2)
						.getImmutable()).getImmutable().mul(ur.getImmutable())
				.getImmutable().mul(gi)
				.getImmutable().mul(h2.getImmutable().pow(vr).getImmutable()).getImmutable(), e);
	}
	
	/**
	 * Starts from the pseudonym of rid and m2 modulo n, folds in each attribute's R with its ak
	 * and then S with v, multiplies by the holder's u, applies modInverse with 1, and multiplies
	 * by Z, all modulo n.
	 */
	private static BigInteger calculateQ(CredentialSchema cs,BigInteger m2,BigInteger v,BigInteger u,List<BigInteger> aks) throws IssuerException {
		BigInteger q =CaculateUtil.pseudonym(cs.getPs().getRid(), m2, cs.getPs().getN());
		for(int i=0;i<aks.size();i++) {
			// A negative ak stops issuance with an IssuerException; zero is accepted.
			if(aks.get(i).compareTo(BigInteger.ZERO)<0) {
				throw new IssuerException("ak can not be a negative number");
			}

			q=CaculateUtil.pseudonymMulti(q, cs.getPs().getAttributes().get(i).getR(), aks.get(i),cs.getPs().getN());
		}
		q =CaculateUtil.pseudonymMulti(q, cs.getPs().getS(), v, cs.getPs().getN());
		q =u.multiply(q).mod(cs.getPs().getN());
		q=CaculateUtil.modInverse(q,BigInteger.ONE,  cs.getPs().getN());
		q=cs.getPs().getZ().multiply(q).mod(cs.getPs().getN());
		return q;
	}
	
	/**
	 * Draws e2 via RandomUtil.primeRandom between 2^596 and 2^596+2^119.
	 */
	private static BigInteger calculateE() throws CaculateException {
		BigInteger min = BigInteger.valueOf(2).pow(596);
		BigInteger max = BigInteger.valueOf(2).pow(596).add(BigInteger.valueOf(2).pow(119));
		return RandomUtil.primeRandom(min, max);
	}
	
	private static BigInteger calculateM2(int i,BigInteger bigH) {
		return new BigInteger(ByteUtil.byte2hex(HashUtil.combinAndSm3(BigInteger.valueOf(i).toByteArray(),bigH.toByteArray())),16);
	}

	/**
	 * 颁布者验证ur
	 * u是用户验证过的ux
	 * @param cs
	 * @param cr
	 * @param bigH
	 * @return
	 */
	public static boolean verifyCR(CredentialSchema cs, CredentialRequest cr,byte[] bigH) {
		logger.info("u:{}, c:{}, mls:{}, v:{}, rls:{}, s:{}, n:{}",cr.getU(),cr.getC(),cr.getMls(),cr.getV(),cs.getPs().getRls(),cs.getPs().getS(),cs.getPs().getN());
		// Rebuilds the holder's commitment from u, the challenge c and the responses mls and v,
		// all modulo n. The request passes only if hashing u, that value and bigH gives c again.
		BigInteger up=CaculateUtil.modInverse(cr.getU(), cr.getC(), cs.getPs().getN());
		up =CaculateUtil.pseudonymMulti(up, cs.getPs().getRls(), cr.getMls(), cs.getPs().getN());
		up =CaculateUtil.pseudonymMulti(up, cs.getPs().getS(), cr.getV(), cs.getPs().getN());
		BigInteger cv=new BigInteger(ByteUtil.byte2hex(HashUtil.combinAndSm3(cr.getU().toByteArray(), up.toByteArray(), bigH)),16);
		logger.info("up:{}, cv:{}",up,cv);
		return cr.getC().equals(cv);
	}
	
	public static IssuerInitResponse initCS(List<String> attrs) throws CaculateException, IssuerException, JpbcException{	
		logger.info("attrs :{}", attrs);
		// A null or empty list is refused, because the key is generated with one R per attribute.
		if(attrs==null||attrs.size()==0) {
			throw new IssuerException("attrs can not be empty");
		}
		SimpleIssuerSK sk=new SimpleIssuerSK();
		IssuerPk prop =sk.generate(attrs.size());
		
		PrimarySchema ps = new PrimarySchema();
		for(int i=0;i<attrs.size();i++) {
			Attribute a = new Attribute();
			a.setDescript(attrs.get(i));
			// Attribute i takes R number i from the generated key, so attribute order fixes which
			// ak it pairs with in prepareCredential.
			a.setR(prop.getrList().get(i));
			ps.getAttributes().add(a);
		}
		CredentialSchema cs = new CredentialSchema();
		ps.setProp(prop);
		NonRevocationSchema nrs = new NonRevocationSchema();
		nrs.init(sk.getNrSk(), sk.getNrX());
		cs.setNrs(nrs);
		cs.setPs(ps);
		
		IssuerInitResponse resp=new IssuerInitResponse();
		// The secret key is returned beside the schema, and the caller must keep it for
		// prepareCredential.
		resp.setSk(sk);
		resp.setCs(cs);
		return resp;
	}
	/**
	 * 颁布者初始化证书撤销器 
	 * @param l
	 * @param schema
	 * @return
	 * @throws CaculateException
	 * @throws JpbcException
	 * @throws IssuerException
	 */
	public static AccumulatorResp createAccumulator(int l, NonRevocationSchema schema) throws CaculateException, JpbcException, IssuerException {
		// Capacity l must be at least 2.
		if(l<=1) {
			throw new IssuerException("l to small");
		}
		// r is returned in the response because prepareCredential needs it to derive gi, ui and oi
		// for each slot.
		BigInteger r = PairingHelp.random();
		
		Accumulator acc=new Accumulator();
		acc.init(r, schema.getG().toElement().getImmutable(), schema.getG1().toElement().getImmutable(), l);
		
		AccumulatorResp ar = new AccumulatorResp();
		ar.setAccumulator(acc);
		ar.setR(r);
		return ar;
	}
	/**
	 * 颁给证书撤销器 
	 * @param ids
	 * @param acc
	 * @return
	 * @throws IssuerException
	 * @throws JpbcException
	 */
	public static Accumulator revokeCredential(List<Integer> ids, Accumulator acc) throws IssuerException, JpbcException {
		// Each id must lie in 1..current and not already be invalid. Ids are processed in order,
		// so an exception stops at the bad id after the earlier ones were handled.
		for(Integer id:ids) {
			if(id>acc.getCurrent()||id<=0) {
				throw new IssuerException("index out of range");
			}
			if(acc.getInvalid().contains(id)) {
				throw new IssuerException("index already invalid");
			}
			acc.getInvalid().add(id);
			// Dividing by gls[L-id] undoes the factor that calculateA multiplied in when that slot
			// was issued.
			acc.setA(acc.getA().toElement().getImmutable().div((acc.getGls().get(acc.getL()-id).toElement()).getImmutable()));
		}
		return acc;
	}

}
