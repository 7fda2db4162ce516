package com.lanrotia.idemix;

import com.google.gson.Gson;
import com.lanrotia.idemix.enums.FieldType;
import com.lanrotia.idemix.enums.Operate;
import com.lanrotia.idemix.enums.ProofMjType;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.CredentialException;
import com.lanrotia.idemix.exception.HolderException;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.ElementBytesModel;
import com.lanrotia.idemix.jpbc.PairingHelp;
import com.lanrotia.idemix.model.Attribute;
import com.lanrotia.idemix.model.Credential;
import com.lanrotia.idemix.model.CredentialHashData;
import com.lanrotia.idemix.model.CredentialProof;
import com.lanrotia.idemix.model.CredentialRequest;
import com.lanrotia.idemix.model.CredentialResponse;
import com.lanrotia.idemix.model.CredentialSchema;
import com.lanrotia.idemix.model.LinkSceret;
import com.lanrotia.idemix.model.Predicate;
import com.lanrotia.idemix.model.PredicateProof;
import com.lanrotia.idemix.model.PrepareCredential;
import com.lanrotia.idemix.model.PrepareProofRequest;
import com.lanrotia.idemix.model.PrimaryCredentail;
import com.lanrotia.idemix.model.Proof;
import com.lanrotia.idemix.model.ProofHashData;
import com.lanrotia.idemix.model.ProofMj;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.idemix.util.CaculateUtil;
import com.lanrotia.idemix.util.DecomposeUtil;
import com.lanrotia.idemix.util.HashUtil;
import com.lanrotia.idemix.util.RandomUtil;

import it.unisa.dia.gas.jpbc.Element;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for the credential holder: request a credential, check and store what the issuer
 * returns, and build a proof over one or more stored credentials.
 */
public class Holder {

	private static final Logger logger = LoggerFactory.getLogger(Holder.class);

	/**
	 * 生成凭证及属性披露证明
	 *
	 * @param ls        ls
	 * @param requests  请求列表
	 * @param verifierId    verifierId
	 * @param n2        n2
	 * @return          证明信息
	 * @throws HolderException HolderException
	 * @throws UnsupportedEncodingException UnsupportedEncodingException
	 * @throws CaculateException CaculateException
	 * @throws JpbcException JpbcException
	 * @throws CredentialException CredentialException
	 */
	public static Proof prepareProof(LinkSceret ls, List<PrepareProofRequest> requests, byte[] verifierId,
			byte[] n2) throws HolderException, UnsupportedEncodingException, CaculateException, JpbcException, CredentialException {
		// Builds one proof over all requests, with a single challenge c shared by every
		// credential. An empty request list passes the checks and yields a proof with no entries
		// in ips.
		logger.info("requests:{}, verifierId:{}, n2:{}", requests.size(), ByteUtil.byte2hex(verifierId), ByteUtil.byte2hex(n2));
		//规则校验
		HashSet<BigInteger> hashes = new HashSet<BigInteger>();
		for (int i = 0; i < requests.size(); i++) {
			// Each schema must list exactly as many attributes as its credential has values in ak,
			// and ak must not be empty. Later loops index ak by attribute position, so the two
			// lists must line up.
			if (!(requests.get(i).getSchema().getPs().getAttributes().size() == requests.get(i).getCredential()
					.getPc().getAk().size())
					|| requests.get(i).getCredential().getPc().getAk().size() == 0) {
				throw new HolderException("request.schema.attrs size not equal with request.credential.ak size");
			}
			// The SM3 hash of each schema goes into a set. If two requests use the same schema,
			// the set ends up smaller than the request list.
			hashes.add(new BigInteger(ByteUtil.byte2hex(HashUtil.sM3(requests.get(i).getSchema().toBytes())), 16));
		}
		if (hashes.size() != requests.size()) {
			throw new HolderException("request.schema repeat");
		}
		//生成随机数
		// Only the link-secret random is shared: every credential proves the same link secret,
		// answered once in mls. The other randoms are drawn for each credential in the loop below,
		// and for each range predicate in predicateProofPrepare, so no two responses share one.
		// randomBitsM runs once, before the loop. The per-request randomPseudonym calls and
		// ls.alias(c) all come after it.
		ls.randomBitsM(592);
		List<BigInteger[]> randoms = new ArrayList<>();
		Map<PredicateProof, BigInteger[][]> predicateRandoms = new HashMap<>();
		//代入General证明流程

		List<Credential> credentials = new ArrayList<>();
		ProofHashData globalTk = new ProofHashData();
		Proof proof = new Proof();
		// The credentials list and proof.getIps() both grow by one entry per request, in request
		// order. proofFinallize pairs them by index.
		for (int i = 0; i < requests.size(); i++) {
			CredentialHashData cth = new CredentialHashData();
			//==================1.对属性分类,且将Mj的生成异步的签名证明阶段，准备生成盲化因子r，r的生成交给签名证明函数==========================================================
			List<Integer> reveals = classifyAttrs(requests.get(i).getPredicates());
			credentials.add(requests.get(i).getCredential());

            //==================2.准备a,t,Mjs==========================================================
			CredentialProof cProof = new CredentialProof();
			BigInteger r = RandomUtil.randomBits(2128);
			BigInteger ep = RandomUtil.randomBits(456);
			BigInteger vp = RandomUtil.randomBits(3060);
			BigInteger p = PairingHelp.random();
			BigInteger q = PairingHelp.random();
			BigInteger rl = PairingHelp.random();
			BigInteger rll = PairingHelp.random();
			BigInteger rlll = PairingHelp.random();
			BigInteger o = PairingHelp.random();
			BigInteger ol = PairingHelp.random();
			randoms.add(new BigInteger[]{ep, vp, p, q, rl, rll, rlll, o, ol});
			BigInteger sid = ls.randomPseudonym(requests.get(i).getSchema().getPs().getRls(), requests.get(i).getSchema().getPs().getN());
			// This step must run before predicateProofPrepare. calculatePs reads
			// cp.getPp().getMjs().get(j), which only calculateTAndAddMjs fills.
			signatureProofPrepare(cProof, cth, reveals, requests.get(i), sid, r, ep, vp);

			//==================3.准备前预测证明Tk，生成usp,rsp准备合法性证明==============================
			predicateProofPrepare(cProof, cth, requests.get(i), predicateRandoms);

			//==========================4.准备累加器证明，准备TkLine==================================
			accumulatorProofPrepare(cProof, cth, requests.get(i), p, q, rl, rll, rlll, o, ol);

			//将各种证据读入，准备Hash运算
			globalTk.getCredentials().add(cth);
			proof.getIps().add(cProof);
        }
		// c is hashed only after every request has added its t, a, tLines and predicate
		// commitments to globalTk. Adding or reordering any of them changes c. The hex is read as
		// unsigned, so c is never negative.
		BigInteger c = new BigInteger(ByteUtil.byte2hex(HashUtil.combinAndSm3(globalTk.toBytes(), verifierId, n2)), 16);

		//===============5.准备c与mls=================================================================
		proof.setC(c);
		// mls is bound to the same c as the per-credential responses.
		proof.setMls(ls.alias(c));

		//===============6.准备证明收尾===============================================================
		proofFinallize(proof, c, credentials, randoms, predicateRandoms);
		return proof;
	}

