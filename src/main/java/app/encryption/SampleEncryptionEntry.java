/*
 * Models one entry as an IV byte array plus an optional array of clear/encrypted value pairs, with
 * value-based equality, hashing and a text form. Pairs come from createPair, which checks each
 * value against the upper bounds of byte, short and int and returns the pair class whose two
 * fields are the smallest types that fit. Each class widens its fields back to int and long
 * through the Pair interface. The pair classes are inner, not static, so each pair belongs to an
 * enclosing entry, which createPair supplies as this.
 */
package app.encryption;

import java.util.Arrays;

import encoding.Hex;

public class SampleEncryptionEntry {
    /**
     * Starts empty rather than null, so computeSize and toString can read it directly; pairs
     * starts null, meaning no pairs.
     */
    public byte[] iv = new byte[0];
    public Pair[] pairs = null;

    public interface Pair {
        int clear();

        long getEncrypted();
    }

    /**
     * Equality and text go through clear and getEncrypted, so field widths don't matter there, but
     * equals also demands the same class.
     */
    public abstract class AbstractPair implements Pair {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because classes must match, BytePair(1, 1) and ShortPair(1, 1) are never equal
            // despite equal values; createPair keeps this consistent by choosing the class from
            // the values alone.
            if (o == null || getClass() != o.getClass()) return false;

            Pair pair = (Pair) o;

            if (clear() != pair.clear()) return false;
            return getEncrypted() == pair.getEncrypted();

        }

        @Override
        public String toString() {
            // Gives for example P(5|16) for clear 5 and encrypted 16.
            return "P(" + clear() + "|" + getEncrypted()  + ")";
        }
    }

    /**
     * Each of the twelve pair classes stores clear as byte, short or int and encrypted as byte,
     * short, int or long, narrowing in the constructor and widening back in the getters.
     */
    public class BytePair extends AbstractPair {
        public byte clear;
        public byte encrypted;

        public BytePair(int clear, long encrypted) {
            // The narrowing cast keeps only the low bits; createPair chooses this class only when
            // both values are at most 127.
            this.clear = (byte) clear;
            this.encrypted = (byte) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class IntBytePair extends AbstractPair {
        public int clear;
        public byte encrypted;

        public IntBytePair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = (byte) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ShortBytePair extends AbstractPair {
        public short clear;
        public byte encrypted;

        public ShortBytePair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = (byte) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ByteShortPair extends AbstractPair {
        public byte clear;
        public short encrypted;

        public ByteShortPair(int clear, long encrypted) {
            this.clear = (byte) clear;
            this.encrypted = (short) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class IntShortPair extends AbstractPair {
        public int clear;
        public short encrypted;

        public IntShortPair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = (short) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ByteIntPair extends AbstractPair {
        public byte clear;
        public int encrypted;

        public ByteIntPair(int clear, long encrypted) {
            this.clear = (byte) clear;
            this.encrypted = (int) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ShortIntPair extends AbstractPair {
        public short clear;
        public int encrypted;

        public ShortIntPair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = (int) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class IntPair extends AbstractPair {
        public int clear;
        public int encrypted;

        public IntPair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = (int) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ShortPair extends AbstractPair {
        public short clear;
        public short encrypted;

        public ShortPair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = (short) encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ByteLongPair extends AbstractPair {
        public byte clear;
        public long encrypted;

        public ByteLongPair(int clear, long encrypted) {
            this.clear = (byte) clear;
            // No cast is needed here because encrypted already arrives as a long.
            this.encrypted = encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class ShortLongPair extends AbstractPair {
        public short clear;
        public long encrypted;

        public ShortLongPair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public class IntLongPair extends AbstractPair {
        public int clear;
        public long encrypted;

        public IntLongPair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = encrypted;
        }

        @Override
        public int clear() {
            return clear;
        }

        @Override
        public long getEncrypted() {
            return encrypted;
        }
    }

    public int computeSize() {
        int size = iv.length;
        if (pairs != null && pairs.length > 0) {
            // With pairs present the size gains a fixed 2 plus 6 per pair, so an 8-byte IV with 3
            // pairs gives 8 + 2 + 18 = 28; null or empty pairs leave just the IV length.
            size += 2 + 6 * pairs.length;
        }
        return size;
    }

    // picks the smallest field types that hold both values
    public Pair createPair(int clear, long encrypted) {
        // Example: createPair(200, 40000) fails clear <= 127 and passes clear <= 32767, then fails
        // encrypted <= 32767 and passes encrypted <= 2147483647, so it returns a ShortIntPair.
        if (clear <= 127) { // byte
            if (encrypted <= 127) { // byte
                return new BytePair(clear, encrypted);
            } else if (encrypted <= 32767) { // short
                return new ByteShortPair(clear, encrypted);
            } else if (encrypted <= 2147483647) { // int
                return new ByteIntPair(clear, encrypted);
            } else { //long
                return new ByteLongPair(clear, encrypted);
            }
        } else if (clear <= 32767) { // short
            if (encrypted <= 127) { // byte
                return new ShortBytePair(clear, encrypted);
            } else if (encrypted <= 32767) { // short
                return new ShortPair(clear, encrypted);
            } else if (encrypted <= 2147483647) { // int
                return new ShortIntPair(clear, encrypted);
            } else { //long
                return new ShortLongPair(clear, encrypted);
            }
        } else { // int
            if (encrypted <= 127) { // byte
                return new IntBytePair(clear, encrypted);
            } else if (encrypted <= 32767) { // short
                return new IntShortPair(clear, encrypted);
            } else if (encrypted <= 2147483647) { // int
                return new IntPair(clear, encrypted);
            } else { //long
                return new IntLongPair(clear, encrypted);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the exact class, so a subclass instance never equals a plain entry.
        if (o == null || SampleEncryptionEntry.class != o.getClass()) return false;

        SampleEncryptionEntry entry = (SampleEncryptionEntry) o;

        // ivs are compared byte by byte, as hashCode hashes them, so {0x00, 0x01} differs from {0x01}.
        if (!Arrays.equals(iv, entry.iv)) return false;
        // Null pairs equal only null pairs; otherwise the arrays must match element by element and
        // in order, using each pair's own equals.
        return pairs != null ? Arrays.equals(pairs, entry.pairs) : entry.pairs == null;

    }

    @Override
    public int hashCode() {
        // Arrays.hashCode is taken over the IV contents, in line with the byte-by-byte comparison
        // in equals.
        int result = iv != null ? Arrays.hashCode(iv) : 0;
        result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so an entry without pairs shows
        // pairs=null.
        return "Entry{" + "iv=" + Hex.encode(iv) + ", pairs=" + Arrays.toString(pairs) + '}';
    }
}
