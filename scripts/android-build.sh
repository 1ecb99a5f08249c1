#!/usr/bin/env bash
# Unpacks the copied AARs (classes into target/classes, resources beside them) and runs Debian's
# aapt to make the R classes of the app and of every library package. Run by Maven in
# generate-sources; the argument is the framework-res.apk that aapt links against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
res_args=() pkgs=(com.galmevex)
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x "META-INF/*" -d $t/classes >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
# Robolectric's own AARs (test scope) go on the test class path only.
for aar in $t/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > $t/test-aar.jar && unzip -qo $t/test-aar.jar -x "META-INF/*" -d $t/test-classes >/dev/null 2>&1 || true
done
rm -f $t/test-aar.jar
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.ralmelor\n' "$PWD/$t/resources.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
