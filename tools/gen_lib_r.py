#!/usr/bin/env python3
"""Write an R.java for every AAR package, holding that library's own symbols
(from its R.txt) with the ids of the merged resource table (aapt's R.txt).
Styleables that name framework attrs newer than aapt's framework-res (dropped
by aapt1_compat.py, e.g. android:lStar) get those attrs back, with their ids
from android-all's android.R$attr, so library code finds every field.
usage: gen_lib_r.py merged/R.txt aar-dir gen-dir [android.R$attr constants from javap]"""
import os, re, sys

merged_txt, aar_dir, gen = sys.argv[1:4]
fw_attr = {}
if len(sys.argv) > 4:
    for m in re.finditer(r"public static final int (\w+) = (-?\d+);", open(sys.argv[4]).read()):
        fw_attr[m.group(1)] = int(m.group(2))
merged = {}
for line in open(merged_txt):
    p = line.split(None, 3)
    if len(p) == 4:
        merged[(p[1], p[2])] = (p[0], p[3].strip())

count = 0
for name in sorted(os.listdir(aar_dir)):
    d = os.path.join(aar_dir, name)
    rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not (os.path.exists(rtxt) and os.path.exists(man)) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read()).group(1)
    if pkg == "com.example.reader":
        continue
    classes = {}
    lines = [l.split(None, 3) for l in open(rtxt)]
    arrays = {p[2] for p in lines if len(p) == 4 and p[0] == "int[]"}
    patched = {}  # styleable -> (new array, {field: index})
    for arr in arrays:
        fields = [p[2] for p in lines if len(p) == 4 and p[1] == "styleable" and p[0] == "int"
                  and p[2].startswith(arr + "_")]
        missing = [f for f in fields if ("styleable", f) not in merged]
        if not missing or ("styleable", arr) not in merged:
            continue
        old = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", merged[("styleable", arr)][1])]
        idx = {f: old[int(merged[("styleable", f)][1])] for f in fields if ("styleable", f) in merged}
        for f in missing:
            a = f[len(arr) + 1:]
            if a.startswith("android_") and a[8:] in fw_attr:
                idx[f] = fw_attr[a[8:]]
        new = sorted(set(old) | set(idx.values()))
        patched[arr] = ("{ " + ", ".join("0x%08x" % x for x in new) + " }", {f: new.index(v) for f, v in idx.items()})
    for p in lines:
        if len(p) < 4:
            continue
        typ, cls, fld = p[0], p[1], p[2]
        if cls == "styleable" and fld in patched:
            merged_val = ("int[]", patched[fld][0])
        elif cls == "styleable" and any(fld in pv[1] for pv in patched.values()):
            merged_val = ("int", str(next(pv[1][fld] for pv in patched.values() if fld in pv[1])))
        elif (cls, fld) in merged:
            merged_val = merged[(cls, fld)]
        else:  # not in the merged table (e.g. only in a -v31 folder aapt1 cannot build): id 0
            missing_total = globals().setdefault("missing_total", [])
            missing_total.append(f"{pkg}.R.{cls}.{fld}")
            merged_val = ("int", "0") if typ == "int" else ("int[]", "{ }")
        jtyp, val = merged_val
        classes.setdefault(cls, []).append(f"    public static final {jtyp} {fld} = {val.replace('{', '{').strip()};")
    out = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n")
        for cls, fields in sorted(classes.items()):
            f.write(f"  public static final class {cls} {{\n" + "\n".join("  " + x for x in fields) + "\n  }\n")
        f.write("}\n")
    count += 1
miss = globals().get("missing_total", [])
print(f"gen_lib_r: wrote R.java for {count} library packages; {len(miss)} fields absent from the merged"
      f" table set to 0 (e.g. {', '.join(miss[:3])})")
