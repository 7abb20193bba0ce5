/*
 * Turns a hexadecimal verdict string into a 256-entry bit array and exposes named flags and a
 * six-bit count read from it. The constructor parses the text as a BigInteger, and Sync
 * right-aligns its bytes into 32, expands them highest bit first and reverses the result, so that
 * entry k holds bit k of the number. Getters read one entry, setters write 0 or 1, and the hex
 * methods run the expansion backwards to rebuild the string.
 */
package com.drarivik.cloudsdk;

import java.math.BigInteger;

import unnamed.StringUtils;

public class CloudBehaviorDecoder
{
  /**
   * Positions in mBitsArray, counted from the least significant bit of the parsed value; the ad
   * section spans bits 128 to 191. The accessors below use the same numbers as literals, so
   * changing a constant here moves none of them.
   */
  public static final int BITS_ADWARE_DEFINE_BEGIN = 135;
  public static final int BITS_ADWARE_DEFINE_EVIL = 136;
  public static final int BITS_ADWARE_DEFINE_PIRACY = 137;
  public static final int BITS_ADWARE_DEFINE_POWER = 139;
  public static final int BITS_ADWARE_DEFINE_RES_VALID = 128;
  public static final int BITS_ADWARE_DEFINE_RISK = 135;
  public static final int BITS_ADWARE_DEFINE_WHITE = 138;
  public static final int BITS_ADWARE_NUMBER_BEGIN = 129;
  public static final int BITS_ADWARE_TYPE_ADBAR = 161;
  public static final int BITS_ADWARE_TYPE_ADWALL = 162;
  public static final int BITS_ADWARE_TYPE_APP_LIST = 165;
  public static final int BITS_ADWARE_TYPE_AUTO_START = 174;
  public static final int BITS_ADWARE_TYPE_BEGIN = 160;
  public static final int BITS_ADWARE_TYPE_GET_GPS = 167;
  public static final int BITS_ADWARE_TYPE_GET_IMEI = 163;
  public static final int BITS_ADWARE_TYPE_LOAD_DEX = 168;
  public static final int BITS_ADWARE_TYPE_NOTIFY = 160;
  public static final int BITS_ADWARE_TYPE_PHONE_NUM = 164;
  public static final int BITS_ADWARE_TYPE_POP_WIN = 176;
  public static final int BITS_ADWARE_TYPE_READ_ACCOUNT = 173;
  public static final int BITS_ADWARE_TYPE_READ_CONTACT = 166;
  public static final int BITS_ADWARE_TYPE_SERVICE = 169;
  public static final int BITS_ADWARE_TYPE_SPRITE = 171;
  public static final int BITS_ADWARE_TYPE_VIDEO = 170;
  public static final int BITS_ADWARE_TYPE_WAKE_LOCK = 175;
  public static final int BITS_ADWARE_TYPE_WRITE_SMS = 172;
  public static final int BITS_MALWARE_BEGIN = 0;
  public static final int BITS_PRIVACY_BEGIN = 64;
  public static final int IS_MAL_PRIVACY = 127;//是否隐私窃取软件
  /**
   * Index k holds bit k of the value; getters treat any nonzero entry as set.
   */
  private byte[] mBitsArray = new byte[256];

  /**
   * Example with radix 16: "1" followed by 32 zeros is 2^128, so only entry 128 ends up set and
   * GetAdScanValid returns true.
   */
  public CloudBehaviorDecoder(String desc, int radix)
  {
    BigInteger v = new BigInteger(desc, radix);
    Sync(v, mBitsArray);
  }
  
  /**
   * Entry i sets bit i%8 of byte i/8 and the length rounds up, so six entries {1,0,1,0,0,0} give
   * one byte of value 5.
   */
  public static byte[] ConvertBitsArrayToByteArray(byte[] bits) {
    byte[] r = new byte[bits.length / 8 + ((bits.length % 8 == 0) ? 0 : 1)];

    for (int i = 0; i < bits.length; i++) {
      int x = i / 8;
      int y = i % 8;

      if (y == 0) {
        r[x] = 0;
      }

      if (bits[i] != 0) {
        r[x] = (byte) (r[x] | 1 << y);
      }
    }
    return r;
  }

  public static byte[] ConvertBitsArrayToByteArray256(byte[] bits) {
    byte[] r = new byte[32];

    for (int i = 0; i < 32; i++) {
      int x = i / 8;
      int y = i % 8;

      if (y == 0) {
        r[x] = 0;
      }

      if (bits[i] != 0) {
        r[x] = (byte) (r[x] | 1 << y);
      }
    }
    return r;
  }

