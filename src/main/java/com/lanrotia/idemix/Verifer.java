/*
 * Checks an anonymous-credential presentation by rebuilding the prover's commitment values from
 * the verifier's requirements. The rebuilt values are then hashed with the verifier id and nonce,
 * and the result is compared with the proof's challenge C. For each credential proof, verifyProof
 * first filters the required predicates with initPredicateAndJ. It then builds the primary value t
 * from calculateAr, calculateAh and calculateTfirstStep, and screens each predicate with
 * nextCircle and authFailed before building range values from calculateTdelta and calculateSn.
 * After that it builds eight pairing-based elements from the schema's non-revocation keys, the
 * accumulator and the proof's non-revocation part. Every method is static and no state is shared
 * beyond the logger, but the order in which values are appended to the hash data matters, because
 * the hash input is built from those lists.
 */
package com.lanrotia.idemix;

import com.google.gson.Gson;
import com.lanrotia.idemix.enums.FieldType;
import com.lanrotia.idemix.enums.Operate;
import com.lanrotia.idemix.enums.ProofMjType;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.exception.VerifyException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;
import com.lanrotia.idemix.jpbc.PairingHelp;
import com.lanrotia.idemix.model.Accumulator;
import com.lanrotia.idemix.model.Attribute;
import com.lanrotia.idemix.model.CredentialHashData;
import com.lanrotia.idemix.model.CredentialProof;
import com.lanrotia.idemix.model.CredentialSchema;
import com.lanrotia.idemix.model.Predicate;
import com.lanrotia.idemix.model.PredicateProof;
import com.lanrotia.idemix.model.PrimarySchema;
import com.lanrotia.idemix.model.Proof;
import com.lanrotia.idemix.model.ProofHashData;
import com.lanrotia.idemix.model.ProofMj;
import com.lanrotia.idemix.model.VerifyProofRequest;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.idemix.util.CaculateUtil;
import com.lanrotia.idemix.util.HashUtil;

import it.unisa.dia.gas.jpbc.Element;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static members, so it is used without creating an instance.
 */
public class Verifer {

	private static final Logger logger = LoggerFactory
			.getLogger(Verifer.class);

