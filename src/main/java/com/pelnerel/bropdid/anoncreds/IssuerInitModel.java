/*
 * Builds an issuer key and credential schema for ATTR_COUNT attributes. It draws the secret
 * values, passes them with the fixed Q1, P1 and S to SimpleIssuerSK.fromPrivate, then copies the
 * public key's per-attribute values into a PrimarySchema. That schema and a NonRevocationSchema
 * initialised from the key go into a CredentialSchema. The response carries both the key and the
 * schema built from it.
 */
package com.pelnerel.bropdid.anoncreds;

import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.IssuerException;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.jpbc.PairingHelp;
import com.lanrotia.idemix.model.Attribute;
import com.lanrotia.idemix.model.CredentialSchema;
import com.lanrotia.idemix.model.IssuerInitResponse;
import com.lanrotia.idemix.model.NonRevocationSchema;
import com.lanrotia.idemix.model.PrimarySchema;
import com.lanrotia.idemix.model.SimpleIssuerSK;
import com.lanrotia.idemix.util.RandomUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The issuer model behind the mock switch: safe primes q = 2*Q1+1, p = 2*P1+1 and the quadratic
 * residue S are made once ahead, so a credential definition skips the slow safe-prime search.
 * Every other secret is drawn fresh on each call. Its schema has ATTR_COUNT attributes, whatever
 * the schema info names.
 */
public class IssuerInitModel {
    public static final int ATTR_COUNT = 4;

    private static final BigInteger Q1 = new BigInteger("63034184812652776119822852082865306801223489631436491759848074348278179266236684976282028813191516498397212304018880573814423184909684024671629095717104635339307406922587339417732495185268280433879884486980092577066118421290679848742797048367883274302501802086545641488524338940301932958125899360234669714403");
    private static final BigInteger P1 = new BigInteger("83859179471759241268930843009933046305538406505250802445956507359298120381256137060350456325574770038004568294870640316167816280096344913761946556180334748831984582675444039715084025187658819974826708317175778280237853043271821110412502063686338593102565476187972385465801223158706186426113307668915148910151");
    private static final BigInteger S = new BigInteger("14707284694967569256060088005105203600253981112315150579866606087938756912013232783810654661159269530187093570978235634055199364355729375876435422695208057619525398955097420881479575538438989263070782095643066828578242802229462972870135502000752076871813370714220490751843434540269639490274010704270397117822657197910811028350633216552067866771271499198334178040171141081594327373553405207471449379756844693623194313165209053495938548118864431908399462972979037102783418082276639583462195086193795726584875548883489670428588299655337141325643358631906612655824882567350449118509675469017914168489359354923212120539841");

    public static IssuerInitResponse get() throws CaculateException, IssuerException, JpbcException {
        // Each secret is drawn uniformly from [2^2044, Q1*P1); randomScope throws
        // CaculateException unless the lower bound is below the upper.
        BigInteger min = BigInteger.valueOf(2).pow(2044);
        BigInteger max = Q1.multiply(P1);
        // One secret per attribute, ATTR_COUNT in all, in attribute order.
        List<BigInteger> xList = new ArrayList<>();
        for (int i = 0; i < ATTR_COUNT; i++) {
            xList.add(RandomUtil.randomScope(min, max));
        }
        // The key must exist first, because the schema parts below read its public key and its
        // getNrSk and getNrX values.
        SimpleIssuerSK sk = SimpleIssuerSK.fromPrivate(Q1, P1, S, RandomUtil.randomScope(min, max),
                RandomUtil.randomScope(min, max), RandomUtil.randomScope(min, max), xList,
                PairingHelp.random(), PairingHelp.random());

        PrimarySchema ps = new PrimarySchema();
        for (int i = 0; i < ATTR_COUNT; i++) {
            Attribute a = new Attribute();
            a.setDescript("attr" + i);
            // Attribute i takes entry i of the public key's rList, so that list must hold at least
            // ATTR_COUNT entries. Descriptions are always attr0 to attr3, whatever names the
            // schema uses.
            a.setR(sk.getPk().getrList().get(i));
            ps.getAttributes().add(a);
        }
        ps.setProp(sk.getPk());
        NonRevocationSchema nrs = new NonRevocationSchema();
        // nrs is initialised from the key's non-revocation values before cs holds it, so cs
        // carries a ready schema.
        nrs.init(sk.getNrSk(), sk.getNrX());
        CredentialSchema cs = new CredentialSchema();
        cs.setNrs(nrs);
        cs.setPs(ps);

        IssuerInitResponse resp = new IssuerInitResponse();
        resp.setSk(sk);
        resp.setCs(cs);
        return resp;
    }
}
