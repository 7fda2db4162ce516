/*
 * Holds an issuer's secret key built from two safe primes and fills in the matching public key
 * `pk`. `generate(size)` builds everything from random values: the primes, `n` and `n1`, the base
 * `s`, the secret exponents, the public bases derived from them, and two pairing scalars.
 * `fromPrivate` rebuilds the same state from given secrets. Afterwards `random`, `getSe` and
 * `getA` work modulo `n1 = q1*p1`, the order of the quadratic residues mod `n`, so `n1` must be
 * set before they are called. `o` and `oi` raise pairing elements to inverses modulo
 * `PairingHelp.r`.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.IssuerException;
import com.lanrotia.idemix.jpbc.PairingHelp;
import com.lanrotia.idemix.util.CaculateUtil;
import com.lanrotia.idemix.util.RandomUtil;

import it.unisa.dia.gas.jpbc.Element;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleIssuerSK implements IssuerSK {
    private static final Logger logger = LoggerFactory.getLogger(SimpleIssuerSK.class);

    /**
     * `q` and `p` are the safe primes `2*q1+1` and `2*p1+1`; their product is the public modulus
     * `n`, and `q1*p1` is kept as `n1`.
     */
    private BigInteger q;
    private BigInteger q1;
    private BigInteger p;
    private BigInteger p1;
    private BigInteger n1;
    /**
     * Secret exponents, one per attribute slot; `createRGroup` derives the public base at the same
     * position of `pk`'s `rList` from each one.
     */
    private List<BigInteger> xList = new ArrayList<>();
    private BigInteger xz;
    private BigInteger xls;
    private BigInteger xid;
    private IssuerPk pk = new IssuerPk();
    /**
     * Lower bound 2^2044 for every secret exponent drawn in `createXGroup`; the upper bound given
     * there is `q1*p1`.
     */
    private final BigInteger xGroupMin = BigInteger.valueOf(2).pow(2044);
    /**
     * Scalars drawn by `PairingHelp.random` in `generate`; `oi` uses `nrSk` and `o` uses `nrX`.
     */
    private BigInteger nrSk;
    private BigInteger nrX;
    private final BigInteger minQ = new BigInteger("63558050307682314183026014211114192554774669681638886834356387060602556941418192622789649107139978213945697339738566067146957903467418130315683997996067911719434938463122796136013268330986531952849005428270341602709881900557173617670735378174365937438916683922770522058417940948473903535671037807687540696358");


    /**
     * Checks that `q1` and `p1` are distinct probable primes with prime `2x+1` counterparts and
     * that `n` fits in 2048 bits, then installs `s` and the secrets as given. `setN` and `setS`
     * must run before `createRGroup`, which reads both from `pk`. An empty or null `xList` is
     * rejected; `s` itself is not checked.
     */
    static public  SimpleIssuerSK fromPrivate(BigInteger q1,BigInteger p1, BigInteger s,BigInteger xz,BigInteger xls,BigInteger xid,List<BigInteger> xList,BigInteger nrSk,BigInteger nrX) throws IssuerException {
        logger.info("s:{}", s);
        if (q1.compareTo(p1) == 0) {
            throw new IssuerException("q1 can not equal with p1");
        }
        if(xList == null || xList.size() == 0){
            throw new IssuerException("xList can not be empty");
        }
        SimpleIssuerSK sk = new SimpleIssuerSK();
        BigInteger q;
        BigInteger p;
        BigInteger n;
        BigInteger n1;
        // Certainty 10 means each test wrongly accepts a composite with probability at most 2^-10.
        if(!q1.isProbablePrime(10) || !p1.isProbablePrime(10)) {
            throw new IssuerException("not prime");
        }

        // q = 2*q1 + 1 and p = 2*p1 + 1 must both be safe primes
        q = q1.multiply(BigInteger.valueOf(2)).add(BigInteger.ONE);
        p = p1.multiply(BigInteger.valueOf(2)).add(BigInteger.ONE);
        logger.info("q length:{}, p length:{}", q.bitLength(), p.bitLength());
        if(!q.isProbablePrime(10) || !p.isProbablePrime(10)) {
            throw new IssuerException("not prime");
        }


        sk.setQ(q);
        sk.setQ1(q1);
        sk.setP(p);
        sk.setP1(p1);
        n = sk.getQ().multiply(sk.getP());
        n1 = sk.getQ1().multiply(sk.getP1());
        logger.info("n:{}", n);
        // Two 1024-bit safe primes give an `n` of 2047 or 2048 bits, so this rejects primes of
        // 1025 bits or more.
        if(n.bitLength() > 2048){
            throw new IssuerException("n is to long");
        }
        sk.getPk().setN(n);
        sk.setN1(n1);
        sk.getPk().setS(s);
        sk.setXid(xid);
        sk.setXz(xz);
        sk.setXls(xls);
        sk.setxList(xList);
        // `createRGroup` appends to `pk`'s existing `rList` rather than replacing it.
        sk.createRGroup();
        sk.setNrSk(nrSk);
        sk.setNrX(nrX);
        return sk;
    }

    @Override
    public BigInteger random() {
        return RandomUtil.randomMax(n1);
    }

    @Override
    public BigInteger getSe(BigInteger v, BigInteger c, BigInteger e) {
        return v.subtract(c.multiply(
                e.modInverse(n1)
        ).mod(n1)).mod(n1);
    }

    @Override
    public BigInteger getA(BigInteger base, BigInteger e) {

        logger.debug("q:{}, e:{}",  base, e);
        BigInteger e1 = e.modInverse(n1);
        logger.info("e1 length:{}", e1.bitLength());
        return base.modPow(e1,pk.getN());
    }

    @Override
    public Element o(Element element, BigInteger m) {
        BigInteger h = nrX.add(m).modInverse(new BigInteger(PairingHelp.r));
        return element.getImmutable().pow(
                h
        ).getImmutable();

    }

    @Override
    public Element oi(Element element, BigInteger index, int a) {
        BigInteger h = nrSk.add(index.pow(a)).modInverse(new BigInteger(PairingHelp.r));
        return element.getImmutable().pow(
                h
        ).getImmutable();
    }

    @Override
    public IssuerPk generate(int size) throws CaculateException {
        createQAndP();

        pk.setN(q.multiply(p));
        logger.info("n:{}", pk.getN());
        n1 = q1.multiply(p1);
        logger.info("n1 length:{}", n1.bitLength());

        findS();

        createXGroup(size);

        createRGroup();

        nrSk = PairingHelp.random();
        nrX = PairingHelp.random();
        logger.info("sk length:{}, x length:{}", nrSk.bitLength(), nrX.bitLength());

        return pk;
    }


    private void createRGroup() {
        BigInteger z =  CaculateUtil.pseudonym(pk.getS(), xz, pk.getN());
        BigInteger rls =  CaculateUtil.pseudonym(pk.getS(), xls, pk.getN());
        BigInteger rid =  CaculateUtil.pseudonym(pk.getS(), xid, pk.getN());
        logger.info("z:{}, rls:{}, rid:{}", z, rls, rid);
        pk.setZ(z);
        pk.setRls(rls);
        pk.setRid(rid);
        for(int i = 0; i < xList.size(); i++){
            BigInteger r = CaculateUtil.pseudonym(pk.getS(), xList.get(i), pk.getN());
            logger.info("r:{}", r);
            pk.getrList().add(r);
        }
    }

    private void createXGroup(int size) throws CaculateException {

        // Each secret is drawn by `RandomUtil.randomScope` between `xGroupMin` and `q1*p1`.
        xz = RandomUtil.randomScope(xGroupMin,q1.multiply(p1));
        xls = RandomUtil.randomScope(xGroupMin,q1.multiply(p1));
        xid = RandomUtil.randomScope(xGroupMin,q1.multiply(p1));
        logger.debug("xz length:{}, xls length:{}, xid length:{}", xz.bitLength(), xls.bitLength(), xid.bitLength());
        for(int i = 0; i < size; i++){
            xList.add(RandomUtil.randomScope(xGroupMin,q1.multiply(p1)));
            logger.debug("x{} length:{}", i, xList.get(i).bitLength());
        }
    }


    // S is a random quadratic residue modulo n of at least 2047 bits
    private void findS() throws CaculateException {
        // Squaring guarantees a quadratic residue mod `n`. A 1024-bit `x` gives `x^2` below
        // 2^2048, and the loop retries until the reduced value has at least 2047 bits.
        BigInteger x = RandomUtil.randomBits(1024);
        BigInteger s = x.pow(2).mod(pk.getN());
        logger.info("x length:{}, s length:{}", x.bitLength(), s.bitLength());
        while (s.bitLength() < 2047){
            x = RandomUtil.randomBits(1024);
            s = x.pow(2).mod(pk.getN());
            logger.info("x length:{}, s length:{}", x.bitLength(), s.bitLength());
        }
        logger.info("S:{}", s);
        pk.setS(s);
    }

    // picks distinct q1, p1 so that q = 2*q1 + 1 and p = 2*p1 + 1 are prime
    private void createQAndP() throws CaculateException {
        // A 1023-bit `q1` gives a 1024-bit `q`. `q1` is retried until `q` is prime; `p1` is then
        // retried until `p` is prime and `p1` differs from `q1`, so `n` is never a square.
        BigInteger q1 = RandomUtil.randomPrimeBits(1023);
        BigInteger q = q1.multiply(BigInteger.valueOf(2)).add(BigInteger.ONE);
        BigInteger p1 = RandomUtil.randomPrimeBits(1023);
        BigInteger p = p1.multiply(BigInteger.valueOf(2)).add(BigInteger.ONE);
        while (!q.isProbablePrime(10)) {
            q1 = RandomUtil.randomPrimeBits(1023);
            q = q1.multiply(BigInteger.valueOf(2)).add(BigInteger.ONE);
            logger.info("q length:{}, q1 length:{}", q.bitLength(), q1.bitLength());
        }

        while (!p.isProbablePrime(10) || q1.compareTo(p1) == 0) {
            p1 = RandomUtil.randomPrimeBits(1023);
            p = p1.multiply(BigInteger.valueOf(2)).add(BigInteger.ONE);
            logger.info("p length:{}, p1 length:{}", p.bitLength(), p1.bitLength());
        }
        // The fields are assigned only after both loops succeed, so a thrown `CaculateException`
        // leaves earlier values in place.
        this.q = q;
        this.q1 = q1;
        this.p = p;
        this.p1 = p1;
    }

    public IssuerPk getPk() {
        return pk;
    }

    public BigInteger getQ() {
        return q;
    }

    public void setQ(BigInteger q) {
        this.q = q;
    }

    public BigInteger getQ1() {
        return q1;
    }

    public void setQ1(BigInteger q1) {
        this.q1 = q1;
    }

    public BigInteger getP() {
        return p;
    }

    public void setP(BigInteger p) {
        this.p = p;
    }

    public BigInteger getP1() {
        return p1;
    }

    public void setP1(BigInteger p1) {
        this.p1 = p1;
    }

    public BigInteger getN1() {
        return n1;
    }

    public void setN1(BigInteger n1) {
        this.n1 = n1;
    }

    public List<BigInteger> getxList() {
        return xList;
    }

    public void setxList(List<BigInteger> xList) {
        this.xList = xList;
    }

    public BigInteger getXz() {
        return xz;
    }

    public void setXz(BigInteger xz) {
        this.xz = xz;
    }

    public BigInteger getXls() {
        return xls;
    }

    public void setXls(BigInteger xls) {
        this.xls = xls;
    }

    public BigInteger getXid() {
        return xid;
    }

    public void setXid(BigInteger xid) {
        this.xid = xid;
    }

    public BigInteger getNrSk() {
        return nrSk;
    }

    public void setNrSk(BigInteger nrSk) {
        this.nrSk = nrSk;
    }

    public BigInteger getNrX() {
        return nrX;
    }

    public void setNrX(BigInteger nrX) {
        this.nrX = nrX;
    }

    public BigInteger getXGroupMin() {
        return xGroupMin;
    }

    public void setPk(IssuerPk pk) {
        this.pk = pk;
    }
}
