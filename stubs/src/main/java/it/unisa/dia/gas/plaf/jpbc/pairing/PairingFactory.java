package it.unisa.dia.gas.plaf.jpbc.pairing;

import it.unisa.dia.gas.jpbc.Element;
import it.unisa.dia.gas.jpbc.Field;
import it.unisa.dia.gas.jpbc.Pairing;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for jPBC's PairingFactory (jPBC is not served by any registry). It gives NO SECURITY:
 * each element is kept as its discrete logarithm x to a fixed generator, modulo the group order r
 * read from the parameters file, so anyone can read x from an element's bytes. It keeps only the
 * algebra the callers rely on: g^a * g^b = g^(a+b), (g^a)^y = g^(ay), and the bilinear map
 * e(g^a, g^b) = gT^(ab), so e(a^x, b^y) = e(a, b)^(xy). As with type A parameters the pairing is
 * symmetric: G2 is the same group as G1.
 */
public class PairingFactory {
    private static final Map<String, Pairing> PAIRINGS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static Pairing getPairing(String path) {
        return PAIRINGS.computeIfAbsent(path, p -> new LogPairing(new BigInteger(load(p).getProperty("r"))));
    }

    private static Properties load(String path) {
        Properties properties = new Properties();
        InputStream resource = PairingFactory.class.getClassLoader().getResourceAsStream(path);
        try (InputStream in = resource != null ? resource : new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read pairing parameters " + path, e);
        }
        return properties;
    }

    private static final class LogPairing implements Pairing {
        private final LogField g1;
        private final LogField gt;

        LogPairing(BigInteger r) {
            g1 = new LogField(r, "G1");
            gt = new LogField(r, "GT");
        }

        @Override
        public Field getG1() {
            return g1;
        }

        @Override
        public Field getG2() {
            return g1;
        }

        @Override
        public Field getGT() {
            return gt;
        }

        @Override
        public Element pairing(Element in1, Element in2) {
            return gt.element(((LogElement) in1).log.multiply(((LogElement) in2).log));
        }
    }

    private static final class LogField implements Field {
        private final BigInteger r;
        private final String name;
        private final int length;

        LogField(BigInteger r, String name) {
            this.r = r;
            this.name = name;
            this.length = (r.bitLength() + 7) / 8;
        }

        LogElement element(BigInteger log) {
            return new LogElement(this, log.mod(r));
        }

        @Override
        public Element newElementFromBytes(byte[] bytes) {
            return element(new BigInteger(1, bytes));
        }

        @Override
        public Element newOneElement() {
            return element(BigInteger.ZERO);
        }

        /** In a group written multiplicatively the identity is both zero and one. */
        @Override
        public Element newZeroElement() {
            return element(BigInteger.ZERO);
        }

        @Override
        public Element newRandomElement() {
            return element(new BigInteger(r.bitLength() + 64, RANDOM));
        }

        @Override
        public BigInteger getOrder() {
            return r;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final class LogElement implements Element {
        private final LogField field;
        private final BigInteger log;

        LogElement(LogField field, BigInteger log) {
            this.field = field;
            this.log = log;
        }

        @Override
        public Field getField() {
            return field;
        }

        @Override
        public Element getImmutable() {
            return this;
        }

        @Override
        public Element duplicate() {
            return this;
        }

        @Override
        public boolean isOne() {
            return log.signum() == 0;
        }

        @Override
        public Element mul(Element element) {
            return field.element(log.add(((LogElement) element).log));
        }

        @Override
        public Element div(Element element) {
            return field.element(log.subtract(((LogElement) element).log));
        }

        @Override
        public Element pow(BigInteger exponent) {
            return field.element(log.multiply(exponent));
        }

        @Override
        public Element invert() {
            return field.element(log.negate());
        }

        @Override
        public byte[] toBytes() {
            byte[] raw = log.toByteArray();
            byte[] out = new byte[field.length];
            int n = Math.min(raw.length, out.length);
            System.arraycopy(raw, raw.length - n, out, out.length - n, n);
            return out;
        }

        @Override
        public boolean isEqual(Element element) {
            return equals(element);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LogElement && ((LogElement) o).field == field && ((LogElement) o).log.equals(log);
        }

        @Override
        public int hashCode() {
            return log.hashCode() * 31 + field.name.hashCode();
        }

        @Override
        public String toString() {
            return field.name + Arrays.toString(toBytes());
        }
    }
}
