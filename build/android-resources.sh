#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into target/classes, the test ones into
# target/test-classes), makes R and the resource APK with Debian's aapt, and tells Robolectric
# where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
rm -rf "$t/aar/x"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/x"
res=(-S src/main/res)
pkgs=(com.jalvono.adv com.jalvono.statement com.jalvono.update)

unpack() {
    for aar in "$t/aar/$1"/*.aar; do
        [ -f "$aar" ] || continue
        d="$t/aar/x/$(basename "$aar" .aar)"
        mkdir -p "$d"
        (cd "$d" && jar xf "$aar")
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
        done
        if [ -d "$d/res" ]; then
            # Debian's aapt reads no <id name="x"/> among values.
            grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' || true
            res+=(-S "$d/res")
        fi
        if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*[^:]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$t/generated-sources/r" --custom-package com.selvaRel.supercrazydialer \
    --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.selvaRel.supercrazydialer
CONFIG