  /**
   * Entry i sets bit 7 - i%8 of byte i/8, so {1,0,0,0,0,0,0,0} gives 0x80; this undoes
   * ConvertByteArrayToBitsArrayBigEndian.
   */
  public static byte[] ConvertBitsArrayToByteArrayBigEndian(byte[] bits) {
    byte[] r = new byte[bits.length / 8 + ((bits.length % 8 == 0) ? 0 : 1)];

    for (int i = 0; i < bits.length; i++) {
      int x = i / 8;
      int y = i % 8;

      if (y == 0) {
        r[x] = 0;
      }

      if (bits[i] != 0) {
        r[x] = (byte) (r[x] | 1 << 7 - y);
      }
    }
    return r;
  }

  /**
   * Each byte becomes eight entries, highest bit first: 0x05 becomes {0,0,0,0,0,1,0,1}.
   */
  public static byte[] ConvertByteArrayToBitsArrayBigEndian(byte[] bytes) {
    byte[] bits = new byte[8 * bytes.length];

    for (int i = 0; i < bytes.length; i++) {
      byte b = bytes[i];
      for (int j = 0; j < 8; j++) {
        bits[(i * 8 + 7 - j)] = ((byte) (b >> j & 1));
      }
    }
    return bits;
  }

  // Right-aligns the bytes into a 32-byte array, dropping any extra leading bytes
  private byte[] paddingByteArray(byte[] src) {
    // toByteArray gives fewer than 32 bytes for small values and 33 when bit 255 is set and a
    // leading sign byte is added; both end up as 32.
    if (src.length == 32) {
      return src;
    }

    // Example: the two bytes {0x01, 0x00} land in dst[30] and dst[31], and dst[0] to dst[29] stay
    // 0.
    byte[] dst = new byte[32];
    for (int i = 0; i < 32; i++) {
      if (i >= 32 - src.length)
        dst[i] = src[(src.length - 32 + i)];
      else
        dst[i] = 0;
    }
    return dst;
  }

  private byte[] reverse(byte[] bits)
  {
    byte[] re = new byte[bits.length];
    for (int i = 0; i < bits.length; i++) {
      re[i] = bits[(bits.length - 1 - i)];
    }
    return re;
  }

  /**
   * The order matters: padding fixes the width at 256 bits, so after expanding and reversing,
   * entry k lines up with bit k however many bytes toByteArray produced. Example: value 1 becomes
   * 32 bytes ending in 0x01, its last expanded entry is 1, and after reversing entry 0 is 1.
   */
  private void Sync(BigInteger v, byte[] bits) {
    byte[] bytes = v.toByteArray();
    byte[] bytes256 = paddingByteArray(bytes);

    byte[] bits2 = ConvertByteArrayToBitsArrayBigEndian(bytes256);

    bits2 = reverse(bits2);

    for (int i = 0; i < bits.length; i++)
      if (i < bits2.length)
        bits[i] = bits2[i];
      else
        bits[i] = 0;
  }

  /**
   * Entries 129 to 134 are read as a six-bit number with entry 129 lowest, so the result is 0 to
   * 63; entries 129 and 131 set give 1 + 4 = 5.
   */
  public int GetADSDKNumber() {
    byte[] tmp = new byte[6];
    System.arraycopy(this.mBitsArray, 129, tmp, 0, 6);
    return ConvertBitsArrayToByteArray(tmp)[0];
  }

  public boolean GetAdResEvil()
  {
    return this.mBitsArray[136] != 0;
  }

  public boolean GetAdResPiracy() {
    return this.mBitsArray[137] != 0;
  }

  public boolean GetAdResPower() {
    return this.mBitsArray[139] != 0;
  }

  public boolean GetAdResWhite() {
    return this.mBitsArray[138] != 0;
  }

  public boolean GetAdScanValid() {
    return this.mBitsArray[128] != 0;
  }

  public boolean GetHasAdTypeAdBar()
  {
    return this.mBitsArray[161] != 0;
  }

  public boolean GetHasAdTypeAdWall() {
    return this.mBitsArray[162] != 0;
  }

  public boolean GetHasAdTypeAutoStart() {
    return this.mBitsArray[174] != 0;
  }

  public boolean GetHasAdTypeGetAppList() {
    return this.mBitsArray[165] != 0;
  }

  public boolean GetHasAdTypeGetContacts() {
    return this.mBitsArray[166] != 0;
  }

  public boolean GetHasAdTypeGetGPS() {
    return this.mBitsArray[167] != 0;
  }

  public boolean GetHasAdTypeGetImei() {
    return this.mBitsArray[163] != 0;
  }

  public boolean GetHasAdTypeGetPhoneNumber() {
    return this.mBitsArray[164] != 0;
  }

  public boolean GetHasAdTypeLoadDex() {
    return this.mBitsArray[168] != 0;
  }

  public boolean GetHasAdTypeNotify() {
    return this.mBitsArray[160] != 0;
  }

  public boolean GetHasAdTypePopWin() {
    return this.mBitsArray[176] != 0;
  }

  public boolean GetHasAdTypeReadAccount() {
    return this.mBitsArray[173] != 0;
  }

  public boolean GetHasAdTypeSprite() {
    return this.mBitsArray[171] != 0;
  }

