#!/usr/bin/env python3
"""Builds the brand databases in src/main/assets/data/ (run from anywhere: python3 tools/make_brand_dbs.py).

Each category file holds the tables utils.DbManager reads:
  brands(brandname, brandnames = its initial A-Z, area, areas = its initial, model_list = model
         codes each followed by a comma, so rows concatenate)
  model(m_code = hex code, m_format_id, m_key_squency = key scheme: 8..64 by key name, 14 air by
        key, 3000 / 15000 air by state)
  formats(id, format_string = hex bytes of a PackagingParser template)
  codes(id = GetIndexUtil.getId(m_code, key index), content = hex data bytes for the template)
Key indexes follow the *_content lists of src/main/res/values/strings_keys.xml, read from there.
Air comes as ac_brand.zip holding ac_brand.db, as CopyData unzips it.
The versions SdcardDbVersion expects are also stored as PRAGMA user_version (the app keeps the
version it copied in its preferences, not in the file).
"""
import os
import re
import sqlite3
import zipfile

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
OUT = os.path.join(ROOT, "src", "main", "assets", "data")
KEYS = os.path.join(ROOT, "src", "main", "res", "values", "strings_keys.xml")

strings = dict(re.findall(r'<string name="(\w+)">([^<]*)</string>',
                          open(KEYS, encoding="utf-8").read()))


def keys(category):
    return strings[category + "_content"].split(",")


def hexs(bs):
    return ",".join("%02X" % (b & 0xFF) for b in bs)


def t(us, carrier):
    """A PackagingParser timing: 15 bits of microseconds, top bit set when it starts high."""
    return [(0x80 if carrier else 0) | (us >> 8), us & 0xFF]


def flow_high(us):
    return [0xC1, us >> 8, us & 0xFF]


def flow_low(us):
    return [0xC2, us >> 16, (us >> 8) & 0xFF, us & 0xFF]


