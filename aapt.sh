#!/bin/bash
# Run by Maven in generate-sources: AAR classes -> target/classes; aapt -> target/r/**/R.java + target/app.ap_
set -euo pipefail
T=$PWD/target; RES=(); PKGS=()
x() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }   # unzip $1 into $2 (JDK's jar, no unzip needed)
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; x "$a" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then x "$j" "$T/classes"; fi; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then        # library with resources: link them, generate its R
    RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$T/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/r" -F "$T/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
