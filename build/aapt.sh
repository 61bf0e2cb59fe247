#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes on the class path (test AARs on the test one) and makes R and the
# resource apk with aapt from src/main/res and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=()
pkgs=()
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for kind in main test; do
  for aar in $t/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
    [ $kind = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
