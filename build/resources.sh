#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs Maven copied, puts their classes beside the
# app's, and runs Debian's aapt over the app's and their resources, making every R class and the resource apk.
# Usage: resources.sh <project dir> <build dir>
set -euo pipefail
base=$1 out=$2
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aar-files/*.aar; do
    dir="$out/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes"
        done
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