	/**
	 * 累加器证明准备
	 *
	 * @param cProof cProof
	 * @param cth cth
	 * @param request PrepareProofRequest
	 * @param p p
	 * @param q q
	 * @param rl rl
	 * @param rll rll
	 * @param rlll rlll
	 * @param o o
	 * @param ol ol
	 * @throws JpbcException JpbcException
	 * @throws CaculateException CaculateException
	 * @throws CredentialException CredentialException
	 */
	public static void accumulatorProofPrepare(CredentialProof cProof, CredentialHashData cth, PrepareProofRequest request,
											   BigInteger p, BigInteger q, BigInteger rl, BigInteger rll, BigInteger rlll, BigInteger o,
											   BigInteger ol) throws JpbcException, CaculateException, CredentialException {
		//更新见证
		request.getCredential().updateAccumulator(request.getAccumulator());

		//准备好各元素
		Element qh = request.getSchema().getNrs().getH().toElement().getImmutable();
		Element qh1 = request.getSchema().getNrs().getH1().toElement().getImmutable();
		Element qh2 = request.getSchema().getNrs().getH2().toElement().getImmutable();
		Element qhTilde = request.getSchema().getNrs().gethTilde().toElement().getImmutable();
		Element qhCaret = request.getSchema().getNrs().gethCaret().toElement().getImmutable();
		Element g = request.getSchema().getNrs().getG().toElement().getImmutable();
		// The witness values are read after updateAccumulator, so they match the request's
		// accumulator.
		Element qo = request.getCredential().getNrc().getO().toElement().getImmutable();
		Element witg = request.getCredential().getNrc().getWit().getG().toElement().getImmutable();
		Element witw = request.getCredential().getNrc().getWit().getW().toElement().getImmutable();
		Element wito = request.getCredential().getNrc().getWit().getO().toElement().getImmutable();
		Element witu = request.getCredential().getNrc().getWit().getU().toElement().getImmutable();
		Element y = request.getSchema().getNrs().getY().toElement().getImmutable();
		Element pk = request.getSchema().getNrs().getPk().toElement().getImmutable();
		Element u = request.getSchema().getNrs().getU().toElement().getImmutable();

		//ε=h^p*ehtld^o mod N
		Element qe = qh.pow(p).getImmutable().mul(qhTilde.pow(o).getImmutable()).getImmutable();
		// e, d, a, g, w, s and u are the blinded accumulator values. Each one hides its secret
		// with its own random from prepareProof.
		cProof.getNrp().setE(qe);

		//d=g^q*ehtld^ol mod N
		Element qd = g.pow(q).getImmutable().mul(qhTilde.pow(ol).getImmutable()).getImmutable();
		cProof.getNrp().setD(qd);

		//a=qo*ehtld^p mod N
		Element qa = qo.mul(qhTilde.pow(p).getImmutable()).getImmutable();
		cProof.getNrp().setA(qa);

		//g=witg*ehtld^q mod N
		Element qg = witg.mul(qhTilde.pow(q).getImmutable()).getImmutable();
		cProof.getNrp().setG(qg);

		//w=witw*ehcrt^rl mod N
		Element qw = witw.mul(qhCaret.pow(rl).getImmutable()).getImmutable();
		cProof.getNrp().setW(qw);

		//s=wito*ehcrt^rll mod N
		Element qs = wito.mul(qhCaret.pow(rll).getImmutable()).getImmutable();
		cProof.getNrp().setsElement(qs);

		//u=witu*ehcrt^rlll mod N
		Element qu = witu.mul(qhCaret.pow(rlll).getImmutable()).getImmutable();
		cProof.getNrp().setU(qu);

		//Zp*
		BigInteger ap = PairingHelp.random();
		BigInteger bpp = PairingHelp.random();
		BigInteger cp = PairingHelp.random();
		BigInteger dp = PairingHelp.random();
		BigInteger ep = PairingHelp.random();
		BigInteger fp = PairingHelp.random();
		BigInteger gp = PairingHelp.random();
		BigInteger hp = PairingHelp.random();
		BigInteger ip = PairingHelp.random();
		BigInteger jp = PairingHelp.random();
		BigInteger kp = PairingHelp.random();
		BigInteger lp = PairingHelp.random();
		BigInteger mp = PairingHelp.random();
		BigInteger np = PairingHelp.random();

		// The setters, not the variable letters, fix each random's secret in proofFinallize: P↔p,
		// O↔o, Ol↔ol, C↔nrc.C, M↔p·nrc.C, Ml↔q·rll, T↔o·nrc.C, Tl↔ol·rll, M2↔id, S↔nrc.S, R↔q,
		// Rl↔rl, Rll↔rll, Rlll↔rlll.
		cProof.getNrp().setP(ap);
		cProof.getNrp().setO(bpp);
		cProof.getNrp().setOl(cp);
		cProof.getNrp().setC(dp);
		cProof.getNrp().setM(ep);
		cProof.getNrp().setMl(fp);
		cProof.getNrp().setT(gp);
		cProof.getNrp().setTl(hp);
		cProof.getNrp().setM2(ip);
		cProof.getNrp().setS(jp);
		cProof.getNrp().setR(kp);
		cProof.getNrp().setRl(lp);
		cProof.getNrp().setRll(mp);
		cProof.getNrp().setRlll(np);

		//t1 = h^ap*ehtld^bpp mod N
		Element lt1 = qh.pow(ap).getImmutable().mul(qhTilde.pow(bpp).getImmutable()).getImmutable();
		// The tLines are appended in a fixed order, t1 through t8. They are hashed through cth
		// into c, so their order is part of the challenge.
		cth.gettLines().add(new ElementBytesModel(lt1));

		//t2=e^dp*h^-ep*ehtld^-gp mod N
		Element lt2 = qe.pow(dp).getImmutable().mul(PairingHelp.inverse(qh, ep)).getImmutable()
				.mul(PairingHelp.inverse(qhTilde, gp)).getImmutable();
		cth.gettLines().add(new ElementBytesModel(lt2));

		//t3=e(a,ehcrt)^dp*e(ehtld,ehcrt)^kp*e(ehtld,y)^-ap*e(ehtld,ehcrt)^-ep*e(h1,ehcrt)^-ip*e(h2,ehcrt)^-jp
		Element lt3 = calculateT3(qa, qhCaret, qhTilde, y, qh1, qh2, dp, kp, ap, ep, ip, jp);
		cth.gettLines().add(new ElementBytesModel(lt3));

		//t4=e(ehtld,acc)^kp*e(g^-1,ehcrt)^lp
		Element lt4 = calculateT4(qhTilde, request.getAccumulator().getA().toElement().getImmutable(), g, qhCaret, kp, lp);
		cth.gettLines().add(new ElementBytesModel(lt4));

		//t5=g^kp*ehtld^cp mod N
		Element lt5 = g.pow(kp).getImmutable().mul(qhTilde.pow(cp)).getImmutable();
		cth.gettLines().add(new ElementBytesModel(lt5));

		//t6=d^mp*g^-fp*ehtld^-hp mod N
		Element lt6 = calculateT6(qd, g, qhTilde, mp, fp, hp);
		cth.gettLines().add(new ElementBytesModel(lt6));

		//t7=e(pk*g,ehcrt)^mp*e(ehtld,ehcrt)^-fp*e(ehtld,s)^kp
		Element lt7 = calculateT7(pk, qg, qhCaret,qhTilde, qs, mp, fp, kp);
		cth.gettLines().add(new ElementBytesModel(lt7));

        //t8=e(ehtld,u)^kp*e(g^-1,ehcrt)^np
		Element lt8 = calculateT8(qhTilde, u, g, qhCaret,  kp, np);
		cth.gettLines().add(new ElementBytesModel(lt8));
	}