	/**
	 * Recomputes the Fiat-Shamir challenge from the proof and the verifier's requirements, and
	 * accepts only if it equals the proof's C. A required schema that no credential proof answers,
	 * or a mismatch in predicates or revealed values, returns false. A proof naming a schema that
	 * is not required, or an unusable predicate, throws instead.
	 */
	public static boolean verifyProof(Proof challengeAnswer,
			Map<BigInteger, VerifyProofRequest> requires, byte[] verifierId, byte[] n2) throws UnsupportedEncodingException, VerifyException, JpbcException {
		// Gson is used only to render the proof, the requirements and each ps_i array as JSON for
		// the logs.
		Gson gson = new Gson();
		logger.info("proof:{}, requires:{}, verifierId:{}, n2:{}", gson.toJson(challengeAnswer), gson.toJson(requires),ByteUtil.byte2hex(verifierId),ByteUtil.byte2hex(n2));

		//认证话用的数据数组
		ProofHashData proofHashData = new ProofHashData();
		// Every schema in requires must be answered by a credential proof, so a proof with fewer
		// credentials than asked for, or none, fails.
		List<BigInteger> answered = new ArrayList<BigInteger>();
		// Schema hashes are gathered with duplicates kept, so two proofs for the same schema still
		// count once toward the check below. For example, requires {h1, h2} answered by proofs for
		// h1 and h1 fails.
		for (CredentialProof ip : challengeAnswer.getIps()) {
			answered.add(ip.getSchemaHash());
		}
		if (!answered.containsAll(requires.keySet())) {
			logger.info("requires not all answered:{}", answered);
			return false;
		}
		// Each credential proof adds exactly one CredentialHashData, in the order of getIps(), so
		// proofs are hashed in the order the prover listed them.
		for (int i = 0; i < challengeAnswer.getIps().size(); i++) {
			CredentialProof ip = challengeAnswer.getIps().get(i);

			BigInteger schemaHash = ip.getSchemaHash();
			logger.info("schemaHash:{}", schemaHash);
			// Every credential proof must name a schema present in requires.
			if (!requires.containsKey(schemaHash)) {
				throw new VerifyException("requires not contains schema hash : "+schemaHash);
			}
			// 获取属性集
			CredentialSchema schema = requires.get(schemaHash).getSchema();
			// The accumulator is read here but only used later, in the non-revocation elements.
			Accumulator acc = requires.get(schemaHash).getAccumulator();
			List<Predicate> predicates = requires.get(schemaHash)
					.getPredicates();
			PrimarySchema ps = schema.getPs();

			BigInteger n = ps.getN();

			// J holds the attribute indexes that carry an EQUAL predicate. After initPredicateAndJ
			// it is not read again here.
			ArrayList<Integer> J = new ArrayList<Integer>();
			List<Predicate> newPredicates = new ArrayList<Predicate>();

			// newPredicates keeps the caller's predicate order minus the dropped inequalities, and
			// that order must line up with the prover's predicate proofs below.
			initPredicateAndJ(predicates, J, newPredicates);

			//单个认证话用的 t和ps数据原数组
			CredentialHashData credentialHashData = new CredentialHashData();
			// Calculate Ar
			BigInteger Ar = calculateAr(ip.getPp().getA(), n,
					ps.getAttributes(), ip.getPp().getMjs());
			// Calculate Ah
			BigInteger Ah = calculateAh(ps.getRls(), ps.getRid(),
					challengeAnswer.getMls(), ip.getMid(), n, ps.getAttributes(),
					ip.getPp().getMjs());

			// t combines z raised against C, Ar against C, A against E, S against v, and Ah, all
			// mod n. Ar and Ah must be built from the same mjs list, whose positions match the
			// schema's attributes.
			BigInteger t = calculateTfirstStep(ps.getZ(), challengeAnswer.getC(), n, Ar,
					ip.getPp().getE(), ip.getPp().getA(), ps.getS(), ip.getPp().getV(),
					Ah);
			logger.info("t:{}", t);
			// T and A are stored before the loop below reuses the local t, so the value hashed is
			// this first-step result.
			credentialHashData.setT(t);
			credentialHashData.setA(ip.getPp().getA());

			// The k-th filtered predicate is checked against the k-th predicate proof by position.
			// A prover list in another order fails the comparison, and a shorter one makes get(k)
			// fail.
			for (int k = 0; k < newPredicates.size(); k++) {

				Predicate tmpPredicate = newPredicates.get(k);

				// The j index, the operator and zj must all agree, so a prover cannot swap in a
				// weaker bound than the verifier asked for.
				if (tmpPredicate.getJ() != ip.getPp().getPredicateProof().get(k).getPredicate().getJ() ||
						!tmpPredicate.getOp().equals(ip.getPp().getPredicateProof().get(k).getPredicate().getOp()) ||
						tmpPredicate.getZj().compareTo(ip.getPp().getPredicateProof().get(k).getPredicate().getZj()) !=0	) {
					logger.info("predicates :{}, not equal{},{}",k,tmpPredicate,ip.getPp().getPredicateProof().get(k).getPredicate());
					return false;
				}

				// The value is read from the attribute at index j of the predicate, so j must be a
				// valid index into mjs.
				BigInteger value = ip.getPp().getMjs().get(tmpPredicate.getJ()).getValue();
				// A revealed attribute whose value equals zj under EQUAL needs no range proof, so
				// no ps_i row is added for it.
				if (nextCircle(
						ip.getPp().getMjs().get(tmpPredicate.getJ()),
						tmpPredicate, value)) {
					continue;
				}

				// This catches a revealed value outside its bound, or an EQUAL demand on a hidden
				// attribute, and returns false before any range values are built.
				if (authFailed(
						ip.getPp().getMjs().get(tmpPredicate.getJ()),
						tmpPredicate, value)) {
					return false;
				}

				// Only the fifth T value (index 4) feeds tdelta. The four others are used in the
				// loop below.
				BigInteger tdelta = calculateTdelta(
						ip.getPp().getMjs().get(
								tmpPredicate.getJ()),
						tmpPredicate,
						ip.getPp().getPredicateProof().get(k)
								.getTisByIndex(4), challengeAnswer.getC(), n);
				BigInteger Sn = calculateSn(ip.getPp().getMjs().get(
						tmpPredicate.getJ()), tmpPredicate, ps.getS(), 
						ip.getPp().getPredicateProof().get(k)
						.getR(), n);
				
				logger.info("tdelta:{}, sn:{}",tdelta, Sn);

				// This is null when the attribute is revealed under GREATER_OR_EQUAL or
				// SMALLER_OR_EQUAL and the bound holds, because calculateTdelta handles only
				// HIDDEN attributes.
				if (tdelta == null) {
					throw new VerifyException("tdelta is null");
				}

				// The eleven slots of ps_i are: 0 to 3 hold the prover's four T values, 4 holds T
				// delta, 5 to 8 hold the values rebuilt from each T against C with Z and u and
				// with S and r, 9 holds checkdelta, and 10 holds Q.
				BigInteger[] ps_i = new BigInteger[11];

				PredicateProof predicateProof = ip.getPp()
						.getPredicateProof().get(k);
				BigInteger temp_t = (predicateProof.getTisByIndex(4));
				// prod_2 starts from T delta combined with C and then gathers each T_j against u_j
				// inside the loop, for use in Q.
				BigInteger prod_2 = CaculateUtil.modInverse(temp_t, challengeAnswer.getC(), n);
				// j runs over the four T, u and r values of the predicate proof. Fewer than four
				// would make the getters fail.
				for (int j = 0; j < 4; j++) {
					ps_i[j] = predicateProof.getTisByIndex(j);

					temp_t = predicateProof.getTisByIndex(j);
					BigInteger temp2 = CaculateUtil.modInverse(temp_t, challengeAnswer.getC(), n);
					temp2 = CaculateUtil.pseudonymMulti(temp2, ps.getZ(), predicateProof.getUisByIndex(j), n);
					temp2 = CaculateUtil.pseudonymMulti(temp2, ps.getS(), predicateProof.getRisByIndex(j),  n);
					ps_i[j + 5] = temp2;
					// This overwrites t, which is now only used in the log below, because setT has
					// already captured the first-step value.
					t = temp2;

					prod_2 = CaculateUtil.pseudonymMulti(prod_2, predicateProof.getTisByIndex(j), predicateProof.getUisByIndex(j), n);
				}

				// T(delta) / Z^(C*zj) * Z^value * Sn
				BigInteger prod_3 = CaculateUtil.modInverse(ps.getZ(), challengeAnswer.getC().multiply(tmpPredicate.getZj()), n);
				prod_3 = tdelta.multiply(prod_3).mod(n);
				BigInteger checkdelta = CaculateUtil.pseudonymMulti(prod_3, ps.getZ(), value, n);
				checkdelta = checkdelta.multiply(Sn).mod(n);

				temp_t = predicateProof.getTisByIndex(4);
				ps_i[4] = temp_t;
				ps_i[9] = checkdelta;
				// Q finishes prod_2 with the base S against the predicate proof's own alpha value.
				BigInteger Q = CaculateUtil.pseudonymMulti(prod_2, ps.getS(), predicateProof.getA(), n);
				ps_i[10] = Q;

				// One row is added per predicate that reaches this point, so skipped EQUAL
				// predicates leave no row.
				credentialHashData.getPs().add(ps_i);	
				
				logger.info("q:{}, t:{}, ps:{}", Q,t,gson.toJson(ps_i));
			}

			// calculate Cv,i
			Element H = schema.getNrs().getH().toElement().getImmutable();
			Element Ht = schema.getNrs().gethTilde().toElement().getImmutable();
			Element Hc = schema.getNrs().gethCaret().toElement().getImmutable();
			Element H0 = schema.getNrs().getH0().toElement().getImmutable();
			Element H1 = schema.getNrs().getH1().toElement().getImmutable();
			Element H2 = schema.getNrs().getH2().toElement().getImmutable();
			Element U = schema.getNrs().getU().toElement().getImmutable();
			Element Y = schema.getNrs().getY().toElement().getImmutable();
			Element IPK_N = schema.getNrs().getPk().toElement().getImmutable();

			Element IP_E = ip.getNrp().getE().toElement().getImmutable();
			Element IP_G = ip.getNrp().getG().toElement().getImmutable();
			Element IP_A = ip.getNrp().getA().toElement().getImmutable();
			Element IP_W = ip.getNrp().getW().toElement().getImmutable();
			Element IP_D = ip.getNrp().getD().toElement().getImmutable();
			Element IP_SE = ip.getNrp().getsElement().toElement().getImmutable();
			Element IP_U = ip.getNrp().getU().toElement().getImmutable();

			// These response scalars may be negative. Each term below keeps pow's exponent
			// non-negative by negating a negative scalar and passing it to PairingHelp.inverse
			// instead.
			BigInteger IP_P = ip.getNrp().getP();
			BigInteger IP_O = ip.getNrp().getO();
			BigInteger IP_Ol = ip.getNrp().getOl();
			BigInteger IP_M = ip.getNrp().getM();
			BigInteger IP_Ml = ip.getNrp().getMl();
			BigInteger IP_T = ip.getNrp().getT();
			BigInteger IP_Tl = ip.getNrp().getTl();
			BigInteger IP_R = ip.getNrp().getR();
			BigInteger IP_Rl = ip.getNrp().getRl();
			BigInteger IP_Rll = ip.getNrp().getRll();
			BigInteger IP_Rlll = ip.getNrp().getRlll();
			BigInteger IP_M2 = ip.getNrp().getM2();
			BigInteger IP_S = ip.getNrp().getS();
			BigInteger IP_C = ip.getNrp().getC();
			// C is the single challenge of the whole proof, shared by every credential, while IP_C
			// is this credential's own non-revocation value.
			BigInteger C = challengeAnswer.getC();

			
			Element A_pow_c = IP_E.pow(C).getImmutable();
			Element Hpow_p = IP_P.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(H, IP_P.negate()) : H.pow(IP_P);
			Hpow_p = Hpow_p.getImmutable();
			Element Htpow_o = IP_O.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(Ht, IP_O.negate()) : Ht.pow(IP_O);
			Htpow_o = Htpow_o.getImmutable();
			Element left = A_pow_c.mul(Hpow_p).getImmutable().mul(Htpow_o)
					.getImmutable();
			// This is the first of eight elements per credential. In order they are: E with H and
			// H-tilde, the IP_C term, the pairing with Y, the accumulator, D, D with rll, the S
			// element, and U.
			credentialHashData.gettLines().add(new ElementBytesModel(left));

			Element A_neg_powc = IP_C.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(IP_E, IP_C.negate()) : IP_E.pow(IP_C);
			A_neg_powc = A_neg_powc.getImmutable();
			// Unlike the Hpow_p term, the branches here are swapped: a negative IP_M goes to pow
			// and a positive one to inverse, so this term takes the opposite sign of IP_M. The
			// same holds for IP_T, IP_M2, IP_S, IP_Ml and IP_Tl below.
			Element Hpow_m0 = IP_M.compareTo(BigInteger.ZERO) < 0 ? H
					.pow(IP_M.negate()) : PairingHelp.inverse(H, IP_M);
			Hpow_m0 = Hpow_m0.getImmutable();
			Element Htpow_t = IP_T.compareTo(BigInteger.ZERO) < 0 ? Ht.pow(IP_T
					.negate()) : PairingHelp.inverse(Ht, IP_T);
			Htpow_t = Htpow_t.getImmutable();
			left = A_neg_powc.mul(Hpow_m0).getImmutable().mul(Htpow_t)
					.getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left));

