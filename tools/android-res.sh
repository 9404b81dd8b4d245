#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: android-res.sh <basedir> <target> <jetifier classpath>
# Jetifies the libraries built on the old support library, unpacks the AARs' classes onto the class
# paths, runs aapt over the app's and the AARs' res/ (R.java + resources.ap_), writes Robolectric's config.
set -euo pipefail
BASE=$1; T=$2; CP=$3; A=$T/android; GEN=$T/generated-sources/r
rm -rf "$A" "$GEN"; mkdir -p "$A/jet" "$A/x" "$A/t" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
java -cp "$CP" "$BASE/tools/Jetify.java" \
  "$T"/aar/main/refresh-layout-kernel-*.aar "$A/jet/refresh-layout-kernel.aar" \
  "$T"/aar/main/glide-*.jar "$A/jet/glide.jar" > "$A/jetify.log" 2>&1 || { cat "$A/jetify.log"; exit 1; }
unzip -qo "$A/jet/glide.jar" -d "$T/classes" -x 'META-INF/*'
res=()
for aar in $(ls "$T"/aar/main/*.aar | grep -v refresh-layout-kernel) "$A/jet/refresh-layout-kernel.aar"; do
  d=$A/x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
for aar in "$T"/aar/test/*.aar; do
  d=$A/t/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$A/resources.ap_" --extra-packages \
  com.selsalia.lib.tiktok:com.tencent.liteav.demo.videoediter:com.tencent.liteav.demo.videojoiner:androidx.core:androidx.recyclerview:com.scwang.smart.refresh.layout.kernel:razerdp.library:xyz.doikki.videoplayer
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.selsalia.benben\n' \
  "$BASE/src/main/AndroidManifest.xml" "$A/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
