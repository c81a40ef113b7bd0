#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# maven-dependency-plugin has copied every AAR to target/aar-files/.
#  0. unzips each AAR to target/aar/<artifact>-<version>/;
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by
#     unzipping it into target/classes (which Maven puts on the compile and test
#     class paths);
#  2. compiles the app's res/ plus every AAR's res/ with aapt into one resource
#     APK, and writes R.java for the app and for every AAR package
#     (tools/gen_lib_r.py) with the ids of that merged table;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric
#     where the manifest and the resource APK are (what AGP normally does);
#  4. copies src/main/java and the SDK stand-ins in stubs/android to target/src-main,
#     the build's source folder, leaving out the files that README.md lists under
#     "Files left out of the build".
# usage: android-prep.sh <basedir> <build dir> <framework-res.apk for aapt -I> <android-all jar>
set -euo pipefail
BASE=$1; T=$2; FW=$3; ANDROID_ALL=$4
AAR=$T/aar; GEN=$T/generated-sources/r; OUT=$T/aapt
mkdir -p "$AAR" "$T/classes" "$GEN" "$OUT" "$T/test-classes/com/android/tools"

rm -rf "$T/src-main"
cp -a "$BASE/src/main/java" "$T/src-main"
[ -d "$BASE/stubs/android" ] && cp -a "$BASE/stubs/android/." "$T/src-main/"
sed -n '/^<!-- BEGIN left out -->/,/^<!-- END left out -->/s/^- `\([^`]*\)`.*/\1/p' "$BASE/README.md" |
  while read -r f; do rm -f "$T/src-main/$f"; done
for f in "$T"/aar-files/*.aar; do
  d="$AAR/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$f" 'classes.jar' 'libs/*' 'R.txt' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
    [ -d "$d/res" ] && python3 "$BASE/tools/aapt1_compat.py" "$d/res"
  fi
done

for d in "$AAR"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 2>/dev/null || true
  done
done

RES_ARGS=(-S "$BASE/src/main/res")
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "${d}res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -I "$FW" \
  --extra-packages se.synenia.media.reader:se.synenia.media.reader.base:com.oblera.account.webflows:com.oblera.pulse.tracker.api \
  -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' > "$OUT/android-attr.txt"
python3 "$BASE/tools/gen_lib_r.py" "$OUT/R.txt" "$AAR" "$GEN" "$OUT/android-attr.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.example.reader
PROPS
