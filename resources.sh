#!/usr/bin/env bash
# Run by the build (pom.xml) in target/: unpacks the AARs that Maven copied there into the class
# folders, then makes R and the resources apk (resources.ap_) with aapt.
# Arguments: the project's folder, the framework-res.apk to link against.
set -e
base=$1
unpack() { unzip -qo "$1" -d "$2"; }
mkdir -p classes test-classes generated-sources/r unpacked
for aar in aar-test/*.aar; do
    d=unpacked/$(basename "$aar" .aar); unpack "$aar" "$d"
    unpack "$d/classes.jar" test-classes
done
res=(); pkgs=()
for aar in aar/*.aar; do
    d=unpacked/$(basename "$aar" .aar); unpack "$aar" "$d"
    unpack "$d/classes.jar" classes
    for jar in "$d"/libs/*.jar; do [ ! -f "$jar" ] || unpack "$jar" classes; done
    [ ! -d "$d/res" ] || res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res[@]}" -I "$2" -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
