#!/bin/sh
# Android resources + AAR classes for a JVM/Robolectric build; run by exec-maven-plugin (generate-sources)
# from the project dir. $1 = target dir. AAR files come from maven-dependency-plugin copy-dependencies:
# $1/aar/*.aar (compile/runtime scope) and $1/aar-test/*.aar (test scope, e.g. androidx.test:monitor).
set -eu
T=$1; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/res/ext/res/values"
# 1. unzip each AAR; put classes.jar + libs/*.jar contents on the class path (target/classes, target/test-classes)
for dir in aar:classes aar-test:test-classes; do
  for f in "$T/${dir%%:*}"/*.aar; do
    [ -f "$f" ] || continue; d="${f%.aar}"; rm -rf "$d"
    unzip -qo "$f" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || [ $? -eq 11 ]
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$T/${dir#*:}"; done
  done
done
# 2. aapt 1 (Debian, v29) reads neither <id name="x"/>, <macro> nor an attr named twice in one styleable
python3 tools/fixres.py "$FW" "$T"/aar/*/res
# 3. framework-res.apk is API 29; androidx.core's styleable needs android:attr/lStar (API 31 = 0x01010647)
echo '<manifest package="android"/>' > "$T/res/ext/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$T/res/ext/res/values/attrs.xml"
aapt package -f -x -M "$T/res/ext/AndroidManifest.xml" -S "$T/res/ext/res" -F "$T/res/ext.apk"
# 4. app res first (wins), then every AAR res dir; R.java for the app and for every AAR package
S=""; P=""
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue; S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -f "$T/res/resources.ap_"; cp src/main/AndroidManifest.xml "$T/res/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --min-sdk-version 26 --target-sdk-version 35 \
  -M "$T/res/AndroidManifest.xml" -S src/main/res $S -I "$FW" -I "$T/res/ext.apk" \
  --extra-packages "${P#:}" -J "$T/generated-sources/r" -F "$T/res/resources.ap_" 2>&1 | grep -v 'ResourceType W' || true
test -f "$T/res/resources.ap_"
