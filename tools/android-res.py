#!/usr/bin/env python3
"""Generate R.java (app + every AAR package with resources) and a resource APK with Debian's aapt v1.

usage: android-res.py MANIFEST APP_RES_DIR AAR_EXTRACT_DIR OUT_R_DIR OUT_APK

AAR res/ folders are linked as overlays after the app's own res/. Two fixes make them acceptable
to aapt v1 (Android 10) linked against API-29 framework-res.apk, applied to a copy in OUT_APK.d/:
  * <id name="x"/> (aapt2-only syntax) -> <item name="x" type="id"/>
  * references to android:attr names unknown to framework-res (android:lStar, API 31+) are dropped.
"""
import os, re, shutil, subprocess, sys

manifest, app_res, xdir, rdir, apk = sys.argv[1:6]
fw = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
work = apk + ".d"
FW_API = int(os.environ.get("FRAMEWORK_API", "29"))  # Debian android-framework-res 10.0.0 = API 29

def known_attrs():
    cache = os.path.join(work, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out)))
        os.makedirs(work, exist_ok=True)
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())

os.makedirs(work, exist_ok=True)
attrs = known_attrs()
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ATTR_REF = re.compile(r'\s*<attr\s+name="android:(\w+)"[^>]*/>')
ITEM_REF = re.compile(r'\s*<item\s+name="android:(\w+)"[^>]*>.*?</item>', re.S)

MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_IN_STYLEABLE = re.compile(r'\s*<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)

DROPPED = {}   # styleable name -> [android attr names removed because framework-res lacks them]

def drop_unknown_in_styleable(m):
    name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
    def keep(a):
        if a.group(1) in attrs:
            return a.group(0)
        DROPPED.setdefault(name, []).append(a.group(1))
        return ""
    return m.group(1) + ATTR_REF.sub(keep, m.group(2)) + m.group(3)

def dedupe_styleable(m):
    seen = set()
    def keep(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return m.group(1) + ATTR_IN_STYLEABLE.sub(keep, m.group(2)) + m.group(3)

ANDROID_ATTR_FORMAT = re.compile(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]+")')

def fix_values(text):
    text = ID_TAG.sub(r'<item name="\1" type="id"/>', text)
    text = ANDROID_ATTR_FORMAT.sub(r'\1\2', text)   # aapt v1: no format= on android: attr references
    # aapt v1 rejects fractions in <dimen> (material: <dimen name="m3_fab_corner_size">30%</dimen>); stand-in 0dp
    text = re.sub(r'(<dimen\s+name="[^"]+"\s*>)\s*[\d.]+%\s*(</dimen>)', r'\g<1>0dp\2', text)
    text = STYLEABLE.sub(dedupe_styleable, text)
    text = STYLEABLE.sub(drop_unknown_in_styleable, text)
    text = ATTR_REF.sub(lambda m: m.group(0) if m.group(1) in attrs else "", text)
    text = ITEM_REF.sub(lambda m: m.group(0) if m.group(1) in attrs else "", text)
    return text

res_args, pkgs = [], []
if os.path.isdir(app_res):
    res_args += ["-S", app_res]
for name in sorted(os.listdir(xdir)):
    d = os.path.join(xdir, name)
    rtxt = os.path.join(d, "R.txt")
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0):
        continue
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read())
    # a library R class that the project's sources hold already (androidx.lifecycle.runtime.R) stays theirs
    own = os.path.join(os.environ.get("APP_SRC_DIR", ""), *m.group(1).split("."), "R.java") if m else ""
    if m and not os.path.isfile(own):
        pkgs.append(m.group(1))
    src = os.path.join(d, "res")
    if not os.path.isdir(src):
        continue
    dst = os.path.join(work, "res", name)
    stamp = os.path.join(d, ".done")
    if not os.path.isdir(dst) or os.path.getmtime(dst) < os.path.getmtime(stamp):
        shutil.rmtree(dst, ignore_errors=True)
        shutil.copytree(src, dst)
        # resource dirs for API > framework-res's 29 (values-v31, color-v31, ...) use attrs/colors aapt v1 cannot link
        for sub in os.listdir(dst):
            mv = re.search(r"-v(\d+)(-|$)", sub)
            if mv and int(mv.group(1)) > FW_API:
                shutil.rmtree(os.path.join(dst, sub))
        # aapt2 accepts @id/x for ids declared nowhere (or later); aapt v1 needs a declaration
        declared, used = set(), set()
        for root, _, files in os.walk(dst):
            for f in files:
                if f.endswith(".xml"):
                    t = open(os.path.join(root, f), encoding="utf-8").read()
                    declared.update(re.findall(r'<item\s+name="([\w.]+)"\s+type="id"', t))
                    declared.update(re.findall(r'<item\s+type="id"\s+name="([\w.]+)"', t))
                    declared.update(re.findall(r'<id\s+name="([\w.]+)"', t))
                    used.update(re.findall(r'@id/([\w.]+)', t))
        missing = sorted(used - declared)
        if missing:
            os.makedirs(os.path.join(dst, "values"), exist_ok=True)
            with open(os.path.join(dst, "values", "aapt1_ids.xml"), "w") as fh:
                fh.write("<resources>\n" + "".join(f'  <item name="{i}" type="id"/>\n' for i in missing) + "</resources>\n")
        macros = {}
        for root, _, files in os.walk(dst):
            for f in files:
                if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                    pth = os.path.join(root, f)
                    t = open(pth, encoding="utf-8").read()
                    if "<macro" in t:
                        for mm in MACRO.finditer(t):
                            macros[mm.group(1)] = mm.group(2).strip()
                        open(pth, "w", encoding="utf-8").write(MACRO.sub("", t))
        if macros:  # aapt2-only <macro>: inline its value where @macro/name is used
            for root, _, files in os.walk(dst):
                for f in files:
                    if f.endswith(".xml"):
                        pth = os.path.join(root, f)
                        t = open(pth, encoding="utf-8").read()
                        if "@macro/" in t:
                            t = re.sub(r"@macro/([\w.]+)", lambda mm: macros.get(mm.group(1), mm.group(0)), t)
                            open(pth, "w", encoding="utf-8").write(t)
        for root, _, files in os.walk(dst):
            if os.path.basename(root).startswith("values"):
                for f in files:
                    if f.endswith(".xml"):
                        p = os.path.join(root, f)
                        t = open(p, encoding="utf-8").read()
                        n = fix_values(t)
                        if n != t:
                            open(p, "w", encoding="utf-8").write(n)
    res_args += ["-S", dst]

