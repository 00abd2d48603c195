#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar onto the class path, packages the app's resources and assets with Debian's aapt
# against framework-res.apk, generates the libraries' R classes, and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/aapt/r $T/aapt/ids/values

res_args=() packages=()
: > $T/aapt/id-items
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    # aapt1 rejects <id name="x"/> and format= on android: attrs inside declare-styleable
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    awk '$2 == "id" { print "  <item type=\"id\" name=\"" $3 "\"/>" }' "$dir/R.txt" >> $T/aapt/id-items
  fi
done
{ echo '<resources>'; sort -u $T/aapt/id-items; echo '</resources>'; } > $T/aapt/ids/values/ids.xml

extra=$(IFS=:; echo "${packages[*]}")
rm -rf $T/aapt/r && mkdir -p $T/aapt/r
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -S $T/aapt/ids \
  -A src/main/assets \
  --extra-packages "$extra" -m -J $T/aapt/r \
  --output-text-symbols $T/aapt -F $T/aapt/resources.ap_
# the app's own R classes are committed with their ids
rm -rf $T/aapt/r/com/rennovan

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=com.rennovan.calendar
PROPS
