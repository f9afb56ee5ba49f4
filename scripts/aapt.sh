#!/usr/bin/env bash
# Build step (maven-antrun, generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class path (androidx.test's on the test class path only) and
# runs Debian's aapt over the app's and the AARs' resources. It writes R for com.txzc.txzc and each
# AAR's package, and target/aapt/resources.ap_ (manifest, resources, assets) for Robolectric.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-classes $t/aapt $t/generated-sources/aapt
res=() pkgs=()
for a in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    case $a in
        */androidx.test.*) out=$t/test-classes ;;
        *) out=$t/classes
           pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")") ;;
    esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -J $t/generated-sources/aapt -F $t/aapt/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
