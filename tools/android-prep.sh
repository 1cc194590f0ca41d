#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin), or by hand: tools/android-prep.sh <app.package> [build-dir]
# in : src/main/java minus tools/excluded.txt, target/aars/*.aar, target/test-aars/*.aar (maven-dependency-plugin:copy), src/main/{AndroidManifest.xml,res,assets}
# out: target/src-main (staged sources), AAR classes in target/classes (test AARs: target/test-classes), target/generated-sources/aapt/**/R.java,
#      target/android/resources.ap_, target/test-classes/com/android/tools/test_config.properties (for Robolectric)
set -euo pipefail
APP_PKG=${1:?usage: android-prep.sh <app.package> [build-dir]}
B=$(realpath -m "${2:-target}")
ROOT=$(pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
A=$B/android; GEN=$B/generated-sources/aapt
STAMP=$A/.stamp
mkdir -p "$A" "$B/classes" "$B/test-classes"

write_test_config() { # Robolectric reads com/android/tools/test_config.properties from the test class path
  mkdir -p "$B/test-classes/com/android/tools"
  cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_merged_assets=$A/assets
android_custom_package=$APP_PKG
P
}

# 0. stage src/main/java into $B/src-main minus the paths listed in tools/excluded.txt (files kept out of the build)
rm -rf "$B/src-main"; mkdir -p "$B/src-main"; cp -r src/main/java/. "$B/src-main/"
if [ -f tools/excluded.txt ]; then
  while read -r p; do [[ -z "$p" || "$p" == \#* ]] && continue; rm -rf "$B/src-main/"$p; done < tools/excluded.txt
fi

# Class files of an earlier build whose sources are now excluded or gone would stay on the class path (target/classes
# also holds the AAR classes): keep only the AAR files and drop the rest; the compilers write the app's anew.
purge_app_classes() {
  [ -f "$A/aar-files.txt" ] || return 0
  (cd "$B/classes" && find . -type f ! -name .aar-classes | sed 's#^\./##' | sort) |
    comm -23 - "$A/aar-files.txt" | (cd "$B/classes" && xargs -r -d '\n' rm -f)
}

# Up to date? (inputs unchanged since the last successful run, outputs still there)
if [ -f "$STAMP" ] && [ -f "$B/classes/.aar-classes" ] && [ -f "$B/test-classes/.aar-classes" ] && \
   [ -z "$(find "$B/aars" "$B/test-aars" src/main/res src/main/AndroidManifest.xml src/main/assets "$0" \
        -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  purge_app_classes; write_test_config; echo "android-prep: up to date"; exit 0
fi
rm -rf "$A/aar" "$A/res" "$A/assets" "$GEN"; mkdir -p "$A/aar" "$A/res" "$A/assets" "$GEN"

unpack_classes() { # $1 = unpacked aar dir, $2 = destination classes dir
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$2"
    [ "$2" = "$B/classes" ] && unzip -Z1 "$j" | grep -v '/$' >> "$A/aar-files.unsorted"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}

# 1. unpack AARs; classes onto the class path (target/classes is on every compile/test class path)
: > "$A/aar-files.unsorted"
S=()
for aar in "$B"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$A/aar/$n
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$B/classes"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$A/assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r=$A/res/$n; cp -r "$d/res" "$r"
    # aapt-v1 fixes: android:lStar (API 31, core>=1.7) -> app attr android_lStar (keeps R field ColorStateListItem_android_lStar);
    # <id name=/> shorthand; format= on android:* attrs; "@id/" forward references in layouts
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$r" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    S+=(-S "$r")
  fi
done
for aar in "$B"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d=$A/aar/test-$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$B/test-classes"
done
grep -vx 'META-INF/MANIFEST.MF' "$A/aar-files.unsorted" | sort -u > "$A/aar-files.txt"; rm -f "$A/aar-files.unsorted"
purge_app_classes
touch "$B/classes/.aar-classes" "$B/test-classes/.aar-classes"

# 2. aapt v1: app resources first (highest priority), then the libraries
APP_RES=(); [ -d src/main/res ] && APP_RES=(-S src/main/res)
[ -d src/main/assets ] && cp -r src/main/assets/. "$A/assets/"
# the OCR language data the app copies out of its assets (Debian's tesseract-ocr-chi-sim; not kept in the repo)
TESSDATA=${TESSDATA_DIR:-/usr/share/tesseract-ocr/5/tessdata}
[ -f "$TESSDATA/chi_sim.traineddata" ] && mkdir -p "$A/assets/tessdata" && cp "$TESSDATA/chi_sim.traineddata" "$A/assets/tessdata/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${APP_RES[@]}" "${S[@]}" -A "$A/assets" \
  -J "$GEN" --output-text-symbols "$A" -F "$A/resources.ap_"

# 3. one R per library package, holding the library's own symbols (from its R.txt) with the app's ids
for d in "$A"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  out=$GEN/${pkg//.//}/R.java; [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3; if (!(k in val)) { miss++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
          print "}"
          if (miss) print "android-prep: " pkg ": " miss " symbols of its R.txt not in the app R.txt (skipped: resources of older dependency versions)" > "/dev/stderr" }
  ' "$A/R.txt" "$d/R.txt" > "$out"
done

# 4. Robolectric: where the manifest, resource apk and assets are
write_test_config
touch "$STAMP"
echo "android-prep: $(ls "$B"/aars/*.aar | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R classes, $(du -h "$A/resources.ap_" | cut -f1) resources.ap_"