def data(bits):
    return [0xC3, bits >> 8, bits & 0xFF] + [0] * ((bits + 7) // 8)


# 15-byte header: [0] unused, [1] 0x00 plain layout, [2],[3] toggle (pack[3]-1 is the bit flipped
# on every other press), [4] unused, [5] high nibble 0 = trailing pulse, low nibble 1 = MSB first,
# [6] unused, [7..14] logical 0 high/low, logical 1 high/low. Records follow, then 0x00.
def plain(toggle, flags, zero, one, records):
    return [0x26, 0x00, 0x00, toggle, 0x00, flags, 0x00] + zero + one + records + [0x00]


# 24-byte header: [1] 0x10 extended layout, [2..5] toggle bytes (none), [6] 0x00 one bit per
# symbol, [7] as [5] above, [8..23] logical 0/1 and the alternative 0/1 timings.
def extended(flags, zero, one, records):
    return [0x26, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, flags] + zero + one + zero + one + records + [0x00]


NEC, RC5, SIRC, AIR_A, AIR_B = 1, 2, 3, 4, 5
FORMATS = {
    # NEC: 9 ms / 4.5 ms leader, 32 bits LSB first, pulse 560 then 560 or 1690 gap, stop pulse
    NEC: plain(0x00, 0x00, t(560, 1) + t(560, 0), t(560, 1) + t(1690, 0),
               flow_high(9000) + flow_low(4500) + data(32)),
    # RC5: 14 bits Manchester MSB first (0 = high-low, 1 = low-high), toggle bit 3 flips per press
    RC5: plain(0x04, 0x11, t(889, 1) + t(889, 0), t(889, 0) + t(889, 1), data(14)),
    # SIRC: 2.4 ms leader, 12 bits LSB first, 600 or 1200 pulse then 600 gap, no stop pulse
    SIRC: plain(0x00, 0x10, t(600, 1) + t(600, 0), t(1200, 1) + t(600, 0),
                flow_high(2400) + flow_low(600) + data(12)),
    # air, extended layout: 3.5 ms / 1.75 ms leader, 48 bits LSB first
    AIR_A: extended(0x00, t(430, 1) + t(430, 0), t(430, 1) + t(1300, 0),
                    flow_high(3500) + flow_low(1750) + data(48)),
    # air, extended layout: 4.4 ms / 4.4 ms leader, 48 bits MSB first
    AIR_B: extended(0x01, t(540, 1) + t(540, 0), t(540, 1) + t(1620, 0),
                    flow_high(4400) + flow_low(4400) + data(48)),
}


def key_code(fmt, address, index):
    """Data bytes for key `index` of a key-name model."""
    cmd = 0x10 + index
    if fmt == NEC:
        return [address, ~address & 0xFF, cmd, ~cmd & 0xFF]
    if fmt == RC5:  # S1 S2 T A4..A0 | C5..C0 - -
        return [0xC0 | (address & 0x1F), (cmd & 0x3F) << 2]
    if fmt == SIRC:  # 7 command bits then 5 address bits, LSB first
        v = (cmd & 0x7F) | ((address & 0x1F) << 7)
        return [v & 0xFF, v >> 8]
    raise ValueError(fmt)


def air_code(head, power, mode, temp, fl, fx, ckey=0):
    b = [head, (power << 7) | (mode << 4) | (fl << 2), temp + 16, (fx << 4) | ckey, 0x00]
    return b + [sum(b) & 0xFF]


def create(name, version):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript("""
        CREATE TABLE brands(id INTEGER PRIMARY KEY, brandname TEXT, brandnames TEXT,
                            area TEXT, areas TEXT, model_list TEXT);
        CREATE TABLE model(m_code TEXT PRIMARY KEY, m_format_id INTEGER, m_key_squency INTEGER);
        CREATE TABLE formats(id INTEGER PRIMARY KEY, format_string TEXT);
        CREATE TABLE codes(id INTEGER PRIMARY KEY, content TEXT);
    """)
    db.execute("PRAGMA user_version = %d" % version)
    for fid, f in FORMATS.items():
        db.execute("INSERT INTO formats VALUES (?,?)", (fid, hexs(f)))
    return db


def get_id(m_code, index):
    return (int(m_code, 16) << 16) | index


def key_db(name, version, category, models, brands):
    """models: m_code -> (format, address, key scheme); brands: (name, initial, area, initial, codes)."""
    db = create(name, version)
    for m_code, (fmt, address, scheme) in models.items():
        db.execute("INSERT INTO model VALUES (?,?,?)", (m_code, fmt, scheme))
        for index in range(len(keys(category))):
            db.execute("INSERT INTO codes VALUES (?,?)",
                       (get_id(m_code, index), hexs(key_code(fmt, address, index))))
    for brand, initial, area, areas, codes in brands:
        db.execute("INSERT INTO brands(brandname,brandnames,area,areas,model_list) VALUES (?,?,?,?,?)",
                   (brand, initial, area, areas, "".join(c + "," for c in codes)))
    db.commit()
    db.close()


def ac_db(version):
    db = create("ac_brand.db", version)
    models = {"0A01": (AIR_A, 3000), "0A02": (AIR_B, 15000), "0A03": (NEC, 14)}
    for m_code, (fmt, scheme) in models.items():
        db.execute("INSERT INTO model VALUES (?,?,?)", (m_code, fmt, scheme))
    rows = []
    # 3000: GetIndexUtil index 1 + mode*300 + temp*20 + fl*5 + fx, 1501 = off
    for mode in range(5):
        for temp in range(15):
            for fl in range(4):
                for fx in range(5):
                    rows.append((get_id("0A01", 1 + mode * 300 + temp * 20 + fl * 5 + fx),
                                 air_code(0xA1, 1, mode, temp, fl, fx)))
                    # 15000: 1 + mode*1500 + temp*100 + fl*25 + fx*5 + key, 7501 = off
                    for ckey in range(5):
                        rows.append((get_id("0A02", 1 + mode * 1500 + temp * 100 + fl * 25 + fx * 5 + ckey),
                                     air_code(0xB2, 1, mode, temp, fl, fx, ckey)))
    rows.append((get_id("0A01", 1501), air_code(0xA1, 0, 0, 0, 0, 0)))
    rows.append((get_id("0A02", 7501), air_code(0xB2, 0, 0, 0, 0, 0)))
    # 14: keys by name: open/close 1, mode 2-6, temp+ 7, temp- 8, wind 9-12, manual 13, auto 14
    for index in range(1, 15):
        rows.append((get_id("0A03", index), key_code(NEC, 0x10, index)))
    db.executemany("INSERT INTO codes VALUES (?,?)", [(i, hexs(c)) for i, c in rows])
    for brand, initial, codes in [("格力", "G", ["0A01", "0A03"]), ("美的", "M", ["0A02", "0A01"]),
                                  ("海尔", "H", ["0A03"]), ("奥克斯", "A", ["0A01"]),
                                  ("志高", "Z", ["0A02"])]:
        db.execute("INSERT INTO brands(brandname,brandnames,area,areas,model_list) VALUES (?,?,'','',?)",
                   (brand, initial, "".join(c + "," for c in codes)))
    db.commit()
    db.close()
    path = os.path.join(OUT, "ac_brand.db")
    with zipfile.ZipFile(os.path.join(OUT, "ac_brand.zip"), "w", zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo("ac_brand.db", date_time=(2015, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, open(path, "rb").read())
    os.remove(path)


def no_area(*brands):
    return [(b, i, "", "", c) for b, i, c in brands]


def main():
    os.makedirs(OUT, exist_ok=True)
    key_db("tv_brand.db", 30, "tv",
           {"0101": (NEC, 0x04, 38), "0102": (NEC, 0x40, 38), "0103": (RC5, 0x00, 38),
            "0104": (SIRC, 0x01, 38)},
           no_area(("海信", "H", ["0101", "0103"]), ("TCL", "T", ["0102"]),
                   ("创维", "C", ["0101", "0102", "0103"]), ("长虹", "C", ["0102", "0101"]),
                   ("索尼", "S", ["0104", "0103"]), ("三星", "S", ["0101"]),
                   ("康佳", "K", ["0103"]), ("夏普", "X", ["0102", "0104"]),
                   ("LG", "L", ["0101"]), ("飞利浦", "F", ["0103", "0101"])))
    key_db("stb_brand.db", 29, "stb",
           {"0201": (NEC, 0x08, 38), "0202": (NEC, 0x80, 38), "0203": (RC5, 0x01, 38),
            "0204": (NEC, 0x22, 38)},
           [("华为", "H", "北京", "B", ["0201"]), ("华为", "H", "上海", "S", ["0202"]),
            ("中兴", "Z", "广东", "G", ["0203"]), ("中兴", "Z", "上海", "S", ["0201"]),
            ("九州", "J", "北京", "B", ["0204"]), ("同洲", "T", "江苏", "J", ["0202", "0203"]),
            ("创维", "C", "浙江", "Z", ["0204"])])
    key_db("dvd_brand.db", 25, "dvd",
           {"0301": (NEC, 0x02, 21), "0302": (SIRC, 0x1A, 21), "0303": (RC5, 0x07, 21)},
           no_area(("步步高", "B", ["0301", "0303"]), ("先科", "X", ["0301"]),
                   ("飞利浦", "F", ["0303"]), ("索尼", "S", ["0302", "0301"]),
                   ("万利达", "W", ["0301"])))
    key_db("hz_brand.db", 25, "hezi",
           {"0401": (NEC, 0x0E, 11), "0402": (NEC, 0x5A, 11)},
           no_area(("小米", "X", ["0401", "0402"]), ("天猫魔盒", "T", ["0402"]),
                   ("乐视", "L", ["0401"]), ("华为", "H", ["0402"])))
    key_db("fan_brand.db", 25, "fan",
           {"0501": (NEC, 0x30, 8), "0502": (NEC, 0x31, 8)},
           no_area(("美的", "M", ["0501", "0502"]), ("艾美特", "A", ["0502"]),
                   ("格力", "G", ["0501"])))
    key_db("tyy_brand.db", 25, "projector",
           {"0601": (NEC, 0x83, 21), "0602": (RC5, 0x0C, 21)},
           no_area(("爱普生", "A", ["0601", "0602"]), ("明基", "M", ["0602"]),
                   ("索尼", "S", ["0601"]), ("松下", "S", ["0602"])))
    ac_db(25)


if __name__ == "__main__":
    main()
