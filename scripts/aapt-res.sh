#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes into the build's classes folder (on both
# the compile and the test classpath; Maven itself won't put an AAR there),
# and builds R.java and resources.ap_ from src/main/res and the AARs' res with Debian's aapt.
# The manifest's ${applicationId} becomes its package, as the Android build's manifest merger does.
set -euo pipefail
out="$1"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res=(-S src/main/res)
pkgs=()
for f in "$out"/aar-files/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*'; done
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)"
sed "s/\${applicationId}/$pkg/g" src/main/AndroidManifest.xml > "$out/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M "$out/AndroidManifest.xml" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
echo "android_resource_apk=$out/resources.ap_" > "$out/test-config/com/android/tools/test_config.properties"