  public boolean GetHasAdTypeStartService() {
    return this.mBitsArray[169] != 0;
  }

  public boolean GetHasAdTypeVideo() {
    return this.mBitsArray[170] != 0;
  }

  public boolean GetHasAdTypeWakeLock() {
    return this.mBitsArray[175] != 0;
  }

  public boolean GetHasAdTypeWriteSMS() {
    return this.mBitsArray[172] != 0;
  }

  /**
   * Each setter stores 1 for true and 0 for false at the same index its getter reads.
   */
  public void SetAdResEvil(boolean v)
  {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[136] = i;
  }

  public void SetAdResPiracy(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[137] = i;
  }

  public void SetAdResPower(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[139] = i;
  }

  public void SetAdResWhite(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[138] = i;
  }

  public void SetAdScanValid(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[128] = i;
  }

  /**
   * A negative count is not clamped; its low six two's-complement bits are written, so -1 reads
   * back as 63.
   */
  public void SetAdSDKNumber(int num) {
    if (num >= 63) {
      num = 63;
    }

    byte[] tmp = new byte[6];
    // Bit i of num goes to entry 129 + i, lowest first, the order GetADSDKNumber reads back: 5
    // sets entries 129 and 131.
    for (int i = 0; i < 6; i++) {
      tmp[i] = ((byte) (num >> i & 1));
    }

    System.arraycopy(tmp, 0, this.mBitsArray, 129, 6);
  }

  public void SetHasAdTypeAdBar(boolean v)
  {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[161] = i;
  }

  public void SetHasAdTypeAdWall(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[162] = i;
  }

  public void SetHasAdTypeAutoStart(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[174] = i;
  }

  public void SetHasAdTypeGetAppList(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[165] = i;
  }

  public void SetHasAdTypeGetContacts(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[166] = i;
  }

  public void SetHasAdTypeGetGPS(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[167] = i;
  }

  public void SetHasAdTypeGetImei(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[163] = i;
  }

  public void SetHasAdTypeGetPhoneNumber(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[164] = i;
  }

  public void SetHasAdTypeLoadDex(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[168] = i;
  }

  public void SetHasAdTypeNotify(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[160] = i;
  }

  public void SetHasAdTypePopWin(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[176] = i;
  }

  public void SetHasAdTypeReadAccount(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[173] = i;
  }

  public void SetHasAdTypeSprite(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[171] = i;
  }

  public void SetHasAdTypeStartService(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[169] = i;
  }

  public void SetHasAdTypeVideo(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[170] = i;
  }

  public void SetHasAdTypeWakeLock(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[175] = i;
  }

  public void SetHasAdTypeWriteSMS(boolean v) {
    byte i = 0;
    if (v) {
      i = 1;
    }
    this.mBitsArray[172] = i;
  }

  /**
   * Digits 16 to 31 are bytes 8 to 15 of the highest-first layout, which hold bits 191 down to
   * 128, the ad section.
   */
  public String getAdHexStr()
  {
    StringBuilder sb = new StringBuilder();
    byte[] bytes = ConvertBitsArrayToByteArrayBigEndian(reverse(this.mBitsArray));

    for (int i = 0; i < bytes.length; i++) {
      sb.append(String.format("%02x", new Object[] { Byte.valueOf(bytes[i]) }));
    }

    return sb.toString().substring(16, 32);
  }

  /**
   * Bit 255 comes first after reversing, so the 32 packed bytes print as 64 lowercase digits with
   * leading zeros kept; a negative Byte prints unsigned, so 0xFF stays ff. A value parsed from "5"
   * comes back as 63 zeros and then 5.
   */
  public String getHexStr()
  {
    StringBuilder sb = new StringBuilder();
    byte[] bytes = ConvertBitsArrayToByteArrayBigEndian(reverse(this.mBitsArray));

    for (int i = 0; i < bytes.length; i++) {
      sb.append(String.format("%02x", new Object[] { Byte.valueOf(bytes[i]) }));
    }

    return sb.toString();
  }
  
  /**
   * Each entry is one bit, with index k meaning bit k, not a packed byte; an array shorter than
   * 256 throws IndexOutOfBoundsException.
   */
  public CloudBehaviorDecoder(byte[] bytes) {
    System.arraycopy(bytes, 0, mBitsArray, 0, 256);
  }
  
  /**
   * The text from StringUtils.fit is parsed as hexadecimal, so it must be a non-empty hex string
   * or NumberFormatException is thrown.
   */
  public static CloudBehaviorDecoder fromAdCode(String adCode) {
    String defualt = "0000000000000000";
    String tmp = StringUtils.fit(defualt, adCode, "00000000000000000000000000000000");
    return new CloudBehaviorDecoder(tmp,16);
  }
  
  /**
   * Entry 127 is the last bit below the ad section.
   */
  public boolean isMalPrivacy() {
     return  this.mBitsArray[IS_MAL_PRIVACY] != 0;
  }
}
