#!/usr/bin/env python3
"""Rewrite AAR res folders (made for aapt2 / a recent android.jar) so that Debian's aapt (v1)
with Debian's API-29 framework-res.apk accepts them.  Edits files in place; idempotent.

usage: aapt1-compat.py FRAMEWORK_RES_APK EXTRA_RES_DIR RES_DIR...
  - <macro name="m">v</macro> (aapt2 only): removed, every @macro/m replaced by v
  - <id name="x"/>            -> <item type="id" name="x"/>
  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen" format="fraction">30%</item>
  - @id/x in layouts etc.     -> @+id/x (aapt1 does not create ids on forward references)
  - res folders -vNN with NN > 29 (values-v31, color-v31 ...): removed
  - <attr format=".." name="android:x"/> in styleables -> format dropped (aapt1: "already defined")
  - android:x attrs unknown to the API-29 framework (e.g. android:lStar, API 31):
      in a declare-styleable: replaced by an app attr "android_x" (declared in EXTRA_RES_DIR),
        so that the library's R.styleable.Foo_android_x field still exists (no NoSuchFieldError);
      as a style <item name="android:x">: removed;   as an XML attribute android:x="..": removed.
"""
import os, re, subprocess, sys

framework, extra_dir, dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+): flags=0x40000000", dump))
if len(known) < 1000:
    sys.exit("could not read public attrs from " + framework)

# resource folders for API levels the API-29 framework doesn't know (values-v31, color-v31, ...): dropped
import shutil
MAX_API = int(os.environ.get("AAPT1_MAX_API", "29"))
dropped = 0
for d in dirs:
    for sub in os.listdir(d):
        m = re.search(r"-v(\d+)(?:-|$)", sub)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(d, sub)); dropped += 1

files = []
for d in dirs:
    for root, _, names in os.walk(d):
        files += [os.path.join(root, n) for n in names if n.endswith(".xml")]

MACRO = re.compile(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>[ \t]*\n?', re.S)
macros = {}
texts = {}
for f in files:
    with open(f, encoding="utf-8") as fh:
        texts[f] = fh.read()
    if os.path.basename(os.path.dirname(f)).startswith("values"):
        for m in MACRO.finditer(texts[f]):
            macros[m.group(1)] = m.group(2).strip()

def expand(name, depth=0):
    v = macros[name]
    if depth > 20:
        raise SystemExit("macro loop at " + name)
    return re.sub(r"@macro/([\w.]+)", lambda m: expand(m.group(1), depth + 1), v)

fake = set()

def fix_attr(m):
    name = m.group(1)
    if name not in known:
        fake.add(name)
        return '<attr name="android_%s"/>' % name
    return re.sub(r'\s+format="[^"]*"', "", m.group(0))

changed = 0
for f, s in texts.items():
    t = MACRO.sub("", s)
    t = re.sub(r"@macro/([\w.]+)", lambda m: expand(m.group(1)), t)
    if os.path.basename(os.path.dirname(f)).startswith("values"):
        # aapt1: "Fraction types not allowed" in <dimen>
        t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>', fix_attr, t)
        t = re.sub(r'[ \t]*<item\s+name="android:(\w+)"[^>]*>.*?</item>[ \t]*\n?',
                   lambda m: m.group(0) if m.group(1) in known else "", t, flags=re.S)
    else:
        t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", t)
        # aapt1 does not create ids on a (forward) @id/x reference; aapt2 does
        t = re.sub(r'="@id/', '="@+id/', t)
    if t != s:
        changed += 1
        with open(f, "w", encoding="utf-8") as fh:
            fh.write(t)

os.makedirs(os.path.join(extra_dir, "values"), exist_ok=True)
# keep names from earlier runs (files already rewritten no longer show them)
out = os.path.join(extra_dir, "values", "aapt1-compat.xml")
if os.path.exists(out):
    fake |= set(re.findall(r'name="android_(\w+)"', open(out, encoding="utf-8").read()))
with open(out, "w", encoding="utf-8") as fh:
    fh.write("<resources>\n")
    for n in sorted(fake):
        fh.write('    <attr name="android_%s" format="reference|string|integer|float|boolean|color|dimension|fraction"/>\n' % n)
    fh.write("</resources>\n")
print("aapt1-compat: %d files rewritten, %d macros expanded, %d folders above v%d dropped, stand-ins for android:%s"
      % (changed, len(macros), dropped, MAX_API, ",".join(sorted(fake)) or "-"))