	/**
	 * t8=e(ehtld,u)^kp*e(g^-1,ehcrt)^np
	 *
	 * @param qhTilde qhTilde
	 * @param u u
	 * @param g g
	 * @param qhCaret qhCaret
	 * @param kp kp
	 * @param np np
	 * @return Element
	 * @throws JpbcException JpbcException
	 */
	private static Element calculateT8(Element qhTilde, Element u, Element g, Element qhCaret, BigInteger kp, BigInteger np) throws JpbcException {
		// g^-1 is formed as the G1 identity divided by g.
		return PairingHelp.e(qhTilde, u).getImmutable()
				.pow(kp).getImmutable()
				.mul(PairingHelp.e(PairingHelp.getOne(FieldType.G1).getImmutable().div(g).getImmutable(), qhCaret).getImmutable()
						.pow(np).getImmutable()).getImmutable();
	}

	/**
	 * t7=e(pk*g,ehcrt)^mp*e(ehtld,ehcrt)^-ep*e(ehtld,s)^fp
	 *
	 * @param pk pk
	 * @param qg qg
	 * @param qhCaret qhCaret
	 * @param qhTilde qhTilde
	 * @param qs qs
	 * @param mp mp
	 * @param ep ep
	 * @param fp fp
	 * @return Element
	 */
	private static Element calculateT7(Element pk, Element qg, Element qhCaret, Element qhTilde,
			Element qs, BigInteger mp, BigInteger ep, BigInteger fp) {
		// The accumulator step calls this with (mp, fp, kp). The parameter named ep receives fp,
		// and fp receives kp.
		Element t71 = PairingHelp.e(pk.mul(qg).getImmutable(), qhCaret)
				.getImmutable().pow(mp).getImmutable();
		Element t72 = PairingHelp.inverse(PairingHelp.e(qhTilde, qhCaret).getImmutable(), ep).getImmutable();
		Element t73 = PairingHelp.e(qhTilde, qs).getImmutable().pow(fp).getImmutable();
		return t71.mul(t72).getImmutable().mul(t73).getImmutable();
	}

	/**
	 * t6=d^kp*g^-ep*ehtld^-np mod N
	 *
	 * @param d d
	 * @param g g
	 * @param qhTilde qhTilde
	 * @param kp kp
	 * @param ep ep
	 * @param np np
	 * @return               返回t6
	 */
	private static Element calculateT6(Element d, Element g, Element qhTilde, BigInteger kp,
                                             BigInteger ep, BigInteger np) {
		// The accumulator step calls this with (mp, fp, hp) for (kp, ep, np).
		Element t61 = d.pow(kp).getImmutable();
		Element t62 = PairingHelp.inverse(g, ep).getImmutable();
		Element t63 = PairingHelp.inverse(qhTilde ,np).getImmutable();
		return t61.mul(t62).getImmutable().mul(t63).getImmutable();
	}

	/**
	 * t4=e(ehtld,acc)^kp*e(g^-1,ehcrt)^lp
	 *
	 * @param qhTilde qhTilde
	 * @param accG accG
	 * @param g g
	 * @param qhCaret qhCaret
	 * @param kp kp
	 * @param lp lp
	 * @return               Element
	 * @throws JpbcException JpbcException
	 */
	private static Element calculateT4(Element qhTilde, Element accG, Element g,
									   Element qhCaret, BigInteger kp, BigInteger lp) throws JpbcException {
		// As in t8, g^-1 is the G1 identity divided by g.
		Element t41 = PairingHelp.e(qhTilde, accG.getImmutable()).getImmutable().pow(kp);
		Element t42 = PairingHelp.e(PairingHelp.getOne(FieldType.G1).getImmutable().div(g).getImmutable()
				,qhCaret).pow(lp).getImmutable();
		return t41.mul(t42).getImmutable();
	}