			Element right = H0.mul(IP_G).getImmutable();
			// The base e(H0*G, Hc) / e(A, Y) is raised to C and then multiplied by the six pairing
			// terms that follow.
			Element left1 = PairingHelp.e(right, Hc).getImmutable()
					.div(PairingHelp.e(IP_A, Y).getImmutable())
					.getImmutable();
			left1 = left1.pow(C).getImmutable();
			Element eAHc = PairingHelp.e(IP_A, Hc).getImmutable();
			Element leftA = IP_C.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eAHc, IP_C.negate()) : eAHc.pow(IP_C);
			leftA = leftA.getImmutable();
			Element eTHc = PairingHelp.e(Ht, Hc).getImmutable();
			Element leftT = IP_R.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eTHc, IP_R.negate()) : eTHc.pow(IP_R);
			leftT = leftT.getImmutable();
			Element eTY = PairingHelp.e(Ht, Y).getImmutable();
			Element leftY = IP_P.compareTo(BigInteger.ZERO) < 0 ? eTY.pow(IP_P
					.negate()) : PairingHelp.inverse(eTY, IP_P);
			leftY = leftY.getImmutable();
			Element leftM0 = IP_M.compareTo(BigInteger.ZERO) < 0 ? eTHc
					.pow(IP_M.negate()) : PairingHelp.inverse(eTHc, IP_M);
			leftM0 = leftM0.getImmutable();
			Element Eh1Hc = PairingHelp.e(H1, Hc).getImmutable();
			Element leftm2 = IP_M2.compareTo(BigInteger.ZERO) < 0 ? Eh1Hc
					.pow(IP_M2.negate()) : PairingHelp.inverse(Eh1Hc, IP_M2);
			leftm2 = leftm2.getImmutable();
			Element Eh2Hc = PairingHelp.e(H2, Hc).getImmutable();
			Element lefts = IP_S.compareTo(BigInteger.ZERO) < 0 ? Eh2Hc
					.pow(IP_S.negate()) : PairingHelp.inverse(Eh2Hc, IP_S);
			lefts = lefts.getImmutable();
			Element left2 = left1.mul(leftA).getImmutable().mul(leftT)
					.getImmutable().mul(leftY).getImmutable().mul(leftM0)
					.getImmutable().mul(leftm2).getImmutable().mul(lefts)
					.getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left2));

			// The accumulator element is e(G, acc.A) divided by e(g, W) times the accumulator's
			// ida, raised to C, then multiplied by terms with R and Rl.
			Element eGAcc = PairingHelp.e(IP_G,
					acc.getA().toElement().getImmutable())
					.getImmutable();
			Element eGW = PairingHelp.e(schema.getNrs().getG().toElement()
					.getImmutable(), IP_W).getImmutable();
			Element eGWIda = eGW.mul(
					acc.getIda().toElement().getImmutable()).getImmutable();
			left1 = eGAcc.div(eGWIda).getImmutable();
			left1 = left1.pow(C).getImmutable();
			Element eTAcc = PairingHelp.e(Ht,
					acc.getA().toElement().getImmutable())
					.getImmutable();
			leftT = (IP_R.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eTAcc, IP_R.negate()) : eTAcc.pow(IP_R)).getImmutable();

			// G_inv is the identity of G1 divided by g. It is paired with Hc both here and in the
			// U element.
			Element G_inv = PairingHelp.getOne(FieldType.G1).div(
					schema.getNrs().getG().toElement().getImmutable())
					.getImmutable();
			Element eGHcinv = PairingHelp.e(G_inv, Hc).getImmutable();
			Element leftG = (IP_Rl.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eGHcinv, IP_Rl.negate()) : eGHcinv.pow(IP_Rl))
					.getImmutable();

			left2 = left1.mul(leftT).getImmutable().mul(leftG).getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left2));

			Element G_pow_r = IP_R.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(schema.getNrs().getG().toElement()
							.getImmutable(), IP_R.negate()) : schema.getNrs()
					.getG().toElement().getImmutable().pow(IP_R);
			G_pow_r = G_pow_r.getImmutable();
			Element Th_pow_o = IP_Ol.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(Ht, IP_Ol.negate()) : Ht.pow(IP_Ol);
			Th_pow_o = Th_pow_o.getImmutable();

			// D is raised to the shared C, then multiplied by g with R and H-tilde with Ol.
			left1 = IP_D.pow(C).getImmutable();
			left2 = left1.mul(G_pow_r).getImmutable().mul(Th_pow_o)
					.getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left2));

			Element d_pow_rll = IP_Rll.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(IP_D, IP_Rll.negate()) : IP_D.pow(IP_Rll);
			d_pow_rll = d_pow_rll.getImmutable();
			Element g_pow_ml = IP_Ml.compareTo(BigInteger.ZERO) < 0 ? schema
					.getNrs().getG().toElement().getImmutable()
					.pow(IP_Ml.negate()) : PairingHelp.inverse(schema.getNrs()
					.getG().toElement().getImmutable(), IP_Ml);
			g_pow_ml = g_pow_ml.getImmutable();
			Element Th2_pow_tl = IP_Tl.compareTo(BigInteger.ZERO) < 0 ? Ht
					.pow(IP_Tl.negate()) : PairingHelp.inverse(Ht, IP_Tl);
			Th2_pow_tl = Th2_pow_tl.getImmutable();
			left2 = d_pow_rll.mul(g_pow_ml).getImmutable().mul(Th2_pow_tl)
					.getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left2));

			// IPK_N times IP_G is paired twice: once with the S element for the C term, and once
			// with Hc for the Rll term.
			Element IPK_pow_n = IPK_N.mul(IP_G).getImmutable();
			Element SS = PairingHelp.e(IPK_pow_n, IP_SE).getImmutable();
			Element SG = PairingHelp.e(
					schema.getNrs().getG().toElement().getImmutable(),
					schema.getNrs().getG1().toElement().getImmutable())
					.getImmutable();
			// The ratio e(IPK_N*G, S element) / e(g, g1) is raised to C.
			left1 = SS.div(SG).getImmutable().pow(C).getImmutable();

			Element Hn_Hc = PairingHelp.e(IPK_pow_n, Hc).getImmutable();
			Element leftRll = IP_Rll.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(Hn_Hc, IP_Rll.negate()) : Hn_Hc.pow(IP_Rll);
			leftRll = leftRll.getImmutable();
			Element leftMl = IP_Ml.compareTo(BigInteger.ZERO) < 0 ? eTHc
					.pow(IP_Ml.negate()) : PairingHelp.inverse(eTHc, IP_Ml);
			leftMl = leftMl.getImmutable();
			Element eTS = PairingHelp.e(Ht, IP_SE).getImmutable();
			Element leftR = IP_R.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eTS, IP_R.negate()) : eTS.pow(IP_R);
			leftR = leftR.getImmutable();
			left2 = left1.mul(leftRll).getImmutable().mul(leftMl)
					.getImmutable().mul(leftR).getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left2));

			Element eGU = PairingHelp.e(IP_G, U).getImmutable();
			Element eGIpU = PairingHelp.e(
					schema.getNrs().getG().toElement().getImmutable(), IP_U)
					.getImmutable();
			left1 = eGU.div(eGIpU).getImmutable().pow(C).getImmutable();

			// eTHc is reused here and now holds e(H-tilde, U), not e(H-tilde, Hc).
			eTHc = PairingHelp.e(Ht, U).getImmutable();
			leftT = (IP_R.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eTHc, IP_R.negate()) : eTHc.pow(IP_R))
					.getImmutable();

			eGHcinv = PairingHelp.e(G_inv, Hc).getImmutable();
			leftG = (IP_Rlll.compareTo(BigInteger.ZERO) < 0 ? PairingHelp
					.inverse(eGHcinv, IP_Rlll.negate()) : eGHcinv
					.pow(IP_Rlll)).getImmutable();
			left2 = left1.mul(leftT).getImmutable().mul(leftG).getImmutable();
			credentialHashData.gettLines().add(new ElementBytesModel(left2));
			
			// This is appended only after all eight elements and the predicate rows, so one
			// credential's data is complete before the next starts.
			proofHashData.getCredentials().add(credentialHashData);
		}

		//计算认证的挑战值,并对比
		BigInteger challenge = new BigInteger(ByteUtil.byte2hex(HashUtil.combinAndSm3(proofHashData.toBytes(), verifierId, n2)), 16);

		logger.info("c:{}, proof.c:{}",challenge, challengeAnswer.getC());
		// compareTo compares numeric values, so leading zeros in C's encoding do not matter.
		if (challenge.compareTo(challengeAnswer.getC()) == 0) {
			return true;
		}
		logger.info("c not equal:{},{}",challenge, challengeAnswer.getC());
		return false;
	}

	/**
	 * Only hidden attributes get a value: GREATER_OR_EQUAL combines t5 with C through modInverse,
	 * and SMALLER_OR_EQUAL uses pseudonym. Any other type or operator returns null.
	 */
	private static BigInteger calculateTdelta(ProofMj proofMj, Predicate p,
			BigInteger t5, BigInteger C, BigInteger n) {
		if (proofMj.getType().equals(ProofMjType.HIDDEN)) {
			if (p.getOp().equals(Operate.GREATER_OR_EQUAL)) {
				return CaculateUtil.modInverse(t5, C, n);
			} else if (p.getOp().equals(Operate.SMALLER_OR_EQUAL)) {
				return CaculateUtil.pseudonym(t5, C, n);
			}
		}

		return null;
	}

	/**
	 * This mirrors calculateTdelta with the directions swapped: GREATER_OR_EQUAL uses pseudonym on
	 * S with r, and SMALLER_OR_EQUAL uses modInverse. Other cases return null.
	 */
	private static BigInteger calculateSn(ProofMj proofMj, Predicate p,
			BigInteger baseS, BigInteger r, BigInteger n) {

		if (proofMj.getType().equals(ProofMjType.HIDDEN)) {
			if (p.getOp().equals(Operate.GREATER_OR_EQUAL)) {
				return CaculateUtil.pseudonym(baseS, r, n);
			} else 
				if (p.getOp().equals(Operate.SMALLER_OR_EQUAL)) {
					return CaculateUtil.modInverse(baseS, r, n);
			}
		}

		return null;
	}

	/**
	 * Returns true only for a revealed attribute under EQUAL whose value equals zj. For example,
	 * value 5 with EQUAL 5 is true, and value 5 with GE 3 is false.
	 */
	private static boolean nextCircle(ProofMj proofMj, Predicate p,
			BigInteger value) {
		if (proofMj.getType().equals(ProofMjType.REVEAL)
				&& p.getOp().equals(Operate.EQUAL)
				&& value.compareTo(p.getZj()) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * A revealed value fails when it breaks its bound. For example, value 17 under
	 * GREATER_OR_EQUAL 18 fails, and value 17 under SMALLER_OR_EQUAL 18 passes. A hidden attribute
	 * under EQUAL always fails, since equality is checked here only for revealed values.
	 */
	private static boolean authFailed(ProofMj proofMj, Predicate p,
			BigInteger value) {
		if (proofMj.getType().equals(ProofMjType.REVEAL)) {
			if (p.getOp().equals(Operate.EQUAL)
					&& value.compareTo(p.getZj()) != 0)
				return true;
			if (p.getOp().equals(Operate.GREATER_OR_EQUAL)
					&& value.compareTo(p.getZj()) < 0)
				return true;
			if (p.getOp().equals(Operate.SMALLER_OR_EQUAL)
					&& value.compareTo(p.getZj()) > 0)
				return true;
		}

		if (proofMj.getType().equals(ProofMjType.HIDDEN)
				&& p.getOp().equals(Operate.EQUAL))
			return true;

		return false;
	}

	// calculate T(first step)
	private static BigInteger calculateTfirstStep(BigInteger z, BigInteger C,
			BigInteger n, BigInteger Ar, BigInteger E, BigInteger A,
			BigInteger baseS, BigInteger v, BigInteger Ah) {

		// Each step multiplies into the running product mod n, so the result stays in the range 0
		// to n-1 after the final mod.
		BigInteger prod1 = CaculateUtil.modInverse(z, C, n);
		prod1 = CaculateUtil.pseudonymMulti(prod1, Ar, C, n);
		prod1 = CaculateUtil.pseudonymMulti(prod1, A, E, n);
		prod1 = CaculateUtil.pseudonymMulti(prod1, baseS, v, n);
		prod1 = prod1.multiply(Ah).mod(n);

		return prod1;
	}

	//初始化predicate和j
	private static void initPredicateAndJ(List<Predicate> predicates,
			List<Integer> J, List<Predicate> newPredicates) {

		// The first pass records the index of every EQUAL predicate, so the second pass can tell
		// which attributes are already fixed.
		for (Predicate predicate : predicates) {
			if (predicate.getOp().equals(Operate.EQUAL)) {
				J.add(predicate.getJ());
			}
		}

		// Every EQUAL predicate is kept, and an inequality is dropped when its attribute also has
		// an EQUAL. For example, [j=2 EQUAL 5, j=2 GE 3, j=4 LE 9] gives J=[2] and keeps [j=2
		// EQUAL 5, j=4 LE 9].
		for (Predicate predicate : predicates) {
			if (!J.contains(predicate.getJ())
					|| predicate.getOp().equals(Operate.EQUAL)) {
				newPredicates.add(predicate);
			}
		}
	}

	/**
	 * 计算通用数Ar值
	 */
	private static BigInteger calculateAr(BigInteger a, BigInteger n,
			List<Attribute> attributes, List<ProofMj> proofMjs) {
		// The constant exponent is fixed here and must be the same one the prover used. proofMjs
		// is read by the same index as attributes, so it needs at least as many entries.
		BigInteger Ar = CaculateUtil.pseudonym(a,
				BigInteger.valueOf(2).pow(596), n);
		
		for (int i = 0; i < attributes.size(); i++) {
			// Only REVEAL attributes are folded in here, each base R_i with its disclosed value.
			// HIDDEN ones go into Ah instead.
			if (proofMjs.get(i).getType().equals(ProofMjType.REVEAL)) {
				Ar = CaculateUtil.pseudonymMulti(Ar, attributes.get(i).getR(),
						proofMjs.get(i).getValue(), n);
			}
		}
		
		return Ar;
	}

	/**
	 * 计算认证的通用数据h值
	 */
	private static BigInteger calculateAh(BigInteger Rls, BigInteger rid,
			BigInteger mls, BigInteger mid, BigInteger n,
			List<Attribute> Attributes, List<ProofMj> proofMjs) {

		// mls comes from the whole proof and is shared by every credential, while mid is this
		// credential's own value. Both are combined before the hidden attributes are added.
		BigInteger Ah1 = CaculateUtil.pseudonym(Rls, mls, n);
		Ah1 = CaculateUtil.pseudonymMulti(Ah1, rid, mid, n);
		BigInteger Ah2 = Ah1;
		for (int i = 0; i < Attributes.size(); i++) {
			// HIDDEN attributes contribute their R_i with the prover's response value, which is
			// the counterpart of the revealed terms in Ar.
			if (proofMjs.get(i).getType().equals(ProofMjType.HIDDEN)) {
				Ah2 = CaculateUtil.pseudonymMulti(Ah2,
						Attributes.get(i).getR(), proofMjs.get(i).getValue(), n);
			}
		}
		return Ah2;
	}
}
