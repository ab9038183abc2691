/*
 * Turns a compact byte template for an infrared code into a comma-separated string of signed
 * durations, positive for high level and negative for low. The public MakeString copies data bytes
 * into the template's data records, then hands a one-byte-longer copy to the private MakeString.
 * That method reads the header timings, optionally toggles jump bits, expands flow and data
 * records into durations, and passes the list to packaging for merging. Bit 0x10 of pack[1]
 * chooses one of two header layouts: 24 bytes with two timing sets, or 15 bytes with one.
 */
package com.obrovel.rinfrared.utils;

import android.annotation.SuppressLint;

import java.util.Vector;

import utils.ToastUtils;

/**
 * 编码&解码
 *
 */
@SuppressLint("DefaultLocale")
public class PackagingParser {

    /**
     * Two bytes big-endian, each masked to 0-255; 0x01, 0x2C give 300.
     */
    protected static int MakeInteger(byte High, byte Low) {
        return ((High & 0xff) << 8) + (Low & 0xff);
    }

    /**
     * Three bytes big-endian into a 24-bit value, used for the long durations of 0xC2 records.
     */
    protected static int MakeInteger(byte High, byte Middle, byte Low) {
        return ((High & 0xff) << 16) + ((Middle & 0xff) << 8) + (Low & 0xff);
    }

    // 合并相邻同号的时长，输出逗号分隔的电平序列（低电平以负号开头）
    protected static String packaging(Vector<Integer> vecFlow) {
        Integer SPACE = 0;
        ToastUtils.log("vecFlow=" + vecFlow.toString());
        // Empty input gives "", and a single element is returned as is, sign included.
        if (vecFlow.size() == 0)
            return "";
        else if (vecFlow.size() == 1)
            return Integer.toString(vecFlow.get(0));

        Integer sum;
        Integer value;
        String result = "";
        // Only the first run carries a sign in the output; later runs alternate level, so their
        // sign follows from position. For -3, 5, 2, -4 the result is "-3,7,4", the two positives
        // merging into 7.
        Boolean isH = (vecFlow.get(0) > 0);
        sum = Math.abs(vecFlow.get(0));
        if (!isH)
            result += "-";

        for (int i = 1; i < vecFlow.size(); i++) {
            value = vecFlow.get(i);
            if (value > 0) {
                if (isH) {
                    sum += value;
                } else {
                    if (i > 1)
                        result += ",";
                    result += Integer.toString(sum + SPACE);
                    sum = Math.abs(value);
                    isH = true;
                }
            } else {
                if (!isH) {
                    sum += Math.abs(value);
                } else {
                    if (i > 1)
                        result += ",";
                    result += Integer.toString(sum - SPACE);
                    sum = Math.abs(value);
                    isH = false;
                }

            }
        }

        // After the loop, sum still holds the last run, which is appended here.
        if (!result.equals(""))
            result += ",";
        if (isH)
            result += Integer.toString(sum - SPACE);
        else
            result += Integer.toString(sum + SPACE);
        return result;
    }

    /**
     * True when index is one of the jump bytes start, start+divide, ... (count of them, taken from
     * pack[2], pack[3] and pack[4]) and bit ibit of the mask pack[5] is set. Start 30, divide 2
     * and count 3 check 30, 32 and 34. Header bytes are read as signed values.
     */
    public static Boolean ifLocationInTiaobianByte(byte[] pack, int index, int ibit) {
        Boolean iftiaobian = (pack[2] | pack[5]) != 0;
        int start_tiaobian = pack[2];
        int divide_tiaobian = pack[3];
        int count_tiaobian = pack[4];
        if (iftiaobian) {
            for (int i = 0; i < count_tiaobian; i++) {
                if (index == i * divide_tiaobian + start_tiaobian) {
                    if ((pack[5] & (1 << ibit)) != 0)
                        return true;
                }
            }

        }

        return false;
    }