	/**
	 * t3=e(a,ehcrt)^c*e(ehtld,ehcrt)^k*e(ehtld,y)^-ap*e(ehtld,ehcrt)^-ep*e(h1,ehcrt)^-ip*e(h2,ehcrt)^-jp
	 *
	 * @param a a
	 * @param qhCaret qhCaret
	 * @param qhTilde qhTilde
	 * @param y y
	 * @param y2 y2
	 * @param y3 y3
	 * @param c c
	 * @param k k
	 * @param ap ap
	 * @param ep ep
	 * @param ip ip
	 * @param jp jp
	 * @return               返回值
	 */
	private static Element calculateT3(Element a, Element qhCaret, Element qhTilde, Element y, Element y2, Element y3,
									   BigInteger c, BigInteger k, BigInteger ap, BigInteger ep,
									   BigInteger ip, BigInteger jp) {
		//e(a,ehcrt)^c*e(ehtld,ehcrt)^k
		Element t31 = PairingHelp.e(a, qhCaret).getImmutable().pow(c).getImmutable();
		Element t32 = PairingHelp.e(qhTilde, qhCaret).getImmutable().pow(k).getImmutable();
		Element t33 = PairingHelp.inverse(PairingHelp.e(qhTilde, y).getImmutable(), ap).getImmutable();
		Element t34 = PairingHelp.inverse(PairingHelp.e(qhTilde, qhCaret).getImmutable(), ep).getImmutable();
		Element t35 = PairingHelp.inverse(PairingHelp.e(y2, qhCaret).getImmutable(), ip).getImmutable();
		Element t36 = PairingHelp.inverse(PairingHelp.e(y3, qhCaret).getImmutable(), jp).getImmutable();
		return t31.mul(t32).getImmutable().mul(t33).getImmutable().mul(t34).getImmutable()
				.mul(t35).getImmutable().mul(t36).getImmutable();
	}

