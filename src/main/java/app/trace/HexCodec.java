/*
 * Turns bytes into two lowercase hex characters through a 512-entry lookup table that is filled
 * once at class load. It also writes an eight-byte id whose bytes are all zero as sixteen hex
 * characters.
 */
package app.trace;

import java.util.Arrays;

public abstract class HexCodec {
    // First 256 entries hold the high-nibble digit of a byte, the next 256 the low-nibble digit
    public static final char[] HEX_DIGITS;

    static {
        char[] digits = new char[512];
        for (int i = 0; i < 256; i++) {
            String str = "0123456789abcdef";
            // For i = 171 (0xAB), i >>> 4 is 10, so index 171 gets 'a'. i & 15 is 11, so index 256
            // + 171 gets 'b'.
            digits[i] = str.charAt(i >>> 4);
            digits[256 | i] = str.charAt(i & 15);
        }
        HEX_DIGITS = digits;
        byte[] decodeTable = new byte[128];
        Arrays.fill(decodeTable, (byte) -1);
        for (int i = 0; i < 16; i++) {
            decodeTable["0123456789abcdef".charAt(i)] = (byte) i;
        }
    }

    public static void writeHexByte(byte value, char[] dest, int offset) {
        // Masking with 255 moves negative bytes into 0..255, so (byte) -1 uses index 255 and
        // writes "ff". dest must have room at offset and offset + 1.
        int index = value & 255;
        char[] digits = HEX_DIGITS;
        dest[offset] = digits[index];
        dest[offset + 1] = digits[index | 256];
    }

    /**
     * Each call fills two characters, so this fills dest from offset through offset + 15. Every
     * shifted value is 0, so all sixteen characters are '0'.
     */
    public static void writeZeroId(char[] dest, int offset) {
        writeHexByte((byte) (0 >>> 56), dest, offset);
        writeHexByte((byte) (0 >>> 48), dest, offset + 2);
        writeHexByte((byte) (0 >>> 40), dest, offset + 4);
        writeHexByte((byte) (0 >>> 32), dest, offset + 6);
        writeHexByte((byte) (0 >>> 24), dest, offset + 8);
        writeHexByte((byte) (0 >>> 16), dest, offset + 10);
        writeHexByte((byte) (0 >>> 8), dest, offset + 12);
        writeHexByte((byte) (0 >>> 0), dest, offset + 14);
    }
}
