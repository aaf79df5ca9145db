#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#   $1 = project basedir, $2 = build dir (target), $3 = app package
# Input : $2/aar/main/*.aar and $2/aar/test/*.aar (maven-dependency-plugin copy-dependencies)
# Output: AAR classes unpacked into $2/classes (main) and $2/test-classes (test-only AARs),
#         R.java for the app and every library package in $2/generated-sources/aapt,
#         $2/resources.ap_ (compiled resources + manifest + assets) and
#         $2/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs: apt packages aapt android-framework-res unzip.
set -euo pipefail
shopt -s nullglob
BASE=$1; T=$2; PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

EX=$T/aar/exploded; GEN=$T/generated-sources/aapt
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes" "$T/aar/ids/values"

# 1. explode each AAR; classes.jar (+ libs/*.jar) go to classes or test-classes
for aar in "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$EX/$name
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$T/aar/main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 2. make library res digestible for aapt 1 (Android 10), which was made before aapt2's leniencies
#    - drop folders for API 30+ (they reference framework resources missing from API-29 framework-res)
find "$EX" -type d -regextype posix-extended -regex '.*/res/[^/]*-v(3[0-9]|[4-9][0-9])(-[^/]*)?' -prune -exec rm -rf {} +
#    - <id name=x/>            -> <item type="id" name=x/>  (aapt 1 has no <id> tag)
#    - <attr name="android:x" format=..> inside declare-styleable -> no format (aapt 1: "already defined")
#    - <dimen>30%</dimen>      -> fraction-format dimen item (aapt 1: "Fraction types not allowed")
find "$EX" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
#    - declare every @+id up front: aapt 1 can't use an id (@id/x) before the line that makes it (@+id/x)
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$EX"/*/res 2>/dev/null || true; } | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aar/ids/values/ids.xml"

# 3. aapt: app res first (wins), then every main AAR's res as overlay; R classes for every library
#    package that has an R.txt with symbols (its classes refer to <package>.R)
RES_ARGS=(-S "$BASE/src/main/res"); ASSET_ARGS=(); PKGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
for aar in "$T"/aar/main/*.aar; do
  dir=$EX/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
RES_ARGS+=(-S "$T/aar/ids")
EXTRA_ARGS=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --custom-package "$PKG" "${EXTRA_ARGS[@]}" \
  -J "$GEN" -F "$T/resources.ap_"

# 4. tell Robolectric (binary resources mode) where the compiled resources are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
AARS=("$T"/aar/test/*.aar)
echo "android-res: ${#AARS[@]} AARs, R for $PKG + ${#PKGS[@]} library packages, $T/resources.ap_"
