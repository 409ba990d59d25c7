package com.dorletec.mobile.konan.card;

import java.util.Arrays;

/**
 * This class represents an ISO 7816-3 Answer To Reset(ATR). 
 * A smart card sends this to the terminal immediately after 
 * being powered up or reset.
 * 
 * @see     Apdu
 */
public class Atr {

  
    /* Number of historical bytes.  */
    public int nHB;
    /**
     * Index just past the last parsed byte, including TCK when present. It is set only when
     * parsing completes.
     */
    private int historicalEnd;

    private byte[] rawBytes;

    /* Number of interface bytes indicated by each high nibble of T0/TDi.  */
    private static final int[] interfaceByteCounts =
        { 0, 1, 1, 2,  1, 2, 2, 3,  1, 2, 2, 3,  2, 3, 3, 4 };
    private static final int[] clockRateFactors =
        { 372, 372, 558, 744, 1116, 1488, 1860,   0,
          0, 512, 768, 1024, 1536, 2048,   0,   0 };
    private static final int[] bitRateFactors =
        {  0, 1, 2, 4, 8, 16, 32, 64,  12, 20, 0, 0, 0, 0, 0, 0 };
    private static final int[] maxFrequencies =
        { 25, 50, 100, 0 };

    /** Initial Characters */
    public byte TS;
    public byte T0;

    /** Interface Characters */
    public byte[] TAv      = new byte[7];
    public byte[] TBv      = new byte[7];
    public byte[] TCv      = new byte[7];
    public byte[] TDv      = new byte[7];

    /**
     * Holds 1 where the matching value byte was present in that group and 0 otherwise. Index 0 is
     * the group announced by T0; index i is the group announced by TDi.
     */
    public byte[] TAp      = new byte[7];
    public byte[] TBp      = new byte[7];
    public byte[] TCp      = new byte[7];
    public byte[] TDp      = new byte[7];

    /** Historical Bytes */
    public byte[] HB       = new byte[15];
    public byte TCK;
    
    /** Protocol Number */
    public int protocolNumber;
    
    private boolean tckPresent = false;
    
    public byte[] byteArray = new byte[50];

    /** Status 
     *  0 - ATR parse O.K.
     *  2 - Not enough data
     */
    private int status;

    /**
     * Create a new Atr object by parsing the possible Atr
     * <code>bytes</code>.
     *
     * @param bytes byte array
     */
    public Atr(byte[] bytes) {
    	
        rawBytes = bytes.clone();
        // status stays 2 unless every part through TCK is read. An early return keeps whatever
        // fields were parsed so far.
        status  = 2;

        if ((bytes == null) || (bytes.length < 2)) {
          return;
        }
    	int dataLen = bytes.length;
        TS = bytes[0];
        T0 = bytes[1];
        // The low nibble of T0 gives 0..15 historical bytes, which always fits in HB.
        nHB = T0 & 0xf;

        // pos points at the last byte consumed, and each read pre-increments it. Starting at 1
        // means T0 is already consumed.
        int pos = 1;

        tckPresent = false;
        int indx = 0;
        // T0 first, then each TDi, tells which interface bytes follow
        int indicator = T0 & 0xff;
        // interfaceByteCounts gives the number of set bits in the high nibble, e.g. 0x7 gives 3
        // and 0xF gives 4.
        while (pos < dataLen && pos + interfaceByteCounts[(indicator&0xf0) >> 4] < dataLen) {
          if ((indicator|0xef) == 0xff) {
            TAp[indx] = 1;
            TAv[indx] = bytes[++pos];
          } else {
            TAp[indx] = 0;
          }
          if ((indicator|0xdf) == 0xff) {
            TBp[indx] = 1;
            TBv[indx] = bytes[++pos];
          } else {
            TBp[indx] = 0;
          }
          if ((indicator|0xbf) == 0xff) {
            TCp[indx] = 1;
            TCv[indx] = bytes[++pos];
          } else {
            TCp[indx] = 0;
          }
          if ((indicator|0x7f) == 0xff) {
            TDp[indx] = 1;
            TDv[indx] = bytes[++pos];
            // The TD byte just read becomes the indicator for the next group. TCK presence follows
            // the low nibble of the last TD read.
            indicator = bytes[pos] & 0xff;
            tckPresent = (indicator&0xf) != 0;
            if (indx + 1 >= TDv.length) {
              break;
            }
            ++indx;
          } else {
            TDp[indx] = 0;
            // Here status 0 only marks the end of the interface bytes. It is reset to 2 until the
            // historical bytes are read.
            status = 0;
            break;
          }
        }
        
        if (status == 0) {
            status = 2;
            // This is the number of groups read: T0 alone gives 1, and T0 plus TD1 gives 2.
            protocolNumber = indx + 1;
        } else {
          return;
        }
        // All nHB bytes must lie after pos. Otherwise parsing stops with status 2 and HB left
        // unfilled.
        if (pos + nHB < dataLen) {
          System.arraycopy(bytes, pos + 1, HB,0, nHB); 
          pos += nHB;
        } else {
          return;
        }
        if (tckPresent) {
          if ((pos + 1) < dataLen) {
            TCK = bytes[++pos];
          } else {
            return;
          }
        }
        historicalEnd = pos + 1;
        status = 0;
    }

    /**
     * Returns true if <code>object</code> is equal to this <code>Atr</code>.
     *
     * @param object The object to compare.
     * @return true if <code>object</code> is equal to this <code>Atr</code>.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Atr)) {
            return false;
        }
        // equals and hashCode both use the raw bytes, so two ATRs that parse alike but differ in
        // any byte are unequal.
        return Arrays.equals(rawBytes, ((Atr)object).rawBytes);
    }

    /**
     * Returns a copy of the bytes that compose the ATR.
     *
     * @return a copy of the bytes that compose the ATR.
     */
    public byte[] getBytes() {
        return rawBytes.clone();
    }

    /**
     * Return the convention: 0 for direct convention (TS 0x3B),
     * 1 for inverse convention (TS 0x3F), -1 otherwise.
     *
     * @return Convention as an int
     */
    public int getConvention() {
        if ( TS == 0x3B ) {
          return 0;
        }
        else if ( TS == 0x3F ) {
          return 1;
        }
        else {
          return -1;
        }
    }

    /**
     * Return the FI coeffcient as an int.
     *
     * @return FI coeffcient as an int.
     */
    public int getFi() {
        int FI = 1;
        // Without TA1, both getFi and getDi return 1. Otherwise they return the nibbles of TA1,
        // e.g. 0x96 gives FI 9 and DI 6. These are the nibble values, not factors looked up from
        // them.
        if (TAp[0]!=0) {
            FI = (TAv[0] & 0xF0)>>4;
        }
        return FI;
    }

    /**
     * Return the DI coeffcient as an int.
     *
     * @return DI coeffcient as an int.
     */
    public int getDi() {
        int DI = 1;
        if (TAp[0]!=0) {
            DI = TAv[0] & 0x0F;
        }
        return DI;
    }

    /**
     * Return the historical bytes as a byte array.
     *
     * @return Historical bytes as a byte array.
     */
    public byte[] getHistoricalBytes() {
        // Copies from HB even when parsing stopped early, in which case these bytes may still be
        // zero.
        byte[] historicalBytes = new byte[nHB];
        System.arraycopy(HB, 0, historicalBytes, 0, nHB);
        return historicalBytes;
    }

    /**
     * Returns a hash code value based on the data values in this
     * object.
     *
     * @return  A hash code value for this object.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(rawBytes);
    }
}