    protected static void ModifyMin(int... param) {
        for (int p : param) {
            p = p < 280 ? 280 : p;
        }
    }

    /**
     * Raises a duration to a floor of 280: 100 becomes 280, 560 stays.
     */
    protected static int ModifyMin(int param) {
        return param < 280 ? 280 : param;

    }

    protected static String MakeString(byte[] pack, Boolean ifJump) {
        int cnt = 0;
        Vector<Integer> vecData = new Vector<Integer>();
        // Extended layout: pack[2..5] describe jump bytes, pack[6] gives symbol mode and jump
        // variant, pack[7] gives PPM and bit order, and pack[8..23] hold two sets of four timings.
        if ((pack[1] & 0x10) == 0x10) {
            Boolean iftiaobian = (pack[2] | pack[5]) != 0;
            Boolean ifSame = ((pack[6] & 0x0f) == 0);
            int start_tiaobian = pack[2];
            int divide_tiaobian = pack[3];
            int count_tiaobian = pack[4];
            // Toggling writes into pack itself, XORing the mask pack[5] into count bytes spaced
            // divide apart from start.
            if (iftiaobian && ifJump)
                while (cnt < count_tiaobian) {// 在这里进行跳变处理
                    pack[start_tiaobian + cnt * divide_tiaobian] ^= pack[5];
                    cnt++;
                }
            cnt = 0;
            // Each timing is 15 bits from two bytes, the top bit of the high byte kept back as a
            // flag; 0x82, 0x30 give 0x0230 = 560 with the flag set.
            int iLogical0H = ModifyMin(MakeInteger((byte) (pack[8] & 0x7f), pack[9]));
            int iLogical0L = ModifyMin(MakeInteger((byte) (pack[10] & 0x7f), pack[11]));
            int iLogical1H = ModifyMin(MakeInteger((byte) (pack[12] & 0x7f), pack[13]));
            int iLogical1L = ModifyMin(MakeInteger((byte) (pack[14] & 0x7f), pack[15]));
            int jLogical0H = ModifyMin(MakeInteger((byte) (pack[16] & 0x7f), pack[17]));
            int jLogical0L = ModifyMin(MakeInteger((byte) (pack[18] & 0x7f), pack[19]));
            int jLogical1H = ModifyMin(MakeInteger((byte) (pack[20] & 0x7f), pack[21]));
            int jLogical1L = ModifyMin(MakeInteger((byte) (pack[22] & 0x7f), pack[23]));


            // A set flag negates the low half of the pair and a clear one the high half, so each
            // pair holds one positive and one negative duration.
            Boolean is0H_ZaiBo = (pack[8] & 0x80) == 0x80;
            if (is0H_ZaiBo)
                iLogical0L = -iLogical0L;
            else
                iLogical0H = -iLogical0H;

            Boolean is1H_ZaiBo = (pack[12] & 0x80) == 0x80;
            if (is1H_ZaiBo)
                iLogical1L = -iLogical1L;
            else
                iLogical1H = -iLogical1H;

            Boolean js0H_ZaiBo = (pack[16] & 0x80) == 0x80;
            if (js0H_ZaiBo)
                jLogical0L = -jLogical0L;
            else
                jLogical0H = -jLogical0H;

            Boolean js1H_ZaiBo = (pack[20] & 0x80) == 0x80;
            if (js1H_ZaiBo)
                jLogical1L = -jLogical1L;
            else
                jLogical1H = -jLogical1H;
            int BaseDivide;
            // A zero high nibble of pack[7] adds a closing high pulse after each data record; a
            // low nibble of 1 reads bits most significant first.
            Boolean isPPM = (pack[7] & 0xf0) == 0x00;
            Boolean isMSB = (pack[7] & 0x0f) == 0x01;
            byte chr;
            cnt = 24;

            // Records start at byte 24 and run until a 0x00 marker or the array end: 0xC1 holds a
            // 2-byte positive duration, 0xC2 a 3-byte duration stored negated, 0xC3 a 2-byte bit
            // count followed by ceil(bits/8) data bytes. Unknown bytes are skipped one at a time.
            for (chr = pack[cnt]; chr != CODE_PARAM; chr = pack[cnt]) {
                switch (chr) {
                    case CODE_FLOW:
                        // A record cut off by the array end moves cnt to the last index, which
                        // ends the loop.
                        if (cnt + 2 > pack.length - 1) {
                            cnt = pack.length - 1;
                            break;
                        }
                        int len = MakeInteger(pack[cnt + 1], pack[cnt + 2]);
                        vecData.add(len);
                        cnt += 3;
                        break;
                    case CODE_FLOW_I:
                        if (cnt + 3 > pack.length - 1) {
                            cnt = pack.length - 1;
                            break;
                        }
                        len = MakeInteger(pack[cnt + 1], pack[cnt + 2], pack[cnt + 3]);
                        vecData.add(-len);
                        cnt += 4;
                        break;
                    case CODE_DATA:
                        if (cnt + 2 > pack.length - 1) {
                            cnt = pack.length - 1;
                            break;
                        }
                        int bits = MakeInteger(pack[cnt + 1], pack[cnt + 2]);
                        int Bytet;
                        int Bitt = 0;
                        int lastH = 0;
                        // Mode 0x00 sends one bit per symbol, taking the j timings for bits in
                        // jump bytes whose mask bit is set, but only when the low nibble of
                        // pack[6] is nonzero.
                        if ((pack[6] & 0xf0) == 0x00) {
                            for (int i = 0; i < bits; i++) {
                                Bytet = i / 8;
                                if (!isMSB)
                                    Bitt = i % 8;
                                else
                                    Bitt = 7 - i % 8;
                                byte b = pack[cnt + 3 + Bytet];
                                Boolean ifreplace01 = ((!ifSame) & ifLocationInTiaobianByte(pack, cnt + 3 + Bytet, Bitt));// ifreplace01是否改用jLogical时序
                                int nowH = ifreplace01 ? jLogical0H : iLogical0H;
                                int nowL = ifreplace01 ? jLogical0L : iLogical0L;
                                if ((b & (1 << Bitt)) == 0x00) {
                                    vecData.add(nowH);
                                    vecData.add(nowL);
                                    lastH = nowH;
                                } else {
                                    nowH = ifreplace01 ? jLogical1H : iLogical1H;
                                    nowL = ifreplace01 ? jLogical1L : iLogical1L;
                                    vecData.add(nowH);
                                    vecData.add(nowL);
                                    lastH = nowH;
                                }
                            }
                        } else if ((pack[6] & 0xf0) == 0x10) {
                            // Mode 0x10 sends two bits per symbol, four symbols per byte; values
                            // 0, 1, 2 and 3 select the i0, i1, j0 and j1 pairs.
                            for (int i = 0; i < bits / 2; i++) {

                                Bytet = i / 4;
                                if (!isMSB)
                                    Bitt = i % 4;
                                else
                                    Bitt = 3 - i % 4;
                                byte b = pack[cnt + 3 + Bytet];
                                if ((b & (3 << (Bitt * 2))) == 0x00 << (Bitt * 2)) {
                                    vecData.add(iLogical0H);
                                    vecData.add(iLogical0L);
                                    lastH = iLogical0H;
                                } else if ((b & (3 << (Bitt * 2))) == 0x01 << (Bitt * 2)) {
                                    vecData.add(iLogical1H);
                                    vecData.add(iLogical1L);
                                    lastH = iLogical1H;
                                } else if ((b & (3 << (Bitt * 2))) == 0x02 << (Bitt * 2)) {
                                    vecData.add(jLogical0H);
                                    vecData.add(jLogical0L);
                                    lastH = jLogical0H;
                                } else if ((b & (3 << (Bitt * 2))) == 0x03 << (Bitt * 2)) {
                                    vecData.add(jLogical1H);
                                    vecData.add(jLogical1L);
                                    lastH = jLogical1H;
                                }

                            }
                        } else if ((pack[6] & 0xf0) == 0x20) {

                            // Mode 0x20 reads each nibble as a count n, giving a fixed high pulse
                            // followed by a gap of |i0L| + n times the step from pack[14..15]; gap
                            // 560, step 100 and n = 3 give -860.
                            lastH = Math.abs(iLogical0H);
                            BaseDivide = MakeInteger(pack[14], pack[15]);
                            for (int i = 0; i < bits / 4; i++) {
                                Bytet = i / 2;
                                int BaseCount;
                                byte b = pack[cnt + 3 + Bytet];
                                Bitt = isMSB ? 1 - i % 2 : i % 2;
                                BaseCount = Bitt == 0 ? b & 0xf : (b & 0xf0) >> 4;
                                vecData.add(lastH);
                                vecData.add(-ModifyMin(Math.abs(iLogical0L) + BaseCount * BaseDivide));
                            }
                        }
                        // lastH is the high duration of the last symbol emitted, repeated as the
                        // closing pulse.
                        if (isPPM)
                            vecData.add(lastH);
                        // Skips the record head and data bytes: 16 bits advance cnt by 3 + 2 = 5.
                        cnt = cnt + 3 + (bits + 7) / 8;
                        break;
                    default:
                        cnt++;
                }
                if (cnt >= pack.length - 1)
                    break;
            }
        } else {
            // Legacy layout: a 15-byte header with one timing set in pack[7..14], jump information
            // in pack[2..3], and bit order and PPM in pack[5].
            Boolean iftiaobian = (pack[2] | pack[3]) != 0;
            if (iftiaobian && ifJump)
                for (cnt = 15; cnt < pack.length - 1 && (pack[cnt] == CODE_FLOW || pack[cnt] == CODE_FLOW_I
                        || pack[cnt] == CODE_DATA); cnt += pack[cnt] == CODE_FLOW_I ? 4 : 3)
                    if (pack[cnt] == CODE_DATA) {
                        // pack[3] is a 1-based bit position in each data record: off = pack[3] - 1
                        // picks byte off/8 and bit (8 - off%8) % 8. Position 3 flips bit 6 of the
                        // first data byte, and position 1 flips bit 0.
                        int off = pack[3] - 1;
                        pack[cnt + 3 + off / 8] ^= (1 << (8 - off % 8) % 8);
                        // Adds the data bytes; the loop step adds the 3-byte record head.
                        cnt += (MakeInteger(pack[cnt + 1], pack[cnt + 2]) + 7) / 8;
                    }
            cnt = 0;
            int iLogical0H = ModifyMin(MakeInteger((byte) (pack[7] & 0x7f), pack[8]));
            int iLogical0L = ModifyMin(MakeInteger((byte) (pack[9] & 0x7f), pack[10]));
            int iLogical1H = ModifyMin(MakeInteger((byte) (pack[11] & 0x7f), pack[12]));
            int iLogical1L = ModifyMin(MakeInteger((byte) (pack[13] & 0x7f), pack[14]));
            Boolean is0H_ZaiBo = (pack[7] & 0x80) == 0x80;
            if (is0H_ZaiBo)
                iLogical0L = -iLogical0L;
            else
                iLogical0H = -iLogical0H;
            Boolean is1H_ZaiBo = (pack[11] & 0x80) == 0x80;
            if (is1H_ZaiBo)
                iLogical1L = -iLogical1L;
            else
                iLogical1H = -iLogical1H;
            Boolean isPPM = (pack[5] & 0xf0) == 0x00;
            Boolean isMSB = (pack[5] & 0x0f) == 0x01;
            byte chr;
            cnt = 15;

            for (chr = pack[cnt]; chr != CODE_PARAM; chr = pack[cnt]) {
                switch (chr) {
                    case CODE_FLOW:
                        int len = MakeInteger(pack[cnt + 1], pack[cnt + 2]);
                        vecData.add(len);
                        cnt += 3;
                        break;
                    case CODE_FLOW_I:
                        len = MakeInteger(pack[cnt + 1], pack[cnt + 2], pack[cnt + 3]);
                        vecData.add(-len);
                        cnt += 4;
                        break;
                    case CODE_DATA:
                        int bits = MakeInteger(pack[cnt + 1], pack[cnt + 2]);
                        int Bitt = 0, Bytet = 0;
                        for (int i = 0; i < bits; i++) {
                            if (!isMSB) {
                                Bytet = i / 8;
                                Bitt = i % 8;
                            } else {
                                Bytet = i / 8;
                                Bitt = 7 - i % 8;
                            }
                            byte b = pack[cnt + 3 + Bytet];
                            if ((b & (1 << Bitt)) == 0x00) {
                                vecData.add(iLogical0H);
                                vecData.add(iLogical0L);
                            } else {
                                vecData.add(iLogical1H);
                                vecData.add(iLogical1L);
                            }
                        }
                        if (isPPM)
                            vecData.add(iLogical0H);
                        cnt = cnt + 3 + (bits + 7) / 8;
                        break;
                    default:
                        // Unlike the extended layout, an unknown byte ends the scan here.
                        cnt = pack.length - 1;
                }
                if (cnt >= pack.length - 1)
                    break;
            }
        }
        // A final gap of 400 is appended, then the last positive entry is lengthened by 10.
        vecData.add(-400);
        for (int i = vecData.size() - 1; i >= 0; i--)
            if (vecData.get(i) > 0) {
                vecData.set(i, vecData.get(i) + 10);
                break;
            }
        return packaging(vecData);
    }