import json
dropped_file = os.path.join(work, "dropped-styleable-attrs.json")
if os.path.exists(dropped_file):
    for k, v in json.load(open(dropped_file)).items():
        DROPPED.setdefault(k, [])
        DROPPED[k] += [x for x in v if x not in DROPPED[k]]
json.dump(DROPPED, open(dropped_file, "w"))

# packages of the project's own library code that read an R of their own (EXTRA_R_PACKAGES, ':'-separated)
pkgs += [p for p in os.environ.get("EXTRA_R_PACKAGES", "").split(":") if p and p not in pkgs]

os.makedirs(rdir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, *res_args, "-I", fw, "-J", rdir, "-F", apk]
if pkgs:
    cmd += ["--extra-packages", ":".join(pkgs)]
# the app's assets (src/main/assets beside the res folder) and the AARs' assets (threetenabp's TZDB.dat)
# are merged, as Android's build does, into the resource APK, where Robolectric reads them
assets = os.path.join(work, "assets")
shutil.rmtree(assets, ignore_errors=True)
for src in [os.path.join(xdir, n, "assets") for n in sorted(os.listdir(xdir))] + \
        [os.path.join(os.path.dirname(os.path.abspath(app_res)), "assets")]:
    if os.path.isdir(src):
        shutil.copytree(src, assets, dirs_exist_ok=True)
if os.path.isdir(assets):
    cmd += ["-A", assets]
r = subprocess.run(cmd)
if r.returncode:
    sys.exit(r.returncode)

# 2. put the dropped android attrs back into R.styleable (code such as androidx.core's
#    ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar), with the
#    attr ids of the newer platform taken from android-all's android.R$attr (ANDROID_ALL_JAR).
def platform_attr_ids():
    jar = os.environ.get("ANDROID_ALL_JAR")
    if not jar or not os.path.exists(jar):
        return {}
    out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"], capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}

if DROPPED:
    ids = platform_attr_ids()
    for root, _, files in os.walk(rdir):
        for f in files:
            if f != "R.java":
                continue
            path = os.path.join(root, f)
            src = open(path).read()
            changed = False
            for sty, extra in DROPPED.items():
                extra = [x for x in extra if x in ids]
                m = re.search(r"public static final int\[\] " + re.escape(sty) + r" = \{([^}]*)\};", src)
                if not m or not extra:
                    continue
                old = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
                # index fields of this styleable: between its array and the next array declaration
                nxt = src.find("public static final int[] ", m.end())
                seg_end = nxt if nxt != -1 else len(src)
                seg = src[m.end():seg_end]
                fields = {int(v): n for n, v in re.findall(r"public static final int " + re.escape(sty) + r"_(\w+) = (\d+);", seg)}
                entries = [(old[i], fields.get(i)) for i in range(len(old))]
                entries += [(ids[x], "android_" + x) for x in extra if ("android_" + x) not in fields.values()]
                entries.sort(key=lambda e: e[0] & 0xffffffff)
                arr = "public static final int[] %s = {\n            %s\n        };" % (sty, ", ".join("0x%08x" % (e[0] & 0xffffffff) for e in entries))
                seg = re.sub(r"\s*public static final int " + re.escape(sty) + r"_\w+ = \d+;", "", seg)
                idx = "".join("\n        public static final int %s_%s = %d;" % (sty, n, i) for i, (_, n) in enumerate(entries) if n)
                src = src[:m.start()] + arr + idx + seg + src[seg_end:]
                changed = True
            if changed:
                open(path, "w").write(src)
