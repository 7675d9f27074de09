#!/usr/bin/env bash
# Links the app's and every unpacked AAR's resources with Debian's aapt (v1) against the
# API-29 framework-res.apk, and writes:
#   <build>/generated-sources/r/**/R.java   app package + every AAR package + extra ones
#   <build>/android/resources.ap_          the resource APK Robolectric loads
#   <build>/android/R.txt                  final ids (text symbols)
#   <build>/android/AndroidManifest.xml    the manifest Robolectric reads
#   <build>/generated-test-resources/com/android/tools/test_config.properties
#   ResPins: <build>/android/pins/values/public.xml (first-commit ids) and an R for each package
#   that has a first-commit R.java, extending the app's R
# usage: aapt-res.sh <project-dir> <build-dir> [extra.pkg.one:extra.pkg.two]
set -euo pipefail
MOD=$(cd "$1" && pwd); OUT=$(mkdir -p "$2" && cd "$2" && pwd); EXTRA=${3:-}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
# attributes newer than the API-29 framework-res.apk that aapt v1 can't resolve
NEWER_ATTRS=${NEWER_ATTRS:-lStar}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
A=$OUT/android; R=$OUT/generated-sources/r; T=$OUT/generated-test-resources
rm -rf "$A" "$R"; mkdir -p "$A/lib-res" "$R" "$T/com/android/tools"

S=(); PKGS=()
for d in "$OUT"/aar/*/; do
  n=$(basename "$d")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$A/lib-res/$n"
    S+=(-S "$A/lib-res/$n")
  fi
done
# pitfall: aapt v1 + API-29 framework: "No resource found that matches the given name: attr 'android:lStar'"
for at in $NEWER_ATTRS; do
  { grep -rl "android:$at" "$A/lib-res" 2>/dev/null || true; } | while read -r f; do
    sed -i -e "/<attr name=\"android:$at\"\/>/d" -e "s/ android:$at=\"[^\"]*\"//g" "$f"
  done
done
# pitfall: aapt v1 does not know the aapt2 shorthand <id name="x"/>: "Found tag id where item is expected"
{ grep -rl '<id name=' "$A/lib-res" --include='*.xml' 2>/dev/null || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g'
# pitfall: aapt v1 rejects a format on an android: attribute inside a styleable ("already been defined")
{ grep -rl '<attr format="[^"]*" name="android:' "$A/lib-res" --include='*.xml' 2>/dev/null || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
# pitfall: aapt v1 does not know aapt2's <macro>: put each macro's value where @macro/name stands
MACROS=$(cat $({ grep -rl '<macro ' "$A/lib-res" --include='*.xml' 2>/dev/null || true; }) /dev/null | grep -o '<macro name="[^"]*">[^<]*</macro>' || true)
if [ -n "$MACROS" ]; then
  printf '%s\n' "$MACROS" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1"|\2"|g; s|>@macro/\1<|>\2<|g#' > "$A/macros.sed"
  grep -rl -e '@macro/' -e '<macro ' "$A/lib-res" --include='*.xml' | xargs -r sed -i -E -f "$A/macros.sed" -e '/<macro name=/d'
fi
# pitfall: resources for API 31+ name framework symbols that the API-29 framework-res lacks: drop them
find "$A/lib-res" -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -rf {} +
# pitfall: aapt v1 wants an id declared before "@id/x" names it: declare it where it is used
{ grep -rl '"@id/' "$A/lib-res" --include='*.xml' 2>/dev/null || true; } | xargs -r sed -i 's#"@id/#"@+id/#g'
# pitfall: aapt v1 takes a fraction dimen only in the <item type="dimen"> form
{ grep -rl '<dimen name="[^"]*">[0-9.]*%</dimen>' "$A/lib-res" --include='*.xml' 2>/dev/null || true; } | xargs -r sed -i -E 's#<dimen name="([^"]*)">([0-9.]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
APPPKG=$(grep -o 'package="[^"]*"' "$MOD/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
# aapt writes R for the app package only; RGen.java then writes each AAR package's R from its
# own R.txt with the final ids (small, like AGP), and ResPins one R per project package.
JAVA="${JAVA_HOME:-/usr/lib/jvm/java-17-openjdk-$(dpkg --print-architecture)}/bin/java"
TOOLS=$(dirname "$0")
"$JAVA" "$TOOLS/ResPins.java" pins "$MOD/src/main/java" "$MOD/src/main/res" "$A/pins"
# Robolectric reads assets from the resource APK only, so the app's assets are packed into it too
AS=(); [ -d "$MOD/src/main/assets" ] && AS=(-A "$MOD/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MOD/src/main/AndroidManifest.xml" "${AS[@]}" \
  "${S[@]}" -S "$MOD/src/main/res" -S "$A/pins" \
  -I "$FW" \
  -J "$R" \
  --output-text-symbols "$A" \
  -F "$A/resources.ap_"
"$JAVA" "$TOOLS/RGen.java" "$A/R.txt" "$OUT/aar" "$R" "$APPPKG"
"$JAVA" "$TOOLS/ResPins.java" packages "$MOD/src/main/java" "$R" "$APPPKG" ${EXTRA//:/ }
cp "$MOD/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml"
mkdir -p "$A/assets"
[ -d "$MOD/src/main/assets" ] && cp -r "$MOD/src/main/assets/." "$A/assets/"
cat > "$T/com/android/tools/test_config.properties" <<P
android_merged_manifest=$A/AndroidManifest.xml
android_merged_assets=$A/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' "$MOD/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
P
echo "aapt-res: $((${#S[@]}/2)) library res dirs, $(wc -l < "$A/R.txt") symbols, R sources $(du -sh "$R" | cut -f1)"