    private static final byte CODE_PARAM = 0x00;
    private static final byte CODE_FLOW = (byte) 0xc1;
    private static final byte CODE_FLOW_I = (byte) 0xc2;
    private static final byte CODE_DATA = (byte) 0xc3;

    // 将数据字节填入模板的数据段后再生成电平串
    public static String MakeString(byte[] pack, byte[] bit, Boolean ifJump) {
        int cnt = 15;
        // The header is 24 bytes when the 0x10 bit of pack[1] is set, otherwise 15.
        if ((pack[1] & 0x10) == 0x10)
            cnt = 24;
        // A template no longer than the header gives "".
        if (pack.length > cnt) {
            int bits, bytes, d;
            byte chr;
            int bit_cnt = 0;
            // Walks the same record stream as the parser but only writes: each data record's bytes
            // are overwritten in order from bit until bit runs out, with bit_cnt carried across
            // records.
            for (chr = pack[cnt]; chr != CODE_PARAM; chr = pack[cnt]) {
                switch (chr) {
                    case CODE_DATA:
                        bits = MakeInteger(pack[cnt + 1], pack[cnt + 2]);
                        bytes = (bits + 7) / 8;
                        for (d = 0; d < bytes && bit_cnt < bit.length; d++)
                            pack[cnt + 3 + d] = bit[bit_cnt++];
                        cnt += (3 + bytes);
                        break;
                    case CODE_FLOW:
                        cnt += 3;
                        break;
                    case CODE_FLOW_I:
                        cnt += 4;
                        break;
                    default:
                        cnt = pack.length - 1;
                        break;
                }
                if (cnt >= pack.length - 1)
                    break;
            }
            // The extra trailing byte is zero, which the parser reads as the 0x00 end marker, and
            // jump toggling then alters only this copy.
            byte[] _pack = new byte[pack.length + 1];
            System.arraycopy(pack, 0, _pack, 0, pack.length);

            return MakeString(_pack, ifJump);
        } else
            return "";
    }
}