	/**
	 * 证明收尾
	 *
	 * @param proof proof
	 * @param c c
	 * @param credentials credentials
	 * @param randoms each credential's ep, vp, p, q, rl, rll, rlll, o and ol
	 * @param predicateRandoms each range predicate's rdp, usp and rsp
	 */
	public static void proofFinallize(Proof proof, BigInteger c, List<Credential> credentials, List<BigInteger[]> randoms,
									  Map<PredicateProof, BigInteger[][]> predicateRandoms) {
		// Turns each stored random into a response, using the same c for every credential.
		// credentials.get(i) and randoms.get(i) must belong to proof.getIps().get(i).
		BigInteger two = BigInteger.valueOf(2);
		for (int i = 0; i < proof.getIps().size(); i++) {
			CredentialProof cp = proof.getIps().get(i);
			BigInteger[] rs = randoms.get(i);
			BigInteger ep = rs[0], vp = rs[1], p = rs[2], q = rs[3], rl = rs[4], rll = rs[5], rlll = rs[6], o = rs[7], ol = rs[8];
			//计算mid, e, v
			BigInteger mid0 = CaculateUtil.alias(credentials.get(i).getId(), proof.getIps().get(i).getMid(), c);
			// storeCredential only accepts e in [2^596, 2^596+2^119], so e − 2^596 lies between 0
			// and 2^119. The response is c·(e−2^596)+ep, with ep drawn at 456 bits.
			BigInteger e0 = c.multiply(credentials.get(i).getPc().getE().subtract(two.pow(596))).add(ep);
			// At this point the stored v is v − e·r from signatureProofPrepare.
			BigInteger v0 = c.multiply(proof.getIps().get(i).getPp().getV()).add(vp);
			logger.info("mid:{}, e:{}, v:{}", mid0, e0, v0);
			proof.getIps().get(i).setMid(mid0);
			proof.getIps().get(i).getPp().setE(e0);
			proof.getIps().get(i).getPp().setV(v0);
			// The mjs hold one entry per attribute, in schema order, so index j also indexes ak.
			// Revealed entries keep the plain attribute value. Hidden ones become c·m_j + r_j.
			for (int j = 0; j < proof.getIps().get(i).getPp().getMjs().size(); j++) {
				if (!proof.getIps().get(i).getPp().getMjs().get(j).getType().equals(ProofMjType.REVEAL)) {
					BigInteger mj0 = c.multiply(credentials.get(i).getPc().getAk().get(j))
							.add(proof.getIps().get(i).getPp().getMjs().get(j).getValue());
					proof.getIps().get(i).getPp().getMjs().get(j).setValue(mj0);
				}
			}
			logger.info("mjs:{}", new Gson().toJson(proof.getIps().get(i).getPp().getMjs()));
			for (int j = 0; j < proof.getIps().get(i).getPp().getPredicateProof().size(); j++) {
				// Equality predicates carry no commitments, so they have nothing to finalize.
				if (!proof.getIps().get(i).getPp().getPredicateProof().get(j).getPredicate().getOp().equals(Operate.EQUAL)) {
					//对于非相等的预测，还需要额外计算参量
					BigInteger[][] pr = predicateRandoms.get(proof.getIps().get(i).getPp().getPredicateProof().get(j));
					//r=r-Sum(ui*ri)
					BigInteger r = proof.getIps().get(i).getPp().getPredicateProof().get(j).getR();
					// With u = (3, 5) and ri = (2, 7), for example, r becomes r − 3·2 − 5·7 = r −
					// 41. The real loop always runs over four terms.
					for (int k = 0; k < 4; k++) {
						r = r.subtract(proof.getIps().get(i).getPp().getPredicateProof().get(j)
								.getUisByIndex(k).multiply(proof.getIps().get(i).getPp().getPredicateProof().get(j)
										.getRisByIndex(k)));
					}
					//a=a+c*r
					BigInteger a = proof.getIps().get(i).getPp().getPredicateProof().get(j).getA().add(c.multiply(r));
					//r=c*r+rDeltaP
					BigInteger R = c.multiply(proof.getIps().get(i).getPp().getPredicateProof().get(j).getR())
							.add(pr[0][0]);
					logger.info("a:{}, r:{}", a, R);
					proof.getIps().get(i).getPp().getPredicateProof().get(j).setA(a);
					proof.getIps().get(i).getPp().getPredicateProof().get(j).setR(R);
					for (int k = 0; k < 4; k++) {
						proof.getIps().get(i).getPp().getPredicateProof().get(j).setUisByIndex(k,
								c.multiply(proof.getIps().get(i).getPp().getPredicateProof().get(j).getUisByIndex(k))
										.add(pr[1][k]));
						proof.getIps().get(i).getPp().getPredicateProof().get(j).setRisByIndex(k,
								c.multiply(proof.getIps().get(i).getPp().getPredicateProof().get(j).getRisByIndex(k))
										.add(pr[2][k]));
					}
					logger.info("PredicateProof:{}", new Gson().toJson(proof.getIps().get(i).getPp().getPredicateProof().get(j)));
				}
			}
			// These are the product secrets that the M, T, Ml and Tl responses cover.
			BigInteger m = p.multiply(credentials.get(i).getNrc().getC());
			BigInteger t0 = o.multiply(credentials.get(i).getNrc().getC());
			BigInteger ml0 = q.multiply(rll);
			BigInteger tl0 = ol.multiply(rll);
			// Each response is random − c·secret, reduced mod the pairing order, so it lands in
			// [0, r).
			cp.getNrp().setP(cp.getNrp().getP().subtract(c.multiply(p)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setO(cp.getNrp().getO().subtract(c.multiply(o)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setC(cp.getNrp().getC().subtract(c.multiply(credentials.get(i).getNrc().getC())).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setOl(cp.getNrp().getOl().subtract(c.multiply(ol)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setM(cp.getNrp().getM().subtract(c.multiply(m)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setMl(cp.getNrp().getMl().subtract(c.multiply(ml0)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setT(cp.getNrp().getT().subtract(c.multiply(t0)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setTl(cp.getNrp().getTl().subtract(c.multiply(tl0)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setM2(cp.getNrp().getM2().subtract(c.multiply(credentials.get(i).getId())).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setS(cp.getNrp().getS().subtract(c.multiply(credentials.get(i).getNrc().getS())).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setR(cp.getNrp().getR().subtract(c.multiply(q)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setRl(cp.getNrp().getRl().subtract(c.multiply(rl)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setRll(cp.getNrp().getRll().subtract(c.multiply(rll)).mod(new BigInteger(PairingHelp.r)));
			cp.getNrp().setRlll(cp.getNrp().getRlll().subtract(c.multiply(rlll)).mod(new BigInteger(PairingHelp.r)));
		}
	}

	/**
	 * 谓词证明准备
	 *
	 * @param cp cp
	 * @param cth cth
	 * @param pp pp
	 * @param randoms gets each range predicate's rDeltaP, usP and rsP, drawn here
	 * @throws HolderException HolderException
	 * @throws CaculateException CaculateException
	 */
	public static void predicateProofPrepare(CredentialProof cp, CredentialHashData cth,
                                             PrepareProofRequest pp, Map<PredicateProof, BigInteger[][]> randoms) throws HolderException, CaculateException {
		//1.查看p.j有没有计算过的，有，继续，没有，再计算出来，
		//2.计算delta,sDelta, 并注意有没有超出范围的情况，如果有，报错
		//3.准备tk1~tk4,在分组pedersen里面体现
		//4.计算hk
		List<Integer> equalJ = findEqualJ(pp.getPredicates());
		logger.info("equal j :{}", new Gson().toJson(equalJ));

		// Each non-equality predicate adds one tkLine to cth.getPs() and one entry to the
		// predicate proofs. Equality predicates add only a predicate-proof entry, so the two lists
		// need not align.
		for (int i = 0; i < pp.getPredicates().size(); i++) {
			PredicateProof ppk = new PredicateProof();
			ppk.setPredicate(pp.getPredicates().get(i));
			List<BigInteger> ak = pp.getCredential().getPc().getAk();

			int j = ppk.getPredicate().getJ();
			BigInteger zj = ppk.getPredicate().getZj();
			BigInteger nrcS = pp.getSchema().getPs().getS();
			BigInteger nrcN = pp.getSchema().getPs().getN();

			// A non-equality predicate on an attribute that also has an equality predicate is
			// skipped entirely.
			if (hiddenContinue(pp.getCredential().getPc().getAk(), cp, ppk, equalJ, j)) {
				continue;
			}

			BigInteger rDeltaP = RandomUtil.randomBits(672);
			BigInteger[] usP = new BigInteger[4];
			BigInteger[] rsP = new BigInteger[4];
			for (int k = 0; k < 4; k++) {
				usP[k] = RandomUtil.randomBits(592);
				rsP[k] = RandomUtil.randomBits(672);
			}
			randoms.put(ppk, new BigInteger[][]{{rDeltaP}, usP, rsP});

			//计算delta以及sDelta
			BigInteger delta = deltaCalculate(ppk, ak, j, zj);
			BigInteger sDelta = sDeltaCalculate(ppk, ak, j, zj, nrcS, rDeltaP, nrcN);
			if (delta == null || sDelta == null) {
				throw new HolderException("delta is null");
			}

			//分解出Uis
			BigInteger[] uis = DecomposeUtil.decompose(delta);
			if (uis == null) {
				throw new HolderException("us is null");
			}

			//=================准备tk1~tk5===========================================================================
			//准备r
			BigInteger r = RandomUtil.randomBits(2787);
			//准备TkLine
			BigInteger[] tkLine = calculatePs(cp, ppk, pp.getSchema(), uis, usP, rsP, nrcN, nrcS, delta, sDelta, r, pp.getPredicates().get(i).getJ());
			logger.info("ps:{}", new Gson().toJson(tkLine));
			ppk.setA(r);
			cth.getPs().add(tkLine);
			cp.getPp().getPredicateProof().add(ppk);
		}
	}

	/**
	 * 计算谓词证明的各承诺值
	 *
	 * @param cp cp
	 * @param ppk ppk
	 * @param pp pp
	 * @param uis uis
	 * @param usP usP
	 * @param rsP rsP
	 * @param nrcN nrcN
	 * @param nrcS nrcS
	 * @param delta delta
	 * @param sDelta sDelta
	 * @param rDelta rDelta
	 * @param j j
	 * @return 返回值
	 * @throws CaculateException CaculateException
	 */
	private static BigInteger[] calculatePs(CredentialProof cp, PredicateProof ppk, CredentialSchema pp, BigInteger[] uis, BigInteger[] usP, BigInteger[] rsP,
                                            BigInteger nrcN, BigInteger nrcS, BigInteger delta,
                                            BigInteger sDelta, BigInteger rDelta, int j) throws CaculateException {
		// tkLine layout: 0–3 hold tk_i, 4 holds tk_delta, 5–8 hold the blinded z^usP_i·s^rsP_i, 9
		// holds hk and 10 holds the q product.
		BigInteger[] tkLine = new BigInteger[11];
		//1.========准备4个随机数ri, 及tk1~4
        for (int i = 0; i < 4; i++) {
			BigInteger pzui = CaculateUtil.pseudonym(pp.getPs().getZ(), uis[i], nrcN);
			BigInteger ar = RandomUtil.randomBits(2128);
			BigInteger tkI = CaculateUtil.pseudonymMulti(pzui, nrcS, ar, nrcN);
			//tk_i=z^ui*s^ri mod N
			ppk.setTisByIndex(i, tkI);
			tkLine[i] = tkI;
			ppk.setRisByIndex(i, ar);
			ppk.setUisByIndex(i, uis[i]);
			// These entries use this predicate's usP and rsP, which proofFinallize later folds into
			// the u and r responses.
			tkLine[i + 5] = CaculateUtil.pseudonymMulti(
					CaculateUtil.pseudonym(pp.getPs().getZ(), usP[i], nrcN), nrcS, rsP[i], nrcN);
			//tk=z^U'i*s^R'i mod N
		}
        //2.=======准备tk_delta=z^delta*s^r mod N
        BigInteger ari = RandomUtil.randomBits(2128);
        BigInteger zs = CaculateUtil.pseudonym(pp.getPs().getZ(), delta, nrcN);
        BigInteger tki = CaculateUtil.pseudonymMulti(zs, nrcS, ari, nrcN);
        ppk.setTisByIndex(4, tki);
        tkLine[4] = tki;
        ppk.setR(ari);
        //3.=======准备hk
        //hk = z^mj*sDelta mod N
        BigInteger hk = CaculateUtil.pseudonym(pp.getPs().getZ(), cp.getPp().getMjs().get(j).getValue(), nrcN).multiply(sDelta).mod(nrcN);
        // For any j that reaches here, mj is the hidden attribute's blinding random, not the
        // value. Revealed indexes are exactly the equality-predicated ones, and hiddenContinue
        // skips those.
        tkLine[9] = hk;
        //4.=======准备q = s^rDelta * Π tk_i^usP_i mod N
		BigInteger tk5 = CaculateUtil.pseudonym(nrcS, rDelta, nrcN);
		for (int i = 0; i < 4; i++) {
			//tk5 = tk5 * tki ^usP mod N
			tk5 = CaculateUtil.pseudonymMulti(tk5, tkLine[i], usP[i], nrcN);
		}
		tkLine[10] = tk5;
        return tkLine;
	}

	private static BigInteger deltaCalculate(PredicateProof ppk, List<BigInteger> ak, int j, BigInteger zj) throws HolderException {
		// Any operator other than GREATER_OR_EQUAL is treated as less-or-equal. For example, with
		// mj=30 and zj=18, ≥ gives delta 12, while ≤ would throw.
		if (ppk.getPredicate().getOp().equals(Operate.GREATER_OR_EQUAL)) {
			//delta=mj-zj
			if (ak.get(j).compareTo(zj) < 0) {
				throw new HolderException("p.j not greater or equal p.zj");
			}
			return ak.get(j).subtract(zj);

		} else {
			//delta=zj-mj
			if (ak.get(j).compareTo(zj) > 0) {
				throw new HolderException("p.j not smaller or equal p.zj");
			}
			return zj.subtract(ak.get(j));

		}
	}

	private static BigInteger sDeltaCalculate(PredicateProof ppk, List<BigInteger> ak, int j, BigInteger zj,
                                              BigInteger nrcS, BigInteger rDeltaP, BigInteger nrcN) throws HolderException {
		// The sign of the rDeltaP exponent follows the direction of delta: s^rdp for ≥, s^-rdp for
		// ≤.
		if (ppk.getPredicate().getOp().equals(Operate.GREATER_OR_EQUAL)) {
			//delta=mj-zj
			//Sdelta = s^rDeltaP modN
			if (ak.get(j).compareTo(zj) < 0) {
				throw new HolderException("p.j not greater or equal p.zj");
			}
			return CaculateUtil.pseudonym(nrcS, rDeltaP, nrcN);

		} else {
			//delta=zj-mj
			//Sdelta = s^-rDeltaP modN
			if (ak.get(j).compareTo(zj) > 0) {
				throw new HolderException("p.j not smaller or equal p.zj");
			}
			return CaculateUtil.modInverse(nrcS, rDeltaP, nrcN);

		}
	}

	private static boolean hiddenContinue(List<BigInteger> ak, CredentialProof cp, PredicateProof ppk, List<Integer> equalJ, int j) throws HolderException {
		// An equality predicate must match the attribute exactly. It is then recorded without any
		// range commitments.
		if (ppk.getPredicate().getOp().equals(Operate.EQUAL)) {
			//compare
			if (!ak.get(ppk.getPredicate().getJ()).equals(ppk.getPredicate().getZj())) {
				throw new HolderException("p.j not equals p.zj");
			}
			cp.getPp().getPredicateProof().add(ppk);
			return true;
		} else if (equalJ.contains(j)) {
			//mj is equal to Vj jump out
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This yields the same list as classifyAttrs. The revealed attributes are therefore the ones
	 * excluded from range proofs.
	 */
	private static List<Integer> findEqualJ(List<Predicate> predicates) {
		List<Integer> js = new ArrayList<>();
		for (int i = 0; i < predicates.size(); i++) {
			if (predicates.get(i).getOp().equals(Operate.EQUAL)) {
				js.add(predicates.get(i).getJ());
			}
		}
		return js;
	}

	/**
	 * compute t, mjs, a;
	 * @param proof proof
	 * @param cth cth
	 * @param revealAttr revealAttr
	 * @param pp pp
	 * @param sid sid
	 * @param r r
	 * @param ep ep
	 * @param vp vp
	 * @throws UnsupportedEncodingException UnsupportedEncodingException
	 * @throws CaculateException CaculateException
	 */
	public static void signatureProofPrepare(CredentialProof proof, CredentialHashData cth, List<Integer> revealAttr,
                                             PrepareProofRequest pp, BigInteger sid, BigInteger r, BigInteger ep,
                                             BigInteger vp) throws UnsupportedEncodingException, CaculateException {
		//得到a
		BigInteger a = CaculateUtil.pseudonym(pp.getSchema().getPs().getS(), r,
				pp.getSchema().getPs().getN()).multiply(pp.getCredential().getPc().getA()).mod(pp.getSchema().getPs().getN());
		// a = s^r·A mod N rerandomizes the signature value A, with an r drawn for this credential.
		logger.info("a:{}", a);
		//生成消息Mid (获得mid，就不需要公开id（用户ID）了)
		BigInteger mid = RandomUtil.randomBits(592);
		proof.setMid(mid);
		//计算T
		BigInteger t = calculateTAndAddMjs(sid, a, ep, vp, proof, pp.getSchema(), pp.getCredential(), mid, revealAttr);
		// v' = v − e·r keeps a^e·s^v' = A^e·s^(e·r)·s^(v−e·r) = A^e·s^v, so the signature equation
		// still holds for the randomized a.
		BigInteger v1 = pp.getCredential().getPc().getV().subtract(pp.getCredential().getPc().getE().multiply(r));
		logger.info("t:{}", t);
		proof.getPp().setV(v1);
		cth.setA(a);

		proof.getPp().setA(a);

		logger.info("schema byte:{}", ByteUtil.byte2hex(pp.getSchema().toBytes()));

		// This is the same SM3 schema hash that prepareProof uses for its duplicate check.
		proof.setSchemaHash(new BigInteger(ByteUtil.byte2hex(HashUtil.sM3(pp.getSchema().toBytes())), 16));
		cth.setT(t);
	}

	private static BigInteger calculateTAndAddMjs(BigInteger sid, BigInteger a, BigInteger ep, BigInteger vp,
            CredentialProof proof, CredentialSchema schema, Credential credential, BigInteger mid, List<Integer> revealAttr) throws  CaculateException {
		// t starts as sid·Rid^mid and then gains R_i^r_i for each hidden attribute, then a^ep and
		// finally s^vp, all mod N.
		BigInteger t = CaculateUtil.pseudonymMulti(sid, schema.getPs().getRid(),
				mid, schema.getPs().getN());

		for (int i = 0; i < schema.getPs().getAttributes().size(); i++) {
			//披露属性直接公开mj，隐藏属性用随机数盲化
			if (revealAttr.contains(i)) {
				BigInteger m = credential.getPc().getAk().get(i);
				proof.getPp().getMjs().add(new ProofMj(ProofMjType.REVEAL, m));
				continue;
			}

			// A fresh 592-bit blinding is drawn for each hidden attribute. It is stored in the mj
			// entry until proofFinallize replaces it with the response.
			BigInteger r = RandomUtil.randomBits(592);
			t = CaculateUtil.pseudonymMulti(t, schema.getPs().getAttributes().get(i).getR(),
					r, schema.getPs().getN());
			proof.getPp().getMjs().add(new ProofMj(ProofMjType.HIDDEN, r));
		}

		t = CaculateUtil.pseudonymMulti(t, a, ep, schema.getPs().getN());
		t = CaculateUtil.pseudonymMulti(t, schema.getPs().getS(), vp, schema.getPs().getN());
		return t;
	}

	/**
	 * 对属性分类
	 * @param predicates predicates
	 * @return 返回值
	 */
	public static List<Integer> classifyAttrs(List<Predicate> predicates) {
		List<Integer> js = new ArrayList<>();
		for (int i = 0; i < predicates.size(); i++) {
			if (predicates.get(i).getOp().equals(Operate.EQUAL)) {
				js.add(predicates.get(i).getJ());
			}
		}
		return js;
	}


	/**
	 * 存储凭证
	 *
	 * @param ls			ls
	 * @param schema     schema
	 * @param pc         pc
	 * @param nonce      nonce
	 * @param v         v
	 * @param sOffset         sOffset
	 * @return 返回值
	 * @throws HolderException HolderException
	 */
	public static Credential storeCredential(LinkSceret ls, CredentialSchema schema, PrepareCredential pc, byte[] nonce,
										   BigInteger v, BigInteger sOffset) throws HolderException {
		logger.info("schema:{}", new Gson().toJson(schema));

		//1.做两件简单的事情
		if (schema.getPs().getAttributes().size() != pc.getPpc().getAK().size()) {
			// calculateQ indexes the schema attributes by the ak position, so the two counts must
			// match.
			throw new HolderException("schema.attr size is not equal pc.ak size");
		}

		// proofFinallize subtracts 2^596 from e, and that relies on this range check.
		if (!authE(pc.getPpc().getE())) {
			throw new HolderException("pc.ppc.e is not standard");
		}

		//2.生成Q
		BigInteger v1 = v.add(pc.getPpc().getV());
		BigInteger q = calculateQ(ls, schema, pc, v1);

		// Q = Z / (LS-pseudonym·Rid^id·ΠR_i^m_i·s^v) mod N must equal A^e mod N. Otherwise the
		// signature does not match these attributes.
		if (q.compareTo(CaculateUtil.pseudonym(pc.getPpc().getA(), pc.getPpc().getE(), schema.getPs().getN())) != 0) {
			throw new HolderException("caculate q is not equare");
		}

		//3.generate cv
		BigInteger exp = pc.getPpc().getC().add(pc.getPpc().getSe().multiply(pc.getPpc().getE()));
		// A is raised to c + se·e. The result is rehashed with Q, A and the nonce, and must
		// reproduce the issuer's c.
		BigInteger ap = CaculateUtil.pseudonym(pc.getPpc().getA(), exp, schema.getPs().getN());
		// toByteArray gives the signed two's-complement form, which may carry a leading zero byte.
		// The issuer's hash must encode the values the same way.
		byte[] h = HashUtil.combinAndSm3(q.toByteArray(), pc.getPpc().getA().toByteArray(), ap.toByteArray(), nonce);
		BigInteger cv = new BigInteger(ByteUtil.byte2hex(h), 16);
		logger.info("q:{}, x:{}, ap:{}, cv:{}, c:{}", q, exp, ap, cv, pc.getPpc().getC());
		if (cv.compareTo(pc.getPpc().getC()) != 0) {
			throw new HolderException("caculate c is not equare");
		}

		//4. store as local
		//pc.ppc.v+v
		PrimaryCredentail pcail = new PrimaryCredentail(pc.getPpc().getA(), pc.getPpc().getE(), v1, pc.getPpc().getAK());
		Credential cl = new Credential(pc.getId(), pcail, pc.getNrc());
		// The stored nrc S is shifted by sOffset.
		cl.getNrc().setS(pc.getNrc().getS().add(sOffset));

		return cl;
	}

	private static BigInteger calculateQ(LinkSceret ls, CredentialSchema schema, PrepareCredential pc, BigInteger v) {
		BigInteger tmp = CaculateUtil.pseudonymMulti(ls.pseudonym(schema.getPs().getRls(), schema.getPs().getN()),
				schema.getPs().getRid(), pc.getId(), schema.getPs().getN());
		// The count comes from pc's ak, and storeCredential has already checked that it equals the
		// schema's attribute count.
		for (int i = 0; i < pc.getPpc().getAK().size(); i++) {
			tmp = CaculateUtil.pseudonymMulti(tmp, schema.getPs().getAttributes().get(i).getR(), pc.getPpc().getAK().get(i), schema.getPs().getN());
		}
		// The inverse is taken with exponent 1, then multiplied by Z mod N.
		return CaculateUtil.modInverse(CaculateUtil.pseudonymMulti(tmp, schema.getPs().getS(), v, schema.getPs().getN()),
				BigInteger.ONE, schema.getPs().getN()).multiply(schema.getPs().getZ()).mod(schema.getPs().getN());
	}

	private static boolean authE(BigInteger e) {
		//2^596 <= e <= 2^596 + 2^119, e 为素数
		if (e.compareTo(BigInteger.valueOf(2).pow(596)) < 0) {
			// The accepted range is 2^596 ≤ e ≤ 2^596 + 2^119, and e must also pass a
			// probable-prime test.
			return false;
		}

		if (e.compareTo(BigInteger.valueOf(2).pow(596).add(BigInteger.valueOf(2).pow(119))) > 0) {
			return false;
		}

		// A certainty of 10 means a composite passes with probability at most 2^-10.
		if (!e.isProbablePrime(10)) {
			return false;
		}

		return true;

	}

	/**
	 * 发起凭证请求
	 * @param schema schema
	 * @param ls ls
	 * @param nonce nonce
	 * @return CredentialResponse
	 * @throws CaculateException CaculateException
	 * @throws JpbcException JpbcException
	 */
	public static CredentialResponse credentialRequest(CredentialSchema schema, LinkSceret ls,
									  byte[] nonce) throws CaculateException, JpbcException {
		//1.sample
		BigInteger v = RandomUtil.randomBits(2128);
		// Sizes here differ from prepareProof: vp is 673 bits and the link-secret mask is 593
		// bits.
		BigInteger n1 = RandomUtil.randomBits(80);
		BigInteger vp = RandomUtil.randomBits(673);
		BigInteger sr = PairingHelp.random();
		ls.randomBitsM(593);
		logger.info("n1:{}", n1);

		//2.s^(LS+v)
		BigInteger u = calculateU(schema, ls, v);
		// up commits to the same randomized link secret, with vp in place of v. It backs the proof
		// that u is well formed.
		BigInteger up = calculateUp(schema, ls, vp);
		logger.info("u:{}, up:{}", u, up);

		//3.c = (u,up,nonce)
		BigInteger c = new BigInteger(ByteUtil.byte2hex(HashUtil.combinAndSm3(u.toByteArray(), up.toByteArray(), nonce)), 16);
		// va and mlsa are the responses to c for v and for the link secret.
		BigInteger va = CaculateUtil.alias(v, vp, c);
		BigInteger mlsa = ls.alias(c);
		logger.info("c:{}, va:{}, mlsa:{}", c, va, mlsa);

		Element ur = calculateUr(schema.getNrs().getH2().toElement(), sr);
		CredentialRequest cr =  new CredentialRequest(c, mlsa, n1, u, va, ur);
        // v and sr are returned beside the request, not inside it. The request carries only c,
        // mlsa, n1, u, va and ur.
        return new CredentialResponse(cr, n1, v, sr);
	}

	private static Element calculateUr(Element h2, BigInteger sr) {
		return h2.getImmutable().pow(sr);
	}

	private static BigInteger calculateUp(CredentialSchema schema, LinkSceret ls, BigInteger vp) {
		return CaculateUtil.pseudonymMulti(ls.randomPseudonym(schema.getPs().getRls(), schema.getPs().getN()),
				schema.getPs().getS(), vp, schema.getPs().getN());
	}

	/**
	 * 生成盲化因子
	 * @param schema schema
	 * @param ls ls
	 * @param v v
	 * @return 返回值
	 */
	private static BigInteger calculateU(CredentialSchema schema, LinkSceret ls,
                                         BigInteger v) {
		return CaculateUtil.pseudonymMulti(ls.pseudonym(schema.getPs().getRls(), schema.getPs().getN()),
				schema.getPs().getS(), v, schema.getPs().getN());
	}


}
