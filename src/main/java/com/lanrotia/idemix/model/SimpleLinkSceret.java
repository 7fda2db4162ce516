/*
 * Holds a link secret `ls` and a separate random value `m`. `pseudonym` combines the base with
 * `ls`, while `randomPseudonym` and `alias` also use `m`. `generate` must set `ls`, and
 * `randomBitsM` must set `m`, before the methods that read them.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.util.CaculateUtil;
import com.lanrotia.idemix.util.RandomUtil;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleLinkSceret implements LinkSceret {

    private static final Logger logger = LoggerFactory.getLogger(SimpleLinkSceret.class);

    private BigInteger ls;
    private BigInteger m;
    @Override
    public void generate() throws CaculateException {
        ls = RandomUtil.randomBits(256);
        logger.debug("ls length:{}", ls.bitLength());
    }

    @Override
    public BigInteger alias(BigInteger random) {
        return  CaculateUtil.alias(ls, m, random);
    }

    @Override
    public void randomBitsM(int i) {

        // `RandomUtil` throws a checked exception, which is rethrown unchecked because this method
        // declares none.
        try {
            m = RandomUtil.randomBits(i);
        } catch (CaculateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BigInteger pseudonym(BigInteger u, BigInteger n) {
        return CaculateUtil.pseudonym(u, ls,n );
    }

    @Override
    public BigInteger randomPseudonym(BigInteger u, BigInteger n) {
        return CaculateUtil.pseudonym(u, m,n );
    }
}
