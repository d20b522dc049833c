#!/usr/bin/env bash
# Build steps Maven has no plugin for: unpacks the AARs' classes onto the class paths, compiles the
# resources with aapt into R.java and a resource apk, and builds the native-lib stand-in.
# Usage: android-build.sh main|test (run by exec-maven-plugin from the project's folder).
set -euo pipefail
shopt -s nullglob
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack AAR DIR: the AAR into target/aar-unpacked/NAME, its classes.jar and libs/*.jar into DIR
    local aar=$1 dir=$2 name tmp
    name=$(basename "$aar" .aar)
    tmp=$target/aar-unpacked/$name
    rm -rf "$tmp" && mkdir -p "$tmp" && unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$dir"
    done
    return 0
}

if [ "${1:-}" = test ]; then
    mkdir -p $target/test-classes
    for aar in $target/aars/test/*.aar; do
        [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" $target/test-classes
    done
    exit 0
fi

mkdir -p $target/classes $target/generated-sources/r $target/native
res_dirs=(-S src/main/res)
packages=()
for aar in $target/aars/main/*.aar; do
    unpack "$aar" $target/classes
    tmp=$target/aar-unpacked/$(basename "$aar" .aar)
    [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ] && res_dirs+=(-S "$tmp/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res_dirs[@]}" "${assets[@]}" -I "$framework" \
    -J $target/generated-sources/r -F $target/resources.ap_

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o $target/native/libnative-lib.so stubs/native-lib/native-lib.c
