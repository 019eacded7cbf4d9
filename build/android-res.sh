#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# (target/aar/main: compile+runtime scope, target/aar/all: also test scope).
#  1. AAR classes.jar (+ libs/*.jar) of compile-scope AARs  -> target/classes (so kotlinc, javac, surefire see them)
#     AAR classes of test-only AARs (androidx.test:monitor)  -> target/aar/test-classes (surefire additionalClasspathElements)
#  2. aapt: app res + every AAR res -> R.java (app + library packages) and a resources APK for Robolectric.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
AAR="$TARGET/aar"
GEN="$TARGET/generated-sources/aapt"
OUT="$TARGET/aapt"
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # jar destdir
  unzip -qqo "$1" -d "$2"
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/META-INF/versions" "$2/module-info.class"
}
mkdir -p "$TARGET/classes" "$AAR/test-classes" "$GEN" "$OUT"
# unpack each copied .aar once into a folder of the same name (without .aar)
# main/ = compile+runtime AARs, all/ = every AAR incl. test scope; test-only = all/ minus main/
mkdir -p "$AAR/test"
for f in "$AAR"/all/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$AAR/main/$(basename "$f")" ] || cp -p "$f" "$AAR/test/"
done
for f in "$AAR"/main/*.aar "$AAR"/test/*.aar; do
  [ -f "$f" ] || continue
  d="${f%.aar}"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d"; fi
done
for d in "$AAR"/main/*/; do
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$TARGET/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$TARGET/classes"; done
done
# libraries built against the old support library (ARouter, SmartRefreshLayout): names -> androidx
python3 "$BASEDIR/build/jetify.py" "$TARGET/classes/com/alibaba/android/arouter" "$TARGET/classes/com/scwang"
if [ -d "$AAR/test" ]; then
  for d in "$AAR"/test/*/; do
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$AAR/test-classes"
  done
fi

# Resources: app first (highest priority), then libraries, then the aapt1-compat stand-ins.
lib_dirs=()
pkgs=()
for d in "$AAR"/main/*/; do
  has_res=0
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1 && lib_dirs+=("${d%/}/res")
  # an R class for every library that has resources or an R.txt with symbols (its code may use R.*)
  if [ $has_res = 1 ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
# aapt2-era syntax and API-30+ framework attrs -> aapt1 (see aapt1-compat.py); edits the unpacked copies
python3 "$BASEDIR/build/aapt1-compat.py" "$FRAMEWORK_RES" "$OUT/compat-res" "${lib_dirs[@]}"
res_args=(-S "$BASEDIR/src/main/res")
for r in "${lib_dirs[@]}"; do res_args+=(-S "$r"); done
res_args+=(-S "$OUT/compat-res")
assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")
# the app's own R packages that its sources import (one a line)
while read -r pkg; do [ -n "$pkg" ] && pkgs+=("$pkg"); done < "$BASEDIR/build/r-packages.txt"
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$GEN"/* "$OUT/resources.ap_"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
