/*
 * Checks the hex command builders and bit-string helpers by comparing their output with fixed
 * strings. Each case is a single call and needs no setup.
 */
package com.mivoto.cpluse.ProductList.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Commands to the watch: 16-byte DATA frames with a check byte, and CRC-16 for the file channel. */
public class DataFrameTest {
    @Test
    public void shortDataIsPaddedToFourteenBytesBeforeTheCheckByte() {
        // Before the check byte come one command byte and 14 data bytes: 011E plus 12 zero bytes.
        // That makes 16 bytes with the check. Both expected check bytes equal the low byte of the
        // sum of the bytes before them: 02+01+1E = 21, and FF+66+66 = 1CB, kept as CB.
        assertEquals("02011E" + "000000000000000000000000" + "21", DigitalTrans.getZnsbCommand("02", "011E"));
        assertEquals(DigitalTrans.appendCheckByte("FF", "6666000000000000000000000000"), "FF6666000000000000000000000000CB");
    }

    @Test
    public void crcIsModbusLowByteFirst() {
        // An empty input returns the FFFF start value unchanged. A single zero byte leaves the
        // register at 40BF, which prints low byte first as BF40.
        assertEquals("BF40", DigitalTrans.crc16Hex(new byte[]{0}));
        assertEquals("FFFF", DigitalTrans.crc16Hex(new byte[0]));
        assertEquals(DigitalTrans.crc16Hex("0102"), DigitalTrans.crc16Hex(new byte[]{1, 2}));
        // The value 32 is 100000 in binary, so it gets one leading zero to reach 7 digits. Each
        // hex digit of 0100 becomes 4 bits, leading zeros kept.
        assertEquals("0100000", DigitalTrans.decimal2binary(32, 7));
        assertEquals("0000000100000000", DigitalTrans.hexStringToBinary("0100"));
    }
}
